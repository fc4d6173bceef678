/*
 * Top-level helpers for an Android app that find storage volumes, show images and a store-prompt
 * dialog, and read a local ad-data file. Volume discovery layers several sources: environment
 * variables and app external dirs in getStorageDirectories, parsed mount output in
 * getExternalMounts, sibling folders of the app data dir, and a scan of /storage for volume-ID
 * names. getSDCardPath tries these in a fixed order and falls back to getSDCardPathForAndroid11
 * when the earlier sources yield nothing. SCREEN_WIDTH and SCREEN_HEIGHT are shared mutable state:
 * they stay 0 until setBaseWindowDimensions runs, and the dialog sizes itself from them.
 */
package com.common.module.utils

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.documentfile.provider.DocumentFile
import com.bumptech.glide.Glide
import com.common.module.R
import com.common.module.model.AdsOfThisCategory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

const val REQUEST_OVERLAY_PERMISSION = 20
const val REQUEST_SYSTEM_USAGE_ACCESS_CODE = 21
const val REQ_PATTERN_SET = 1010
const val REQ_PIN_SET = 1020
const val REQ_PASSWORD_SET = 1030
const val REQ_BIOMETRIC_SET = 321
const val REQ_FINGERPRINT_SET = 322
const val REQ_FINGER_SET = 1040
const val REQ_SECURITY_SET = 1050
const val REQ_MASTER = 1060
const val REQ_IMAGE_FOLDER = 1070
const val REQ_ENABLE = 1080
const val ACTION_DONE = "actionDone"
const val ADD_MORE = "addMore"
const val HIDE_IMAGE_LIST = "hide_image_list"
const val STORAGE_PATH_FINAL = "/storage/"
/**
 * Matches a full volume path whose last segment is two groups of four letters or digits, e.g.
 * /storage/ABCD-1234; getSDCardPathForAndroid11 uses it to pick a removable volume first.
 */
const val SD_OTG_PATTERN = "^/storage/[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$"
const val SD_OTG_SHORT = "^[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$"
/**
 * Mutable, so reassigning it changes which file readAdDataFromFile opens under the app data
 * directory.
 */
var AD_FILE_NAME = "adDataFile"
var SCREEN_WIDTH = 0
var SCREEN_HEIGHT = 0

const val imagesList = "imagesList"

/**
 * Paths that older devices use for removable storage. getStorageDirectories returns all of them
 * when no storage variables are set, and getSDCardPathForAndroid11 skips them when looking for an
 * unlisted volume.
 */
private val physicalPaths = arrayListOf(
    "/storage/sdcard1",
    "/storage/extsdcard",
    "/storage/sdcard0/external_sdcard",
    "/mnt/extsdcard", "/mnt/sdcard/external_sd",
    "/mnt/external_sd", "/mnt/media_rw/sdcard1",
    "/removable/microsd",
    "/mnt/emmc", "/storage/external_SD",
    "/storage/ext_sd",
    "/storage/removable/sdcard1",
    "/data/sdext", "/data/sdext2", "/data/sdext3", "/data/sdext4", "/sdcard1",
    "/sdcard2",
    "/storage/usbdisk0", "/storage/usbdisk1", "/storage/usbdisk2"
)

/**
 * True from API 23 onward; getStorageDirectories then asks the framework for per-volume app dirs
 * instead of reading environment variables.
 */
