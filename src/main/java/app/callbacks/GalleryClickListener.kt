package app.callbacks

/**
 * Clicks in the gallery picker: a tap or long press on a photo (with its id), a tap on its preview,
 * and the choice of an album.
 */
interface GalleryClickListener {
    fun onItemClick(position: Int, id: Int)
    fun onItemLongClick(position: Int, id: Int)
    fun onPreviewClick(position: Int)
    fun onAlbumSelected(albumId: Int, position: Int)
}
