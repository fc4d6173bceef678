/*
 * Builds album lists from the MediaStore for either images or videos. getAlbums queries bucket
 * names and ids, and buildAlbums turns each distinct, non-hidden bucket into an album model. For
 * each bucket, findBucketCover picks a cover file by walking rows from newest to oldest, and
 * queryBucketImages loads that bucket's items through collectImages or collectVideos. A positive
 * maxSize caps the byte size in every per-bucket query, and a maxSize of 0 or less means no cap.
 * The first returned entry is an "All" album that gathers every bucket's items, sorted newest
 * first.
 */
package app.media

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import app.storage.formatDuration
import com.sm.mysecurefolder.gallery.model.AllImageModel
import java.io.File

/**
 * Holds only the Context used to reach the content resolver; each call runs fresh queries and
 * keeps no results between calls.
 */
class AlbumLoader(private val context: Context) {
    /**
     * True below API level 29, where getAlbums puts a DISTINCT prefix into the bucket projection.
     */
    private val isLegacyStorage: Boolean
        get() = Build.VERSION.SDK_INT < 29

    // Newest first
    class ModifiedDateComparator : Comparator<AllImageModel?> {
        /**
         * Orders by modifiedDate descending: with a=100 and b=200, compareValues(200, 100) is
         * positive, so a sorts after b. A null element throws through !!.
         */
        override fun compare(a: AllImageModel?, b: AllImageModel?): Int {
            return compareValues(b!!.modifiedDate, a!!.modifiedDate)
        }
    }

