/*
 * Turns content, document and file URIs into file-system paths, builds lists of document and audio
 * files from MediaStore, sorts paths into media kinds, and reads, writes and deletes one ad data
 * file. getPathFromUri picks a branch from the document authority or the URI scheme and hands the
 * database lookups to getDataColumn, which reads the "_data" column. Both list builders keep a row
 * only when its path lies under the external storage root and both the file on disk and the
 * recorded size are non-zero. The ad data functions share one path built from the app data
 * directory and StorageConfig.adDataFileKey.
 */
package app.storage

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.sm.mysecurefolder.gallery.model.AllImageModel
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import java.net.URLConnection
import java.util.Locale

fun clearAdDataFile(context: Context) {
    // This is the same path that writeAdDataFile writes and readAdDataFile reads.
    val file = File(context.applicationInfo.dataDir + "/" + StorageConfig.adDataFileKey)
    if (file.exists()) {
        file.delete()
    }
}

/**
 * Returns the "_data" value of the first matching row, or null when there is no cursor, no row, or
 * an IllegalArgumentException, which is logged. The finally block closes the cursor on every path,
 * including the early return.
 */
private fun getDataColumn(
    context: Context?,
    uri: Uri,
    selection: String?,
    selectionArgs: Array<String>?
): String? {


    var cursor: Cursor? = null
    val column = "_data"
    val projection =
        arrayOf(column)

    try {
        // A null context gives a null cursor, so the function falls through and returns null.
        cursor = context?.getContentResolver()?.query(
            uri,
            projection, selection, selectionArgs, null /*Sort order*/
        )
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex: Int = cursor.getColumnIndexOrThrow(column)
            return cursor.getString(columnIndex)
        }
    } catch (ex: IllegalArgumentException) {
        val error = String.format(
            Locale.getDefault(),
            "getDataColumn: _data - [%s]",
            ex.message
        )

        Log.e("error", error)
    } finally {
        cursor?.close()
    }

    return null
}

private fun isExternalStorageDocument(uri: Uri): Boolean {
    return "com.android.externalstorage.documents" == uri.authority
}

fun isDownloadsDocument(uri: Uri): Boolean {
    return "com.android.providers.downloads.documents" == uri.authority
}

private fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
}

private fun isGooglePhotosUri(uri: Uri): Boolean {
    return "com.google.android.apps.photos.content" == uri.authority
}

/**
 * Document URIs are resolved by authority, other content URIs through the "_data" column, and file
 * URIs by their path. Unhandled authorities, non-primary volumes and empty download ids end at the
 * final null.
 */
fun getPathFromUri(context: Context?, uri: Uri): String? {
    val selection: String?
    val selectionArgs: Array<String>?

    // DocumentProvider
    if (DocumentsContract.isDocumentUri(context, uri)) {
        // ExternalStorageProvider
        if (isExternalStorageDocument(uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            val split: Array<String> =
                docId.split(":").toTypedArray()
            val type = split[0]
            if ("primary".equals(type, ignoreCase = true)) {
                // Example: the document id "primary:DCIM/a.jpg" splits into ["primary",
                // "DCIM/a.jpg"] and gives "<external storage root>/DCIM/a.jpg".
                return (Environment.getExternalStorageDirectory()
                    .toString() + "/" + split[1])
            }
        } else if (isDownloadsDocument(uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            if (!TextUtils.isEmpty(docId)) {
                try {
                    val contentUri: Uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(docId)
                    )
                    return context?.let { getDataColumn(it, contentUri, null, null) }
                } catch (e: NumberFormatException) {
                    // Non-numeric document ids are not resolved
                    return null
                }
            }
        } else if (isMediaDocument(uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            val split: Array<String> =
                docId.split(":").toTypedArray()
            val type = split[0]
            var contentUri: Uri? = null
            // Example: "image:42" selects the Images table and queries "_id=?" with "42". Any type
            // other than image, video or audio leaves contentUri null, and the result is null.
            when (type) {
                "image" -> {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }

                "video" -> {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }

                "audio" -> {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
            }
            selection = "_id=?"
            selectionArgs = arrayOf(
                split[1]
            )
            return if (context != null && contentUri != null) getDataColumn(
                context, contentUri,
                selection, selectionArgs
            ) else null
        }
    } else if ("content".equals(uri.scheme, ignoreCase = true)) {
        return if (isGooglePhotosUri(uri)) {
            // Google Photos URIs are not queried; their last path segment is returned as it is.
            uri.lastPathSegment
        } else context?.let { getDataColumn(it, uri, null, null) }
    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
        return uri.path
    }
    return null
}


/**
 * Lists MediaStore files with one of eleven MIME types (the directory type plus ten looked up by
 * extension), newest first, and returns each kept row as an AllImageModel that holds only its
 * path.
 */
fun Context.getDocumentFiles(): ArrayList<AllImageModel> {


    val documentFiles = ArrayList<AllImageModel>()

    val documentColumns = arrayOf<String>(
        "_id",
        "_data",
        "_size",
        "mime_type"
    )

    val selectionArgs = arrayOf<String?>(
        "vnd.android.document/directory",
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"),
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt"),
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx"),
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc"),
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("html"),
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("htm"),
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls"),
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx"),
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt"),
        MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx"),
    )

    // The eleven placeholders match the eleven entries of selectionArgs one for one, so both must
    // change together.
    val selection =
        "mime_type == ? OR mime_type == ? OR mime_type == ? OR mime_type == ? OR mime_type == ? OR mime_type == ? OR mime_type == ? OR mime_type == ? OR mime_type == ? OR mime_type == ? OR mime_type == ?"
    val sortOrder = "date_added DESC"
    // From Q the named volume constant is used, and below it the literal "external".
    val queryUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
    } else {
        MediaStore.Files.getContentUri("external")
    }

    val cursor: Cursor? = contentResolver.query(queryUri, documentColumns, selection, selectionArgs, sortOrder)

    cursor.use {
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val allImageModel = AllImageModel()

                val pathColumnIndex = cursor.getColumnIndex("_data")
                val sizeColumnIndex = cursor.getColumnIndex("_size")

                val dataPath: String = cursor.getString(pathColumnIndex)

                // Rows whose path is outside the external storage root are skipped.
                if (dataPath.startsWith(Environment.getExternalStorageDirectory().path)) {

                    allImageModel.imagePath = cursor.getString(cursor.getColumnIndex("_data"))

                    // File.length() is 0 for a file missing on disk, so stale MediaStore rows are
                    // dropped, as are rows whose recorded size is not positive.
                    if (File(cursor.getString(cursor.getColumnIndex("_data"))).length() != 0L && cursor.getLong(
                            sizeColumnIndex
                        ) > 0
                    ) {
                        documentFiles.add(allImageModel)
                    }

                }

            } while (cursor.moveToNext())
        }
    }
    return documentFiles
}


