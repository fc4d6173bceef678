/*
 * Shows the apps currently marked as locked, lets the user unlock them one by one, and drives a
 * switch that starts or stops AppCheckServices. The list is read by filterByLockState("locked") on
 * an IO coroutine into lockedApps. refreshListState then pushes it into the adapter on the main
 * thread and sets toolbar and header visibility. Turning the switch on runs a chain: overlay
 * permission, then usage access, then enableAppLock, which also needs a saved security type and a
 * non-empty locked set in AppPref. Each result launcher either re-enters that chain or reloads
 * settings and the list.
 */
package com.sm.mysecurefolder.activities

import app.adapter.AppListAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.callbacks.CompletionListener
import com.common.module.storage.AppPref
import com.common.module.utils.REQUEST_OVERLAY_PERMISSION
import com.common.module.utils.REQ_ENABLE
import com.common.module.utils.REQ_SECURITY_SET
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.databinding.ActivityAppsBinding
import com.sm.mysecurefolder.service.AppCheckServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callbacks.AppListClickListener as OnAppItemClickListener
import com.sm.mysecurefolder.model.AppListModel
import app.storage.ActivityUtils
import app.storage.PermissionUtils
import app.storage.StorageConfig
import app.storage.filterByLockState
import app.storage.hideKeyboard
import app.storage.hideKeyboardFromView
import app.storage.isEmptyValue
import app.storage.showCustomDialog
import app.storage.toggleKeyboard

