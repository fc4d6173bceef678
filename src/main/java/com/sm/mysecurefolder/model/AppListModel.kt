package com.sm.mysecurefolder.model

import android.graphics.drawable.Drawable

/**
 * An installed, launchable app as the app-lock lists show it. label and appName are the same
 * text, icon and appIcon the same drawable, isSelected and selected the same flag.
 */
class AppListModel(val packageName: String, val label: String, val versionName: String, val icon: Drawable?) {
    val appName: String get() = label
    val appIcon: Drawable? get() = icon
    var isSelected = false
    var selected: Boolean
        @JvmName("selectedFlag") get() = isSelected
        @JvmName("updateSelectedFlag") set(value) { isSelected = value }
    var isLocked = false
    var isUnlocked = false
    var isHighlighted = false
    var isFilter = false
}
