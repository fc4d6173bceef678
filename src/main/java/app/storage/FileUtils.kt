/*
 * Gathers the app's storage, media, formatting, keyboard, notification, keystore and installed-app
 * helpers as top-level functions and Context or View extensions. Files go into private temp
 * folders through moveFileByType or moveImageToFolder, to trash and back through
 * trashOrRestoreImage, and out again through the restore functions. Each of these calls moveFile,
 * then updates or deletes MediaPathModel rows matched by file name, then rescans so the media
 * index follows. initKeyStore must run before isKeyReady, because both use the file-level keyStore
 * and the same alias. Many helpers come in pairs, an extension plus a plain function, and the
 * JvmName on one of them keeps the two from compiling to the same JVM signature.
 */
package app.storage

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.log.LogHelper
import app.media.showFormattedToast

import com.sm.mysecurefolder.model.AppListModel
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import app.scan.FileScanner

import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessaging
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.activities.SplashActivity
import com.sm.mysecurefolder.gallery.model.AllImageModel
import com.sm.mysecurefolder.model.FileModel
import com.sm.mysecurefolder.roomdatabse.AppDatabase

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.text.DecimalFormat
import java.util.Arrays
import java.util.Calendar
import java.util.HashSet
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

import kotlin.math.log10
import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Set by initKeyStore and read by isKeyReady; it stays null until initKeyStore succeeds.
 */
private var keyStore: KeyStore? = null
/**
 * Alias under which initKeyStore generates the AES key and isKeyReady looks it up. Both must use
 * this value, or isKeyReady finds no key and returns false.
 */
private const val keyAlias = "FingerLock"

/**
 * Starts background scans of shared storage only when access is granted. Otherwise it returns at
 * once and launches nothing.
 */
fun Context.startStorageSync() {
    // && binds tighter than ||. Scanning starts either with all-files access on Android 11 or
    // later, or with every runtime permission from PermissionUtils.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager() ||
        PermissionUtils.hasAllPermissions(
            this,
            PermissionUtils.getRequiredPermissions()
        )
    ) {
        // Each call makes a new IO scope that no lifecycle owns. The unwanted scan checks its busy
        // flag before launching. The wanted scan waits 200 ms and only then checks its own flag.
        CoroutineScope(Dispatchers.IO).apply {
            launch {
                delay(200)
                if (!FileScanner.isWantedScanning())
                    FileScanner.scanWanted(this@startStorageSync)
            }
            // A scan that is already running is skipped, not queued, so a second call made during
            // that scan starts no second unwanted scan.
            if (!FileScanner.isUnwantedScanning())
                launch {
                    FileScanner.scanUnwanted(this@startStorageSync)
                }
        }
    }
}

/**
 * Creates the root, unhide and share folders from StorageConfig paths when they are missing, and
 * returns the share folder whether or not mkdir succeeded.
 */
fun ensureDefaultDir(): File {
    val rootDir = File(StorageConfig.rootDirPath)
    // mkdir creates a single level, so the root is created before the folders placed under it.
    if (!rootDir.exists()) {
        rootDir.mkdir()
    }

    val defaultDir = File(StorageConfig.unhideDirPath)
    if (!defaultDir.exists()) {
        defaultDir.mkdir()
    }

    val fromShareDir = File(StorageConfig.fromShareDirPath)
    if (!fromShareDir.exists()) {
        fromShareDir.mkdir()
    }
    // The restore helpers build their default-folder target paths from this returned folder.
    return fromShareDir
}

/**
 * Opens a share chooser holding the given text, two blank lines and a store link built from this
 * app's packageName.
 */
fun Context.shareText(shareText: String) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.putExtra(
        Intent.EXTRA_TEXT,
        shareText + "\n\nhttps://play.google.com/store/apps/details?id=" + packageName
    )
    shareIntent.type = "text/plain"
    startActivity(
        Intent.createChooser(
            shareIntent,
            "Share"
        )
    )
}

/**
 * The extension and the plain formatDuration(Long) would compile to the same static JVM method, so
 * this one is renamed.
 */
@JvmName("formatDurationOf")
fun Long.formatDuration() = formatDuration(this)

/**
 * Integer division drops fractions of a second, so 61999 ms gives "01:01" and not "01:02".
 */
fun formatDuration(millis: Long): String {
    val seconds = (millis / 1000) % 60
    val minutes = (millis / (1000 * 60)) % 60
    // Whole days are lost. 90000000 ms is 25 hours, which gives hours = 1 and shows "01:00:00".
    val hours = (millis / (1000 * 60 * 60)) % 24
    return when {
        hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
        // Durations from 1 to 999 ms show as "00:01", so short clips never read as zero. Other
        // examples: 45000 gives "00:45" and 3725000 gives "01:02:05". Hours are taken mod 24.
        millis in 1..999 -> String.format("%02d:%02d", minutes, 1)
        else -> String.format("%02d:%02d", minutes, seconds)
    }
}

/**
 * The stored values are a snapshot. They change only when this is called again, for example after
 * a rotation or a display change.
 */
fun Context.storeScreenSize() {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val size = Point()
    display.getSize(size)
    val width = size.x
    // Stores the display width and height in pixels into these two StorageConfig fields.
    StorageConfig.displayWidthPx = width
    val height = size.y
    StorageConfig.displayHeightPx = height
}

/**
 * Null entries are dropped and the rest copied into a new list before the Activity extension is
 * called, so a caller may pass a list that holds nulls.
 */
@JvmName("shareFilesOf")
fun shareFiles(activity: Activity, context: Context, filesToShare: ArrayList<out File?>) = activity.shareFiles(context, ArrayList(filesToShare.filterNotNull()))

/**
 * Each file becomes a Uri through getUriForFile with the given context. The activity only launches
 * the chooser and later receives its result.
 */
fun Activity.shareFiles(
    context: Context,
    filesToShare: ArrayList<File>
) {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND_MULTIPLE
    intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.")
    // The wildcard MIME type lets receivers accept a mix of file kinds in one send.
    intent.type = "*/*"
    val filesToSend = ArrayList<Uri>()
    for (path in filesToShare) filesToSend.add(
        getUriForFile(
            path, context
        )
    )
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filesToSend)
    // The chosen app's result comes back to onActivityResult with request code 3000.
    startActivityForResult(
        Intent.createChooser(
            intent,
            getString(R.string.share_files)
        ), 3000
    )
}

/**
 * Returns a new list on each call. Some names appear in two casings, which matters only to callers
 * that compare case-sensitively.
 */
