/*
 * Shows in a WebView the page whose address comes from the "url" intent extra, with JavaScript and
 * zoom controls on, below a title bar whose end icon acts as back.
 */
package com.sm.mysecurefolder.activities

import android.os.Bundle
import app.callbacks.CompletionListener
import com.common.module.R
import com.common.module.databinding.CommanActivityWebviewAllBinding

class PrivacyPolicyActivity : BillingBaseActivity<CommanActivityWebviewAllBinding>(CommanActivityWebviewAllBinding::inflate) {

    /**
     * No fragment container and no completion callback are given to the base class.
     */
    override fun getFragmentContainerId(): Int? =
            null

    override fun getCompletionCallback(): CompletionListener? =
            null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setupToolbar()
        setupWebView()
    }


    private fun setupWebView() {
        try {
            if (intent == null) {
                finish()
            }

            binding.wvAll.clearCache(true)
            binding.wvAll.settings.javaScriptEnabled = true
            binding.wvAll.settings.builtInZoomControls = true
            // With overview mode and a wide viewport, this starting scale lets the page fit the
            // screen width.
            binding.wvAll.setInitialScale(1)
            binding.wvAll.settings.loadWithOverviewMode = true
            binding.wvAll.settings.useWideViewPort = true

            // Without a "url" extra the WebView stays blank.
            intent?.getStringExtra("url")?.let { url ->
                binding.wvAll.loadUrl(url)
            }
        } catch (e: Exception) {
        }
    }

    private fun setupToolbar() {
        binding.tvToolbarTitle.text = getString(R.string.privacy_policy)
        binding.ivEnd.setOnClickListener { onBackPressed() }
    }
}
