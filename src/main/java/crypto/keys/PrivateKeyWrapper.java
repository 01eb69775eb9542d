/*
 * Wraps a parsed PKCS#8 private key as a java.security.PrivateKey, holding the converted key
 * parameters and the key's attribute set. Both fields are transient, so serialization writes the
 * bytes from getEncoded() and readObject parses them back through PrivateKeyData and the
 * converter. Equality and hashing use only the key type and the raw key bytes and ignore the
 * attributes.
 */
package crypto.keys;

import asn.AttributeSet;

import pkcs8.PrivateKeyData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PrivateKey;
import java.util.Arrays;

import algorithms.AlgorithmNames;

import params.PrivateKeyParameters;

import converters.PrivateKeyConverter;
import converters.PrivateKeyEncoder;

import hashing.ByteHasher;

public final class PrivateKeyWrapper implements PrivateKey {
    public transient AttributeSet parameters;
    public transient PrivateKeyParameters keySpec;

    public PrivateKeyWrapper(PrivateKeyData keyInfo) throws IOException {
        parameters = keyInfo.attributes;
        // The cast fails with ClassCastException if the converter returns anything other than
        // PrivateKeyParameters.
        keySpec = (PrivateKeyParameters) PrivateKeyConverter.convert(keyInfo);
    }

    private void readObject(final ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        PrivateKeyData keyInfo = PrivateKeyData.getInstance((byte[]) stream.readObject());
        parameters = keyInfo.attributes;
        keySpec = (PrivateKeyParameters) PrivateKeyConverter.convert(keyInfo);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        return o instanceof PrivateKeyWrapper
                && keySpec.type == ((PrivateKeyWrapper) o).keySpec.type
                && Arrays.equals(keySpec.getKeyBytes(), ((PrivateKeyWrapper) o).keySpec.getKeyBytes());
    }

    @Override
    public String getAlgorithm() {
        return AlgorithmNames.getName(keySpec.type);
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public int hashCode() {
        int h = keySpec.type;
        // Example: type 2 with a byte hash of 10 gives 10 * 37 + 2 = 372; larger values wrap as
        // int arithmetic does.
        h = ByteHasher.hash(keySpec.getKeyBytes()) * 37 + h;
        return h;
    }

    private void writeObject(final ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        // The encoded bytes follow the default fields, and readObject reads them back in the same
        // order.
        stream.writeObject(getEncoded());
    }

    @Override
    public byte[] getEncoded() {
        try {
            // Encoding combines the key parameters with the stored attributes; an IOException
            // yields null, which writeObject would then write as a null entry.
            return PrivateKeyEncoder.encode(keySpec, parameters).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }
}
