package com.sm.mysecurefolder.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.storage.StorageConfig
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.databinding.ActivityFingerLockBinding
import app.res.StringIds

class FingerLockActivity : NonBillingBaseActivity<ActivityFingerLockBinding>(ActivityFingerLockBinding::inflate)  {

    override fun getFragmentContainerId(): Int? {
        return StringIds.fingerLockScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // PermissionManager starts listening for a fingerprint with this screen's binding.
        com.sm.mysecurefolder.solidpermission.PermissionManager.listenForFingerprint(this,binding)
        binding.footer.iconBack.setOnClickListener { onBackPressed() }
        // On the lock, the forgot link asks for the master code, which then opens home.
        if (intent.getBooleanExtra(StorageConfig.fromFlashKey, false)) binding.header.forgotText.visibility = View.VISIBLE
        binding.header.forgotText.setOnClickListener {
            startActivity(Intent(this, MasterPasswordActivity::class.java).putExtra(StorageConfig.forgotFingerKey, true))
        }
    }

    /**
     * A fingerprint was read: fingerprint becomes the vault lock; from the splash the home screen
     * opens, otherwise the caller gets the result.
     */
    fun onFingerprintAuthenticated() {
        AppPref.getInstance().setValue("IS_FINGER_LOCK", true)
        AppPref.getInstance().setValue("FINAL_SECURITY_TYPE", getString(R.string.finger_lock))
        if (intent.getBooleanExtra(StorageConfig.fromFlashKey, false)) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            setResult(RESULT_OK, Intent().putExtra("actionDone", true))
        }
        finish()
    }
}
