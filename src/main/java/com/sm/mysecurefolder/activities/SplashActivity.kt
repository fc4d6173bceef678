package com.sm.mysecurefolder.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Process
import android.view.View
import android.view.ViewGroup
import app.callbacks.CompletionListener
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.sm.mysecurefolder.databinding.ActivitySplashBinding
import kotlin.system.exitProcess
import app.res.StringIds
import app.storage.StorageConfig as AppConfig
import app.storage.ActivityUtils as AppUtils
import app.storage.isInstalledFromStore
import app.storage.isNetworkConnected

@SuppressLint("CustomSplashScreen")
class SplashActivity : BillingBaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate), CompletionListener {
    override fun getFragmentContainerId() = StringIds.fragment_container

    private var adDelayMillis = 0
    private var finishing = false // Flag to track if the activity is finishing
    private var adClicked = false
    private var shouldProceed = false
    private var isPatternSet = false // Store pattern availability
    private var timer: CountDownTimer? = null
    private var interstitialAd: InterstitialAd? = null
    private var isNavigating = false  // Prevents multiple navigations

    override fun getCompletionCallback(): CompletionListener =
            this


    override fun onComplete() {
        startSplashTimer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize billing when ads were removed or a purchase is pending
        if (!AppPref.getInstance().getSharedPreferences().getBoolean("REMOVE_ADS_KEY", false)) {
            if (AppPref.getInstance().getSharedPreferences().getBoolean("IS_PURCHASE_PENDING", false)) {
                initBillingClient()
            }
        } else {
            initBillingClient()
        }

        // Store whether the app is installed from the Play Store
        AppPref.getInstance().setValue("IS_FROM_PLAY_STORE", this@SplashActivity.isInstalledFromStore())

        // Start splash timer and load ads if allowed
        if (!this@SplashActivity.isNetworkConnected()) {
            startSplashTimer()
            return
        }
        // Online: fetch the server's ad data; its status notice is what a later offline start shows.
        loadServerAds(null)
        // When online and neither condition holds, no timer starts here. The splash then waits for
        // onComplete, the CompletionListener callback, to start it.
        if (AppUtils.isAdsAllowed() || AppPref.getInstance().getSharedPreferences().getBoolean("REMOVE_ADS_KEY", false)) {
            startSplashTimer()
        }
    }

