/*
 * Implementers must handle onItemClick and onItemLongClick; the other three have defaults.
 * onPreviewClick forwards to onItemSelectToggle, which, like onItemSelect, does nothing unless
 * overridden.
 */
package app.callbacks

import com.sm.mysecurefolder.gallery.model.AllImageModel

/**
 * Clicks on a file row: a tap, a long press, and a tap on its image (preview). The document picker
 * takes the image tap as onItemSelectToggle. The file browser's rows call onItemSelect for a tap (open
 * the folder or select the file) and onItemClick for a tap on the file's image (preview or open).
 */
interface FileClickListener {
    fun onItemClick(position: Int, model: AllImageModel?)
    fun onItemLongClick(position: Int, model: AllImageModel?)
    /**
     * Overriding onItemSelectToggle alone therefore also changes what preview taps do.
     */
    fun onPreviewClick(position: Int, model: AllImageModel?) = onItemSelectToggle(position, model)
    fun onItemSelectToggle(position: Int, model: AllImageModel?) {}
    fun onItemSelect(position: Int, model: AllImageModel?) {}
}