fun getCacheDirNames() = listOf(
    "cache", ".cache", "temp", ".temp", "tmp", ".tmp", "logs", ".logs",
    ".thumbnails", "thumbs", ".Hidden_files", ".hidden_files", "thumbnails",
    ".trash", ".trashed"
)

/**
 * Entries are lower case with no leading dot, so comparing "MP4" or ".mp4" directly against this
 * list finds no match.
 */
fun getVideoExtensions() = listOf(
    "mp4", "mov", "avi", "mkv", "flv", "wmv", "3gp", "webm", "mpeg",
    "mpg", "m4v"
)

/**
 * Besides common images, the list holds raw camera and design formats, so a file matched here may
 * not decode as a bitmap.
 */
fun getImageExtensions() = listOf(
    "jpg", "jpeg", "png", "webp", "gif", "bmp", "tiff", "tif",
    "heic", "heif", "heix", "hevc", "avci", "avcs",
    "raw", "cr2", "nef", "arw", "dng", "orf", "svg", "psd", "ai", "eps"
)

fun getAudioExtensions() = listOf(
    "mp3", "wav", "ogg", "aac", "m4a", "flac", "wma", "aiff", "opus"
)

fun getDocumentExtensions() = listOf(
    "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt",
    "ods", "odp", "csv", "xml", "html", "htm"
)

/**
 * Prefixes, suffixes and whole words are mixed in one list. How each entry is applied, and whether
 * case counts, is left to the caller. "copy of" contains a space.
 */
fun getTempFilePatterns() = listOf(
    "temp_", "tmp_", "~", "cache_", ".part", ".partial", ".temp", ".tmp", "._",
    ".crdownload", ".download", "untitled", "copy of"
)

/**
 * Plain extensions without dots, unlike the temp patterns above, whose suffix entries include the
 * dot.
 */
fun getJunkExtensions() = listOf("tmp", "log", "bak", "cache", "thumb")

fun isEmptyValue(s: String?) = isNullOrEmptyValue(s)

/**
 * Renamed because the extension and the plain isEmptyValue(String?) share one JVM signature.
 */
@JvmName("isEmptyValueOf")
fun String?.isEmptyValue() = isNullOrEmptyValue(this)

/**
 * Matching is exact and case-sensitive, so "NULL", "n/a" and a string of only spaces don't count
 * as empty.
 */
fun isNullOrEmptyValue(s: String?): Boolean {
    // Placeholder strings count as empty too. Only "[ ]" with exactly one space matches.
    return s == null || s == "null" || s == "N/A" || s == "" || s == "[ ]" || s == "[]" || s == "{}"
}

@JvmName("formatBytesOf")
fun Long.formatBytes(context: Context) = formatBytes(this, context)

/**
 * Unit strings come from resources, and there is at most one decimal. For example, 5000000 bytes
 * gives digitGroups 2, and 5000000 / 1048576 = 4.77, shown as "4.8" with the MB string.
 */
fun formatBytes(size: Long, context: Context): String {
    // Zero and negative sizes return early.
    if (size <= 0) return "0 B"
    val units = arrayOf(
        context.getString(R.string.byte_a),
        context.getString(R.string.kb),
        context.getString(R.string.mb),
        context.getString(R.string.gb),
        context.getString(R.string.tb)
    )
    // This is the power of 1024 that fits the size. For example, 1536 bytes gives 1.05 → 1, and
    // 1536 / 1024 = 1.5, shown with the KB unit string. The zero guard above keeps log10 away from
    // zero and negative sizes.
    val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
    // DecimalFormat built from a pattern uses the default locale's symbols, so 1536 bytes reads
    // "1,5" with a comma decimal mark in some locales.
    val decimalFormat = DecimalFormat("#,##0.#")
    return "${decimalFormat.format(
        size / 1024.0.pow(
            digitGroups.toDouble()
        )
    )} ${units[digitGroups]}"
}

/**
 * The flags open the store in its own task, outside this app's back stack, and keep it out of
 * history.
 */
fun Context.openPlayStore() {
    try {
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + packageName)
        )
        marketIntent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        // Uses the market scheme first and falls back to the web page when no app handles it.
        startActivity(marketIntent)
    } catch (exception: ActivityNotFoundException) {
        // The web fallback carries none of the flags above. If no app handles this intent either,
        // its ActivityNotFoundException reaches the caller.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
            )
        )
    }

}

/**
 * The package URI picks which app's details page opens, here always this app.
 */
fun Activity.openAppSettings(requestCode: Int) {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.data = Uri.fromParts("package", packageName, null)
    // A requestCode of zero or less starts settings without expecting a result.
    if (requestCode > 0) {
        startActivityForResult(intent, requestCode)
    } else {
        startActivity(intent)
    }
}

/**
 * GONE, not INVISIBLE, so a hidden icon also gives up its layout space.
 */
fun AppCompatImageView.setLockIconVisible(show: Boolean) {
    if (show) {
        visibility = View.VISIBLE
        return
    }
    visibility = View.GONE
}

fun AppCompatImageView.setFirstTickIcon(checked: Boolean) {
    if (checked) setImageResource(R.drawable.ic_big_tick_square) else setImageResource(
        R.drawable.ic_big_square
    )
}

@JvmName("setSecondTickIconOf")
fun AppCompatImageView.setSecondTickIcon(checked: Boolean) = setSecondTickIcon(this, checked)

/**
 * Uses the selected and unselected tick drawables, a different pair from the square icons set by
 * setFirstTickIcon.
 */
fun setSecondTickIcon(ivTick: AppCompatImageView, checked: Boolean) {
    if (checked) ivTick.setImageResource(R.drawable.ic_tick_selected) else ivTick.setImageResource(
        R.drawable.ic_tick_un_selected
    )
}

/**
 * Delivered only inside this process. A receiver must register with LocalBroadcastManager, using a
 * filter for this action, to get it.
 */
