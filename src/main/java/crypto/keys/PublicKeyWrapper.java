/*
 * Wraps a parsed X.509 public key as a java.security.PublicKey that holds only the converted key
 * parameters. The field is transient, so serialization writes the bytes from getEncoded() and
 * readObject rebuilds the parameters through PublicKeyInfo and the converter. Equality and hashing
 * compare the key type and the raw key bytes.
 */
package crypto.keys;

import converters.PublicKeyConverter;
import converters.PublicKeyEncoder;

import x509.PublicKeyInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PublicKey;
import java.util.Arrays;

import hashing.ByteHasher;

import algorithms.AlgorithmNames;

import params.PublicKeyParameters;

public final class PublicKeyWrapper implements PublicKey {
    public transient PublicKeyParameters keySpec;

    public PublicKeyWrapper(final PublicKeyInfo keyInfo) throws IOException {
        // The cast fails with ClassCastException if the converter returns anything other than
        // PublicKeyParameters.
        keySpec = (PublicKeyParameters) PublicKeyConverter.convert(keyInfo);
    }

    private void readObject(final ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        final PublicKeyInfo keyInfo = PublicKeyInfo.getInstance((byte[]) stream.readObject());
        keySpec = (PublicKeyParameters) PublicKeyConverter.convert(keyInfo);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        return o instanceof PublicKeyWrapper
                && keySpec.type == ((PublicKeyWrapper) o).keySpec.type
                && Arrays.equals(keySpec.getKeyBytes(), ((PublicKeyWrapper) o).keySpec.getKeyBytes());
    }

    @Override
    public String getAlgorithm() {
        return AlgorithmNames.getName(keySpec.type);
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public int hashCode() {
        int h = keySpec.type;
        // Example: type 1 with a byte hash of 5 gives 5 * 37 + 1 = 186; overflow wraps silently.
        h = ByteHasher.hash(keySpec.getKeyBytes()) * 37 + h;
        return h;
    }

    private void writeObject(final ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        // The encoded bytes follow the default fields, matching the read order in readObject.
        stream.writeObject(getEncoded());
    }

    @Override
    public byte[] getEncoded() {
        try {
            // An IOException while encoding yields null instead of propagating.
            return PublicKeyEncoder.encode(keySpec).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }
}
