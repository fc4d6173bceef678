/*
 * Keeps the app's language in a stored preference and applies it to the process default locale and
 * to Android resource configurations. applyLocale rewrites an existing activity's resources in
 * place. wrapContext reads the stored language and routes it through setLocale, which saves it
 * again and returns a context built for the current API level. Because the layout direction is set
 * from the locale, a right-to-left language such as Arabic also mirrors layouts.
 */
package app.scan

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatActivity
import com.common.module.storage.AppPref
import java.util.Locale

object LocaleHelper {
    fun applyLocale(activity: AppCompatActivity) {
        val savedLanguage = getSavedLanguage()
        // The Locale is built from the language code alone, so no region is carried.
        val locale = Locale(savedLanguage)
        Locale.setDefault(locale)

        val resources = activity.resources
        val configuration = resources.configuration

        // API 24 and later set a whole LocaleList, both as the default and in the configuration;
        // older versions have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        } else {
            @Suppress("DEPRECATION")
            configuration.locale = locale
        }

        configuration.setLayoutDirection(locale)
        // Mutates the activity's existing Resources instead of creating a new context, so
        // resources looked up afterwards use the new locale.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }


    /**
     * Falls back to the device's current default language when nothing is saved. Once a locale has
     * been applied, that default is the saved language itself.
     */
    fun getSavedLanguage(): String {
        val default = Locale.getDefault().language
        return AppPref.instance.sharedPreferences.getString(
            "Locale.Helper.Selected.Language",
            default
        ) ?: Locale.getDefault().language
    }

    fun wrapContext(context: Context): Context {
        val savedLanguage = getSavedLanguage()
        return setLocale(context, savedLanguage)
    }

    /**
     * Saves the language first, so later getSavedLanguage calls return it whichever branch runs.
     * API 33 and later also inform the system LocaleManager, API 24 to 32 build a configuration
     * context, and older versions change resources in place.
     */
    fun setLocale(context: Context, language: String): Context {
        AppPref.instance.setValue("Locale.Helper.Selected.Language", language)

        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                createLocaleContextApi33(context, language)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                createContextWithLocale(context, language)
            }

            else -> {
                updateLegacyLocale(context, language)
            }
        }
    }

    private fun createContextWithLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }

    private fun createLocaleContextApi33(context: Context, language: String): Context {
        return try {
            val locale = Locale(language)
            Locale.setDefault(locale)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val localeManager =
                    context.getSystemService(Context.LOCALE_SERVICE) as android.app.LocaleManager
                // Registers the per-app locale with the system, on top of the configuration
                // context returned below.
                localeManager.applicationLocales = android.os.LocaleList(locale)
            }

            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)

            context.createConfigurationContext(configuration)
        } catch (e: Exception) {
            e.printStackTrace()
            createContextWithLocale(context, language)
        }
    }

    /**
     * Changes the shared Resources configuration in place and returns the same context object
     * rather than a new one.
     */
    private fun updateLegacyLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration

        @Suppress("DEPRECATION")
        configuration.locale = locale
        configuration.setLayoutDirection(locale)

        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)

        return context
    }
}
