/*
 * Holds the ad loading and the small window and transition helpers that the activities use, either
 * through the ActivityUtils object or through the top-level wrappers at the end. Every ad request
 * is gated by isAdEnabled, which combines the adsAllowed flag with the remove-ads preference. A
 * single interstitial is cached in interstitialAd. loadInterstitial fills it, and
 * showInterstitialAd empties it before showing and then starts the next load, so the lock-screen
 * calls prepare an ad and the unlock calls consume it. Most other members are aliases that forward
 * to setupWindow, setupToolbar, handleBack or loadBanner.
 */
package app.storage

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Screen helpers shared by the activities: whether ads may be shown, banners and interstitials, the
 * window and toolbar set-up and the back transition.
 */
object ActivityUtils {
    private const val BANNER_ID = "ca-app-pub-0000000000000000/0000000000"
    private const val INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000"

    /** Set from the consent check: true when ads may be requested, false once ads are bought off. */
    private var adsAllowed = false
    /**
     * Holds at most one loaded interstitial; null means none has finished loading.
     */
    private var interstitialAd: InterstitialAd? = null

    fun isPremiumUser(): Boolean = adsAllowed

    /**
     * Writes the same flag that isAdsAllowed and isAdEnabled read.
     */
    fun setPremiumUser(allowed: Boolean) {
        adsAllowed = allowed
    }

    fun isAdsAllowed(): Boolean = adsAllowed

    /**
     * Ads need the flag to be true and REMOVE_ADS_KEY not to be true. A missing key reads as
     * false, so ads stay enabled until that key is written as true.
     */
    fun isAdEnabled(): Boolean =
        adsAllowed && !AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which is truncated to 392 dp.
     */
    fun getAdSize(activity: Activity): AdSize {
        val metrics: DisplayMetrics = activity.resources.displayMetrics
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
    }

