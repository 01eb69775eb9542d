/*
 * Pulls one text out of a packed file by byte range: it skips offset bytes, copies up to length
 * bytes, decodes them as UTF-8 and turns any IOException into an unchecked failure.
 */
package util

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Reads one licence text out of a licences file: length bytes starting at offset, as UTF-8.
 */
object ErrorReporter {

    /** Reads from the app's raw resource of that name. */
    @JvmStatic
    fun readLicense(context: Context, resourceName: String, offset: Long, length: Int): String {
        val resources = context.resources
        // A missing resource gives id 0, and openRawResource then throws
        // Resources.NotFoundException.
        val id = resources.getIdentifier(resourceName, "raw", context.packageName)
        return readLicenseFromStream(resources.openRawResource(id), offset, length)
    }

    @JvmStatic
    fun readLicenseFromStream(inputStream: InputStream, offset: Long, length: Int): String {
        try {
            inputStream.use { input ->
                var toSkip = offset
                // skip may move fewer bytes than asked, so it repeats; a return of 0 or less means
                // the file ended before offset.
                while (toSkip > 0) {
                    val skipped = input.skip(toSkip)
                    if (skipped <= 0) throw IOException("Offset $offset is past the end of the licences file")
                    toSkip -= skipped
                }
                val out = ByteArrayOutputStream(length)
                val buffer = ByteArray(1024)
                var left = length
                while (left > 0) {
                    // Reads at most what is left, so length 2500 takes 1024, 1024, then 452 bytes;
                    // an early end of the file returns the shorter text.
                    val read = input.read(buffer, 0, minOf(buffer.size, left))
                    if (read == -1) break
                    out.write(buffer, 0, read)
                    left -= read
                }
                return out.toString("UTF-8")
            }
        } catch (e: IOException) {
            throw RuntimeException("Failed to read license text.", e)
        }
    }
}