/**
 * Lists every audio row sorted by display name, with the same root, on-disk length and size filter
 * as getDocumentFiles, but looks up the column indexes once before the loop.
 */
fun Context.getAudioFiles(): ArrayList<AllImageModel> {
    val audioFiles = ArrayList<AllImageModel>()
    // The last null is the cancellation signal of the six-argument query; the null projection
    // returns all columns.
    val audioCursor = contentResolver.query(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        null,
        null,
        null,
        "_display_name ASC",
        null
    )
    // use closes the cursor when it has no rows or the loop throws, as in getDocumentFiles.
    audioCursor.use {
        if (audioCursor != null && audioCursor.moveToFirst()) {

            val pathColumnIndex = audioCursor.getColumnIndex("_data")
            val sizeColumnIndex = audioCursor.getColumnIndex("_size")

            do {
                val allImageModel = AllImageModel()

                val dataPath: String = audioCursor.getString(pathColumnIndex)

                if (dataPath.startsWith(Environment.getExternalStorageDirectory().path)) {
                    allImageModel.imagePath = audioCursor.getString(audioCursor.getColumnIndex("_data"))

                    if (File(audioCursor.getString(audioCursor.getColumnIndex("_data"))).length() != 0L && audioCursor.getLong(
                            sizeColumnIndex
                        ) > 0
                    ) {
                        audioFiles.add(allImageModel)
                    }
                }
            } while (audioCursor.moveToNext())
        }
    }
    return audioFiles
}


fun getUriForFile(file: File, context: Context): Uri {
    val fileUri: Uri
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        fileUri = FileProvider.getUriForFile(context, "com.sm.mysecurefolder.provider", file)
    } else {
        fileUri = Uri.fromFile(file)
    }
    return fileUri
}


/**
 * The MIME type is guessed from the file name alone, and indexOf == 0 means it starts with
 * "image". Example: "a.png" gives "image/png", so the result is true; an unknown extension gives
 * null and false, and any exception also gives false.
 */
fun isImageFile(path: String?): Boolean {
    try {
        val mimeType = URLConnection.guessContentTypeFromName(path)
        return mimeType != null && mimeType.indexOf("image") == 0
    } catch (e: Exception) {
    }

    return false
}

/**
 * The same name-based guess as isImageFile, with the prefix "audio".
 */
fun isAudioFile(path: String): Boolean {
    try {
        val mimeType = URLConnection.guessContentTypeFromName(path)
        return mimeType != null && mimeType.indexOf("audio") == 0
    } catch (e: Exception) {
    }

    return false
}

/**
 * The same name-based guess as isImageFile, with the prefix "video".
 */
fun isVideoFile(path: String): Boolean {
    try {
        val mimeType = URLConnection.guessContentTypeFromName(path)
        return mimeType != null && mimeType.indexOf("video") == 0
    } catch (e: Exception) {
    }

    return false
}




fun isApkFile(path: String): Boolean {
    val file = File(path)
    val extension = file.extension
    // The comparison is case-sensitive, so "x.APK" gives false.
    return extension == "apk"
}

/**
 * Replaces the whole file with jsonResponse; an IOException is printed and swallowed.
 */
fun writeAdDataFile(context: Context, jsonResponse: String) {
    try {
        val writer: Writer =
            FileWriter(context.applicationInfo.dataDir + "/" + StorageConfig.adDataFileKey)
        writer.write(jsonResponse)
        writer.flush()
        writer.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * Reads as many bytes as available() reports in one read and decodes them as UTF-8. A missing file
 * throws FileNotFoundException, an IOException, so the result is then "".
 */
fun readAdDataFile(context: Context): String {
    return try {
        val file = File(context.applicationInfo.dataDir + "/" + StorageConfig.adDataFileKey)

//create FileInputStream object
        val fin = FileInputStream(file)

        val content = ByteArray(fin.available())

//Read bytes to the Buffer
        fin.read(content)

        fin.close()
        String(content, Charsets.UTF_8)
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    }
}

/** The file-type checks above, under the object name the recycle bin calls them by. */
object MediaFileUtils {
    fun isImageFile(path: String?) = app.storage.isImageFile(path)

    fun isVideoFile(path: String) = app.storage.isVideoFile(path)

    fun isAudioFile(path: String) = app.storage.isAudioFile(path)

    fun isApkFile(path: String) = app.storage.isApkFile(path)
}