fun Context.sendLocalBroadcast(action: String) {
    val intent = Intent(action)
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

@JvmName("updateMediaPathOf")
fun updateMediaPath(context: Context, imageModel: MediaPathModel) = context.updateMediaPath(imageModel)

/**
 * Loads every MediaPath row, then deletes each row whose id equals imageModel.id, passing a model
 * that carries that id and its image path.
 */
fun Context.updateMediaPath(imageModel: MediaPathModel) {
    val imageList = AppDatabase.getDatabase().mediaPathDao().getAll()
    // One model is reused across the loop, so a later match overwrites the fields an earlier match
    // set.
    val imagePathModel = MediaPathModel()
    for (recordImage in imageList) {
        if (recordImage.id == imageModel.id) {
            // getById reads the row again. When it returns null, the model goes to delete with
            // whatever fields it already holds.
            val id = AppDatabase.getDatabase().mediaPathDao().getById(recordImage.id)?.id
            if (id != null) {
                imagePathModel.id = id
                imagePathModel.imagePath = recordImage.imagePath
            }
            AppDatabase.getDatabase().mediaPathDao().delete(imagePathModel)
        }
    }
}

fun minutesUntilWindow(): Long {
    val currentCal = Calendar.getInstance()
    val notifyCal = Calendar.getInstance()
    // notifyHour should be in 0..23. With notifyHour 15 the second slot is hour 27, which becomes
    // 03:00 tomorrow, so any time after 15:00 waits for that slot.
    val notifyCal2 = Calendar.getInstance()
    // Calendar is lenient by default, so an hour of 24 or more rolls over into the next day
    // instead of throwing.
    notifyCal2.set(Calendar.HOUR_OF_DAY, StorageConfig.notifyHour + 12)
    notifyCal2.set(Calendar.MINUTE, 0)
    notifyCal2.set(Calendar.SECOND, 0)

    notifyCal.set(Calendar.HOUR_OF_DAY, StorageConfig.notifyHour)
    notifyCal.set(Calendar.MINUTE, 0)
    notifyCal.set(Calendar.SECOND, 0)
    val currentTime = currentCal.time
    val windowStart = notifyCal.time
    val windowStart2 = notifyCal2.time

    // Gives the minutes until the next of two daily slots, at notifyHour and notifyHour + 12. With
    // notifyHour = 9 at 14:30, the 09:00 slot has passed, so 21:00 gives 390 minutes. At 22:00
    // both have passed, so tomorrow's 09:00 gives 660 minutes.
    var msUntil = windowStart.time - currentTime.time

    if (msUntil <= 0) {
        msUntil = windowStart2.time - currentTime.time
    }

    if (msUntil <= 0) {
        notifyCal.add(Calendar.DAY_OF_YEAR, 1)
        msUntil = notifyCal.time.time - currentTime.time
    }
    // toMinutes truncates, so at 14:30:30 the 21:00 slot gives 389 minutes, not 390.
    return TimeUnit.MILLISECONDS.toMinutes(msUntil)
}

/**
 * Nothing reports whether removal worked. No exception or result tells failure, so callers check
 * exists() afterwards.
 */
fun Context.deleteFileCompletely(filePath: File) {
    if (!filePath.delete()) {
        // The fallbacks run in order: plain delete, delete through the canonical path, then
        // removal from the app's private files.
        filePath.canonicalFile.delete()
        // If still present, remove it through the app's private files
        if (filePath.exists()) {
            // Arrays.toString wraps the split pieces in brackets, so a name "a.jpg" reaches
            // deleteFile as "[a.jpg]".
            val path = Regex("File/").split(filePath.name, 0)
            val patternToDelete =
                Arrays.toString(path.toTypedArray())

            deleteFile(patternToDelete)
        }
    }
}

@JvmName("hideKeyboardFor")
fun FragmentActivity.hideKeyboardFromView(view: View?) = hideKeyboardFromView(this, view)

/**
 * Errors are logged, not thrown. That includes a null activity, which makes the cast to
 * InputMethodManager throw.
 */
fun hideKeyboardFromView(activity: FragmentActivity?, view: View?) {
    try {
        val imm =
            activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    } catch (e: Exception) {
        LogHelper.logInfo("KeyBoardUtil", e.toString())
    }
}

fun applyToolbarInsets(toolbar: Toolbar, addTopPadding: Boolean) {
    // The padding is read once, before the listener is set, so later inset passes add the
    // status-bar inset to the starting value instead of stacking onto padding already applied.
    // Left, right and bottom padding are always reset to 0.
    val initialPadding = toolbar.paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
        val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val topInset = statusBarInsets.top
        val newTopPadding = if (addTopPadding) initialPadding + topInset else topInset
        v.setPadding(0, newTopPadding, 0, 0)
        // The insets are returned unchanged, not consumed, so they still pass on to the toolbar's
        // children.
        insets
    }
}

@JvmName("onActivityCreatedOf")
fun FragmentActivity.onActivityCreated() = onActivityCreated(this)

fun onActivityCreated(activity: FragmentActivity) {
}

/**
 * Reads in 8 KB chunks, so large files are never held in memory whole. The file must not be null:
 * FileInputStream throws NullPointerException for it, and only the two listed exceptions turn into
 * null.
 */