    /** A banner in the container while ads are enabled; the container is hidden otherwise or when none fills. */
    fun loadBanner(activity: Activity, container: ViewGroup?) {
        // A null container is ignored entirely, with no visibility change.
        if (container == null) return
        if (!isAdEnabled()) {
            container.visibility = View.GONE
            return
        }
        val adView = AdView(activity)
        adView.setAdSize(getAdSize(activity))
        adView.setAdUnitId(BANNER_ID)
        // Any earlier banner is removed first, so repeated calls leave exactly one AdView in the
        // container.
        container.removeAllViews()
        container.addView(adView)
        // The container is only made VISIBLE once an ad fills. Until then it keeps whatever
        // visibility it already had.
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                container.removeAllViews()
                container.visibility = View.GONE
            }
        })
        adView.loadAd(AdRequest.Builder().build())
    }

    fun loadBannerAd(activity: Activity, container: ViewGroup?) = loadBanner(activity, container)

    fun loadNativeAd(activity: Activity, container: ViewGroup?, show: Boolean) {
        // With show false the banner is never requested and the container is just hidden; the safe
        // call skips a null container.
        if (show) loadBanner(activity, container) else container?.visibility = View.GONE
    }

    fun loadInterstitial(activity: Activity) {
        // Returns early when ads are disabled or an ad is already cached, so a cached ad is never
        // replaced by a new request.
        if (!isAdEnabled() || interstitialAd != null) return
        InterstitialAd.load(activity, INTERSTITIAL_ID, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A failed load leaves the cache empty, so the next loadInterstitial or
                // showInterstitialAd call requests again.
                interstitialAd = null
            }
        })
    }

    /** Shows a loaded interstitial once, and loads the next one. */
    fun showInterstitialAd(activity: Activity) {
        val ad = interstitialAd
        if (ad != null && isAdEnabled()) {
            // The cache is cleared before show, so the same ad object is never shown twice.
            interstitialAd = null
            ad.show(activity)
        }
        // Runs whether or not anything was shown, so every call also refills the cache while ads
        // are enabled.
        loadInterstitial(activity)
    }

    fun checkAndShowAd(activity: Activity) = showInterstitialAd(activity)

    /** A lock screen is shown: get an interstitial ready for after the unlock. */
    fun lockApp(activity: Activity) = loadInterstitial(activity)

    fun onLockScreenShown(activity: Activity) = loadInterstitial(activity)

    fun unlockApp(activity: Activity) = showInterstitialAd(activity)

    fun onPinUnlocked(activity: Activity) = showInterstitialAd(activity)

    /** Dark status-bar icons on the light screens. */
    fun setupWindow(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
    }

    /** Asks for the window insets again, so the toolbar is laid out below the status bar. */
    fun setupToolbar(activity: Activity, toolbar: View) {
        ViewCompat.requestApplyInsets(toolbar)
    }

    fun attachToolbar(activity: Activity, toolbar: View) = setupToolbar(activity, toolbar)

    fun refreshScreen(activity: Activity) = setupWindow(activity)

    fun applyToolbar(activity: Activity, toolbar: View) = setupToolbar(activity, toolbar)

    /** Asks for the window insets again for the whole screen. */
    fun applyInsets(activity: Activity) = ViewCompat.requestApplyInsets(activity.window.decorView)

    /** The slide back to the previous screen, after super.onBackPressed(). */
    fun handleBack(activity: Activity) {
        // overridePendingTransition applies to the transition that was just started or finished,
        // which is why this must directly follow the back or finish call.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    fun onActivityBack(activity: Activity) = handleBack(activity)

    fun handleBackPressed(activity: Activity) = handleBack(activity)

    fun onActivityExit(activity: Activity) = handleBack(activity)

    /** The title bar and the window of the vault screens: the same as setupToolbar and setupWindow. */
    fun setupTitleBar(activity: Activity, toolbar: View) = setupToolbar(activity, toolbar)

    fun applyTheme(activity: Activity) = setupWindow(activity)

    fun applyExitTransition(activity: Activity) = handleBack(activity)

    /** The banner slot at the foot of a picker. */
    fun setupContainer(activity: Activity, container: ViewGroup) = loadBanner(activity, container)

    fun clearStack(activity: Activity) {
        // Finishes this activity and the activities immediately below it in the task that share
        // its affinity.
        activity.finishAffinity()
    }

    fun enableEdgeToEdge(activity: Activity) = setupWindow(activity)

    fun finishWithAnimation(activity: Activity) = handleBack(activity)

    fun showInContainer(activity: Activity, container: View) = setupToolbar(activity, container)

    fun prepare(activity: Activity) = setupWindow(activity)
}

/**
 * The top-level and extension functions from here down forward to ActivityUtils, so callers can
 * use either form.
 */
fun Activity.setupToolbar(toolbar: View) = ActivityUtils.setupToolbar(this, toolbar)

/** A banner in the container while ads are enabled. */
fun loadAd(activity: Activity, container: ViewGroup?) = ActivityUtils.loadBanner(activity, container)

fun Activity.refreshContainer(container: View) = ActivityUtils.setupToolbar(this, container)

fun applyStatusBarPadding(activity: Activity, view: View) = ActivityUtils.setupToolbar(activity, view)

fun setupWindow(activity: Activity) = ActivityUtils.setupWindow(activity)

fun onScreenClosed(activity: Activity) = ActivityUtils.handleBack(activity)

/**
 * JvmName avoids a JVM signature clash with the Activity.setupToolbar extension above, which also
 * compiles to a static method taking an Activity and a View.
 */
@JvmName("setupToolbarOf")
fun setupToolbar(activity: Activity, toolbar: View) = ActivityUtils.setupToolbar(activity, toolbar)

fun setupStatusBar(activity: Activity) = ActivityUtils.setupWindow(activity)

/** The slide back, right after super.onBackPressed(). */
fun finishWithAnimation(activity: Activity) = ActivityUtils.handleBack(activity)

/** The window set-up of a screen that is shown again (dark status-bar icons). */
fun clearScreenState(context: Context) {
    // Non-activity contexts are ignored, because the window set-up needs an Activity's window.
    if (context is Activity) ActivityUtils.setupWindow(context)
}

fun applyExitTransition(activity: Activity) = ActivityUtils.applyExitTransition(activity)
