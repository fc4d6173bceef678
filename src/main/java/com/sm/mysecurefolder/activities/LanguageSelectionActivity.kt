/*
 * Lets the user pick the app language from a fixed list of eleven codes, saves the choice and
 * restarts the app in that locale. Before and during creation, resources are forced to the locale
 * from LocaleHelper. setupViews reads the stored code, builds the adapter over the shared
 * languages list, then fills that list and marks the row whose code matches. A row tap reaches
 * register, which stores the code, hands it to LocaleHelper, refreshes the affected rows and
 * relaunches MainActivity as a new task.
 */
package com.sm.mysecurefolder.activities

import app.adapter.LanguageAdapter
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import app.callbacks.CompletionListener
import app.callbacks.ListenerRegistrar
import app.events.EventCallback
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.databinding.ActivityLanguageSelectionBinding
import java.util.Locale
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.scan.LocaleHelper
import model.LanguageItem
import app.res.StringIds
import app.storage.ActivityUtils

class LanguageSelectionActivity : BillingBaseActivity<ActivityLanguageSelectionBinding>(ActivityLanguageSelectionBinding::inflate),
    ListenerRegistrar, CompletionListener {

    /**
     * The adapter gets this activity as its completion listener, so onComplete below runs when it
     * reports completion.
     */
    override fun getCompletionCallback(): CompletionListener = this

    override fun getFragmentContainerId(): Int = StringIds.languageSelectionScreen

    private var languages: ArrayList<LanguageItem> = ArrayList()
    private var adapter: LanguageAdapter? = null
    private var selectedLanguage: LanguageItem? = null
    /**
     * Holds the stored code used to pre-mark a row; it falls back to "en" until
     * loadSelectedLanguage reads preferences.
     */
    private var languageCode = "en"
    private var loadJob: Job? = null

    /**
     * This runs before the base context's resources are built, so the saved locale and its layout
     * direction apply from the first inflation.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let {
            val locale = Locale(LocaleHelper.getSavedLanguage())
            it.setLocale(locale)
            it.setLayoutDirection(locale)
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The already-created resources are updated too, so getString calls in this activity use
        // the saved language.
        val lang = LocaleHelper.getSavedLanguage()
        val locale = Locale(lang)
        val config = this.resources.configuration
        config.setLocale(locale)
        this.resources.updateConfiguration(config, this.resources.displayMetrics)
        setupViews()
    }

    /**
     * The order matters: languageCode must be read before loadLanguages marks rows, and the
     * adapter must exist first, or adapter?.setLanguages would do nothing.
     */
    private fun setupViews() {
        ActivityUtils.attachToolbar(this, binding.toolbarInclude.container)
        ActivityUtils.refreshScreen(this)
        loadSelectedLanguage()
        setupPlaceholder()
        setupAdapter()
        loadLanguages()
        binding.bottomInclude.iconBack.setOnClickListener { onBackClicked(it) }
    }

    private fun loadSelectedLanguage() {
        val prefs: SharedPreferences = AppPref.getInstance().sharedPreferences
        // This is the same key that register writes, so a later visit pre-marks the language
        // chosen last time.
        languageCode = prefs.getString("storeSelectedLanguage", "en") as String
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun loadLanguages() {
        // The list shared with the adapter is filled on the main thread, and the load ends with the
        // activity.
        loadJob = lifecycleScope.launch {
            // Clearing first keeps a repeated load from adding the same eleven entries twice.
            languages.clear()

            languages.add(LanguageItem(getString(StringIds.languageEnglish), "en"))
            languages.add(LanguageItem(getString(StringIds.languageSpanish), "es"))
            languages.add(LanguageItem(getString(StringIds.languageHindi), "hi"))
            languages.add(LanguageItem(getString(StringIds.languageGerman), "de"))
            languages.add(LanguageItem(getString(StringIds.languageFrench), "fr"))
            languages.add(LanguageItem(getString(StringIds.languagePortuguese), "pt"))
            languages.add(LanguageItem(getString(StringIds.languageFilipino), "fil"))
            languages.add(LanguageItem(getString(StringIds.languageItalian), "it"))
            languages.add(LanguageItem(getString(StringIds.languageIndonesian), "id"))
            languages.add(LanguageItem(getString(StringIds.languageJapanese), "ja"))
            languages.add(LanguageItem(getString(StringIds.languageKorean), "ko"))

            // For example, a stored "hi" marks the third entry (index 2). A code that is not in
            // the list marks no row.
            for (language in languages) {
                if (language.code == languageCode) {
                    language.isSelected = true
                }
            }

            withContext(Dispatchers.Main) {
                adapter?.setLanguages(languages)
            }
        }
    }

    private fun setupAdapter() {
        // The adapter is given the same list instance that loadLanguages fills later.
        adapter = LanguageAdapter(this, languages, this)
        binding.recyclerView.adapter = adapter
    }

    private fun setupPlaceholder() {}

    /**
     * The incoming callback is cast to LanguageItem, so any other EventCallback type would throw
     * ClassCastException.
     */
    override fun register(callback: EventCallback) = register(callback as LanguageItem)

    fun register(languageModel: LanguageItem) {
        // selectedLanguage starts as null, so the first tap always goes on. Tapping the row
        // already taken in this session does nothing.
        if (languageModel == selectedLanguage) return
        AppPref.getInstance().setValue("storeSelectedLanguage", languageModel.code)
        LocaleHelper.setLocale(this, languageModel.code)
        selectedLanguage = languageModel
        val chosenIndex = languages.indexOf(languageModel)
        // Passing a payload lets the adapter redraw only part of the row instead of rebinding all
        // of it.
        adapter?.notifyItemChanged(chosenIndex, "recyclerLanguageSelection")
        // Each other row still flagged as selected, such as the one marked at load, is cleared and
        // redrawn.
        for (i in languages.indices) {
            val language = languages[i]
            if (language != languageModel && language.isSelected) {
                language.isSelected = false
                adapter?.notifyItemChanged(i, "recyclerLanguageSelection")
            }
        }

        val intent = Intent(this, MainActivity::class.java)
        // These flags clear the existing task, so every screen is recreated under the new locale
        // rather than kept with old strings.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        binding.bottomInclude.titleText.text = getString(StringIds.languageLabel)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityUtils.handleBackPressed(this)
    }

    /**
     * After the listener reports completion, the toolbar is attached again and the screen is
     * refreshed, as done in setupViews.
     */
    override fun onComplete() {
        ActivityUtils.attachToolbar(this, binding.toolbarInclude.container)
        ActivityUtils.refreshScreen(this)
    }
}
