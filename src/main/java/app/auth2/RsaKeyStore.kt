/*
 * Holds an RSA/ECB/PKCS1Padding cipher; callers must init it with a key before use.
 */
package app.auth2

import javax.crypto.Cipher

/** The RSA cipher that card data stored for biometric payments is decrypted with. */
class RsaKeyStore {
    val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
}
