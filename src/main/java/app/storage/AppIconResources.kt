/*
 * Builds a new IntArray on every call, so a caller may change its copy freely. Adding or
 * reordering entries changes which resource id each index returns.
 */
package app.storage

import com.sm.mysecurefolder.R

/**
 * The launcher icons the app can wear, in the order of ChangeAppIconActivity.AppIcon, of its
 * activity-aliases in the manifest and of the appIconNames array.
 */
class AppIconResources {
    fun iconIds(): IntArray = intArrayOf(
        R.mipmap.ic_logo, R.mipmap.ic_weather, R.mipmap.ic_calculator, R.mipmap.ic_clock,
        R.mipmap.ic_calender, R.mipmap.ic_compass, R.mipmap.ic_music, R.mipmap.ic_gallery,
        R.mipmap.ic_camera, R.mipmap.ic_notes, R.mipmap.ic_radio
    )
}