    /**
     * Selects every row of one bucket and adds _size<=maxSize only when maxSize is positive. Both
     * queries sort by date_modified ascending, so collectImages, which reads from the last row,
     * yields newest first, while collectVideos, which reads from the first row, yields oldest
     * first.
     */
    private fun queryBucketImages(bucketId: Int, context: Context, maxSize: Int, isVideo: Boolean): ArrayList<AllImageModel?> {
        val result = ArrayList<AllImageModel?>()
        val resolver = context.contentResolver
        if (!isVideo) {
            val selection = if (maxSize > 0) "bucket_id='$bucketId' AND _size<='$maxSize'" else "bucket_id='$bucketId'"
            val cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf("_data", "_size", "width", "height", "date_modified"),
                    selection, null, "date_modified ASC")
            cursor!!.use { collectImages(it, result) }
        } else {
            val selection = if (maxSize > 0) "bucket_id='$bucketId' AND _size<='$maxSize'" else "bucket_id='$bucketId'"
            val cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    arrayOf("_data", "_size", "width", "height", "date_modified", "duration"),
                    selection, null, "date_modified ASC")
            cursor!!.use { collectVideos(it, result) }
        }
        return result
    }

    /**
     * Scans from the newest row backward and returns the first non-GIF file under the external
     * storage root that has a positive size and still exists on disk. Rows outside that root are
     * skipped, since continue in a do-while goes on to moveToPrevious.
     */
    private fun findImageCover(cursor: Cursor?, maxSize: Int): File? {
        if (cursor == null || !cursor.moveToLast()) return null
        val storagePath = Environment.getExternalStorageDirectory().path
        do {
            val path = cursor.getString(cursor.getColumnIndex("_data"))
            if (!path.startsWith(storagePath)) continue
            val filePath = cursor.getString(cursor.getColumnIndex("_data"))
            val fileSize = cursor.getLong(cursor.getColumnIndex("_size"))
            // A positive size limit below this file's size means the bucket gets no cover
            if (maxSize.toLong() in 1..<fileSize) {
                return null
            }
            if (!filePath.endsWith(".gif") && fileSize != 0L && !TextUtils.isEmpty(filePath)) {
                val file = File(filePath)
                if (file.exists() && filePath.length > 0 && fileSize > 0) {
                    return file
                }
            }
        } while (cursor.moveToPrevious())
        cursor.close()
        return null
    }

    /**
     * Reads rows last to first, so items are added newest first. A row is kept only when its path
     * is non-empty, lies under the external storage root, has a positive size and does not end in
     * the lowercase .gif suffix.
     */
    private fun collectImages(cursor: Cursor?, result: ArrayList<AllImageModel?>) {
        if (cursor == null || !cursor.moveToLast()) return
        do {
            val filePath = cursor.getString(cursor.getColumnIndex("_data"))
            val modifiedDate = cursor.getLong(cursor.getColumnIndex("date_modified"))
            val width = cursor.getLong(cursor.getColumnIndex("width"))
            val height = cursor.getLong(cursor.getColumnIndex("height"))
            val fileSize = cursor.getLong(cursor.getColumnIndex("_size"))
            if (!TextUtils.isEmpty(filePath)) {
                val storagePath = Environment.getExternalStorageDirectory().path
                if (filePath.startsWith(storagePath) && fileSize > 0 && !filePath.endsWith(".gif")) {
                    result.add(AllImageModel(filePath, modifiedDate, width, height, fileSize, "", false))
                }
            }
        } while (cursor.moveToPrevious())
        cursor.close()
    }

    /**
     * Reads rows in query order, oldest first, and keeps a video only when its path is under the
     * external storage root and both the on-disk file length and the _size column are non-zero.
     */
    private fun collectVideos(cursor: Cursor?, result: ArrayList<AllImageModel?>) {
        if (cursor == null || !cursor.moveToFirst()) return
        do {
            val filePath = cursor.getString(cursor.getColumnIndex("_data"))
            val modifiedDate = cursor.getLong(cursor.getColumnIndex("date_modified"))
            val width = cursor.getLong(cursor.getColumnIndex("width"))
            val height = cursor.getLong(cursor.getColumnIndex("height"))
            val fileSize = cursor.getLong(cursor.getColumnIndex("_size"))
            val duration = formatDuration(cursor.getLong(cursor.getColumnIndex("duration")))
            val storagePath = Environment.getExternalStorageDirectory().path
            if (filePath.startsWith(storagePath) && File(filePath).length() != 0L && fileSize > 0) {
                result.add(AllImageModel(filePath, modifiedDate, width, height, fileSize, duration, true))
            }
        } while (cursor.moveToNext())
        cursor.close()
    }

    /**
     * Applies the same backward scan and rules as findImageCover to video rows.
     */
    private fun findVideoCover(cursor: Cursor?, maxSize: Int): File? {
        if (cursor == null || !cursor.moveToLast()) return null
        val storagePath = Environment.getExternalStorageDirectory().path
        do {
            val path = cursor.getString(cursor.getColumnIndex("_data"))
            if (!path.startsWith(storagePath)) continue
            val filePath = cursor.getString(cursor.getColumnIndex("_data"))
            val fileSize = cursor.getLong(cursor.getColumnIndex("_size"))
            // With maxSize 500 and an 800-byte row, 500 lies in 1..799, so the bucket gets no
            // cover; with maxSize 0 the range check never matches.
            if (maxSize.toLong() in 1..<fileSize) {
                return null
            }
            if (!filePath.endsWith(".gif") && fileSize != 0L && !TextUtils.isEmpty(filePath)) {
                val file = File(filePath)
                if (file.exists() && filePath.length > 0 && fileSize > 0) {
                    return file
                }
            }
        } while (cursor.moveToPrevious())
        cursor.close()
        return null
    }

    /**
     * Any exception from the queries or from album building is printed, and an empty list without
     * the "All" entry is returned.
     */
    fun getAlbums(maxSize: Int, isVideo: Boolean): ArrayList<AllImageModel?> {
        try {
            if (!isVideo) {
                val resolver = context.contentResolver
                // On both paths buildAlbums still drops repeated bucket ids, so albums do not
                // depend on the DISTINCT prefix.
                val cursor: Cursor? = if (isLegacyStorage) {
                    resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            arrayOf("DISTINCT bucket_display_name", "bucket_id"),
                            null, null, "bucket_display_name ASC")
                } else {
                    resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            arrayOf("bucket_display_name", "bucket_id"),
                            null, null, "bucket_display_name ASC")
                }
                return cursor.use { buildAlbums(context, it, maxSize, isVideo) }
            } else {
                val resolver = context.contentResolver
                val cursor: Cursor? = if (isLegacyStorage) {
                    resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            arrayOf("DISTINCT bucket_display_name", "bucket_id"),
                            null, null, "bucket_display_name ASC")
                } else {
                    resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            arrayOf("bucket_display_name", "bucket_id"),
                            null, null, "bucket_display_name ASC")
                }
                return cursor.use { buildAlbums(context, it, maxSize, isVideo) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList<AllImageModel?>()
    }

    /**
     * Walks the bucket rows once and adds an album for each bucket that passes every filter,
     * copying its items into the shared "All" entry at index 0. When the cursor is null or empty,
     * albums stays empty and get(0) throws, which getAlbums turns into an empty result.
     */
    private fun buildAlbums(context: Context, cursor: Cursor?, maxSize: Int, isVideo: Boolean): ArrayList<AllImageModel?> {
        val coverPaths = HashSet<String?>()
        val bucketIds = HashSet<Int>()
        val albums = ArrayList<AllImageModel?>()
        val resolver = context.contentResolver
        if (cursor != null && cursor.moveToFirst()) {
            // First entry collects the items of every album
            val all = AllImageModel("All", "All")
            albums.add(all)
            do {
                val bucketId: Int
                var name: String?
                if (!isVideo) {
                    bucketId = cursor.getInt(cursor.getColumnIndex("bucket_id"))
                    name = cursor.getString(cursor.getColumnIndex("bucket_display_name"))
                } else {
                    bucketId = cursor.getInt(cursor.getColumnIndex("bucket_id"))
                    name = cursor.getString(cursor.getColumnIndex("bucket_display_name"))
                }
                // Without DISTINCT the query returns one row per media item, so only the first row
                // of each bucket id is used.
                if (!bucketIds.add(bucketId)) continue
                // A null or empty name becomes Internal before the dot check, so such buckets are
                // still listed.
                if (name == null || name.isEmpty()) name = "Internal"
                if (name.startsWith(".")) continue
                val cover = findBucketCover(bucketId, resolver, maxSize, isVideo)
                // A bucket with no usable cover is left out entirely, so its items are also
                // missing from the All entry.
                if (cover == null) continue
                val images = queryBucketImages(bucketId, context, maxSize, isVideo)
                val path = cover.absolutePath
                // A cover file already used by an earlier album skips this bucket, and the items
                // just queried for it are dropped.
                if (!coverPaths.add(path)) continue
                // The album stores the path of the cover's parent directory, not of the cover file
                // itself.
                val coverPath = cover.parentFile.absolutePath
                val album = AllImageModel(name, coverPath)
                album.lstImages = ArrayList(images.filterNotNull())
                all.lstImages.addAll(images.filterNotNull())
                albums.add(album)
            } while (cursor.moveToNext())
            cursor.close()
        }
        // Only the All list is sorted here, newest first; each album keeps the order its collect
        // method produced.
        val lstImages = albums.get(0)!!.lstImages
        if (lstImages.size > 1) {
            lstImages.sortWith(ModifiedDateComparator())
        }
        return albums
    }

    /**
     * Queries two columns for the bucket, sorted oldest to newest, so the cover helpers, which
     * start at the last row, try the newest file first.
     */
    private fun findBucketCover(bucketId: Int, resolver: ContentResolver, maxSize: Int, isVideo: Boolean): File? {
        if (isVideo) {
            // The condition _size>'0' excludes empty files in the query itself. The maxSize bound
            // matches queryBucketImages. use closes the cover cursor on every return.
            val selection = if (maxSize > 0) "bucket_id='$bucketId' AND _size<='$maxSize' AND _size>'0'" else "bucket_id='$bucketId' AND _size>'0'"
            return resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_data", "_size"), selection, null, "date_modified ASC").use { findVideoCover(it, maxSize) }
        } else {
            val selection = if (maxSize > 0) "bucket_id='$bucketId' AND _size<='$maxSize' AND _size>'0'" else "bucket_id='$bucketId' AND _size>'0'"
            return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("_data", "_size"), selection, null, "date_modified ASC").use { findImageCover(it, maxSize) }
        }
    }
}
