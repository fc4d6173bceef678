/*
 * Displays the HTML license files bundled under the "license" asset folder in the shared web-view
 * layout, with a title and a close icon that acts like back.
 */
package com.sm.mysecurefolder.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.CompletionListener
import com.common.module.databinding.CommanActivityWebviewAllBinding
import java.io.IOException
import app.res.IdIds
import app.res.StringIds

class LicenseDetailActivity : BillingBaseActivity<CommanActivityWebviewAllBinding>(CommanActivityWebviewAllBinding::inflate) {

    override fun getFragmentContainerId(): Int = StringIds.licenseDetailScreen

    override fun getCompletionCallback(): CompletionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setupToolbar()
        setupWebView()
    }

    private fun setupWebView() {
        // Nothing is set up if the layout has no view with this id.
        findViewById<WebView>(IdIds.webContentView)?.apply {
            // Clearing the cache with true also removes disk-cached files, so the bundled assets
            // are read fresh.
            clearCache(true)
            settings.builtInZoomControls = true
            setInitialScale(2)
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            try {
                val list = assets.list("license")!!
                if (list != null) {
                    // Each HTML asset is loaded in turn into the same WebView, and every loadUrl
                    // replaces the previous page. The page that stays shown is from the last
                    // matching name listed.
                    for (assetName in list) {
                        if (!TextUtils.isEmpty(assetName) && assetName.endsWith(".html")) {
                            loadUrl("file:///android_asset/license/$assetName")
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun setupToolbar() {
        findViewById<AppCompatTextView>(IdIds.webTitleText)?.text = getString(StringIds.licensesLabel)

        findViewById<AppCompatImageView>(IdIds.webCloseIcon)?.visibility = View.VISIBLE
        // The close icon is made visible and routed to the same back handling as the system back
        // button.
        findViewById<AppCompatImageView>(IdIds.webCloseIcon)?.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

}
