/*
 * One shared, mutable list carries picked gallery images from the picker back to the screen that
 * opened it.
 */
package app.scan

import com.sm.mysecurefolder.gallery.model.AllImageModel

/**
 * The gallery picker's result: GalleryActivity fills it before it returns, and the vault that
 * opened the picker reads it.
 */
object SelectedImagesHolder {
    val selectedImages = ArrayList<AllImageModel>()

    val instance: SelectedImagesHolder get() = this

    val all: List<AllImageModel> get() = selectedImages
}