fun getFileMd5(file: File?): String? {
    return try {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { fis ->
            val buffer = ByteArray(8192)
            var bytesRead: Int
            // read returns -1 at end of stream, and the > 0 test also stops on a zero-length read.
            while (fis.read(buffer).also { bytesRead = it } > 0) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        val bytes = digest.digest()
        // Signum 1 makes the digest a positive number, so the hex string never carries a minus
        // sign.
        val bigInt = BigInteger(1, bytes)
        // BigInteger drops leading zero digits, so the hex is left-padded back to 32 characters. A
        // digest starting with byte 0x0a would otherwise begin "a" instead of "0a". Returns null
        // when MD5 is unavailable or the file can't be read.
        String.format("%32s", bigInt.toString(16)).replace(' ', '0')
    } catch (e: NoSuchAlgorithmException) {
        null
    } catch (e: IOException) {
        null
    }
}

/**
 * Runs one coroutine per file on the IO dispatcher and waits for all of them. Files whose hash is
 * null drop out before grouping, so they never appear in any group.
 */
suspend fun findDuplicateFiles(files: List<FileModel>): List<List<FileModel>> =
    withContext(Dispatchers.IO) {
        // Async launch MD5 for all files
        val results = files.map { file ->
            async {
                val md5 = getFileMd5(file.filePath)
                file to md5
            }
        }.awaitAll().filter { it.second != null }

        val md5Map = mutableMapOf<String, MutableList<FileModel>>()
        // The !! can't fail here, because pairs with a null hash were filtered out above.
        results.forEach { (file, md5) ->
            val list = md5Map.getOrPut(md5!!) { mutableListOf() }
            list.add(file)
        }
        // Only hashes shared by two or more files are kept. Within a group, files follow their
        // order in the input list.
        return@withContext md5Map.filter { it.value.size > 1 }.values.toList()
    }

@JvmName("restoreImageLocationOf")
fun restoreImageLocation(context: Context, imageModel: AllImageModel) = context.restoreImageLocation(imageModel)

/**
 * When a record matches, the file is moved before any row changes. A failing moveFile throws out
 * of this function and leaves the database as it was.
 */
fun Context.restoreImageLocation(imageModel: AllImageModel): File {

    val filename: String = File(imageModel.imagePath).name

    val originFile = File(imageModel.imagePath)

    val imageList = AppDatabase.getDatabase().mediaPathDao().getAll()

    // This single model gathers id and currentPath from matching rows. Fields not set here keep
    // their MediaPathModel defaults when it is passed to update.
    val imageNewModel = MediaPathModel()

    var restoredFile: File? = null
    for (recordImage in imageList) {
        // Every record whose original path contains the name overwrites restoredFile, so the last
        // match decides the target. The folder is chosen by which private temp folder the original
        // path starts with, and temp_files is the fallback.
        if (recordImage.originalPath.contains(filename)) {
            restoredFile =
                if (recordImage.originalPath.startsWith(getTempImagesDir().toString())) {
                    File(getTempImagesDir(), filename)
                } else if (recordImage.originalPath.startsWith(getTempVideoDir().toString())) {
                    File(getTempVideoDir(), filename)
                } else if (recordImage.originalPath.startsWith(getTempAudioDir().toString())) {
                    File(getTempAudioDir(), filename)
                } else if (recordImage.originalPath.startsWith(
                        getTempDocumentsDir().toString()
                    )
                ) {
                    File(getTempDocumentsDir(), filename)
                } else {
                    File(getTempFilesDir(), filename)
                }
        }
    }
    if (restoredFile != null) {
        moveFile(originFile, restoredFile)
        // Matching uses contains, so a record whose path only includes the name also matches, as
        // "a.jpg" does inside "ba.jpg".
        for (recordImage in imageList) {
            if (recordImage.currentPath.contains(filename)) {
                val id = AppDatabase.getDatabase().mediaPathDao().getById(recordImage.id)?.id
                if (id != null) {
                    imageNewModel.id = id
                    imageNewModel.currentPath = recordImage.currentPath
                }
                AppDatabase.getDatabase().mediaPathDao().update(imageNewModel)
            }
        }
        return restoredFile
    } else {
        // With no matching record nothing is moved. The returned path points into the default
        // folder.
        val docFile = File(ensureDefaultDir().path + File.separator + filename)

        if (!imageNewModel.currentPath.contains(filename)) {
            val defaultFile = File(ensureDefaultDir().path + File.separator + filename)
            imageNewModel.currentPath = defaultFile.toString()
            AppDatabase.getDatabase().mediaPathDao().update(imageNewModel)
        }

        return docFile
    }

}

@JvmName("restoreImageOf")
fun restoreImage(context: Context, imageModel: AllImageModel) = context.restoreImage(imageModel)

/**
 * Deletes instead of moving. For each record whose current path contains the name, the row and the
 * file at imagePath are removed. The input path is returned either way, and with no match nothing
 * is touched.
 */
fun Context.restoreImage(imageModel: AllImageModel): File {

    val filename: String = File(imageModel.imagePath).name

    val imageFile = File(imageModel.imagePath)

    val imageList = AppDatabase.getDatabase().mediaPathDao().getAll()

    val imageNewModel = MediaPathModel()

    for (recordImage in imageList) {
        // Each record whose current path contains the name has its row deleted along with the file
        // itself. Scanning afterwards lets the media index drop the removed entry.
        if (recordImage.currentPath.contains(filename)) {
            val id = AppDatabase.getDatabase().mediaPathDao().getById(recordImage.id)?.id
            if (id != null) {
                imageNewModel.id = id
                imageNewModel.currentPath = recordImage.currentPath
            }
            AppDatabase.getDatabase().mediaPathDao().delete(imageNewModel)
            deleteFileCompletely(imageFile)
            scanMediaFile(this, imageFile)
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(imageFile)
                )
            )
        }
    }

    return imageFile
}

@JvmName("restoreFileFromListOf")
fun restoreFileFromList(context: Context, file: File, lstSavedOriginalPath: ArrayList<MediaPathModel>) =
    context.restoreFileFromList(file, lstSavedOriginalPath)

fun Context.restoreFileFromList(
    file: File,
    lstSavedOriginalPath: ArrayList<MediaPathModel>
): File? {
    val imageFile = File(file.path)
    var restoredFile: File? = null
    for (i in lstSavedOriginalPath.indices) {
        // A record matches when the name appears in its current, trash or original path. Each
        // match moves the file to that record's current path and deletes the record. The last
        // match is returned, or null if none matched.
        if (lstSavedOriginalPath[i].currentPath.contains(file.name) ||
            lstSavedOriginalPath[i].trashPath.contains(file.name) ||
            lstSavedOriginalPath[i].originalPath.contains(file.name)
        ) {
            // The file goes back to the record's currentPath, even when the name was found only in
            // trashPath or originalPath.
            restoredFile = File(lstSavedOriginalPath[i].currentPath)
            moveFile(imageFile, restoredFile)
            // The row is deleted only after the move. If moveFile throws, the record stays for a
            // later attempt.
            AppDatabase.getDatabase().mediaPathDao().delete(lstSavedOriginalPath[i])
            scanMediaFile(this, restoredFile)
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(restoredFile)
                )
            )
        }
    }
    LogHelper.logDebug("TAG", "file ${restoredFile?.exists()}")
    return restoredFile

}

@JvmName("restoreFilesFromListOf")
fun restoreFilesFromList(context: Context, file: File, lstSavedOriginalPath: ArrayList<MediaPathModel>) =
    context.restoreFilesFromList(file, lstSavedOriginalPath)

/**
 * Returns the default-folder path even when no record matched and nothing was moved.
 */
fun Context.restoreFilesFromList(
    file: File,
    lstSavedOriginalPath: ArrayList<MediaPathModel>
): File {
    val fileToMove = File(file.path)
    // The target is always the default folder, whatever the saved records hold.
    val restoredFile = File(ensureDefaultDir().path + File.separator + file.name)
    for (i in lstSavedOriginalPath.indices) {
        if (lstSavedOriginalPath[i].currentPath.contains(file.name)) {
            moveFile(fileToMove, restoredFile)
            AppDatabase.getDatabase().mediaPathDao().delete(lstSavedOriginalPath[i])
        }
        // These run once for every record, matched or not, so a list of n records sends n scans
        // and n broadcasts for the same path.
        scanMediaFile(this, restoredFile)
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(restoredFile)
            )
        )
    }
    return restoredFile
}