    override fun onResume() {
        isHomeClick = false
        super.onResume()
        if (adClicked) {
            binding.footerInclude.container.visibility = View.GONE // Hide ad after click
            // This clears the flag so that leaving again during the 2-second wait exits the app.
            // proceedToNextScreen sets it back once navigation starts.
            finishing = false

            // Give a 2-second delay before navigating to the next screen
            timer = object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    proceedToNextScreen()
                }
            }.start()
        }
    }

    private fun startSplashTimer() {
        // This value is read here, before any navigation, and decides whether the interstitial may
        // be shown later.
        isPatternSet =
            AppPref.getInstance().getSharedPreferences().getBoolean("is_pattern_set", false)

        isHomeClick = false
        setVersionText() // Set app version
        loadAds() // Load banner and interstitial ads
        configureAdDelay() // Set ad delay based on network status

        // Start countdown before moving to the next screen
        timer = object : CountDownTimer(adDelayMillis.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                proceedToNextScreen()
            }
        }.start()
    }

    /**
     * Example: a Play Store install that is online and has not removed ads waits 30000 ms.
     * Removing ads, being offline, or a non-store install each cut the wait to 3000 ms. The last
     * matching check wins, but all of them set the same value.
     */
    private fun configureAdDelay() {
        // Set default ad delay to 30 seconds
        adDelayMillis = 30000
        if (AppPref.getInstance().getSharedPreferences()
                .getBoolean("REMOVE_ADS_KEY", false)
        ) adDelayMillis = 3000
        if (!this.isNetworkConnected()) {
            adDelayMillis = 3000
        }
        val isFromPlayStore = AppPref.getInstance().getSharedPreferences()
            .getBoolean("IS_FROM_PLAY_STORE", false)
        if (!isFromPlayStore) {
            adDelayMillis = 3000
        }
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun navigateToLockScreen() {
        val intent: Intent
        val isPinLockSet = AppPref.getInstance()
            .getSharedPreferences()
            .getBoolean("is_pin_set", false)
        val isPasswordSet = AppPref.getInstance()
            .getSharedPreferences()
            .getBoolean("is_password_set", false)
        val isFingerLock = AppPref.getInstance()
            .getSharedPreferences()
            .getBoolean("IS_FINGER_LOCK", false)
        val finalType = AppPref.getInstance()
            .getSharedPreferences()
            .getString("FINAL_SECURITY_TYPE", "")

        // Each lock screen needs both its own "set" flag and a matching FINAL_SECURITY_TYPE. Any
        // other combination, including an empty type, falls back to the pattern screen.
        if (isPatternSet && finalType == getString(StringIds.pattern)) {
            intent = Intent(this@SplashActivity, PatternActivity::class.java)
            intent.putExtra(AppConfig.fromFlashKey, true)
            navigateToDifferentScreen(intent)
        } else if (isPinLockSet && finalType == getString(StringIds.pin)) {
            intent = Intent(this@SplashActivity, PinActivity::class.java)
            intent.putExtra(AppConfig.fromFlashKey, true)
            navigateToDifferentScreen(intent)
        } else if (isPasswordSet && finalType == getString(StringIds.password)) {
            intent = Intent(this@SplashActivity, PasswordActivity::class.java)
            intent.putExtra(AppConfig.fromFlashKey, true)
            navigateToDifferentScreen(intent)
        } else if (isFingerLock && finalType == getString(StringIds.bio_metrics)) {
            intent = Intent(this@SplashActivity, FingerLockActivity::class.java)
            intent.putExtra(AppConfig.fromFlashKey, true)
            navigateToDifferentScreen(intent)
        } else {
            intent = Intent(this@SplashActivity, PatternActivity::class.java)
            intent.putExtra(AppConfig.fromFlashKey, true)
            navigateToDifferentScreen(intent)
        }
    }

    /**
     * Several timers and ad callbacks can all reach this method. The flag lets only the first call
     * navigate, and it is never reset, so later calls return at once.
     */
    private fun proceedToNextScreen() {
        if (isNavigating) return // Prevent multiple navigations
        isNavigating = true

        // When offline, a stored isStatusChanged flag sends the user to DemoActivity instead of
        // the lock screen. When online the lock screen is always used.
        if (!this@SplashActivity.isNetworkConnected()) {
            val isStatusChanged = AppPref.getInstance()
                .getSharedPreferences().getBoolean("isStatusChanged", false)
            if (isStatusChanged) {
                val intent = Intent(this, DemoActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                navigateToLockScreen() // Load lock screen
            }
        } else {
            navigateToLockScreen() // Load lock screen
        }

        // Show the interstitial ad if it has loaded
        if (AppPref.getInstance().getSharedPreferences().getBoolean("IS_FROM_PLAY_STORE", false)) {
            if (interstitialAd != null && !isPatternSet) {
                interstitialAd?.show(this@SplashActivity)
            }
        }

        // This must be set before finish() so that onStop does not treat leaving this screen as
        // the user abandoning the splash and kill the process.
        finishing = true
        finish()
    }

    private fun exitApp() {
        moveTaskToBack(true)
        finish()
        Process.killProcess(Process.myPid()) // Kill process
        exitProcess(0) // Exit app
    }

    /**
     * Leaving the splash by any route other than proceedToNextScreen or an ad click ends the whole
     * process, because finishing is still false.
     */
    override fun onStop() {
        if (!finishing) exitApp()
        super.onStop()
    }

    override fun onBackPressed() {
        if (!finishing) exitApp()
        super.onBackPressed()
    }

    private fun setVersionText() {
        binding.titleText.text = getString(StringIds.version) + "1.1.3"
    }

    private fun loadAds() {
        loadBannerAd(binding.footerInclude.container)
        loadInterstitialAd()
    }

    private fun loadBannerAd(adContainer: ViewGroup?) {
        // Check if the app was installed from the Play Store and if ads are allowed
        val isFromPlayStore = AppPref.getInstance().getSharedPreferences().getBoolean("IS_FROM_PLAY_STORE", false)
        if (isFromPlayStore) {
            val removeAds = AppPref.getInstance().getSharedPreferences().getBoolean("REMOVE_ADS_KEY", false)
            if (!removeAds && AppUtils.isAdsAllowed()) {
                // A non-empty container means a banner was already attached, so no second AdView
                // is added.
                if (adContainer != null && adContainer.childCount == 0) {
                    // Create a new banner ad view
                    val adView = AdView(this@SplashActivity)
                    adView.setAdSize(AppUtils.getAdSize(this@SplashActivity))
                    val bannerId = "ca-app-pub-0000000000000000/0000000000"
                    adView.setAdUnitId(bannerId) // Set the ad unit ID
                    adContainer.removeAllViews()
                    adContainer.addView(adView)

                    adContainer.visibility = View.VISIBLE // Show ad container

                    // Load the banner ad and set listeners for ad events
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                    adView.setAdListener(object : AdListener() {
                        // Clicking the banner opens outside content and stops this activity.
                        // Setting finishing here stops onStop from killing the process, and
                        // adClicked makes onResume start a short timer instead.
                        override fun onAdClicked() {
                            super.onAdClicked()
                            // Prevent further actions after clicking the ad
                            cancelTimer() // Cancel the ad timer
                            finishing = true // Mark activity as finishing
                            adClicked = true // Flag that the ad was clicked
                        }

                        // If the interstitial is already loaded, the app navigates now. Otherwise
                        // shouldProceed asks the interstitial load callback to navigate once it
                        // succeeds or fails.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            adContainer.removeAllViews() // Remove ad view on failure
                            if (interstitialAd != null) {
                                cancelTimer() // Cancel the ad timer
                                proceedToNextScreen() // Move to the next screen if the interstitial ad is loaded
                            } else {
                                shouldProceed = true // Set flag to proceed if ad fails to load
                            }
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                        }

                        override fun onAdLoaded() {
                            // Show the ad container if banner ads are allowed and not removed
                            if (!AppPref.getInstance().getSharedPreferences().getBoolean("REMOVE_ADS_KEY", false) && AppUtils.isAdsAllowed()) {
                                adContainer.visibility = View.VISIBLE
                                super.onAdLoaded()
                            } else {
                                adContainer.visibility = View.GONE // Hide ad container if ads not allowed
                            }
                            cancelTimer() // Cancel any existing ad timer
                            // Start a 10-second fallback timer before moving to the next screen
                            timer = object : CountDownTimer(10000, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    // Check if there's less than or equal to 5 seconds until finish
                                    if (millisUntilFinished <= 5000 && !adClicked) {
                                        if (interstitialAd != null) {
                                            cancelTimer() // Cancel the timer
                                            proceedToNextScreen() // Move to the next screen if the interstitial ad is loaded
                                        }
                                    }
                                }
                                override fun onFinish() {
                                    if (!adClicked) {
                                        proceedToNextScreen() // Move to the next screen when the timer finishes
                                    }
                                }
                            }.start()
                        }
                    })
                }
            } else {
                // Hide the ad container when ads are removed or not allowed
                adContainer?.visibility = View.GONE
            }
        }
    }

    private fun loadInterstitialAd() {
        if (AppUtils.isAdsAllowed()) {
            val adRequest = AdRequest.Builder().build()
            val interstitialId = "ca-app-pub-0000000000000000/0000000000"
            InterstitialAd.load(this, interstitialId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitial: InterstitialAd) {
                    // Assign the loaded interstitial ad
                    this@SplashActivity.interstitialAd = interstitial
                    setInterstitialCallback() // Set callback for ad events
                    // If shouldProceed flag is set, move to next screen immediately
                    if (shouldProceed) {
                        cancelTimer()
                        proceedToNextScreen()
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    this@SplashActivity.interstitialAd = null // Reset interstitial ad reference
                    // If shouldProceed flag is set, move to next screen immediately
                    if (shouldProceed) {
                        cancelTimer()
                        proceedToNextScreen()
                    }
                }
            })
        }
    }

    fun setInterstitialCallback() {
        val ad = interstitialAd
        if (ad != null) {
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    AppConfig.flagSet = false
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    AppConfig.flagSet = false
                }

                // flagSet is true only while the interstitial is on screen. The reference is
                // cleared once it has been shown, so it is not shown again.
                override fun onAdShowedFullScreenContent() {
                    AppConfig.flagSet = true
                    this@SplashActivity.interstitialAd = null
                }
            }
        }
    }
}
