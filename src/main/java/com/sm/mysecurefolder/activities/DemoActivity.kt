/*
 * Shows a promo screen built from the locally stored ad-data JSON and lets the user open a store
 * link or continue into the app. setupContent parses the file with Gson into adDataResponse and
 * fills the logo, description and button labels from its changeStatus. Only after that does it
 * register the click listeners, so onClick can rely on adDataResponse being set. Continue opens
 * MainActivity with the "comeFromDemo" extra and finishes this screen; back closes the whole task.
 */
package com.sm.mysecurefolder.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.callbacks.CompletionListener
import app.res.IdIds
import app.res.StringIds
import app.storage.readAdDataFile
import com.bumptech.glide.Glide
import com.common.module.model.AdDataResponse
import com.common.module.model.ChangeStatus
import com.google.gson.Gson
import com.sm.mysecurefolder.databinding.ActivityDemoBinding

class DemoActivity : BillingBaseActivity<ActivityDemoBinding>(ActivityDemoBinding::inflate),
    View.OnClickListener {
    private lateinit var adDataResponse: AdDataResponse

    override fun getCompletionCallback(): CompletionListener? =
            null

    override fun getFragmentContainerId(): Int? =
            StringIds.demo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupContent()
    }

    private fun setupContent() {
        val jsonData = readAdDataFile(this)
        adDataResponse = Gson().fromJson(jsonData, AdDataResponse::class.java)
        val changeStatus: ChangeStatus? = adDataResponse.changeStatus

        // With no changeStatus, Glide is given a null model. Any exception thrown while starting
        // the load is printed rather than ending onCreate.
        val iconUrl = if (changeStatus != null) changeStatus.appLogo else null
        try {
            Glide.with(this)
                .load(iconUrl)
                .into(binding.icon)
        }catch (e:Exception){
            e.printStackTrace()
        }


        binding.descriptionText?.setText(
            if (changeStatus != null) changeStatus.description else null
        )

        // Button text may hold two labels separated by "##"
        val buttonText = if (changeStatus != null) changeStatus.buttonText else null
        // Trailing empty pieces are dropped, so "Get it##Install##" gives two labels, "Get it" and
        // "Install", which fill labelText and storeButton.
        val strings = buttonText?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

        if (strings != null && strings.size == 2) {
            val labels = changeStatus?.buttonText?.split("##".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            binding.labelText?.setText(labels?.get(0))
            binding.storeButton?.setText(labels?.get(1))
        } else {
            // Any count other than two shows the raw text, "##" included, on storeButton.
            binding.storeButton?.setText(if (changeStatus != null) changeStatus.buttonText else null)
        }



        setupClickListeners()
    }

    private fun openUrl(url: String?) {
        // A null URL does nothing; otherwise the link goes to whichever app handles ACTION_VIEW
        // for it.
        if (url != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            startActivity(intent)
        }
    }

    private fun setupClickListeners() {
        binding.storeButton.setOnClickListener(this)
        binding.continueButton.setOnClickListener(this)
    }

    override fun onBackPressed() {
        // Back closes every activity in this task instead of returning to a previous screen.
        finishAffinity()
    }

    override fun onClick(v: View?) {
        val id: Int? = v?.getId()
        if (id != null && id == IdIds.storeButton) {
            val changeStatus: ChangeStatus? = adDataResponse.changeStatus
            openUrl(changeStatus?.playStoreUrl)
        } else if (id != null && id == IdIds.continueButton) {
            goToMain()
        }
    }

    private fun goToMain() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("comeFromDemo", true)
        startActivity(intent)
        finish()
    }
}