@JvmName("getVideoDurationOf")
fun getVideoDuration(context: Context, videoPath: String?) = context.getVideoDuration(videoPath)

fun Context.getVideoDuration(videoPath: String?): String {
    val durationText = ""
    try {
        // Returns an empty string on any failure. A missing file still shows the toast before
        // failing. The duration metadata is in milliseconds.
        val videoFile = File(videoPath!!)
        if (!videoFile.exists()) {
            showFormattedToast("path file not exists!")
        }
        val metadataRetriever = MediaMetadataRetriever()
        // extractMetadata returns null when no duration is stored. The !! then throws, and the
        // catch below turns that into the empty result.
        metadataRetriever.setDataSource(this, Uri.fromFile(videoFile))
        val durationMillis = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        return formatDuration(durationMillis!!.toLong())
    } catch (ignored: Exception) {
    }
    return durationText
}

@JvmName("vibrateOnce")
fun Context.vibrate() = vibrate(this)

/**
 * Vibrates once for 300 ms. On either branch the platform requires the VIBRATE permission.
 */
fun vibrate(context: Context) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(300)
    }
}

fun Context.moveFile(sourcePath: File, destPath: File) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            val src = Paths.get(sourcePath.path)
            val dst = Paths.get(destPath.path)

            // On Android 8 and later an existing destination is replaced. The older branch copies
            // the whole source through channels from position 0, then deletes the source. Either
            // way a failed move is rethrown, so callers stop before recording it.
            Files.move(src, dst, StandardCopyOption.REPLACE_EXISTING)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    } else {
        try {
            val sourceStream = FileInputStream(sourcePath)
            val sourceChannel = sourceStream.channel
            val destStream = FileOutputStream(destPath)
            val destChannel = destStream.channel
            destChannel.transferFrom(sourceChannel, 0, sourceChannel.size())
            destStream.close()
            sourceStream.close()
            // The source is removed only after both streams are closed, so a failed copy leaves
            // the original in place.
            deleteFileCompletely(sourcePath)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}

@JvmName("moveFileByTypeOf")
fun moveFileByType(context: Context, file: File, title: String?) = context.moveFileByType(file, title)

/**
 * The folder is picked by comparing title with localized string resources, so title must match the
 * label exactly in the current locale.
 */
fun Context.moveFileByType(
    file: File,
    title: String?
): String {
    val destFile: File?
    destFile = if (title.equals(getString(R.string.photos))) {
        File(getTempImagesDir(), file.name)
    } else if (title.equals(getString(R.string.videos))) {
        File(getTempVideoDir(), file.name)
    } else if (title.equals(getString(R.string.audios))) {
        File(getTempAudioDir(), file.name)
    } else if (title.equals(getString(R.string.docs))) {
        File(getTempDocumentsDir(), file.name)
    } else if (title.equals(getString(R.string.other_files))) {
        File(getTempFilesDir(), file.name)
    } else {
        null
    }

    // A title that matches no label leaves destFile null, and the !! throws before anything is
    // moved.
    moveFile(file, destFile!!)
    // The source path is scanned, not the destination, so the media index drops the file's old
    // entry.
    scanMediaFile(this, file)
    sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(file)
        )
    )
    return destFile.path
}

@JvmName("trashOrRestoreImageOf")
fun trashOrRestoreImage(context: Context, imageModel: AllImageModel, trash: Boolean) = context.trashOrRestoreImage(imageModel, trash)

/**
 * When trash is false, the work goes to restoreImage, which deletes the matching rows and the file
 * at imagePath.
 */
fun Context.trashOrRestoreImage(
    imageModel: AllImageModel,
    trash: Boolean
) {
    val filename: String = File(imageModel.imagePath).name
    val sourceFile = File(imageModel.imagePath)
    val imageList = AppDatabase.getDatabase().mediaPathDao().getAll()
    val imageNewModel = MediaPathModel()
    // The trash copy keeps the original file name. On Android 8 and later moveFile replaces an
    // earlier trashed file of the same name.
    val destFile = File(getTrashDir(), filename)
    if (trash) {
        // The move comes before any row is touched, so if it throws, the database stays as it was.
        moveFile(sourceFile, destFile)
        imageNewModel.originalPath = imageModel.imagePath.toString()
        imageNewModel.trashPath = destFile.absolutePath
        imageNewModel.trashedAt = System.currentTimeMillis()
        // Trashed items expire after 15 days
        imageNewModel.expiryTime = imageNewModel.trashedAt + 1296000000L

        // The model is reused, so each matching row is written with the same trash fields plus its
        // own id and currentPath.
        for (recordImage in imageList) {
            if (recordImage.currentPath.contains(filename)) {
                val id = AppDatabase.getDatabase().mediaPathDao().getById(recordImage.id)?.id
                if (id != null) {
                    imageNewModel.id = id
                    imageNewModel.currentPath = recordImage.currentPath
                }
                AppDatabase.getDatabase().mediaPathDao().update(imageNewModel)
            }
        }
        scanMediaFile(this, destFile)
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(destFile)
            )
        )
    } else {
        restoreImage(imageModel)
    }
}

@JvmName("moveImageToFolderOf") fun moveImageToFolder(context: Context, imageModel: AllImageModel, newFileName: String, restoreLocation: String) = context.moveImageToFolder(imageModel, newFileName, restoreLocation)
/**
 * On Android 8 and later this moves with ATOMIC_MOVE, not REPLACE_EXISTING as moveFile does. The
 * stored current path takes the new file name.
 */
