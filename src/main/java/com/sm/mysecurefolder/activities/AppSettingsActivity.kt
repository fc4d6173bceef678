/*
 * Drives a settings screen that turns a background app-lock service on or off and stores a
 * separate hide-track preference in AppPref. onCreate calls setupViews, which restores both
 * switches from saved preferences and only then attaches their listeners. Turning the lock on
 * needs three things: a saved security type, at least one locked package and overlay permission.
 * If overlay permission is missing, the user is sent to the system settings screen. Turning it off
 * goes through MasterPasswordActivity when the screen was opened by the service. The three
 * launchers feed handleActivityResult, which branches on request-code constants and keeps the
 * switch in line with the "is_app_lock_switch_enable" preference and the service's running state.
 */
package com.sm.mysecurefolder.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.CompletionListener
import com.common.module.storage.AppPref
import com.common.module.utils.REQUEST_OVERLAY_PERMISSION
import com.common.module.utils.REQ_ENABLE
import com.common.module.utils.REQ_SECURITY_SET
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.databinding.ActivityAppSettingsBinding
import com.sm.mysecurefolder.service.AppCheckServices
import app.storage.ActivityUtils
import app.storage.StorageConfig
import app.storage.showCustomDialog

/**
 * Acts as its own CompletionListener, returned by getCompletionCallback, so onComplete below is
 * where the ad slot gets refreshed or hidden.
 */
