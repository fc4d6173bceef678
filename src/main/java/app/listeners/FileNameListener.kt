package app.listeners

/**
 * A vault screen's answers to its list and dialogs: a tapped item, the delete choice
 * (1 = to the recycle bin, -1 = for good, 10 = from apps) and the unhide target (0 = original place,
 * 1 = the app's folder).
 */
interface FileNameListener {
    fun onPreviewClick(position: Int)
    fun onPreviewSelected(code: Int)
    fun onLocationSelected(code: Int)
}
