package com.sm.mysecurefolder.activities

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import app.binding.ItemSwitchBinding
import app.callbacks.CompletionListener
import app.storage.StorageConfig
import app.storage.ensureDefaultDir
import app.storage.showLocationDialog
import com.sm.mysecurefolder.R
import java.io.File

/**
 * General settings: where unhidden files go, shown through the location dialog, and the screens
 * that only settings open: the launcher icon, the language, the privacy policy and the licences.
 */
class SettingActivity : BillingBaseActivity<ItemSwitchBinding>(ItemSwitchBinding::inflate) {

    override fun getFragmentContainerId(): Int? = null

    override fun getCompletionCallback(): CompletionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.settingsToolbar.titleText.text = getString(R.string.settings)
        binding.settingsToolbar.iconBack.setOnClickListener { onBackPressed() }
        binding.locationRow.setOnClickListener { showLocationDialog(this, this) }
        binding.appIconRow.setOnClickListener { navigateToDifferentScreen(Intent(this, ChangeAppIconActivity::class.java)) }
        binding.languageRow.setOnClickListener { navigateToDifferentScreen(Intent(this, LanguageSelectionActivity::class.java)) }
        binding.privacyPolicyRow.setOnClickListener {
            navigateToDifferentScreen(Intent(this, PrivacyPolicyActivity::class.java).putExtra("url", getString(R.string.privacy_policy_url)))
        }
        binding.licencesRow.setOnClickListener { navigateToDifferentScreen(Intent(this, LicenseDetailActivity::class.java)) }
    }

    /**
     * Scans the folder unhidden files go to (0: the app's default folder, otherwise the app's root
     * folder), so the gallery shows them.
     */
    fun runMediaScan(location: Int) {
        val dir = if (location == 0) ensureDefaultDir() else File(StorageConfig.rootDirPath)
        val paths = dir.listFiles()?.map { it.absolutePath }?.toTypedArray() ?: return
        MediaScannerConnection.scanFile(this, paths, null, null)
    }
}
