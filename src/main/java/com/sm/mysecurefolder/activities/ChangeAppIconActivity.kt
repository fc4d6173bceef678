/*
 * Lets the user pick one of a list of alternative launcher icons and switches the app's launcher
 * component to match. setupViews builds the item list from AppIconResources and a name array. It
 * then marks the row whose label equals the one stored in AppPref under "selected_app_icon_name".
 * A tap marks that row, and onImageClick maps its position to an AppIcon and a label.
 * confirmChange asks for confirmation; on confirm, applyIcon enables that icon's component,
 * disables the others, stores the label and closes the task. The item order from AppIconResources
 * must match the 0 to 10 positions used in loadSelectedIcon and onImageClick.
 */
package com.sm.mysecurefolder.activities

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import app.adapter.AppIconAdapter
import app.callbacks.CompletionListener
import com.sm.mysecurefolder.model.AppIconModel
import app.res.DrawableIds
import app.res.IdIds
import app.res.LayoutIds
import app.res.StringIds
import app.storage.AppIconResources
import app.storage.loadAd
import app.storage.setTempFlag
import app.storage.showCustomDialog
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.databinding.ActivityChangeAppIconBinding
import com.sm.mysecurefolder.roomdatabse.AppDatabase

class ChangeAppIconActivity : BillingBaseActivity<ActivityChangeAppIconBinding>(ActivityChangeAppIconBinding::inflate), CompletionListener,
    View.OnClickListener, AppIconAdapter.OnImageClickListener {
    private var items = ArrayList<AppIconModel>()
    private var adapter: AppIconAdapter? = null
    /**
     * Index of the row stored as the app's current icon; starts at 0, and confirmChange compares
     * taps against it.
     */
    private var selectedIndex = 0
    private var selectedIconName: String? = null

    /**
     * Returns this activity as the listener, so the base class's completion callback arrives in
     * onComplete below.
     */
    override fun getCompletionCallback(): CompletionListener =
            this@ChangeAppIconActivity

    override fun getFragmentContainerId(): Int? =
            StringIds.changeAppIcon

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        loadAd(this@ChangeAppIconActivity, binding.titleBar.container)
        setupToolbar()
        setupBackButton()
        // setupRecycler must run before loadSelectedIcon, because loadSelectedIcon marks an entry
        // of items, which populateItems fills.
        setupRecycler()
        loadSelectedIcon()

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            binding.title.visibility = View.VISIBLE
            binding.title.isSelected = true
        }
    }

    private fun loadSelectedIcon() {
        val prefs = AppPref.instance
        selectedIconName = prefs.sharedPreferences.getString("selected_app_icon_name", "")

        // Maps the stored label back to a list position. With nothing stored, the default ""
        // matches no label, so the else branch keeps the current index. On first load that is 0,
        // which marks the first row.
        selectedIndex = when (selectedIconName) {
            getString(StringIds.iconApp) -> 0
            getString(StringIds.iconWeather) -> 1
            getString(StringIds.iconCalculator) -> 2
            getString(StringIds.iconClock) -> 3
            getString(StringIds.iconCalender) -> 4
            getString(StringIds.iconCompass) -> 5
            getString(StringIds.iconMusic) -> 6
            getString(StringIds.iconGallery) -> 7
            getString(StringIds.iconCamera) -> 8
            getString(StringIds.iconNotes) -> 9
            getString(StringIds.iconRadio) -> 10
            else -> selectedIndex
        }

        // Only marks the row; the adapter is not notified here, so callers that run after the list
        // is shown call notifyDataSetChanged themselves.
        items[selectedIndex].isSelected = true
    }

    private fun setupRecycler() {
        populateItems()
        adapter = AppIconAdapter(this, items, this)
        binding.list.setAdapter(adapter)
    }

    private fun populateItems() {
        val icons = AppIconResources()
        // Pairs icon i with entry i of the name array, so the array needs at least as many entries
        // as iconIds has, or the indexing throws.
        for (i in 0..<icons.iconIds().size) {
            val iconRes = icons.iconIds()[i]
            val iconName = resources.getStringArray(LayoutIds.appIconNames)[i]
            items.add(AppIconModel(iconRes, false, iconName))
        }
    }

    private fun setupBackButton() {
        binding.footer.iconBack.setOnClickListener { onBackPressed() }
    }

    private fun setupToolbar() {
        AppDatabase.getDatabase()
        binding.footer.titleText.text = getString(StringIds.changeAppIcon)
    }

    override fun onImageClick(position: Int) {
        // Clears every mark first, so only the tapped row shows as selected while the dialog is
        // open.
        items.forEach { it.isSelected = false }
        items[position].isSelected = true
        when (position) {
            0 -> confirmChange(AppIcon.APP, getString(StringIds.iconApp), position)
            1 -> confirmChange(AppIcon.WEATHER, getString(StringIds.iconWeather), position)
            2 -> confirmChange(AppIcon.CALCULATOR, getString(StringIds.iconCalculator), position)
            3 -> confirmChange(AppIcon.CLOCK, getString(StringIds.iconClock), position)
            4 -> confirmChange(AppIcon.CALENDER, getString(StringIds.iconCalender), position)
            5 -> confirmChange(AppIcon.COMPASS, getString(StringIds.iconCompass), position)
            6 -> confirmChange(AppIcon.MUSIC, getString(StringIds.iconMusic), position)
            7 -> confirmChange(AppIcon.GALLERY, getString(StringIds.iconGallery), position)
            8 -> confirmChange(AppIcon.CAMERA, getString(StringIds.iconCamera), position)
            9 -> confirmChange(AppIcon.NOTES, getString(StringIds.iconNotes), position)
            10 -> confirmChange(AppIcon.RADIO, getString(StringIds.iconRadio), position)
        }
        adapter?.notifyDataSetChanged()
    }

    private fun confirmChange(icon: AppIcon, iconName: String?, position: Int) {
        // Tapping the icon already in use opens no dialog; the tapped row is the stored one, so
        // the mark set in onImageClick is already right.
        if (position == selectedIndex) return
        showCustomDialog(
            this,
            { _ -> applyIcon(icon, iconName) },
            { _ ->
                // Cancelled: unmark the tapped row and restore the stored selection
                items[position].isSelected = false
                loadSelectedIcon()
                adapter?.notifyDataSetChanged()
            },
            getString(StringIds.changeAppIcon),
            getString(StringIds.changeAppIconMessage),
            getString(StringIds.confirm),
            getString(StringIds.cancel),
            DrawableIds.dialogIcon,
            { _ -> }
        )
    }

    // Enables the launcher alias of the chosen icon and disables all the others
    private fun applyIcon(selectedIcon: AppIcon, iconName: String?) {
        for (icon in AppIcon.values()) {
            // Example: choosing CLOCK enables com.sm.mysecurefolder.CLOCK and disables the other
            // ten components, because the component class name is built from the constant's name.
            // Renaming a constant changes which component is toggled.
            val state = if (icon == selectedIcon) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED

            AppPref.instance.setValue("selected_app_icon_name", iconName)
            val message = getString(StringIds.appIconChanged, iconName)
            showPopUpToast(message)

            try {
                // DONT_KILL_APP keeps the process running while the component state changes. An
                // exception for one component is printed, and the loop goes on to the next.
                packageManager.setComponentEnabledSetting(
                    ComponentName("com.sm.mysecurefolder", "com.sm.mysecurefolder." + icon.name),
                    state,
                    PackageManager.DONT_KILL_APP
                )
                setTempFlag(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Closes every activity in this task once the switch is done.
        finishAffinity()
    }

    override fun onClick(v: View?) {
        if (v != null && v.getId() == IdIds.back) onBackPressed()
    }

    /**
     * Reloads the banner ad into the title bar container each time the completion callback fires.
     */
    override fun onComplete() {
        loadAd(this@ChangeAppIconActivity, binding.titleBar.container)
    }

    /**
     * Only onImageClick's explicit mapping ties these to list positions. Ordinals are not used
     * for that.
     */
    enum class AppIcon {
        APP,
        WEATHER,
        CALCULATOR,
        CLOCK,
        CALENDER,
        COMPASS,
        MUSIC,
        GALLERY,
        CAMERA,
        NOTES,
        RADIO
    }
}