fun Context.moveImageToFolder(
    imageModel: AllImageModel,
    fileName: String,
    screenName: String
): String? {
    val filename: String = File(imageModel.imagePath).name
    val imageFile = File(imageModel.imagePath)
    val imageList = AppDatabase.getDatabase().mediaPathDao().getAll()
    val imagePathModel = MediaPathModel()
    // Only the docs, files and audios labels map to a folder here. Photos and videos have no
    // branch.
    val destinationFile: File? = when (screenName) {
        getString(R.string.docs) -> File(getTempDocumentsDir(), fileName)
        getString(R.string.files) -> File(getTempFilesDir(), fileName)
        getString(R.string.audios) -> File(getTempAudioDir(), fileName)
        else -> null
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val src = Paths.get(imageFile.path)
            val dest = Paths.get(destinationFile!!.path)
            // ATOMIC_MOVE needs source and destination on the same file system. Otherwise
            // Files.move throws instead of copying. Any screenName other than the three listed
            // leaves the destination null, and the !! fails.
            Files.move(src, dest, StandardCopyOption.ATOMIC_MOVE)
        } else {
            // Before Android 8 the copy-then-delete path runs. A null destination makes
            // FileOutputStream throw, and the catch rethrows it.
            try {
                val sourceStream = FileInputStream(imageFile)
                val sourceChannel = sourceStream.channel
                val destStream = FileOutputStream(destinationFile)
                val destChannel = destStream.channel
                destChannel.transferFrom(sourceChannel, 0, sourceChannel.size())
                destStream.close()
                sourceStream.close()
                deleteFileCompletely(imageFile)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
    }

    // Only the first matching row is updated, because of the break.
    for (recordImage in imageList) {
        if (recordImage.currentPath.contains(filename)) {
            val id = AppDatabase.getDatabase().mediaPathDao().getById(recordImage.id)?.id
            if (id != null) {
                imagePathModel.id = id
                // String.replace swaps every occurrence of the old name, so folder names equal to
                // it change too. "/x/a/a" with new name "b" becomes "/x/b/b".
                imagePathModel.currentPath =
                    File(recordImage.currentPath).path.replace(File(recordImage.currentPath).name, fileName)
                // originalPath is set to the new private location, not to where the file was
                // before.
                imagePathModel.originalPath = destinationFile?.path!!
            }
            AppDatabase.getDatabase().mediaPathDao().update(imagePathModel)
            break
        }
    }

    destinationFile?.let { scanMediaFile(this, it) }
    sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.fromFile(destinationFile)
        )
    )

    // When no row matched, the fresh model's currentPath is returned as it was.
    return imagePathModel.currentPath
}

