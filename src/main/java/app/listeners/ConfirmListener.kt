/*
 * Delivers a confirmed rename string: onConfirm passes it to two empty hooks in turn, so an
 * implementer overrides only the hook it needs.
 */
package app.listeners

/**
 * Receives the name typed in the rename dialog. The audio and document vaults take it under their
 * own names, so onConfirm hands it to both; a screen overrides the one it uses.
 */
interface ConfirmListener {
    fun onConfirm(name: String) {
        onRenameConfirmed(name)
        onFileNameEntered(name)
    }

    fun onRenameConfirmed(name: String) {}

    fun onFileNameEntered(name: String) {}
}
