package files

import java.io.File

/**
 * Delete a file or folder (including its sub folders)
 *
 * @return boolean indicating operation result
 */
fun File.deleteRecursively(): Boolean {
    // Stays true only if every file was deleted or had already gone.
    var isDeleted : Boolean = true

    for (file in FileTreeWalk(this)) {
        // A failed delete counts only if the file still exists, so concurrently removed files are
        // not errors.
        if (!(file.delete()) && file.exists()) {
            isDeleted = false
        }
    }

    return isDeleted
}
