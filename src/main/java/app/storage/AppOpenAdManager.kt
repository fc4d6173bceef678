/*
 * Loads and shows one app-open full-screen ad, following the foreground activity through activity
 * lifecycle callbacks that are registered when the manager is built. The companion object holds
 * the single manager, the loaded ad and a flag for an ad on screen, and every method reads and
 * writes that shared state. loadAd asks for an ad only when all three flags are true and no fresh
 * ad is held, and its callback stores the ad and the time it loaded. showAdIfAvailable shows a
 * held ad on the current activity, or asks for a load instead. Dismissing the ad clears it and
 * starts the next load.
 */
package app.storage

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.sm.mysecurefolder.application.BaseApplication
import java.util.Date

class AppOpenAdManager(private val application: BaseApplication) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Set on start and resume, and set to null when any activity is destroyed, whichever one it
     * is; while it is null no ad is shown.
     */
    private var currentActivity: Activity? = null
    /**
     * Epoch milliseconds of the last successful load; it stays 0 until the first ad arrives.
     */
    private var loadTime: Long = 0
    private var adExpiryHours: Long = 4

    companion object Factory {

        private var instance: AppOpenAdManager? = null
        private var appOpenAd: AppOpenAd? = null
        private var isAdShowing = false

        /**
         * Builds the manager on the first call and returns that same object afterwards, so the
         * application passed on later calls is ignored.
         */
        fun getInstance(baseApplication: BaseApplication): AppOpenAdManager? {
            if (instance == null) {
                instance = AppOpenAdManager(baseApplication)
            }
            return instance
        }
    }

    private fun isAdAvailable(): Boolean {
        // Example: an ad loaded at 10:00 still counts at 13:59, because 3h59m is under 4 hours,
        // but it no longer counts at 14:00.
        return appOpenAd != null && isLoadTimeWithin(adExpiryHours)
    }

    init {
        // Registering here means that building the manager is enough to start tracking activities.
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }


    private fun isLoadTimeWithin(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // With numHours = 4 the limit is 3,600,000 × 4 = 14,400,000 ms, and an age equal to it
        // already counts as expired.
        return (dateDifference < numMilliSecondsPerHour * numHours)
    }

    private fun setLoadTime(loadTime: Long) {
        this.loadTime = loadTime
    }

    fun loadAd(isOpenAdEnabled: Boolean, isPurchasedUser: Boolean, isDebugMode: Boolean) {
        // Nothing is requested unless all three flags are true.
        if (isOpenAdEnabled && isPurchasedUser && isDebugMode) {
            // An expired ad still held in appOpenAd is replaced when the new load succeeds.
            if (!isAdAvailable()) {
                val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        super.onAdLoaded(ad)
                        appOpenAd = ad
                        // The timestamp starts the expiry window that isAdAvailable checks.
                        setLoadTime(Date().time)
                    }
                }

                val request = AdRequest.Builder().build()
                // No failure callback is overridden, so a failed load leaves appOpenAd and
                // loadTime as they were.
                AppOpenAd.load(
                    application,
                    /* adUnitId= */ "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    request,
                    loadCallback
                )
            }
        }
    }

    fun showAdIfAvailable(isOpenAdEnabled: Boolean, isPurchasedUser: Boolean, isDebugMode: Boolean) {
        // The same three-flag gate as loadAd, so neither showing nor reloading happens when a flag
        // is false.
        if (!(isOpenAdEnabled && isPurchasedUser && isDebugMode)) return

        // isAdShowing stops a second show while an ad is on screen; that case and a missing or
        // expired ad both lead to a load request instead.
        if (!isAdShowing && isAdAvailable()) {

            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        isAdShowing = false

                        // The dismissed ad is discarded above, so a new one is loaded for the next
                        // opening.
                        loadAd(isOpenAdEnabled, isPurchasedUser, isDebugMode)
                    }


                    // A failure to show leaves the ad and isAdShowing unchanged.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    }

                    override fun onAdShowedFullScreenContent() {
                        isAdShowing = true
                    }
                }

            // With no current activity nothing is shown; the callback is attached right after the
            // show call.
            currentActivity?.let { appOpenAd?.show(it) }

            appOpenAd?.fullScreenContentCallback = fullScreenContentCallback


        } else {
            loadAd(isOpenAdEnabled, isPurchasedUser, isDebugMode)
        }
    }
}
