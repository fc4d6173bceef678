package app.listener

import com.sm.mysecurefolder.model.FileModel

/**
 * Clicks in the duplicate groups: a file tapped or long-pressed, its preview, a whole group chosen.
 */
interface DuplicateActionListener {
    fun onFileClick(groupIndex: Int, position: Int, file: FileModel)
    fun onFileLongClick(groupIndex: Int, position: Int, file: FileModel)
    fun onPreviewClick(groupIndex: Int, position: Int, file: FileModel)
    fun onGroupSelected(position: Int)
}
