/*
 * Four upload outcomes: success, or one of three failure kinds.
 */
package app.analytics3

enum class UploadResult {
    SUCCESS,
    SERVER_ERROR,
    NO_CONNECTIVITY,
    UNKNOWN_ERROR
}
