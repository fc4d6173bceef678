package com.sm.mysecurefolder.solidpermission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import androidx.core.content.ContextCompat
import app.storage.FingerprintAuthCallback
import app.storage.initKeyStore
import com.sm.mysecurefolder.databinding.ActivityFingerLockBinding

/**
 * Starts listening for a fingerprint on the fingerprint screen once the device can read one: it has
 * the sensor, an enrolled finger and the permission.
 */
object PermissionManager {
    fun listenForFingerprint(activity: Activity, binding: ActivityFingerLockBinding) {
        val manager = activity.getSystemService(FingerprintManager::class.java)
        val ready = manager != null && manager.isHardwareDetected && manager.hasEnrolledFingerprints() &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
        binding.root.visibility = View.VISIBLE
        if (!ready) return
        initKeyStore(activity)
        FingerprintAuthCallback(activity).startAuthentication(manager!!, null)
    }
}
