/*
 * Mutable upload result and retry count, starting at SUCCESS and zero.
 */
package app.analytics3

class UploadState {
    @JvmField
    var result: UploadResult = UploadResult.SUCCESS

    @JvmField
    var retryCount: Int = 0
}
