/*
 * Wraps one Base64 text; toString returns it unchanged, and bytes decodes it afresh on every call.
 */
package la

import android.util.Base64

/** An X.509 certificate encoded as a Base64 string; bytes() gives the decoded DER bytes. */
class CertificateString(private val value: String) {

    fun bytes(): ByteArray = Base64.decode(value, Base64.DEFAULT)

    override fun toString(): String = value
}
