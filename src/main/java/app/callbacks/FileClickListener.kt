package app.callbacks

import com.sm.mysecurefolder.gallery.model.AllImageModel

/**
 * Clicks on a file row: a tap, a long press, and a tap on its image (preview).
 */
interface FileClickListener {
    fun onItemClick(position: Int, model: AllImageModel?)
    fun onItemLongClick(position: Int, model: AllImageModel?)
    fun onPreviewClick(position: Int, model: AllImageModel?)
}
