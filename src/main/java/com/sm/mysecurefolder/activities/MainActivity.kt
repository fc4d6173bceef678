package com.sm.mysecurefolder.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import app.binding.DrawerMainBinding
import app.callbacks.CompletionListener
import app.storage.ActivityUtils
import app.storage.StorageConfig
import app.storage.openPlayStore
import app.storage.shareText
import app.storage.showYesNoDialog
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.service.ShakeService

/**
 * The home screen, reached after an unlock: the vault's tiles and the drawer (its toolbar icon or an
 * edge swipe) with the settings, rate, share, remove-ads, language, icon and privacy actions. Back asks
 * before leaving the app.
 */
class MainActivity : BillingBaseActivity<DrawerMainBinding>(DrawerMainBinding::inflate), CompletionListener {

    override fun getFragmentContainerId(): Int? = null

    override fun getCompletionCallback(): CompletionListener = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the vault open, shaking the phone closes the app (BillingBaseActivity's shake receiver).
        startService(Intent(this, ShakeService::class.java))
        val home = binding.navHeaderInclude
        home.frameOne.setOnClickListener { navigateToDifferentScreen(Intent(this, ImageFolderActivity::class.java)) }
        home.frameTwo.setOnClickListener { navigateToDifferentScreen(Intent(this, VideoFolderActivity::class.java)) }
        home.frameFive.setOnClickListener { navigateToDifferentScreen(Intent(this, ContactActivity::class.java)) }
        home.frameSix.setOnClickListener { openAppLock() }
        home.frameSeven.setOnClickListener { navigateToDifferentScreen(Intent(this, RecycleBinActivity::class.java)) }
        home.frameEight.setOnClickListener { navigateToDifferentScreen(Intent(this, StorageAnalyzerActivity::class.java)) }
        home.frameThree.setOnClickListener { navigateToDifferentScreen(Intent(this, AudioFolderActivity::class.java)) }
        home.frameFour.setOnClickListener { navigateToDifferentScreen(Intent(this, DocumentsActivity::class.java)) }
        home.panelThree.setOnClickListener { navigateToDifferentScreen(Intent(this, DocumentsActivity::class.java).putExtra(StorageConfig.fromActivityKey, getString(R.string.other_files))) }
        home.frameNine.setOnClickListener { navigateToDifferentScreen(Intent(this, SettingActivity::class.java)) }
        home.frameTen.setOnClickListener { openSecurityTypes() }
        home.frameEleven.setOnClickListener { navigateToDifferentScreen(Intent(this, LanguageSelectionActivity::class.java)) }
        home.frameTwelve.setOnClickListener { shareText(getString(R.string.app_name)) }
        home.toolbar.setNavigationOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }

        binding.titleText.text = getString(R.string.app_name)
        binding.navItem1.setOnClickListener { closeDrawerThen { openSecurityTypes() } }
        binding.navItem2.setOnClickListener { closeDrawerThen { navigateToDifferentScreen(Intent(this, SettingActivity::class.java)) } }
        binding.navItem3.setOnClickListener { closeDrawerThen { openPlayStore() } }
        binding.navItem4.setOnClickListener { closeDrawerThen { shareText(getString(R.string.app_name)) } }
        binding.navItem5.setOnClickListener { closeDrawerThen { queryProductDetails() } }
        binding.navItem6.setOnClickListener { closeDrawerThen { askToExit() } }
        binding.navItem7.setOnClickListener { closeDrawerThen { navigateToDifferentScreen(Intent(this, LanguageSelectionActivity::class.java)) } }
        binding.navItem8.setOnClickListener { closeDrawerThen { navigateToDifferentScreen(Intent(this, ChangeAppIconActivity::class.java)) } }
        binding.navItem9.setOnClickListener {
            closeDrawerThen { navigateToDifferentScreen(Intent(this, PrivacyPolicyActivity::class.java).putExtra("url", getString(R.string.privacy_policy_url))) }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    askToExit()
                }
            }
        })
    }

    override fun onComplete() {
        ActivityUtils.loadInterstitial(this)
    }

    private fun closeDrawerThen(action: () -> Unit) {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        action()
    }

    /** The app lock asks for its own pattern or PIN first, then lists the locked apps. */
    private fun openAppLock() {
        navigateToDifferentScreen(Intent(this, AppLockTypeActivity::class.java))
    }

    /** Changing the vault lock asks for the master password first. */
    private fun openSecurityTypes() {
        navigateToDifferentScreen(
            Intent(this, MasterPasswordActivity::class.java)
                .putExtra(StorageConfig.fromActivityKey, getString(app.res.StringIds.securityTypes))
        )
    }

    private fun askToExit() {
        showYesNoDialog({ }, View.OnClickListener { finishAffinity() })
    }
}