fun isMarshmallowPlus(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

fun Context.getStorageDirectories(): Array<String> {
    // Final set of paths
    val storageRoots = HashSet<String>()
    // Primary physical SD-CARD (not emulated)
    val rawExternalStorage = System.getenv("EXTERNAL_STORAGE")
    // All Secondary SD-CARDs (all exclude primary) separated by ":"
    val rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE")
    // Primary emulated SD-CARD
    val rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET")
    if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
        // Device has physical external storage; use plain paths.
        if (isMarshmallowPlus()) {
            val appFilesDirs = getExternalFilesDirs(null).asList()
            val appDirPaths = mutableListOf<String>()
            for (appFilesDir in appFilesDirs) {
                // An unmounted or removed volume leaves a null entry, which is skipped.
                if (appFilesDir != null) appDirPaths += appFilesDir.absolutePath
            }

            for (appDirPath in appDirPaths)
                // Cuts each app dir back to its volume root, e.g.
                // /storage/ABCD-1234/Android/data/pkg/files becomes /storage/ABCD-1234/, with the
                // trailing slash removed at the end.
                storageRoots.add(appDirPath.substring(0, appDirPath.indexOf("Android/data", 0, false)))
        } else if (TextUtils.isEmpty(rawExternalStorage)) {
            storageRoots.addAll(physicalPaths)
        } else {
            storageRoots.add(rawExternalStorage)
        }
    } else {
        // With an emulated target set, a user id is taken from the last segment of filesDir. A
        // segment such as files fails toInt, so only the bare target is added. A numeric segment
        // such as 10 gives target/10.
        val path = filesDir.absolutePath
        val folders = Pattern.compile("/").split(path)
        var rawUserId = folders.get(folders.size - 1)
        try {
            rawUserId.toInt()
        } catch (e: NumberFormatException) {
            rawUserId = "" //Assuming that user 0 is set for storage
        }
        if (TextUtils.isEmpty(rawUserId)) {    ///storage/emulated/0
            storageRoots.add(rawEmulatedStorageTarget)
        } else { ///storage/emulated/some hashed userId
            storageRoots.add(rawEmulatedStorageTarget + File.separator + rawUserId)
        }
    }
    // Add all secondary storages

    if (TextUtils.isEmpty(rawSecondaryStoragesStr).not()) {
        // All Secondary SD-CARDs split into array
        val rawSecondaryStorages: List<String> = rawSecondaryStoragesStr!!.split(
            File.pathSeparator
        )
        // Drop trailing empty entries
        val reversedWithIndices = rawSecondaryStorages.withIndex().reversed()
        // Index of the last non-empty entry, e.g. "a:b::" splits to [a, b, "", ""] and gives 1, so
        // two entries are kept. Empty entries before that point stay, and an all-empty list adds
        // nothing.
        val index = reversedWithIndices.find { it.value.isNotEmpty() }?.index
        val trimmedStorages: List<String> = index?.let { rawSecondaryStorages.take(it + 1) }
            ?: emptyList<String>()

        val secondaryStorageArray = trimmedStorages.toTypedArray<String>()
        Collections.addAll<String>(storageRoots, *secondaryStorageArray)
    }

    // storageRoots is a HashSet, so the returned order is unspecified; callers must not rely on index 0
    // being the primary volume.
    val trimmedRoots = arrayListOf<String>()
    storageRoots.forEach {
        // e.g. "/storage/ABCD-1234/" becomes "/storage/ABCD-1234", so callers can compare and join
        // paths without doubled separators.
        trimmedRoots.add(it.trimEnd('/')) //To Remove Additional '/' at the end
    }


    return trimmedRoots.toTypedArray()
}


fun Context.getInternalStoragePath(): String {
    // Returns the usual primary emulated path whenever it exists; otherwise falls back to the
    // app's private files dir.
    if (File("/storage/emulated/0").exists()) {
        return "/storage/emulated/0"
    }
    return filesDir.absolutePath.trimEnd('/')
}


