/*
 * Provides helpers that recognize document files by extension and show toasts from any thread,
 * including a variant that formats the message through a string resource.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.res.StringIds
import app.util.ThreadUtils

/**
 * JvmName gives this wrapper its own JVM name, since the String extension below compiles to a
 * static method with the same signature.
 */
@JvmName("isDocumentFileOf")
fun isDocumentFile(path: String) = path.isDocumentFile()

/**
 * Matches when the string ends with any listed extension, ignoring case: report.pdf matches .PDF,
 * while a name ending in pdf with no dot does not.
 */
fun String.isDocumentFile(): Boolean {
    val extensions = getDocumentExtensions()
    return extensions.any { endsWith(it, ignoreCase = true) }
}

private val sdCardPaths = arrayListOf("/storage/sdcard1", "/storage/extsdcard",
        "/storage/sdcard0/external_sdcard", "/mnt/extsdcard", "/mnt/sdcard/external_sd",
        "/mnt/external_sd", "/mnt/media_rw/sdcard1", "/removable/microsd", "/mnt/emmc",
        "/storage/external_SD", "/storage/ext_sd", "/storage/removable/sdcard1",
        "/data/sdext", "/data/sdext2", "/data/sdext3", "/data/sdext4", "/sdcard1",
        "/sdcard2", "/storage/usbdisk0", "/storage/usbdisk1", "/storage/usbdisk2")

fun getDocumentExtensions(): Array<String> {
    return arrayOf(".DOC", ".DOCX", ".HTML", ".HTM", ".ODT", ".PDF", ".XLS", ".XLSX", ".ODS", ".PPT", ".PPTX", ".TXT")
}

fun Context.showFormattedToast(msg: String, duration: Int = Toast.LENGTH_LONG) {
    val format = getString(StringIds.toast_message_format)
    val message = String.format(format, msg)
    showToast(message, duration)
}

/**
 * On the main thread the toast is shown directly; otherwise it is posted to the main looper.
 * Exceptions thrown while deciding or posting are swallowed, but the posted call runs later,
 * outside this try.
 */
fun Context.showToast(msg: String, duration: Int) {
    try {
        if (ThreadUtils.isMainThread) {
            showToastInContext(this, msg, duration)
        } else {
            Handler(Looper.getMainLooper()).post { showToastOnMainThread(this, msg, duration) }
        }
    } catch (ignored: Exception) {
    }
}

// Skips the toast when the hosting activity is already going away
private fun showToastInContext(context: Context, msg: String, duration: Int) {
    if (context is Activity) {
        val activity = context
        if (!activity.isFinishing && !activity.isDestroyed) {
            Toast.makeText(context, msg, duration).show()
        }
    } else {
        Toast.makeText(context, msg, duration).show()
    }
}

private fun showToastOnMainThread(context: Context, msg: String, duration: Int) {
    showToastInContext(context, msg, duration)
}
