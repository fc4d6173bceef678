/*
 * Four callbacks must be implemented. The two with bodies forward to them: a long press goes to
 * onItemToggle with both arguments, and a preview tap goes to onImageClick.
 */
package app.callbacks

/**
 * Clicks in the gallery picker: a tap or long press on a photo, a tap on its preview, and the choice
 * of an album. The adapters report a long press and a preview tap under their own names.
 */
interface GalleryClickListener {
    fun onItemClick(position: Int, size: Int)
    fun onItemToggle(position: Int, size: Int)
    fun onImageClick(position: Int)
    fun onAlbumSelected(albumId: Int, position: Int)

    fun onItemLongClick(position: Int, id: Int) = onItemToggle(position, id)

    fun onPreviewClick(position: Int) = onImageClick(position)
}
