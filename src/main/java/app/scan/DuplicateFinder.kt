/*
 * Runs the duplicate search and keeps its groups in a process-wide object. scanDuplicates replaces
 * the previous list wholesale and then sets isScanned, which nothing here resets.
 */
package app.scan

import app.storage.findDuplicateFiles
import com.sm.mysecurefolder.model.FileModel

/**
 * The duplicate groups found by the last storage scan: files with the same MD5, two or more a group.
 */
object DuplicateFinder {
    @JvmField var results: ArrayList<ArrayList<FileModel>> = ArrayList()
    var isScanned = false

    fun getResults() = results

    suspend fun scanDuplicates(files: List<FileModel>): ArrayList<ArrayList<FileModel>> {
        results = findDuplicateFiles(files).mapTo(ArrayList()) { ArrayList(it) }
        isScanned = true
        return results
    }
}
