/*
 * Lets the user pick apps that are not yet locked and lock them, gating the action behind overlay
 * and usage-access permissions. Apps load on an IO coroutine into appList, which feeds a new
 * AppListAdapter built on the main thread. Taps and checks go through toggleItem, which keeps
 * selectedItems, selectedCount and allSelected in step and drives the toolbar and proceed button.
 * The proceed button runs checkOverlayPermission, then proceedIfPermitted, then lockSelectedApps,
 * and each settings screen's result re-enters that chain. The search bar filters the adapter on
 * every keystroke, and back closes search or clears the selection before leaving.
 */
package com.sm.mysecurefolder.activities

import app.adapter.AppListAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.callbacks.CompletionListener
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.databinding.ActivityAppsManagerBinding
import com.sm.mysecurefolder.service.AppCheckServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callbacks.AppListClickListener as ItemSelectionListener
import com.sm.mysecurefolder.model.AppListModel
import app.storage.filterByLockState
import app.storage.PermissionUtils.hasUsageStatsPermission
import app.storage.hideKeyboard
import app.storage.hideKeyboardFromView
import app.storage.isEmptyValue
import app.storage.PermissionUtils.isUsageAccessSettingsAvailable
import app.storage.onActivityCreated
import app.storage.setupToolbar
import app.storage.showCustomDialog
import app.storage.toggleKeyboard