class AppsActivity : BillingBaseActivity<ActivityAppsBinding>(ActivityAppsBinding::inflate),
    CompletionListener, View.OnClickListener, OnAppItemClickListener {


    /**
     * Built in setupList; every other use goes through ?. so calls before that are skipped.
     */
    private var adapter: AppListAdapter? = null
    /**
     * Last text handed to the adapter filter; both the IME search action and the text watcher
     * overwrite it.
     */
    private var searchQuery: String = ""
    /**
     * Shared between the IO loader and main-thread code: loadLockedList replaces the reference,
     * while confirmUnlock and the refresh paths mutate it in place. The adapter sees a new list
     * only through updateList.
     */
    private var lockedApps: ArrayList<AppListModel> = ArrayList()
    /**
     * An empty value means no security type is saved; enableAppLock then keeps the lock off and
     * stops the service.
     */
    private var appSecurityType = ""
    /**
     * While true, switching off opens MasterPasswordActivity instead of disabling the lock
     * directly.
     */
    private var fromService = false
    private var launchedFromServiceExtra = false
    /**
     * Set by enterSearchMode and cleared by clearSearch; onBackPressed uses it to close search
     * before leaving.
     */
    private var searchMode = false

    /**
     * The result code is ignored; permissions are re-checked directly, so returning by the back
     * button still enables the lock if access was granted.
     */
    private val usageAccessLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            isHomeClick = false
            if (hasRequiredPermissions()) {
                enableAppLock()
            }
        }
    /**
     * Routed through REQUEST_OVERLAY_PERMISSION. That branch re-checks canDrawOverlays instead of
     * reading the result code.
     */
    private val overlayPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(REQUEST_OVERLAY_PERMISSION, result)
        }
    /**
     * REQ_ENABLE with RESULT_OK reads actionDone. True turns the lock off and stops the service.
     * Otherwise the switch stays on.
     */
    private val masterPasswordLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(
                REQ_ENABLE,
                result
            )
        }
    /**
     * The settings screen can change the stored security type or switch flag, so both are re-read
     * on return.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            loadSecuritySettings()
            setupSwitchListener()
        }
    /**
     * After a successful change in the manager, lockedApps is cleared synchronously before the
     * async reload. This block then hides the header views until refreshListState shows them
     * again.
     */
    private val appsManagerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            reloadAfterAppsManager(result)
            if (lockedApps.isNotEmpty()) {
                binding.titleText.visibility = View.VISIBLE
                binding.toolbarBinding.iconScan.visibility = View.VISIBLE
                binding.contentContainer.visibility = View.VISIBLE
                binding.actionText.visibility = View.VISIBLE
            } else {
                binding.titleText.visibility = View.GONE
                binding.toolbarBinding.iconScan.visibility = View.GONE
                binding.contentContainer.visibility = View.GONE
                binding.actionText.visibility = View.GONE
            }
        }

    /**
     * True when usage-stats access is granted, or when the device offers no usage-access settings
     * screen to send the user to. Example: not granted and the screen exists gives false, and the
     * usage dialog is shown.
     */
    private fun hasRequiredPermissions(): Boolean {
        return if (PermissionUtils.hasUsageStatsPermission(this)) {
            true
        } else !PermissionUtils.isUsageAccessSettingsAvailable(this)
    }

    /**
     * Returns this activity, whose onComplete reloads the banner and interstitial.
     */
    override fun getCompletionCallback(): CompletionListener =
            this
    override fun getFragmentContainerId(): Int? =
            R.layout.fragment_container

    /**
     * Runs on Dispatchers.IO from every caller here; it swaps in a new list rather than filling
     * the current one.
     */
    private fun loadLockedList() {
        lockedApps = filterByLockState("locked")
    }

    /**
     * At first call lockedApps is still empty, so the header views start hidden and the adapter
     * starts with no rows until the coroutine below finishes.
     */
    private fun setupList() {
        adapter = AppListAdapter(this, lockedApps, this, false)
        binding.recyclerView.adapter = adapter

        if (lockedApps.isNotEmpty()) {
            binding.titleText.visibility = View.VISIBLE
            binding.toolbarBinding.iconScan.visibility = View.VISIBLE
            binding.contentContainer.visibility = View.VISIBLE
            binding.actionText.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
            binding.toolbarBinding.iconScan.visibility = View.GONE
            binding.contentContainer.visibility = View.GONE
            binding.actionText.visibility = View.GONE
        }
        // Reads the locked apps off the main thread, updating the UI before and after
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Shows the loading text in the empty view before the read starts.
                setEmptyViewState()
            }
            loadLockedList()
            withContext(Dispatchers.Main) {
                // The default argument sets the "no apps locked" message and its add action;
                // refreshListState then syncs the adapter and toolbar.
                updateEmptyState()
            }
        }
    }

    /**
     * Reads launch extras and stored settings into fields and the switch. It runs before the
     * switch listener is attached, so the first isChecked assignment here does not start the
     * permission flow.
     */
    private fun loadSecuritySettings() {
        // fromService is only ever set to true here. The REQ_ENABLE result branch clears it.
        if (intent.extras != null && intent.getBooleanExtra("is_from_service", false)) {
            fromService = true
            launchedFromServiceExtra = true
        }

        val sharePref = AppPref.getInstance().sharedPreferences
        // The default is returned when the key is absent, giving the empty string that
        // enableAppLock reads as no password set.
        appSecurityType = sharePref.getString("app_security_type", "")!!
        // Without overlay permission the stored flag is forced false, so the saved state matches
        // what the switch shows.
        if (!Settings.canDrawOverlays(this)) {
            binding.filterSwitch.isChecked = false
            AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
        } else {
            binding.filterSwitch.isChecked = AppPref.getInstance().sharedPreferences
                .getBoolean(
                    "is_app_lock_switch_enable", false
                )
        }
    }


    /**
     * An item already flagged unlocked is re-locked at once with no dialog. Otherwise a
     * confirmation dialog runs confirmUnlock on the positive button and does nothing on the
     * others.
     */
    private fun onItemUnlockRequested(item: AppListModel?) {
        item!!
        if (item.isUnlocked) {
            item.isUnlocked = false
            AppPref.getInstance().addLocked(this, item.packageName)
            adapter?.notifyDataSetChanged()
        } else {
            // The keyboard is closed only when the search bar is open, before the dialog appears.
            if (binding.toolbarBinding.searchContainer.visibility == View.VISIBLE) {
                hideKeyboardFromView(this, binding.toolbarBinding.searchInput)
            }
            showCustomDialog(
                this,
                { v -> confirmUnlock(item, this, v) },
                { v -> onDialogNegative(v) },
                getString(R.string.alert_str),
                getString(R.string.remove_folder_dialog_body),
                getString(R.string.remove),
                getString(R.string.cancel),
                R.drawable.ic_alert,
                { v -> onDialogNeutral(v) }
            )
        }
    }

    /**
     * Shared result handler; each request code is tested on its own, so one call acts on at most
     * the branch matching its code.
     */
    private fun handleActivityResult(requestCode: Int, result: ActivityResult?) {
        isHomeClick = false
        // After a successful security setup the type is re-read, so a later enableAppLock sees the
        // new password.
        if (requestCode == REQ_SECURITY_SET && result != null && result.resultCode == RESULT_OK) {
            val sharePref = AppPref.getInstance().sharedPreferences
            appSecurityType = sharePref.getString("app_security_type", "")!!
        }
        if (requestCode == REQUEST_OVERLAY_PERMISSION && Settings.canDrawOverlays(this)) {
            applyLockSwitch()
        }
        if (requestCode == REQ_ENABLE && result != null && result.resultCode == RESULT_OK) {
            val actionDone = result.data?.getBooleanExtra("actionDone", false)
            if (actionDone!!) {
                // Clearing this means later switch-offs disable the lock directly without asking
                // for the master password again.
                fromService = false
                AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
                binding.filterSwitch.isChecked = false
                stopService(Intent(this, AppCheckServices::class.java))
            } else {
                binding.filterSwitch.isChecked = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    /**
     * Ads load first. The list is set up before settings, and settings are loaded before the
     * switch listener is attached, so restoring the switch state does not fire the listener.
     */
    private fun initialize() {
        ActivityUtils.loadBanner(this, binding.headerBinding.container)
        ActivityUtils.loadInterstitial(this)
        setHintText()
        setClickListeners()
        setupList()
        setupRefresh()
        loadSecuritySettings()
        setupSwitchListener()
        setupSearch()
    }

    private fun reloadAfterAppsManager(result: ActivityResult?) {
        loadSecuritySettings()
        setupSwitchListener()
        // True only for RESULT_OK with an actionDone extra of true. For example, RESULT_CANCELED
        // gives false and the list is left unchanged.
        val actionDone: Boolean =
            (result != null && result.resultCode == RESULT_OK) &&
                    result.data?.getBooleanExtra("actionDone", false)!!
        if (actionDone) {
            // The list is emptied on the main thread first; the IO coroutine then assigns the
            // reloaded list and refreshes the views.
            lockedApps.clear()
            lifecycleScope.launch(Dispatchers.IO) {
                loadLockedList()
                withContext(Dispatchers.Main) {
                    updateEmptyState()
                }
            }
        }
    }

    private fun openAppsManager() {
        val intent = Intent(this, AppsManagerActivity::class.java)
        appsManagerLauncher.launch(intent)
    }

    private fun openSettings() {
        val intent = Intent(this, AppSettingsActivity::class.java)
        settingsLauncher.launch(intent)
    }

    /**
     * Every call in this class uses the default true, which sets the empty-view message plus an
     * action that opens the apps manager; false only shows the icon.
     */
    fun updateEmptyState(empty: Boolean = true) {
        if (empty) {
            binding.recyclerView.setEmptyData(
                getString(R.string.you_have_not_locked_any_apps_yet),
                R.drawable.ic_no_apps,
                showIcon = false,
                actionText = getString(R.string.lock_new_app)
            ) { onEmptyStateAddClick(this, it) }
        } else {
            binding.recyclerView.setEmptyData(showIcon = true)
        }
        refreshListState()
    }

    /**
     * Hides the progress bar, fixes the toolbar for the current search state, marks entries
     * locked, and pushes lockedApps into the adapter. An empty list also turns the lock flag off
     * and stops the service.
     */
    private fun refreshListState() {
        findViewById<View>(R.id.progressBar).visibility = View.GONE

        // Search closed: the menu is always shown, and the scan icon only when there is something
        // to search.
        if (binding.toolbarBinding.searchContainer.visibility == View.GONE) {
            if (lockedApps.isEmpty()) {
                hideSearchViews()
                binding.toolbarBinding.iconMenu.visibility = View.VISIBLE
            } else {
                hideSearchViews()
                binding.toolbarBinding.iconScan.visibility = View.VISIBLE
                binding.toolbarBinding.iconMenu.visibility = View.VISIBLE
            }
        } else if (lockedApps.isEmpty()) {
            if (binding.toolbarBinding.searchContainer.visibility == View.VISIBLE) {
                binding.toolbarBinding.searchContainer.visibility = View.GONE
                binding.toolbarBinding.iconBack.visibility = View.VISIBLE
                binding.toolbarBinding.titleText.text = getString(R.string.lock_apps)
            }
            hideSearchViews()
            binding.toolbarBinding.iconMenu.visibility = View.VISIBLE
        }

        if (lockedApps.isNotEmpty()) {
            // Every entry read from the locked filter is flagged locked so the adapter draws it
            // that way.
            for (lockedApp in lockedApps) {
                lockedApp.isLocked = true
            }
            binding.titleText.visibility = View.VISIBLE
            binding.actionText.visibility = View.VISIBLE
            binding.contentContainer.visibility = View.VISIBLE
        } else {
            // With no locked apps there is nothing to guard, so the saved flag is cleared and the
            // service stopped. The switch view itself is set again by onResume or
            // loadSecuritySettings.
            AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
            stopService(Intent(this, AppCheckServices::class.java))
            binding.titleText.visibility = View.GONE
            binding.actionText.visibility = View.GONE
            binding.contentContainer.visibility = View.GONE
        }

        // The same list is passed for both adapter arguments.
        adapter?.updateList(lockedApps, lockedApps)
    }


    /**
     * The listener fires on every checked-state change, including assignments in code. For
     * example, denying a permission sets isChecked false, which runs the off branch below and,
     * unless fromService is set, disableAppLock.
     */
    private fun setupSwitchListener() {
        binding.filterSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (Settings.canDrawOverlays(this)) {
                    // Overlay permission is requested first and usage access second. After the
                    // overlay grant, REQUEST_OVERLAY_PERMISSION continues into applyLockSwitch,
                    // which asks for usage access if it is still missing.
                    if (!hasRequiredPermissions()) {
                        showUsageAccessDialog()
                    } else {
                        enableAppLock()
                    }
                } else {
                    // The positive button opens the system overlay screen through
                    // overlayPermissionLauncher, and the negative button unchecks the switch.
                    showCustomDialog(
                        this,
                        { v -> requestOverlayPermission(this, v) },
                        { v -> onOverlayDenied(this, v) },
                        getString(R.string.permission_required),
                        getString(R.string.power_saver_mode_alert),
                        getString(R.string.continue_str),
                        getString(R.string.cancel),
                        R.drawable.ic_alert,
                        { v -> onOverlayNeutral(v) }
                    )
                }
            } else {
                // Switching off from a service launch needs the master password; the switch is put
                // back on, and the REQ_ENABLE result decides the final state.
                if (fromService) {
                    val intent = Intent(this, MasterPasswordActivity::class.java)
                    intent.putExtra(StorageConfig.FROM_ACTIVITY, getString(R.string.appSettingsScreen))
                    masterPasswordLauncher.launch(intent)
                    binding.filterSwitch.isChecked = true
                } else {
                    disableAppLock()
                }
            }
        }
    }

    /**
     * Attaches llEmptyView to the list and shows the loading text in it.
     */
    private fun setEmptyViewState() {
        binding.recyclerView.setEmptyView(findViewById(R.id.llEmptyView))
        binding.recyclerView.setEmptyData(getString(R.string.loading), true)
    }

    private fun setClickListeners() {
        binding.toolbarBinding.iconBack.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.toolbarBinding.iconScan.setOnClickListener(this)
        binding.toolbarBinding.iconClear.setOnClickListener(this)
        binding.toolbarBinding.iconMenu.setOnClickListener(this)
    }

    /**
     * Pull-to-refresh empties the list and reloads it on IO.
     */
    private fun setupRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            lockedApps.clear()
            lifecycleScope.launch(Dispatchers.IO) {
                loadLockedList()
                withContext(Dispatchers.Main) {
                    updateEmptyState()
                }
            }
            // The spinner is dismissed at once; the coroutine finishes later and updates the list
            // by itself.
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * The IME search action filters with non-blank text and closes search on blank input. It
     * returns true only for IME_ACTION_SEARCH so other actions keep their default handling.
     */
    private fun setupSearch() {
        binding.toolbarBinding.searchInput.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!isEmptyValue(binding.toolbarBinding.searchInput.text.toString())) {
                    hideKeyboard(this)
                    searchQuery = binding.toolbarBinding.searchInput.text.toString()
                    adapter?.createFilter()?.filter(searchQuery)
                } else {
                    clearSearch()
                }
                true
            } else false
        }

        // Filters on every keystroke, so results already match by the time the IME search action
        // fires.
        binding.toolbarBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                binding.toolbarBinding.searchInput.isCursorVisible = true
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                binding.toolbarBinding.searchInput.isCursorVisible = true
                searchQuery = binding.toolbarBinding.searchInput.text.toString()
                adapter?.createFilter()?.filter(searchQuery)
            }

            override fun afterTextChanged(s: Editable) {
                binding.toolbarBinding.searchInput.isCursorVisible = true
            }
        })
    }

    private fun setHintText() {
        binding.toolbarBinding.titleText.text = getString(R.string.lock_apps)
    }

    /**
     * Selection is not used on this screen, so the flag is just cleared.
     */
    override fun onItemSelected(position: Int, itemModel: AppListModel?) {
        itemModel?.isSelected = false
    }

    /**
     * Tapping an item's check control starts the unlock-or-relock flow.
     */
    override fun onItemChecked(position: Int, itemModel: AppListModel?) {
        onItemUnlockRequested(itemModel)
    }

    /**
     * Back works in steps: typed text is cleared first, then search mode is closed, and only then
     * does the screen finish. Example: with "ab" in the search bar, three presses are needed to
     * leave. Clearing the text also triggers onTextChanged, which filters with "" and restores the
     * full list.
     */
    override fun onBackPressed() {

        val text = binding.toolbarBinding.searchInput.text
        if (text != null && text.isNotEmpty()) {
            binding.toolbarBinding.searchInput.setText("")
            return
        }
        if (searchMode) {
            clearSearch()
            return
        }
        super.onBackPressed()
        ActivityUtils.onActivityBack(this)
    }

    /**
     * Closes the search bar and keyboard, shows the header title only when there are locked apps,
     * and restores the empty-view message with its add action.
     */
    private fun clearSearch() {
        searchMode = false
        binding.toolbarBinding.searchContainer.visibility = View.GONE

        hideKeyboardFromView(this, binding.toolbarBinding.searchInput)
        binding.titleText.visibility = if (lockedApps.isEmpty()) View.GONE else View.VISIBLE

        binding.recyclerView.setEmptyData(
            getString(R.string.you_have_not_locked_any_apps_yet),
            R.drawable.ic_no_apps,
            showIcon = false,
            actionText = getString(R.string.lock_new_app)
        ) { onClearSearchAddClick(this, it) }
    }

    private fun hideSearchViews() {
        binding.toolbarBinding.iconScan.visibility = View.GONE
        binding.toolbarBinding.iconMenu.visibility = View.GONE
    }

    /**
     * Opens the search bar, hides the header title, focuses the input and opens the keyboard 150
     * ms later. The empty view keeps its message but gets no action.
     */
    private fun enterSearchMode() {
        searchMode = true

        binding.toolbarBinding.searchContainer.visibility = View.VISIBLE

        binding.titleText.visibility = View.GONE
        binding.toolbarBinding.searchInput.requestFocus()
        binding.toolbarBinding.searchInput.postDelayed({ showKeyboard(this) }, 150)
        binding.recyclerView.setEmptyData(title = getString(R.string.you_have_not_locked_any_apps_yet),
            R.drawable.ic_no_apps,
            showIcon = false)
    }

    /**
     * Routes toolbar and header clicks; the header title opens the apps manager.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }

            R.id.ivSearch -> {
                enterSearchMode()
            }

            R.id.titleText -> {
                openAppsManager()
            }

            // The clear icon first empties typed text; a second press with the field already empty
            // closes search.
            R.id.ivClearSearch -> {
                val text = binding.toolbarBinding.searchInput.text
                if (text != null && text.isNotEmpty()) {
                    binding.toolbarBinding.searchInput.setText("")
                    return
                }
                clearSearch()
            }


            R.id.ivSettings -> {
                openSettings()
            }
        }
    }

    /**
     * Reloads the banner and interstitial when the base class reports completion.
     */
    override fun onComplete() {
        ActivityUtils.loadBanner(this, binding.headerBinding.container)
        ActivityUtils.loadInterstitial(this)
    }

    private fun showKeyboard(context: Context) {
        toggleKeyboard(context, binding.toolbarBinding.searchInput)
    }

    /**
     * Runs on each return to the screen, since permissions can be revoked in system settings
     * meanwhile. The switch shows on only when the stored flag is set and every required
     * permission is still held.
     */
    override fun onResume() {
        super.onResume()
        if (!Settings.canDrawOverlays(this)) {
            binding.filterSwitch.isChecked = false
            AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
        } else {
            binding.filterSwitch.isChecked =
                (AppPref.getInstance().sharedPreferences
                    .getBoolean("is_app_lock_switch_enable", false) && hasRequiredPermissions())
        }
    }

    /**
     * Continues after the overlay grant: it asks for usage access if that is still missing,
     * otherwise it enables the lock.
     */
    private fun applyLockSwitch() {
        if (!hasRequiredPermissions()) {
            binding.filterSwitch.isChecked = false
            showUsageAccessDialog()
        } else enableAppLock()
    }

    /**
     * The positive button opens usage-access settings through usageAccessLauncher, and the
     * negative button unchecks the switch.
     */
    private fun showUsageAccessDialog() {
        showCustomDialog(
            this,
            { v -> openUsageAccessSettings(this, v) },
            { v -> onUsageAccessDenied(this, v) },
            getString(R.string.allow_app_usage_title),
            getString(R.string.allow_app_usage_msg),
            getString(R.string.continue_str),
            getString(R.string.cancel),
            R.drawable.ic_alert,
            { v -> onUsageAccessNeutral(v) }
        )
    }
    /**
     * Three outcomes: with no security type the lock is turned off and the service stopped; with a
     * type but no locked packages the user is told to pick apps; otherwise the flag is saved and
     * the service started.
     */
    private fun enableAppLock() {
        val isPasswordSet = appSecurityType.isNotEmpty()
        if (isPasswordSet) {
            // getLocked is checked both for null-or-empty and for emptiness after the non-null
            // assertion; either case blocks enabling.
            if (AppPref.getInstance().getLocked(this).isNullOrEmpty()
                || AppPref.getInstance().getLocked(this)!!.isEmpty()
            ) {
                showPopUpToast(getString(R.string.please_select_apps_to_lock))
                binding.filterSwitch.isChecked = false
                AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
            } else {
                binding.filterSwitch.isChecked = true
                AppPref.getInstance().setValue("is_app_lock_switch_enable", true)
                val intent = Intent(this, AppCheckServices::class.java)
                // From Android O on, services started from the app must go through
                // startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
            }
        } else {
            AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
            binding.filterSwitch.isChecked = false
            stopService(Intent(this, AppCheckServices::class.java))
        }
    }
    /**
     * Clears the saved flag, unchecks the switch and stops the service; used for the off branch
     * when no master password is needed.
     */
    private fun disableAppLock() {
        AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
        binding.filterSwitch.isChecked = false
        stopService(Intent(this, AppCheckServices::class.java))
    }
    /**
     * Dialog and empty-view callbacks take the activity as an explicit argument; the neutral and
     * negative handlers are empty, so those buttons only close the dialog.
     */
    companion object {
        private fun onEmptyStateAddClick(activity: AppsActivity, view: View) {
            activity.openAppsManager()
        }

        private fun onClearSearchAddClick(activity: AppsActivity, view: View) {
            activity.openAppsManager()
        }

        /**
         * Unchecking here re-enters the switch listener's off branch.
         */
        private fun onUsageAccessDenied(activity: AppsActivity, view: View?) {
            activity.binding.filterSwitch.isChecked = false
        }

        private fun onOverlayDenied(activity: AppsActivity, view: View?) {
            activity.binding.filterSwitch.isChecked = false
        }

        /**
         * The result returns through overlayPermissionLauncher, which re-checks the overlay
         * permission itself.
         */
        private fun requestOverlayPermission(activity: AppsActivity, view: View) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            activity.overlayPermissionLauncher.launch(intent)
        }

        private fun openUsageAccessSettings(activity: AppsActivity, v: View) {
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            activity.usageAccessLauncher.launch(intent)
        }

        private fun onOverlayNeutral(v: View) {
        }

        private fun onUsageAccessNeutral(v: View) {
        }

        private fun onDialogNeutral(v: View) {
        }

        /**
         * Removes the package from the stored locked set and from lockedApps, refreshes the
         * adapter, and hides the header views once the last entry is gone.
         */
        private fun confirmUnlock(item: AppListModel, activity: AppsActivity, v: View) {
            item.isUnlocked = true
            AppPref.getInstance().removeLocked(activity, item.packageName)
            activity.lockedApps.remove(item)
            activity.adapter?.updateList(activity.lockedApps, activity.lockedApps)
            if (activity.lockedApps.isNotEmpty()) {
                activity.binding.titleText.visibility = View.VISIBLE
                activity.binding.toolbarBinding.iconScan.visibility = View.VISIBLE
                activity.binding.contentContainer.visibility = View.VISIBLE
                activity.binding.actionText.visibility = View.VISIBLE
            } else {
                activity.binding.titleText.visibility = View.GONE
                activity.binding.toolbarBinding.iconScan.visibility = View.GONE
                activity.binding.contentContainer.visibility = View.GONE
                activity.binding.actionText.visibility = View.GONE
            }
        }

        private fun onDialogNegative(v: View) {
        }
    }
}