fun Context.getSDCardPath(): String {
    // Tries sources in order: the first name from mount output under /storage/, then the first
    // visible folder two levels above filesDir, then getSDCardPathForAndroid11. Each
    // getExternalMounts call runs the mount command again.
    var  rootSdCardPath = if (getExternalMounts(this).size != 0 && File(STORAGE_PATH_FINAL + getExternalMounts(this)[0]).exists()) {
        try {
            "/storage/" + getExternalMounts(this).get(0)
        } catch (e: Exception) {
            ""
        }
    } else if (loadRootFolder(this, filesDir.path).equals(
            "",
            ignoreCase = true
        )
            .not()
    ) {
        loadRootFolder(this, filesDir.path)
    } else {
        ""
    }

    if (rootSdCardPath.isEmpty()) {
        rootSdCardPath = getSDCardPathForAndroid11()
    }

    // A candidate that does not exist on disk is reported as "", so callers get either an existing
    // path or an empty string.
    if (rootSdCardPath.isNotEmpty() && File(rootSdCardPath).exists().not()) {
        return ""
    }
    return rootSdCardPath
}

fun getExternalMounts(context: Context?): ArrayList<String> {
    val mountNames = ArrayList<String>()
    // Keeps only read-write lines from the vold volume manager with a common removable filesystem,
    // matched case-insensitively anywhere in the line.
    var mountLineRegex = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*"
    var mountOutput = ""
    try {
        val process =
            ProcessBuilder().command("mount")
                .redirectErrorStream(true).start()
        // Stderr is merged into stdout, so error text is parsed like mount output; if the command
        // fails, mountOutput stays empty and the result is empty. The output is read before waiting, so a
        // full pipe cannot stall the command.
        val mountStream = process.inputStream
        val buffer = ByteArray(1024)
        var bytesRead = 0
        while (mountStream.read(buffer).also { bytesRead = it } != -1) {
            mountOutput = mountOutput + String(buffer, 0, bytesRead)
        }
        mountStream.close()
        process.waitFor()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // parse output
    val lines = mountOutput.split("\n".toRegex()).toTypedArray()
    for (line in lines) {
        // Lines mentioning asec are skipped, so those mounts are never reported as volumes.
        if (!line.lowercase(Locale.US)
                .contains("asec")
        ) {
            if (line.matches(mountLineRegex.toRegex())) {
                val parts = line.split(" ".toRegex()).toTypedArray()
                for (part in parts) {
                    // For a line like "/dev/block/vold/179:65 /mnt/media_rw/ABCD-1234 vfat rw",
                    // the device token contains vold and is dropped. The mount point adds its last
                    // segment, ABCD-1234.
                    if (part.startsWith("/")) {
                        if (!part.lowercase(Locale.US)
                                .contains("vold")
                        ) {
                            val mountPoint = part
                            val splitDelimiter = "/".toRegex()
                            val splitTokens =
                                mountPoint.split(splitDelimiter).toTypedArray()
                            mountNames.add(splitTokens.get(splitTokens.size - 1))
                        }
                    }
                }
            }
        }
    }
    return mountNames
}

fun Context.getSDCardPathForAndroid11(): String {

    val rawSecondaryStorages = getStorageDirectories()
    val filterList = arrayListOf<String>()
    val internalPath = getInternalStoragePath()
    val excludedSuffix = ""
    // Drops the internal path and the fixed emulated path, leaving only candidate removable
    // volumes. The empty suffix lets every remaining path pass the third check.
    rawSecondaryStorages.forEach { path ->
        if (path != internalPath) {
            if (!path.equals("/storage/emulated/0", true)) {//device specific path
                if (excludedSuffix.isEmpty() || path.endsWith(excludedSuffix).not()) {
                    filterList.add(path)
                }
            }
        }
    }

    var baseParentSDPath = ""
    if (SD_OTG_PATTERN.isEmpty().not()) {
        baseParentSDPath = filterList.find { Pattern.compile(SD_OTG_PATTERN).matcher(it).matches() }.orEmpty()
    }

    if (baseParentSDPath.isEmpty()) {        //to search when SD_OTG_PATTERN is not provided
        // Second try: the first candidate not found in physicalPaths after lowercasing, which
        // catches volumes with other naming schemes.
        baseParentSDPath = filterList.find { physicalPaths.contains(it.lowercase()).not() }
            .orEmpty()
    }

    // Third try: the legacy sdcard1 mount if it exists, else whatever candidate came first, even
    // one from physicalPaths.
    if (baseParentSDPath.trimEnd('/').isEmpty()) {
        val sdcard1Path = "/storage/sdcard1"
        val file = File(sdcard1Path)
        if (file.exists()) {
            baseParentSDPath = sdcard1Path
        } else {
            baseParentSDPath = filterList.firstOrNull().orEmpty()
        }
    }

    if (baseParentSDPath.isEmpty()) {
        //use this in case any other custom UUIDs are used.
        val sdCardRegex = Pattern.compile("^[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$")
        try {
            val external = File("/storage")
            val list = external.listFiles()
            if (list != null) {
                // The loop does not stop on a match, so when several entries under /storage look
                // like volume IDs, the last one listed wins.
                for (file in list) {
                    val path = file.getName()
                    if (sdCardRegex.matcher(path).matches()) {
                        baseParentSDPath = "/storage/$path"
                    }
                }
            }
        } catch (ignored: java.lang.Exception) {
        }

    }
    return baseParentSDPath.trimEnd('/')
}

fun readAdDataFromFile(context: Context): String {
    val text: String
    try {
        // A missing file throws FileNotFoundException, an IOException, so the caller gets ""
        // instead of a crash.
        val adDataFile = File(context.applicationInfo.dataDir + "/" + AD_FILE_NAME)
        val adDataStream = FileInputStream(adDataFile)
        val buffer = ByteArray(adDataStream.available())
        adDataStream.read(buffer)
        adDataStream.close()
        // The bytes are decoded as UTF-8, so the file is expected to hold UTF-8 text.
        text = buffer.toString(Charsets.UTF_8)
    } catch (e: IOException) {
        e.printStackTrace()
        return ""
    }

    return text
}

fun getParentDir(dirPath: String, defaultTree: DocumentFile?): DocumentFile? {
    if (TextUtils.isEmpty(dirPath).not()) {
        val pathSegments = dirPath.split("/")
        if (pathSegments.size == 3) {
            return defaultTree
        } else {
            pathSegments.forEachIndexed { index, segment ->
                if (index > 2) {
                    if (segment.equals("", true)) {
                    }

                }
            }
            return null
        }
    }
    return defaultTree
}

fun getPickDirForChild(fileOutput: File, defaultTree: DocumentFile?, label: String?): DocumentFile? {
    getParentDir(fileOutput.absolutePath, defaultTree)
    return null
}

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
fun setBaseWindowDimensions(context: Context) {
    // Stores the default display size in the shared globals. Call this before
    // showNavigateToPlaystoreDialog, or the dialog width is computed from 0.
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val windowSize = Point()
    display.getSize(windowSize)
    SCREEN_WIDTH = windowSize.x
    SCREEN_HEIGHT = windowSize.y
}

fun callBroadCast(context: Context, inputPath: File) {
    // Asks the media scanner to re-index this one path, so galleries and other media apps see the
    // change. The completion callback ignores its result.
    MediaScannerConnection.scanFile(
        context, arrayOf(inputPath.absolutePath), null
    ) { path, uri -> null }
}


fun Context.loadCurrentFolder(volumePath: File?): List<File> {
    val list = ArrayList<File>()
    if (volumePath != null) {
        if (volumePath.exists() && volumePath.isDirectory) {
            if (volumePath.listFiles() != null) {
                for (file in volumePath.listFiles()!!) {
                    if (file.isDirectory) {
                        // Excludes any directory whose absolute path contains one of these
                        // substrings, hiding emulated, self, sdcard0 and Private entries from the
                        // listing.
                        if (!file.absolutePath.contains("emulated") && !file.absolutePath.contains("self") &&
                                !file.absolutePath.contains("sdcard0") && !file.absolutePath.contains("Private")
                        ) {
                            list.add(file)
                        }
                    }
                }
                // Names compare with String.compareTo, which is case-sensitive, so uppercase names
                // sort first, e.g. Zeta before alpha.
                list.sortWith(Comparator { lhs, rhs ->
                    if (lhs.isDirectory && !rhs.isDirectory) return@Comparator -1 else if (!lhs.isDirectory && rhs.isDirectory) return@Comparator 1
                    lhs.name.compareTo(rhs.name)
                })
            }
        }
    }
    return list
}

private fun loadRootFolder(context: Context, filesDir: String?): String {
    if (filesDir != null) {
        val file = File(filesDir)
        if (file.exists()) {
            if (file.parentFile != null) {
                val parent = file.parentFile
                if (parent != null) {
                    // Lists the directory two levels above filesDir, e.g. /a for /a/b/files, and
                    // returns the first subfolder by sorted name, or "" if none survive the
                    // filters.
                    if (context.loadCurrentFolder(parent.parentFile).isNotEmpty()) {
                        context.loadCurrentFolder(parent.parentFile)
                        return context.loadCurrentFolder(parent.parentFile).get(0).absolutePath
                    }
                }
            }
        }
    }
    return ""
}

fun loadImageFromPath(
    imageView: ImageView?,
    imagePath: String?,
    imageName: String?,
    tvName: TextView?,
    activity: Activity?
) {
    // The name is set even when imageView or activity is null.
    tvName?.text = imageName

    imageView?.let {
        try {
            // A null activity makes the !! throw, which the catch below prints, so the image is
            // simply not loaded. thumbnail(0.2f) shows a preview at 20% of the target size until
            // the full image arrives.
            Glide.with(activity!!).load(imagePath).thumbnail(0.2f).into(it)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}


fun showNavigateToPlaystoreDialog(
    context: Activity, adsOfThisCategory: AdsOfThisCategory,
    playStoreClickListener: View.OnClickListener
) {
    val dialog = Dialog(context)
    dialog.setContentView(R.layout.dialog_navigate_playstore)

    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        layoutParams.copyFrom(dialog.window!!.attributes)
        // The transparent window background lets the layout's own background show. The width
        // leaves 10% of the screen, e.g. 1080 gives 1080 - 108 = 972.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
        window.attributes = layoutParams
    }

    val ivAppLogo = dialog.findViewById<AppCompatImageView>(R.id.ivAdvAppLogo)
    val tvAppName = dialog.findViewById<AppCompatTextView>(R.id.tvAdvAppName)
    val tvDescription = dialog.findViewById<AppCompatTextView>(R.id.tvAdvDescription)
    val tvYes = dialog.findViewById<AppCompatTextView>(R.id.tvYes)
    val tvNo = dialog.findViewById<AppCompatTextView>(R.id.tvNo)

    loadImageFromPath(ivAppLogo, adsOfThisCategory.appLogo, adsOfThisCategory.appName, tvAppName, context)
    // Builds the prompt as prefix string + app name + suffix string. Any spacing must come from
    // the two resources.
    tvDescription.text = context.resources.getString(R.string.are_you_sure_you_want_to_open) +
            adsOfThisCategory.appName + context.resources.getString(R.string.in_playstore)

    // Dismisses first, then forwards the tap with the Yes view as the clicked view, so the
    // listener runs after the dialog is gone.
    tvYes.setOnClickListener {
        dialog.dismiss()
        playStoreClickListener.onClick(it)
    }
    tvNo.setOnClickListener {
        dialog.dismiss()
    }
    // Touches outside the dialog no longer close it. The dialog stays cancelable, so back can
    // still dismiss it without calling the listener.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}


fun removeFileFromSdCard(context: Context, sdCardTree: DocumentFile?, filePath: String) {
    try {
        // An empty path returns early, so nothing is sent to the media scanner.
        if (filePath.isEmpty()){
            return
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    val removedFile = File(filePath)
    callBroadCast(context, removedFile)
}
