package app.listeners

/**
 * Receives the name typed in the rename dialog.
 */
interface ConfirmListener {
    fun onConfirm(name: String)
}
