/*
 * Carries integer answers from a vault's list and dialogs to its screen. Each of the three entry
 * methods calls two empty hooks in order with the same value. An implementer that overrides either
 * hook receives that value, and a hook left alone does nothing.
 */
package app.listeners

/**
 * A vault screen's answers to its list and dialogs: a tapped item, the delete choice
 * (1 = to the recycle bin, -1 = for good, 10 = from apps) and the unhide target (0 = original place,
 * 1 = the app's folder). Each vault takes them under names of its own: the three calls hand each
 * answer to every name, and a screen overrides the ones it uses.
 */
interface FileNameListener {
    fun onPreviewClick(position: Int) {
        onEmptyEvent(position)
        onSelectionChanged(position)
    }

    fun onPreviewSelected(code: Int) {
        onDeleteChoice(code)
        onDialogAction(code)
    }

    fun onLocationSelected(code: Int) {
        collectVaultFiles(code)
        copyFiles(code)
    }

    fun onEmptyEvent(position: Int) {}
    fun onSelectionChanged(count: Int) {}
    fun onDeleteChoice(choiceCode: Int) {}
    fun onDialogAction(dialogChoice: Int) {}
    fun collectVaultFiles(locationCode: Int) {}
    fun copyFiles(locationCode: Int) {}
}
