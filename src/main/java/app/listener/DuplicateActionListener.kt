/*
 * Callback contract between the duplicate-groups list and its screen, carrying a group index, a
 * position inside that group and the file itself. The three click methods have default bodies that
 * forward to the four abstract ones, so an implementer only has to supply those four.
 */
package app.listener

import com.sm.mysecurefolder.model.FileModel

/**
 * Clicks in the duplicate groups. A tap or a long press on a file toggles its selection, its preview
 * button opens it, and a group's button selects the whole group.
 */
interface DuplicateActionListener {
    fun onFileSelected(groupPosition: Int, childPosition: Int, model: FileModel)
    fun onFileDeselected(groupPosition: Int, childPosition: Int, model: FileModel)
    fun onFileClicked(groupPosition: Int, childPosition: Int, model: FileModel)
    fun onGroupSelected(position: Int)

    fun onFileClick(groupIndex: Int, position: Int, file: FileModel) = onFileSelected(groupIndex, position, file)
    fun onFileLongClick(groupIndex: Int, position: Int, file: FileModel) = onFileDeselected(groupIndex, position, file)
    fun onPreviewClick(groupIndex: Int, position: Int, file: FileModel) = onFileClicked(groupIndex, position, file)
}