fun Context.isInstalledFromStore(): Boolean {
    val validInstallers: ArrayList<String> = ArrayList<String>(
        listOf(
            "com.android.vending", "com.google.android.feedback",
            "com.sec.android.app.samsungapps",
            "com.realmestore.app",
            "com.amazon.venezia",
            "vivo",
            "xiaomi",
            "com.heytap.market"
        )
    )

    try {
        // From Android 11 on, the initiating installer is used instead of the deprecated installer
        // name.
        val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager?.getInstallSourceInfo(packageName)?.initiatingPackageName
        } else {
            @Suppress("DEPRECATION")
            packageManager?.getInstallerPackageName(packageName)
        }

        // Check if installer is not null and starts with any of the valid installers
        installer?.let {
            for (validInstaller in validInstallers) {
                // Matching is by prefix, so an installer name only needs to begin with a listed
                // entry. A null installer, or a package the manager can't find, yields false.
                if (it.startsWith(validInstaller)) {
                    return true
                }
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
    }

    return false
}

/**
 * Ensures the channel exists on Android 8 and later, then posts a notification that opens intent
 * when tapped and clears itself.
 */
fun Context.showNotification(
    channelId: String,
    notifyId: Int,
    title: String,
    message: String,
    intent: Intent
) {
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Request code 0 is shared by every notification built here. FLAG_IMMUTABLE is required for
    // PendingIntents on Android 12 and later.
    val pendingIntent = PendingIntent.getActivity(
        this,
        0,
        intent,
        (PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    )
    // On Android 8 and later the channel, not setSound or setDefaults, decides sound and
    // vibration. These builder calls only take effect on older versions.
    val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val accentColor = ContextCompat.getColor(this, R.color.colorPrimary)

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Every channelId gets the app name as its visible name, so different channels look the
        // same in system settings.
        val notificationChannel = NotificationChannel(channelId, getString(R.string.app_name), importance)
        notificationChannel.description = getString(R.string.app_name)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.BLUE
        notificationChannel.enableVibration(true)
        notificationChannel.setShowBadge(true)
        // Creating a channel that already exists doesn't reset the settings the user has chosen
        // for it.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    val notificationBuilder = NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.mipmap.ic_logo)
        .setContentTitle(title)
        .setContentText(message)
        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        .setAutoCancel(true)
        .setSound(sound)
        .setDefaults(NotificationCompat.DEFAULT_ALL)
        .setColor(accentColor)
        .setContentIntent(pendingIntent)

    val notification = notificationBuilder.build()
    // Posting again with the same notifyId replaces the notification already shown.
    notificationManager.notify(notifyId, notification)
}

fun Context.getSplashIntent(): Intent {
    val intent = Intent(this, SplashActivity::class.java)
    // NEW_TASK with CLEAR_TASK discards the existing task, so the splash screen becomes the only
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.putExtra(StorageConfig.launchedFromNotifKey, true)
    return intent
}

/** The workers and the push service call these two with the context as first argument. */
@JvmName("splashIntentOf")
fun getSplashIntent(context: Context): Intent = context.getSplashIntent()

/**
 * Renamed because the extension and this plain form share one JVM signature.
 */
@JvmName("showNotificationFrom")
fun showNotification(context: Context, channelId: String, notifyId: Int, title: String, message: String, intent: Intent) =
    context.showNotification(channelId, notifyId, title, message, intent)

/**
 * deleteToken returns a Task that isn't awaited, so this returns before the token is actually
 * gone.
 */
fun clearPushToken() {
    // The push token is removed only when this preference flag is true.
    if (AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
        FirebaseMessaging.getInstance().deleteToken()
    }
}

/**
 * Empties the StorageConfig temp folder one level deep and keeps the folder itself.
 */
fun clearTempFolder() {
    val tempFolder = File(StorageConfig.tempDirPath)
    if (tempFolder.exists()) {
        val list = tempFolder.listFiles()

        if (list != null) {
            for (file in list) {
                // Only direct children are removed. File.delete fails on non-empty folders, so
                // subfolders with content stay.
                file.delete()
            }
        }
    }
}

/**
 * mkdir creates only the last level, so this does nothing when the folder's parent is missing.
 */
fun ensureAppDir() {
    val app = File(StorageConfig.tempDirPath)
    if (!app.exists()) {
        app.mkdir()
    }
}

fun initKeyStore(activity: Context) {
    try {
        // The keystore type comes from a string resource. If getInstance fails, keyStore stays
        // null and the later steps only print errors.
        keyStore = KeyStore.getInstance(activity.getString(R.string.keystore))
    } catch (e: Exception) {
        e.printStackTrace()
    }
    var keyGenerator: KeyGenerator? = null
    try {
        // Unlike the keystore lookup above, failures here are rethrown as RuntimeException with a
        // localized message.
        keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            activity.getString(R.string.keystore)
        )
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(activity.getString(R.string.failed_to_get_keygenerator_instance), e)
    } catch (e: NoSuchProviderException) {
        throw RuntimeException(activity.getString(R.string.failed_to_get_keygenerator_instance), e)
    }
    try {
        // The Android keystore must be loaded, with no parameters, before keys can be read or
        // generated.
        keyStore?.load(null)
        // The key can only be used after user authentication, and it uses CBC with PKCS7 padding.
        // isKeyReady must build its Cipher with the same transformation. Generating again under
        // the same alias replaces the earlier key.
        keyGenerator!!.init(
            KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
        )
        // generateKey stores the key in the keystore under keyAlias. The returned key object isn't
        // kept, so isKeyReady fetches it again by alias.
        keyGenerator.generateKey()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@JvmName("toggleKeyboardFor")
fun Activity.toggleKeyboard(view: View?) = toggleKeyboard(this, view)

/**
 * Shows the keyboard when hidden and hides it when shown. activity must not be null, or the cast
 * throws, and nothing here catches that.
 */
fun toggleKeyboard(activity: Context?, view: View?) {
    val imm =
        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInputFromWindow(view?.windowToken, InputMethodManager.SHOW_FORCED, 0)
}

@JvmName("hideKeyboardOf")
fun FragmentActivity.hideKeyboard() = hideKeyboard(this)

fun hideKeyboard(activity: FragmentActivity) {
    try {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Does nothing when no view has focus.
        if (activity.currentFocus != null) imm.hideSoftInputFromWindow(
            activity.currentFocus!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@JvmName("showKeyboardOf")
fun showKeyboard(activity: Activity, view: View?) = activity.showKeyboard(view)

/**
 * SHOW_IMPLICIT is a soft request that the input method may decline, for example when the view
 * doesn't have focus.
 */
fun Activity.showKeyboard(view: View?) {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Making a new File from absolutePath means the scanner always gets an absolute path, even when
 * inputPath is relative.
 */
fun scanMediaFile(
    context: Context,
    inputPath: File
) {
    val file = File(inputPath.absolutePath)
    val files = arrayOf<String?>(file.absolutePath)
    // A null MIME type lets the scanner infer the type from the extension. The callback result is
    // unused.
    MediaScannerConnection.scanFile(context, files, null) { path, uri ->
    }
}

fun Context.isNetworkConnected(): Boolean {
    var cm: ConnectivityManager? = null
    try {
        // The application context is tried first, and this context is the fallback if that throws.
        cm = applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    } catch (e: Exception) {
        e.printStackTrace()
        try {
            cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    try {
        val activeNetwork = cm?.activeNetworkInfo
        // isConnectedOrConnecting also counts a network that is still being set up, so true
        // doesn't promise that traffic can flow yet.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

/**
 * Reports whether the key under keyAlias can still set up an encrypting cipher.
 */
fun isKeyReady(): Boolean {
    var cipher: Cipher? = null
    try {
        cipher = Cipher.getInstance(
            (KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        )
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    } catch (e: NoSuchPaddingException) {
        e.printStackTrace()
    }
    return try {
        keyStore?.load(null)
        // This fails, and the function returns false, when initKeyStore never set keyStore or no
        // key exists under the alias. It also fails when the key can't initialise a cipher, for
        // example after it has been invalidated.
        val key: SecretKey = keyStore!!.getKey(keyAlias, null) as SecretKey
        // If the Cipher lookup above failed, cipher is null and ?. skips init, so the result is
        // true whenever the key loads.
        cipher?.init(Cipher.ENCRYPT_MODE, key)
        true
    } catch (e: Exception) {
        false
    }
}

@JvmName("getTempImagesDirOf")
fun getTempImagesDir(context: Context) = context.getTempImagesDir()

fun Context.getTempImagesDir(): File {
    // Lives under the app's private filesDir, which always exists, so a single mkdir is enough.
    val dir = File(filesDir, "temp_images")
    if (!dir.exists()) {
        dir.mkdir()
    }
    return dir
}

@JvmName("getTempVideoDirOf")
fun getTempVideoDir(context: Context) = context.getTempVideoDir()

fun Context.getTempVideoDir(): File {
    val dir = File(filesDir, "temp_video")
    if (!dir.exists()) {
        dir.mkdir()
    }
    return dir
}

@JvmName("getTempAudioDirOf") fun getTempAudioDir(context: Context) = context.getTempAudioDir()
fun Context.getTempAudioDir(): File {
    val dir = File(filesDir, "temp_audio")
    if (!dir.exists()) {
        dir.mkdir()
    }
    return dir
}

@JvmName("getTempDocumentsDirOf") fun getTempDocumentsDir(context: Context) = context.getTempDocumentsDir()
fun Context.getTempDocumentsDir(): File {
    val dir = File(filesDir, "temp_documents")
    if (!dir.exists()) {
        dir.mkdir()
    }
    return dir
}

fun Context.getTempFilesDir(): File {
    val dir = File(filesDir, "temp_files")
    if (!dir.exists()) {
        dir.mkdir()
    }
    return dir
}

@JvmName("getTrashDirOf")
fun getTrashDir(context: Context) = context.getTrashDir()

/**
 * Trashed files go here. Every call checks the folder again, so it is recreated if something
 * removed it.
 */
fun Context.getTrashDir(): File {
    val dir = File(filesDir, "trash_files")
    if (!dir.exists()) {
        dir.mkdir()
    }
    return dir
}

fun View.setThrottledClickListener(
    throttleTime: Long = 500L,
    onClick: (View) -> Unit
) {
    // lastClickTime lives in this listener's closure, so each view throttles on its own, and the
    // first click always passes because it starts at 0. With the default 500 ms, clicks at t=1000
    // and t=1300 run once, and a click at t=1500 runs again.
    var lastClickTime = 0L
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= throttleTime) {
            lastClickTime = currentTime
            onClick(it)
        }
    }
}

fun getInstalledApps(context: Context): ArrayList<AppListModel>? {
    val packageManager = context.packageManager
    val apps = ArrayList<AppListModel>()
    // On recent Android versions this list includes only the packages this app is allowed to see.
    val packageList = packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
    if (!packageList.isNullOrEmpty()) {
        for (i in packageList.indices) {
            val installedPackage = packageList[i]
            try {
                val packageInfo = packageManager.getPackageInfo(installedPackage.packageName, 0)

                // Keeps only launchable apps and skips this app and the system settings app. A
                // package that fails to load is skipped without stopping the loop.
                if (packageManager.getLaunchIntentForPackage(installedPackage.packageName) != null &&  installedPackage.packageName != context.packageName && installedPackage.packageName != "com.android.settings") {
                    val id = installedPackage.packageName
                    // A missing applicationInfo turns the label into the text "null", because
                    // toString runs on the null result.
                    val label = installedPackage.applicationInfo?.loadLabel(packageManager).toString()
                    // Formatting with %s likewise turns a missing versionName into "null".
                    val versionName = String.format("%s", packageInfo?.versionName)
                    val icon = installedPackage.applicationInfo?.loadIcon(packageManager)
                    apps += AppListModel(id, label, versionName, icon)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return apps
    }
    // Null is returned only when the system reports no packages at all.
    return null
}

/**
 * Codes are matched exactly and in lower case. "en", unknown codes and regional forms such as
 * "pt-BR" all fall back to English.
 */
fun Context.getLanguageLabel(languageCode: String): String {
    return when(languageCode) {
        "ja" -> getString(R.string.japanese)
        "fil" -> getString(R.string.filipino)
        "id" -> getString(R.string.indonesian)
        "ko" -> getString(R.string.korean)
        "de" -> getString(R.string.german)
        "es" -> getString(R.string.spanish)
        "fr" -> getString(R.string.french)
        "hi" -> getString(R.string.hindi)
        "it" -> getString(R.string.italian)
        "pt" -> getString(R.string.portuguese)
        "en" -> getString(R.string.english)
        else -> getString(R.string.english)
    }
}

fun Context.filterByLockState(lockType: String): ArrayList<AppListModel> {
    val apps = getInstalledApps(this)
    val pref = AppPref(this)
    val appListLocked = ArrayList<AppListModel>()
    val appListUnlocked = ArrayList<AppListModel>()
    // Any other lockType returns every installed app. In all cases the list is sorted by label,
    // ignoring case.
    if (lockType == "locked" || lockType == "unlocked") {
        // getInstalledApps returns null only when the system reports no packages, and then this !!
        // throws for both lock filters.
        for (i in apps!!.indices) {
            // The locked list is read again for every app, once per loop pass.
            val lockedApps = pref.getLocked(this)
            var isLocked = false
            if (lockedApps != null) {
                for (j in lockedApps.indices) {
                    if (apps[i].packageName == lockedApps[j]) {
                        appListLocked.add(apps[i])
                        isLocked = true
                        break
                    }
                }
            }
            if (!isLocked) {
                appListUnlocked.add(apps[i])
            }
        }
        // apps is the list getInstalledApps returned. It is cleared and refilled in place before
        // the sort below.
        apps.clear()

        if (lockType == "locked") {
            apps.addAll(appListLocked)
        } else if (lockType == "unlocked") {
            apps.addAll(appListUnlocked)
        }
    }

    // Sort the list alphabetically by label
    return (apps ?: emptyList()).sortedWith { a, b ->
        compareValues(
            a.label.lowercase(),
            b.label.lowercase()
        )
    }.toCollection(ArrayList())
}

fun formatSize(size: Long): String {
    val df = DecimalFormat("#.0")
    return when {
        // "#.0" always shows one decimal place. For example, 1536 gives "1.5 KB" and 512 gives
        // "512.0 B".
        size < 1024 -> df.format(size.toDouble()) + " B"
        size < 1024 * 1024 -> df.format(size.toDouble() / 1024) + " KB"
        // 1024 * 1024 * 1024 fits in an Int, so these bounds don't overflow, and 1073741824 is the
        // first size that reaches the GB branch. Zero shows as ".0 B", because "#" prints no
        // integer digit for zero.
        size < 1024 * 1024 * 1024 -> df.format(size.toDouble() / (1024 * 1024)) + " MB"
        else -> df.format(size.toDouble() / (1024 * 1024 * 1024)) + " GB"
    }
}

fun getFileSizeText(file: File): String {
    // Directories and missing paths throw. For example, 1572864 bytes gives "1.5 MB".
    if (!file.isFile) {
        throw IllegalArgumentException("Expected a file")
    }
    val size = file.length().toDouble()
    val kb = 1024.0
    val mb = kb * 1024.0
    val gb = kb * mb
    // "#.##" drops trailing zeros, so 1048576 bytes gives "1 MB" and 1536 gives "1.5 KB".
    val df = DecimalFormat("#.##")
    return when {
        size >= gb -> df.format(size / gb) + " GB"
        size >= mb -> df.format(size / mb) + " MB"
        size >= kb -> df.format(size / kb) + " KB"
        else -> df.format(size) + " B"
    }
}

/**
 * A new empty set goes to FileScanner on each call, so nothing carries over from one call to the
 * next.
 */
fun getFolderSize(file: File): Long {
    return FileScanner.getDirectorySize(file, HashSet())
}

@JvmName("setPagerTouchSlopOf")
fun setPagerTouchSlop(pager: ViewPager2, slopMultiplier: Int) = pager.setPagerTouchSlop(slopMultiplier)

fun ViewPager2.setPagerTouchSlop(slopMultiplier: Int) {
    // Private fields are looked up by name through reflection. If a field is absent at runtime,
    // getDeclaredField throws NoSuchFieldException.
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField[this] as RecyclerView
    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField[recyclerView] as Int
    // This multiplies the current value, so repeated calls compound. A slop of 8 with slopMultiplier = 3
    // becomes 24, and a second call makes it 72.
    touchSlopField[recyclerView] = touchSlop * slopMultiplier
}

/**
 * Starts with primary shared storage, then adds the part before "/Android" of each app-specific
 * external folder. "/storage/XXXX-XXXX/Android/data/pkg/files" gives "/storage/XXXX-XXXX", and the
 * primary volume's entry usually matches the first root and is skipped.
 */
fun getStorageRoots(context: Context): List<String> {
    val roots = mutableListOf<String>()

    // Default external storage (internal storage)
    val externalDir = Environment.getExternalStorageDirectory().absolutePath
    roots.add(externalDir)

    // Check other external files directories
    val externalFilesDirs = context.getExternalFilesDirs(null)
    // getExternalFilesDirs can return null entries for volumes that aren't available right now,
    // and ?. skips them.
    externalFilesDirs.forEach { file ->
        file?.absolutePath?.let { path ->
            val rootPath = path.split("/Android")[0]
            if (!roots.contains(rootPath)) {
                roots.add(rootPath)
            }
        }
    }

    return roots.distinct()
}
