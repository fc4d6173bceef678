package com.sm.mysecurefolder.activities

import android.os.Bundle
import com.sm.mysecurefolder.databinding.ActivityFingerLockBinding
import app.res.StringIds

class FingerLockActivity : NonBillingBaseActivity<ActivityFingerLockBinding>(ActivityFingerLockBinding::inflate)  {

    override fun getFragmentContainerId(): Int? {
        return StringIds.fingerLockScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Permission handling is passed to PermissionManager along with this screen's binding.
        com.sm.mysecurefolder.solidpermission.PermissionManager.initPermission(this,binding)
    }
}
