/*
 * Holds app-wide values: keys for extras and preferences, permission arrays, a request code,
 * mutable display sizes and flags, and storage paths built from rootDirPath. rootDirPath is
 * computed once, when the object is first used: from Android R it is the application's first
 * external media directory, and otherwise, or when that lookup throws, it is the external storage
 * root plus the app folder name string. The directory getters rebuild their paths from rootDirPath
 * on each read. Several members, and the top-level properties after the object, are extra names
 * that return the same key strings.
 */
package app.storage

import android.Manifest
import android.os.Build
import android.os.Environment
import app.res.StringIds
import com.sm.mysecurefolder.application.BaseApplication

object StorageConfig {

    /**
     * This is the file name that the ad data functions in MediaFileUtils.kt append to the app data
     * directory.
     */
    val adDataFileKey = "adDataFile"
    val launchedFromNotifKey: String = "launchedFromNotif"

    val requestCode = 2001
    /**
     * Starts at 0, and nothing in this object assigns it.
     */
    var displayHeightPx = 0

    val galleryImagesListKey = "gallery_images_list"
    val galleryVideoListKey = "gallery_video_list"
    val galleryAudioListKey = "gallery_audio_list"
    /**
     * Returns the same string as galleryImagesListKey, so both names read and write the same
     * extra; videosListKey does the same for the video key.
     */
    val imagesListKey: String get() = galleryImagesListKey
    val videosListKey: String get() = galleryVideoListKey

    val fromPatternKey = "from_pattern"
    val isFromSecurityTypesKey = "is_from_security_types"
    val isFromSettingScreenKey = "is_from_setting_screen"
    val isFromFlashKey: String = "is_from_flash"

    val forgotPatternKey: String = "forgot_pattern"
    val forgotPinKey: String = "forgot_pin"
    val forgotPasswordKey: String = "forgot_password"
    val forgotFingerKey: String = "forgot_finger"
    val resetPasswordKey: String = "reset_password"

    /**
     * The read-and-write pair, beside readPermissions, which asks for read access only.
     */
    val readWritePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    val readPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    var displayWidthPx = 0

    val galleryActivityKey: String = "activity_gallery"
    val imageFolderActivityKey: String = "activity_image_folder"

    /**
     * BaseApplication.getInstance() must be ready by the first use of StorageConfig. An empty
     * externalMediaDirs array throws an out-of-bounds exception, which the catch turns into the
     * fallback path.
     */
    val rootDirPath: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        try {
            BaseApplication.getInstance().externalMediaDirs[0].toString()
        } catch (e: java.lang.Exception) {
            Environment.getExternalStorageDirectory().toString() + java.io.File.separator + BaseApplication.getInstance().getString(
                StringIds.appFolderName
            )
        }
    } else {
        Environment.getExternalStorageDirectory().toString() + java.io.File.separator + BaseApplication.getInstance().getString(
            StringIds.appFolderName
        )
    }


    private val secureImagesDirPath =
        rootDirPath + java.io.File.separator + "Secure folder images"

    var tempFlag = false

    /**
     * Example: fromShareDirPath gives "<root>/Unhide/From Share", and tempDirPath gives
     * "<root>/.temp".
     */
    val unhideDirPath: String
        get() = rootDirPath + java.io.File.separator + "Unhide"


    val fromShareDirPath: String
        get() = unhideDirPath + java.io.File.separator + "From Share"

    val tempDirPath: String
        get() = rootDirPath + java.io.File.separator + ".temp"


    val fromActivityKey: String = "from_activity"
    val dataPositionKey: String = "data_position"

    var flagSet = false

    val columnCount = 9

    val fromFlashKey: String get() = isFromFlashKey
    val securityTypesKey: String get() = isFromSecurityTypesKey
    val settingScreenKey: String get() = isFromSettingScreenKey
    val FROM_ACTIVITY: String get() = fromActivityKey

    fun getFromSettingsKey() = isFromSettingScreenKey

    /**
     * The property fromActivityKey already has the JVM getter getFromActivityKey, so this function
     * needs another JVM name to avoid a clash.
     */
    @JvmName("fromActivityKeyOf")
    fun getFromActivityKey() = fromActivityKey

    /** The hour of the first daily reminder; the second one comes 12 hours later. */
    const val notifyHour = 9
}

/** The extra keys PasswordActivity reads and sends, under the names of the other lock screens' keys. */
val IS_FROM_SECURITY_TYPES: String get() = StorageConfig.isFromSecurityTypesKey
val IS_FROM_SETTINGS: String get() = StorageConfig.isFromSettingScreenKey
val IS_FROM_RESET: String get() = StorageConfig.resetPasswordKey
/**
 * It shares the value of isFromFlashKey, so senders using either name set the same extra.
 */
val IS_FINISH_ALL_ON_BACK: String get() = StorageConfig.isFromFlashKey
val IS_FROM_PASSWORD: String get() = StorageConfig.forgotPasswordKey

/**
 * Writes the shared StorageConfig.tempFlag, which any later reader sees.
 */
fun setTempFlag(flag: Boolean) {
    StorageConfig.tempFlag = flag
}
