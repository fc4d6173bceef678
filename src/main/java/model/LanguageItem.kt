package model

import app.events.EventCallback

/**
 * One language row: its label, its locale code and whether it is the chosen one.
 */
class LanguageItem(val name: String, val code: String) : EventCallback {
    var isSelected = false
}
