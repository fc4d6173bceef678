/*
 * Each callback receives the row's adapter position and its model, which callers may pass as null.
 */
package app.callbacks

import com.sm.mysecurefolder.model.AppListModel

/**
 * A tap (onItemChecked) and a long press (onItemSelected) on an app row.
 */
interface AppListClickListener {
    fun onItemChecked(position: Int, model: AppListModel?)
    fun onItemSelected(position: Int, model: AppListModel?)
}