class AppSettingsActivity : BillingBaseActivity<ActivityAppSettingsBinding>(ActivityAppSettingsBinding::inflate),
    CompletionListener, View.OnClickListener {

    override fun getFragmentContainerId(): Int? = R.layout.container

    override fun getCompletionCallback(): CompletionListener = this

    /**
     * Set only when the activity is started with is_from_service. While it is true, unchecking the
     * lock switch opens MasterPasswordActivity instead of disabling directly. It is cleared once
     * that screen returns actionDone.
     */
    private var isPasswordRequired = false
    /**
     * Holds the "app_security_type" preference. An empty value means no type has been chosen, and
     * enableAppLock then forces the lock off instead of starting the service.
     */
    private var appSecurityType: String = ""
    private var isFromService = false

    // ---------------- Launchers ----------------

    private val lockTypeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleLockTypeResult(result)
    }

    /**
     * Launchers are created as field initializers because AndroidX requires
     * registerForActivityResult to be called before the activity reaches the started state.
     */
    private val overlayPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleOverlayPermissionResult(result)
    }

    private val masterPasswordLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleMasterPasswordResult(result)
    }

    // ---------------- Lifecycle ----------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    override fun onStart() {
        super.onStart()

        // Returns early whenever packages are locked. The switch is only reset when the locked
        // list is empty and overlay permission is granted; without permission, loadSettingsState
        // has already unchecked it.
        val lockedPackages = AppPref.getInstance().getLocked(this)
        if (!lockedPackages.isNullOrEmpty()) return

        if (AppPref.getInstance().getLocked(this)!!.isEmpty() && Settings.canDrawOverlays(this)) {
            // Changing isChecked from code also fires the switch listener, so this runs its off
            // branch.
            binding.switchNotify.isChecked = false
        }
    }

    override fun onResume() {
        // isHomeClick is cleared before super.onResume, and only when the activity was started
        // with is_from_service.
        if (intent.getBooleanExtra("is_from_service", false)) {
            isHomeClick = false
        }
        super.onResume()
    }

    override fun onBackPressed() {
        // With no activity below this one in the task, such as when the service opened it, back
        // opens MainActivity and finishes here instead of closing the task.
        if (isTaskRoot) {
            navigateToDifferentScreen(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        super.onBackPressed()
    }

    // ---------------- Setup ----------------

    private fun setupViews() {
        ActivityUtils.loadNativeAd(this, binding.flNativeAd, true)

        showToolbarTitle()
        bindClickListeners()
        // State is loaded before the listeners are attached, so restoring saved isChecked values
        // does not start or stop the service or open the password screen.
        loadSettingsState()
        setupSwitchListeners()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rowNotify -> openLockTypePicker()

            R.id.ivBack -> onBackPressed()
        }
    }

    private fun bindClickListeners() {
        binding.toolbarBinding.iconBack.setOnClickListener(this)
        binding.rowNotify.setOnClickListener(this)
    }

    /* -------------------------------------------------
     * ADS / PURCHASE STATE
     * ------------------------------------------------- */

    override fun onComplete() {
        // The remove-ads preference is checked last and wins. With ads enabled and
        // "REMOVE_ADS_KEY" true, the ad is requested and then the frame is hidden anyway.
        if (ActivityUtils.isAdEnabled()) {
            ActivityUtils.loadNativeAd(this, binding.flNativeAd, true)
        } else {
            binding.flNativeAd?.visibility = View.GONE
        }
        if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
            binding.flNativeAd?.visibility = View.GONE
        }
    }

    private fun showToolbarTitle() {
        binding.toolbarBinding.iconBack.visibility = View.VISIBLE
        binding.toolbarBinding.titleText.text = getString(R.string.app_settings)
    }

    /* -------------------------------------------------
     * SETTINGS STATE
     * ------------------------------------------------- */

    private fun loadSettingsState() {

        // When the service is the caller, the password requirement is armed and the lock-type row
        // and its divider are hidden, so only the switches remain.
        if (intent.extras != null &&
            intent.getBooleanExtra("is_from_service", false)
        ) {
            isPasswordRequired = true
            isFromService = true
            binding.rowNotify.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }

        appSecurityType = AppPref.getInstance().sharedPreferences.getString("app_security_type", "")!!

        // A revoked overlay permission also rewrites the stored flag to false, so the preference
        // never reports the lock as on when it cannot draw.
        if (!Settings.canDrawOverlays(this)) {
            binding.switchNotify.isChecked = false
            AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
        } else {
            binding.switchNotify.isChecked =
                AppPref.getInstance().sharedPreferences.getBoolean("is_app_lock_switch_enable", false)
        }

        binding.switchPrivacy.isChecked =
            AppPref.getInstance().sharedPreferences.getBoolean("is_hide_track", false)

        updateSecurityTypeText()
    }

    private fun updateSecurityTypeText() {
        // Matches by substring, checking the primary type first. If the stored value contains
        // neither string, versionText keeps whatever text it already had.
        if (appSecurityType.contains(getString(R.string.security_type_primary))) {
            binding.versionText.text = getString(R.string.security_type_primary_label)
        } else if (appSecurityType.contains(getString(R.string.security_type_secondary))) {
            binding.versionText.text = getString(R.string.security_type_secondary_label)
        }
    }

    /* -------------------------------------------------
     * PERMISSIONS / LOGIC
     * ------------------------------------------------- */

    private fun enableAppLock() {
        // Enabling is refused and rolled back when the locked list is null or empty or overlay
        // permission is missing. The preference and the switch are both set to false in that case.
        if (appSecurityType.isNotEmpty()) {
            val lockedPackages = AppPref.getInstance().getLocked(this)
            if (lockedPackages == null ||
                lockedPackages.isEmpty() ||
                AppPref.getInstance().getLocked(this)!!.isEmpty() ||
                !Settings.canDrawOverlays(this)
            ) {
                showPopUpToastDefaults(getString(R.string.msg_app_lock_unavailable))
                binding.switchNotify.isChecked = false
                AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
                return
            }

            binding.switchNotify.isChecked = true
            AppPref.getInstance().setValue("is_app_lock_switch_enable", true)

            val intent = Intent(this, AppCheckServices::class.java)
            // From Android O on, starting a service from the app must use startForegroundService,
            // and the service must then promote itself to the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.startForegroundService(intent)
            } else {
                startService(intent)
            }

        } else {
            // With no security type saved, a request to enable ends up disabling: the flag is
            // cleared, the switch unchecked and the service stopped.
            AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
            binding.switchNotify.isChecked = false
            stopService(Intent(this, AppCheckServices::class.java))
        }
    }

    private fun disableAppLock() {
        AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
        binding.switchNotify.isChecked = false
        stopService(Intent(this, AppCheckServices::class.java))
    }

    /* -------------------------------------------------
     * NAVIGATION / LAUNCHERS
     * ------------------------------------------------- */

    private fun openLockTypePicker() {
        // The lock-type picker gets securityTypesKey = true. Its result comes back through
        // lockTypeLauncher as REQ_SECURITY_SET.
        val intent = Intent(this, AppLockTypeActivity::class.java).apply {
            putExtra(StorageConfig.securityTypesKey, true)
        }
        lockTypeLauncher.launch(intent)
    }

    /* -------------------------------------------------
     * RESULT HANDLERS
     * ------------------------------------------------- */

    private fun handleLockTypeResult(result: ActivityResult) {
        // Each launcher callback is mapped to its request-code constant so a single handler can
        // branch the way onActivityResult would.
        handleActivityResult(REQ_SECURITY_SET, result)
    }

    private fun handleOverlayPermissionResult(result: ActivityResult) {
        handleActivityResult(REQUEST_OVERLAY_PERMISSION, result)
    }

    private fun handleMasterPasswordResult(result: ActivityResult) {
        handleActivityResult(REQ_ENABLE, result)
    }

    private fun handleActivityResult(requestCode: Int, result: ActivityResult?) {
        // The inherited isHomeClick flag is cleared for every returned result, just as onResume
        // clears it for service launches.
        isHomeClick = false

        if (requestCode == REQ_SECURITY_SET && result?.resultCode == RESULT_OK) {
            appSecurityType = AppPref.getInstance().sharedPreferences.getString("app_security_type", "")!!
            updateSecurityTypeText()
        }

        // The overlay branch ignores resultCode and re-queries the permission directly. Granted
        // leads to enableAppLock; denied clears the flag and the switch.
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            if (Settings.canDrawOverlays(this)) {
                enableAppLock()
            } else {
                AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
                binding.switchNotify.isChecked = false
            }
        }

        if (requestCode == REQ_ENABLE && result?.resultCode == RESULT_OK) {
            // actionDone true means the password step completed, so the lock is disabled and the
            // password requirement dropped. Otherwise the switch is put back to checked.
            if (result.data?.getBooleanExtra("actionDone", false)!!) {
                isPasswordRequired = false
                AppPref.getInstance().setValue("is_app_lock_switch_enable", false)
                binding.switchNotify.isChecked = false
                stopService(Intent(this, AppCheckServices::class.java))
            } else {
                binding.switchNotify.isChecked = true
            }
        }
    }

    private fun setupSwitchListeners() {

        // Also fires when other methods here set isChecked, not only on user taps.
        binding.switchNotify.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                if (Settings.canDrawOverlays(this)) {
                    enableAppLock()
                } else {
                    // The first callback opens the system overlay-permission screen; the second
                    // unchecks the switch when the dialog is declined.
                    showCustomDialog(
                        this,
                        {
                            val intent = Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                            )
                            overlayPermissionLauncher.launch(intent)
                        },
                        {
                            binding.switchNotify.isChecked = false
                        },
                        getString(R.string.overlay_dialog_title),
                        getString(R.string.overlay_dialog_message),
                        getString(R.string.overlay_dialog_positive),
                        getString(R.string.overlay_dialog_negative),
                        R.drawable.ic_overlay_dialog,
                        null
                    )
                }
            } else {
                if (isPasswordRequired) {
                    val intent = Intent(this, MasterPasswordActivity::class.java).apply {
                        putExtra(StorageConfig.fromActivityKey, getString(R.string.app_settings))
                    }
                    masterPasswordLauncher.launch(intent)
                    // Re-checking keeps the switch on while the password screen is open, and it
                    // also re-runs the on branch. The actual disabling waits for the REQ_ENABLE
                    // result.
                    binding.switchNotify.isChecked = true
                } else {
                    disableAppLock()
                }
            }
        }

        // Hide track
        binding.switchPrivacy.setOnCheckedChangeListener { _, isChecked ->
            AppPref.getInstance().setValue("is_hide_track", isChecked)
        }
    }
}