class AppsManagerActivity :
    BillingBaseActivity<ActivityAppsManagerBinding>(
        ActivityAppsManagerBinding::inflate
    ),
    CompletionListener,
    View.OnClickListener,
    ItemSelectionListener {

    // Search state flag
    private var isSearching = false
    /**
     * Tracks selectedItems.size by hand; toggleItem compares it with appList.size to decide
     * whether everything is selected.
     */
    private var selectedCount = 0
    /**
     * True only while every app in appList is selected; decides whether toggleSelectAll selects or
     * clears.
     */
    private var allSelected = false
    private var adapter: AppListAdapter? = null
    /**
     * Filled in place by loadUnlockedApps; the same list object is handed to each adapter that
     * setupAdapter builds.
     */
    private var appList = ArrayList<AppListModel>()
    /**
     * Holds the same model objects as appList, so setting their selected flag here also changes
     * the adapter rows.
     */
    private val selectedItems = ArrayList<AppListModel>()
    private var searchQuery = ""
    /**
     * Returns a layout resource id rather than a view id, for the base class to use.
     */
    override fun getFragmentContainerId(): Int? {
        return R.layout.activity_apps_manager
    }

    /**
     * Hands this activity to the base class as the listener, so the base class can call
     * onComplete.
     */
    override fun getCompletionCallback(): CompletionListener {
        return this
    }

    /**
     * Back undoes UI state one layer at a time: an open search closes first, then a selection is
     * cleared, and only then does the activity close. A container that is neither GONE nor VISIBLE
     * counts as open, but it leads to deselectAll.
     */
    override fun onBackPressed() {
        if ((selectedItems.isNotEmpty() || binding.toolbarBinding.searchContainer.visibility != View.GONE)) {
            if (binding.toolbarBinding.searchContainer.visibility == View.VISIBLE) {
                closeSearch()
            } else deselectAll()
        } else {
            super.onBackPressed()
        }
    }
    private fun initViews() {
        setupToolbar(binding.headerBinding.container)
        resetSearchHint()
        setupClickListeners()
        setupEmptyView()
        loadApps()
        setupSearch()
    }

    private fun resetSearchHint() {
        binding.toolbarBinding.subtitleText.setText(getString(R.string.search_application));
        // search bar hide
        binding.toolbarBinding.searchContainer.visibility = View.GONE
    }

    private fun setupClickListeners() {
        binding.toolbarBinding.iconBack.setOnClickListener(this)
        binding.proceedButton.setOnClickListener(this)
        binding.toolbarBinding.iconFilter.setOnClickListener(this)
        binding.toolbarBinding.iconScan.setOnClickListener(this)
        binding.toolbarBinding.iconClose.setOnClickListener(this)
    }

    private fun setupEmptyView() {
        binding.recyclerView.setEmptyView(findViewById<View>(R.id.emptyView1) as TextView)
        binding.recyclerView.setEmptyData(
            getString(R.string.no_items_common), enableAd = true
        )
    }

    /** UI Events **/
    override fun onClick(v: View?) {
        // Dispatches by view id. Only ids that match a case do anything, and any other click is
        // ignored.
        when (v?.id) {
            R.id.ivBack -> {
                // Goes through the overridden onBackPressed so the back icon closes search or the
                // selection before leaving.
                onBackPressed()  // Trigger overridden logic
            }
            R.id.selectAllButton -> {
                toggleSelectAll()
            }
            R.id.ivSearch -> {
                openSearch()
            }
            R.id.ivCloseSearch -> {
                closeSearch()
            }

            R.id.proceedButton -> {
                checkOverlayPermission()
            }
        }
    }


    private fun toggleSelectAll() {
        if (!allSelected) {
            selectAll()
        } else {
            deselectAll()
        }
    }

    /**
     * Clears first so a second call does not add duplicates. Then it marks every loaded app, not
     * just the rows a search has filtered, so selectedCount ends equal to appList.size.
     */
    private fun selectAll() {
        if (selectedItems.size > 0) {
            selectedItems.clear()
            selectedCount = 0
        }
        appList.forEach {
            it.selected = true
            selectedItems.add(it)
            selectedCount++
        }
        allSelected = true
        setSelectAllIcon(true)
        updateSelectionUi(View.VISIBLE)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only items in selectedItems are unflagged, and those are the only ones marked selected. The
     * back icon returns to the arrow because the selection mode has ended.
     */
    private fun deselectAll() {
        updateSelectionUi(View.GONE)
        setSelectAllIcon(false)
        adapter?.resetSelection()
        selectedItems.forEach {
            it.selected = false
        }
        selectedItems.clear()
        selectedCount = 0
        allSelected = false
        binding.toolbarBinding.iconBack.setImageResource(R.drawable.ic_back)
        adapter?.notifyDataSetChanged()
    }

    /** Permission Handling **/
    private fun checkOverlayPermission() {
        // Without overlay permission, the dialog's continue action opens the overlay settings
        // screen, and the chain resumes in overlayPermissionLauncher's callback.
        if (!Settings.canDrawOverlays(this)) {
            showCustomDialog(
                this,
                { openOverlaySettings(it) },
                { onOverlayCancel(it) },
                getString(R.string.overlay_permission_required),
                getString(R.string.overlay_message),
                getString(R.string.continue_text),
                getString(R.string.cancel),
                R.drawable.app_logo,
                { onOverlayDismiss(it) }
            )
            // Stops here so nothing is locked until overlay permission is granted.
            return
        }
        proceedIfPermitted()
    }

    private fun hasRequiredPermissions(): Boolean {
        // Passes when usage access is granted, and also on devices that have no usage-access
        // settings screen, so those devices are not stuck at the dialog.
        return hasUsageStatsPermission(this) || !isUsageAccessSettingsAvailable(this)
    }

    private fun proceedIfPermitted() {
        if (hasRequiredPermissions()) lockSelectedApps() else showUsageAccessDialog()
    }

    private fun lockSelectedApps() {
        // With nothing selected, nothing is saved and the activity stays open. The toast is
        // skipped if the activity is finishing or destroyed.
        if (selectedItems.isNotEmpty()) {
            hideKeyboardFromView(binding.toolbarBinding.searchInput)
            if (Settings.canDrawOverlays(this)) {
                // The service is started only when a security type is stored and overlays are
                // allowed. The chosen packages are saved as locked either way.
                val securityType =
                    AppPref.getInstance().sharedPreferences.getString("app_security_type", "") as String
                if (securityType.isNotEmpty()) {
                    val intent = Intent(this, AppCheckServices::class.java)
                    AppPref.getInstance().setValue("is_app_lock_switch_enable", true)
                    // Android 8.0 (API 26) and later need startForegroundService to start this
                    // service; older versions use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent)
                    } else {
                        startService(intent)
                    }
                }
            }
            val returnIntent = Intent()
            // Each selected package is added to the locked set one by one through AppPref.
            selectedItems.forEach {
                AppPref.getInstance().addLocked(this, it.packageName)
            }
            // Tells the calling activity through the result intent that apps were locked.
            returnIntent.putExtra("actionDone", true)
            setResult(RESULT_OK, returnIntent)
            finish()
        } else {
            if (!this.isFinishing && !this.isDestroyed) {
                val message = getString(R.string.select_apps_to_lock)
                showPopUpToast(message)
            }
        }
    }

    private fun openOverlaySettings(view: View) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        overlayPermissionLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. The permission is checked again on return, because the
     * user may come back without granting it.
     */
    private val overlayPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            isHomeClick = false
            if (Settings.canDrawOverlays(this)) {
                proceedIfPermitted()
            }
        }

    /**
     * On return from usage-access settings the check is repeated, and lockSelectedApps runs only
     * if it now passes.
     */
    private val usageAccessLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            isHomeClick = false
            if (hasRequiredPermissions()) {
                lockSelectedApps()
            }
        }

    /** Dialogs **/
    private fun showUsageAccessDialog() {
        // Skips showing a dialog on an activity that is going away.
        if (isDestroyed || isFinishing) return

        showCustomDialog(
            this,
            { openUsageSettings(it) },
            { onUsageCancel(it) },
            getString(R.string.usage_access_permission_required),
            getString(R.string.usage_access_permission_message),
            getString(R.string.continue_text),
            getString(R.string.cancel),
            R.drawable.app_logo,
            { onUsageDismiss(it) }
        )
    }

    private fun openUsageSettings(view: View) {
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        usageAccessLauncher.launch(intent)
    }

    /**
     * Cancelling or dismissing either permission dialog does nothing, so the selection stays and
     * the user can tap proceed again.
     */
    private fun onUsageCancel(view: View) {}
    private fun onUsageDismiss(view: View) {}
    private fun onOverlayCancel(view: View) {}
    private fun onOverlayDismiss(view: View) {}

    /**
     * Runs on the main thread after loading. With an empty list, the filter and scan icons are
     * hidden, since there is nothing to select or search.
     */
    private fun refreshList() {
        binding.recyclerView.setEmptyData(
            getString(R.string.no_items_found),
            R.drawable.no_result_found,
            false
        )
        setupAdapter()

        val shouldHideIcons = appList.isEmpty()
        binding.toolbarBinding.iconFilter.visibility =
            if (shouldHideIcons) View.GONE else View.VISIBLE
        binding.toolbarBinding.iconScan.visibility =
            if (shouldHideIcons) View.GONE else View.VISIBLE
    }

    private fun loadApps() {
        // The app query runs off the main thread, and only the view updates switch back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            loadUnlockedApps()
            withContext(Dispatchers.Main) {
                refreshList()
            }
        }
    }


    private fun loadUnlockedApps() {
        appList.clear()
        // Only apps whose lock state is "unlocked" are listed, so apps that are already locked
        // cannot be picked again.
        appList.addAll(filterByLockState("unlocked"))
    }

    private fun setSelectAllIcon(selected: Boolean) {
        if (selected) {
            binding.toolbarBinding.iconFilter.setImageResource(R.drawable.ic_select_all_checked)
        } else {
            binding.toolbarBinding.iconFilter.setImageResource(R.drawable.ic_select_all_unchecked)
        }
    }

    private fun setupAdapter() {
        // The scan icon is shown only when search is closed, which matches how updateSelectionUi
        // hides it during search.
        if (binding.toolbarBinding.searchContainer.visibility == View.GONE) {
            binding.toolbarBinding.iconScan.visibility = View.VISIBLE
        }
        // Clears any leftover filter flag on every model before a fresh adapter takes the list.
        appList.forEach { it.isFilter = false }
        adapter = AppListAdapter(this, appList, this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * GONE hides the bar holding the proceed button. Any other value shows it along with the
     * filter icon and the count, for example "3 selected" style text for selectedCount 3.
     */
    private fun updateSelectionUi(visibility: Int) {
        if (visibility == View.GONE) {
            binding.listContainer.visibility = View.GONE
        } else {
            // Show the Select All button
            binding.toolbarBinding.iconFilter.visibility = View.VISIBLE
            binding.listContainer.visibility = View.VISIBLE
            binding.proceedButton.text = String.format(getString(R.string.selected_count), selectedCount)
        }
        // While search is open, the scan icon stays hidden whatever the selection state.
        if (binding.toolbarBinding.searchContainer.visibility == View.VISIBLE) {
            binding.toolbarBinding.iconScan.visibility = View.GONE
        }
    }

    //----------------------------------------------------
    // Selection
    //---------------------------------------------------
    override fun onItemSelected(position: Int, item: AppListModel?) {
        // A row tap switches the back icon to a close icon to mark selection mode. A checkbox
        // check, in onItemChecked, toggles without changing the icon.
        binding.toolbarBinding.iconBack.setImageResource(R.drawable.ic_close)
        item?.let { toggleItem(it) }
    }

    override fun onItemChecked(position: Int, item: AppListModel?) {
        item?.let { toggleItem(it) }
    }

    /**
     * For example, with 3 apps and 2 selected, selecting the third makes selectedCount 3, which
     * equals appList.size, so allSelected turns true and the checked icon shows. Unselecting the
     * only selected app drops the count to 0, restores the back icon, resets the adapter and
     * closes search.
     */
    private fun toggleItem(item: AppListModel) {
        if (item.selected) {
            selectedCount--
            item.selected = false
            setSelectAllIcon(false)
            allSelected = false
            selectedItems.remove(item)
            if (selectedCount == 0) {
                binding.toolbarBinding.iconBack.setImageResource(R.drawable.ic_back)
                adapter?.resetSelection()
                closeSearch()
            }
        } else {
            item.selected = true
            selectedItems.add(item)
            selectedCount++
        }
        updateSelectionUi(if (selectedCount > 0) View.VISIBLE else View.GONE)
        // Reset before the equality check so any change that leaves some apps unselected clears
        // the all-selected state.
        allSelected = false
        if (selectedCount == appList.size) {
            setSelectAllIcon(true)
            allSelected = true
        }
        adapter?.notifyDataSetChanged()
    }

    private fun setupSearch() {
        // The keyboard's search action filters with the typed text if it is not empty and closes
        // search otherwise. Returning true consumes the action, and other actions fall through as
        // false.
        binding.toolbarBinding.searchInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    if (!binding.toolbarBinding.searchInput.text.toString()
                            .isEmptyValue()
                    ) {
                        hideKeyboard()
                        searchQuery = binding.toolbarBinding.searchInput.text.toString()
                        adapter?.createFilter()?.filter(searchQuery)
                    } else closeSearch()
                    true
                }

                else -> false
            }
        }

        binding.toolbarBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                binding.toolbarBinding.searchInput.isCursorVisible = true
            }

            // Filters on every keystroke, so the list follows the text without needing the search
            // action.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.toolbarBinding.searchInput.isCursorVisible = true
                searchQuery = binding.toolbarBinding.searchInput.text.toString()
                adapter?.createFilter()?.filter(searchQuery)
            }

            override fun afterTextChanged(s: Editable) {
                binding.toolbarBinding.searchInput.isCursorVisible = true
            }
        })
    }

    private fun openSearch() {
        isSearching = true

        // Show search container
        binding.toolbarBinding.searchContainer.visibility = View.VISIBLE
        binding.toolbarBinding.searchInput.requestFocus()
        // The keyboard toggle is posted 150 ms later rather than called at once, after the focus
        // request.
        binding.toolbarBinding.searchInput.postDelayed({ showKeyboard() }, 150)
        binding.recyclerView.setEmptyData(
            getString(R.string.no_items_found),
            R.drawable.no_result_found,
            false
        )
    }

    private fun closeSearch() {
        isSearching = false

        // Hide search container
        binding.toolbarBinding.searchContainer.visibility = View.GONE
        hideKeyboardFromView(binding.toolbarBinding.searchInput)
        // Clearing the text fires the TextWatcher, so the adapter's filter runs again with an
        // empty query.
        binding.toolbarBinding.searchInput.setText("")

        // Reset empty state message
        binding.recyclerView.setEmptyData(
            getString(R.string.no_items_found),
            R.drawable.no_result_found,
            false
        )

        // Show appropriate buttons based on list state
        val shouldHideIcons = appList.isEmpty()
        binding.toolbarBinding.iconFilter.visibility =
            if (shouldHideIcons) View.GONE else View.VISIBLE
        binding.toolbarBinding.iconScan.visibility =
            if (shouldHideIcons) View.GONE else View.VISIBLE
    }

    private fun showKeyboard() {
        toggleKeyboard(binding.toolbarBinding.searchInput)
    }

    /**
     * Called back by the base class through getCompletionCallback, and it rebuilds the header
     * toolbar.
     */
    override fun onComplete() {
        setupToolbar(binding.headerBinding.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are set up only after super.onCreate has set up the binding.
        initViews()
    }

    override fun onStop() {
        // The helper runs before super.onStop.
        onActivityCreated()
        super.onStop()
    }

}
