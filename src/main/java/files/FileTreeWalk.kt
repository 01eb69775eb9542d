/*
 * Walks a file or directory tree lazily as a Sequence, yielding each entry once. The iterator
 * keeps a stack of per-directory states. computeNext asks the top state for its next file, drops
 * states that are used up, and pushes a new state for each subdirectory it meets, so the walk is
 * depth-first. With the fixed BOTTOM_UP direction, a directory's contents come before the
 * directory itself, while TopDownDirectoryState gives the opposite order. A start that is neither
 * a file nor a directory yields an empty sequence.
 */
package files

import java.io.File
import java.util.ArrayDeque
import kotlin.io.FileWalkDirection

/**
 * A sequence which iterates bottom-up through the file system starting from some [start] file or directory.
 */
public class FileTreeWalk(val start: File) : Sequence<File> {

    val direction: FileWalkDirection = FileWalkDirection.BOTTOM_UP

    /**
     * computeNext stops descending once the stack holds this many states, and returns deeper
     * directories as plain entries instead of walking into them.
     */
    val maxDepth: Int = Int.MAX_VALUE

    override fun iterator(): Iterator<File> = FileTreeWalkIterator()

    abstract class WalkState(val root: File) {
        abstract fun step(): File?
    }

    abstract class WalkStateDir(rootDir: File) : WalkState(rootDir)

    inner class FileTreeWalkIterator : AbstractIterator<File>() {
        /**
         * The innermost directory's state is on top, because push and peek both work on the front
         * of the deque.
         */
        val stack = ArrayDeque<WalkState>()

        init {
            if (start.isDirectory) stack.push(directoryState(start))
            else if (start.isFile) stack.push(SingleFileState(start))
            else done()
        }

        override fun computeNext() {
            while (stack.isNotEmpty()) {
                val topState = stack.peek()
                val file = topState.step()
                if (file == null) {
                    // A used-up state is dropped, and the loop goes on with its parent's next
                    // entry.
                    stack.pop()
                }
                else if (file == topState.root || !file.isDirectory || stack.size >= maxDepth) {
                    // A state's own root, any plain file, or a directory at the depth limit is
                    // yielded. Other directories are pushed and come back later as the root of
                    // their new state. For example, for directory a holding file f, the walk
                    // yields f, then a, then pops and finishes.
                    return setNext(file)
                }
                else {
                    // Subdirectories get their own state, so the walk descends into them
                    stack.push(directoryState(file))
                }
            }
            done()
        }

        fun directoryState(rootDir: File): WalkStateDir {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }

        /**
         * Returns the directory itself first, then its entries.
         */
        inner class TopDownDirectoryState(rootDir: File) : WalkStateDir(rootDir) {
            var rootVisited = false

            var fileList: Array<File>? = null

            var fileIndex = 0

            override fun step(): File? {
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }
                if (fileList != null && fileIndex >= fileList!!.size) {
                    return null
                }
                if (fileList == null) {
                    fileList = root.listFiles()
                    if (fileList == null || fileList!!.isEmpty()) {
                        return null
                    }
                }
                return fileList!![fileIndex++]
            }
        }

        inner class SingleFileState(rootFile: File) : WalkState(rootFile) {
            var visited = false

            override fun step(): File? {
                if (visited) return null
                visited = true
                return root
            }
        }

        /**
         * Returns the entries of the directory first, then the directory itself.
         */
        inner class BottomUpDirectoryState(rootDir: File) : WalkStateDir(rootDir) {
            var rootVisited = false

            var fileList: Array<File>? = null

            var fileIndex = 0

            var failed = false

            override fun step(): File? {
                // listFiles runs only once. A null result sets failed so the listing isn't
                // retried, and the state then yields just its root.
                if (!failed && fileList == null) {
                    fileList = root.listFiles()
                    if (fileList == null) {
                        failed = true
                    }
                }
                if (fileList != null && fileIndex < fileList!!.size) {
                    return fileList!![fileIndex++]
                }
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }
                return null
            }
        }
    }
}
