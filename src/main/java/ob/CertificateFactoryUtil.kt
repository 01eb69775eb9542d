/*
 * A stateless helper: each call obtains a fresh X.509 CertificateFactory and reads the bytes from
 * memory.
 */
package ob

import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/** Parses DER-encoded bytes into an X.509 certificate. */
object CertificateFactoryUtil {

    /** Returns null for null or empty bytes, or when the bytes hold no X.509 certificate. */
    @JvmStatic
    @Throws(CertificateException::class)
    fun parse(bytes: ByteArray?): X509Certificate? {
        if (bytes == null || bytes.isEmpty()) {
            return null
        }
        // Malformed bytes make generateCertificate throw CertificateException, which propagates to
        // the caller as declared.
        val certificate = CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(bytes))
        // as? gives null, rather than throwing, if the factory returns some other Certificate
        // subtype.
        return certificate as? X509Certificate
    }
}
