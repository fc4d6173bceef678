/*
 * Runs one fingerprint check for an activity screen and shows its outcome there.
 * startAuthentication returns early unless the fingerprint permission is granted; otherwise it
 * cancels listening when the screen is destroyed and registers this object as the callback. Each
 * callback rewrites the status text. Error and failure also show the failure animation, and
 * success shows the success animation and later hands control to FingerLockActivity. The context
 * is cast to Activity for status updates and to FingerLockActivity on success, so any other
 * Context makes those casts throw.
 */
package app.storage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.airbnb.lottie.LottieAnimationView
import com.sm.mysecurefolder.activities.FingerLockActivity

import app.res.ColorIds
import app.res.IdIds
import app.res.StringIds

class FingerprintAuthCallback(private val context: Context) : FingerprintManager.AuthenticationCallback() {

    /**
     * Set only inside updateStatus, and read with !! by the callbacks, so each callback must call
     * updateStatus before touching these views.
     */
    private var successAnimation: LottieAnimationView? = null
    private var failureAnimation: LottieAnimationView? = null

    /**
     * Looks the animation views up again on every call. When useSuccessColor is false the text
     * colour is left as it is.
     */
    private fun updateStatus(text: String, useSuccessColor: Boolean) {
        val statusView = (context as Activity).findViewById<TextView>(IdIds.fingerprintStatusText)
        statusView.text = text
        if (useSuccessColor) {
            statusView.setTextColor(context.getColor(ColorIds.successTextColor))
        }

        successAnimation = context.findViewById(IdIds.successAnimationView)
        failureAnimation = context.findViewById(IdIds.failureAnimationView)
    }

    private fun proceedAfterSuccess() {
        (context as FingerLockActivity).onFingerprintAuthenticated()
    }

    /**
     * A new CancellationSignal is made per call, so the destroy observer added here cancels only
     * this run.
     */
    fun startAuthentication(manager: FingerprintManager, cryptoObject: FingerprintManager.CryptoObject?) {
        val cancellationSignal = CancellationSignal()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) return
        // Listening stops, and lets the screen go, once the screen is destroyed.
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancellationSignal.cancel()
        })
        // Flags 0 and a null handler; this object receives every result callback.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null)
    }

    /**
     * Shows the prefix string followed by the system's message, then swaps to the failure
     * animation.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        updateStatus(context.getString(StringIds.fingerprintErrorPrefix) + errString, false)
        successAnimation!!.visibility = View.GONE
        failureAnimation!!.visibility = View.VISIBLE
        failureAnimation!!.playAnimation()
    }

    /**
     * Same visuals as an error, but with a fixed message instead of a system-supplied one.
     */
    override fun onAuthenticationFailed() {
        updateStatus(context.getString(StringIds.fingerprintFailed), false)
        successAnimation!!.visibility = View.GONE
        failureAnimation!!.visibility = View.VISIBLE
        failureAnimation!!.playAnimation()
    }

    /**
     * Only the text changes here; whichever animation was showing stays as it was.
     */
    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        updateStatus(context.getString(StringIds.fingerprintHelpPrefix) + helpString, false)
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        // Success is the only path that passes true, so it is the only one that applies the
        // success colour.
        updateStatus(context.getString(StringIds.fingerprintSucceeded), true)
        successAnimation!!.visibility = View.VISIBLE
        failureAnimation!!.visibility = View.GONE
        successAnimation!!.playAnimation()

        // Let the success animation play before moving on
        Handler(Looper.getMainLooper()).postDelayed({ proceedAfterSuccess() }, 3000)
    }
}
