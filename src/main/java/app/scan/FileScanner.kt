/*
 * Walks every storage root from getStorageRoots to build two in-memory lists: junk candidates
 * picked by extension, name and path rules, and a general file list that also fills the large-file
 * list. Each scan does its work once per process: a done flag makes later calls only rebroadcast
 * the completion action, and a scanning flag makes an overlapping call return at once. Once a list
 * is built, updateTotalSize sums its on-disk size into a stored field. The wanted scan then passes
 * its list to duplicate and blur detection on IO threads, and broadcasts completion a second time
 * when both finish.
 */
package app.scan

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.util.LruCache
import androidx.core.content.ContextCompat
import app.storage.getAudioExtensions
import app.storage.getCacheDirNames
import app.storage.getDocumentExtensions
import app.storage.getFolderSize
import app.storage.getImageExtensions
import app.storage.getStorageRoots
import app.storage.getTempFilePatterns
import app.storage.getJunkExtensions
import app.storage.getVideoExtensions
import app.storage.sendLocalBroadcast
import app.util.FileNameUtils
import com.sm.mysecurefolder.model.FileModel
import java.io.File
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BlurDetector

object FileScanner {
    /**
     * Exposed as a plain field for Java callers; scanWanted replaces the whole list rather than
     * adding to it.
     */
    @JvmField var wantedFiles = mutableListOf<FileModel>()
    private var unwantedFiles = mutableListOf<FileModel>()

    /**
     * Set only after a list is fully built; once true, the matching scan method skips all work and
     * only broadcasts completion.
     */
    private var unwantedScanDone = false
    private var wantedScanDone = false

    /**
     * True while a walk is running; a second call made during that time returns without any
     * broadcast.
     */
    private var unwantedScanning = false
    private var wantedScanning = false

    private val junkExtensions = getJunkExtensions()
    private val imageExtensions = getImageExtensions()
    private val videoExtensions = getVideoExtensions()

    @JvmStatic
    val IMAGE_EXTENSIONS: List<String> get() = imageExtensions

    private val documentExtensions = getDocumentExtensions()
    private val tempFilePatterns = getTempFilePatterns()

    /**
     * Matches whole names like .trashed-123: a dot, then 'trashed-', then digits only. It is
     * checked against the name in its original case.
     */
    private val trashedPattern = Pattern.compile("^\\.trashed-\\d+$")
    private val cacheNames = getCacheDirNames()
    private val audioExtensions = getAudioExtensions()

    /**
     * Filled by the wanted scan with non-image files of at least 50 MiB.
     */
    @JvmField var largeFiles = mutableListOf<FileModel>()


    private var unwantedSize: Long = 0L
    private var wantedSize: Long = 0L

    /**
     * updateTotalSize does not write this field, because its local variable of the same name
     * shadows it; here only setTotalSize changes it.
     */
    @JvmField var totalSize: Long = 0L

    /**
     * Keyed by absolute path and holding at most 1000 entries; an evicted entry is recomputed on
     * its next lookup.
     */
    private val fingerprintCache = LruCache<String, Long>(1000)

    /**
     * Returns the stored value for the path if there is one; otherwise it computes the value with
     * imageFingerprint and stores it, so a path is fingerprinted once while it stays cached.
     */
    private fun cachedFingerprintOf(file: File): Long {
        val cached = fingerprintCache.get(file.absolutePath)
        if (cached != null) return cached
        val fingerprint = imageFingerprint(file)
        fingerprintCache.put(file.absolutePath, fingerprint)
        return fingerprint
    }

    // Combines the file length with the image dimensions (when decodable) into one value
    private fun imageFingerprint(file: File): Long {
        val len = file.length()
        // An unreadable file falls back to its length alone, and so does any exception thrown by
        // the bounds decode.
        if (file.canRead()) {
            try {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath, options)
                // Example: a 1000-byte file of 200x100 pixels gives 31*1000 + 200*31 + 100 =
                // 37300.
                return 31 * len + options.outWidth * 31 + options.outHeight
            } catch (_: Exception) {
                return len
            }
        }
        return len
    }

    /**
     * Used by the wanted scan to skip entries whose name is in the cache-name list (any case) or
     * whose path contains /cache/ or /temp/. Unlike isUnwantedFile, this does not match /tmp/.
     */
    private fun isInCacheFolder(file: File): Boolean {
        val name = file.name.lowercase(Locale.ROOT)
        if (cacheNames.any { it.equals(name, ignoreCase = true) }) return true
        val path = file.absolutePath.lowercase(Locale.ROOT)
        return path.contains("/cache/") || path.contains("/temp/")
    }

    /**
     * Returns on the first rule that hits, in this order: junk extension, trash-name pattern, an
     * image inside a .thumbnails parent, a temp-name fragment, then the per-type rules.
     */
    private fun isUnwantedFile(file: File): Boolean {
        val extension = FileNameUtils.getExtension(file).lowercase(Locale.ROOT)
        val nameLower = file.name.lowercase(Locale.ROOT)
        val pathLower = file.absolutePath.lowercase(Locale.ROOT)
        // File.length returns 0 for a missing or unreadable file, so such files count as empty
        // below.
        val sizeBytes = file.length()

        if (junkExtensions.any { extension.equals(it, ignoreCase = true) }) return true

        if (trashedPattern.matcher(file.name).matches()) return true

        file.parent?.let { parentPath ->
            if (parentPath.contains(".thumbnails") && extension in imageExtensions) {
                return true
            }
        }

        if (tempFilePatterns.any { nameLower.contains(it) }) return true

        val inCacheOrTemp = pathLower.contains("/cache/") || pathLower.contains("/tmp/") || pathLower.contains("/temp/")

        // Image, video, audio and document files are junk when they sit under a cache or temp
        // folder or have zero bytes; any other extension is kept. Example: /sdcard/a/cache/x.mp4
        // is junk and a 5 MB /sdcard/a/x.mp4 is not, provided mp4 is in the video list.
        return when {
            extension in imageExtensions -> inCacheOrTemp || sizeBytes <= 0L
            extension in videoExtensions -> inCacheOrTemp || sizeBytes <= 0L
            extension in audioExtensions -> inCacheOrTemp || sizeBytes <= 0L
            extension in documentExtensions -> {
                // && binds tighter than ||, so a name starting with '~' counts only if it also
                // contains 'tmp', while a name starting with '~$' always counts.
                inCacheOrTemp ||
                        nameLower.startsWith("~$") ||
                        nameLower.startsWith("~") && nameLower.contains("tmp") ||
                        sizeBytes <= 0L
            }

            else -> false
        }
    }

    /**
     * Depth-first walk that appends matching files to result. Hidden folders are entered too, and
     * unwantedVisitedPaths stops any folder from being walked twice in one scan.
     */
    private fun collectUnwantedFiles(dir: File, result: MutableList<FileModel>) {
        if (!dir.exists()) return

        if (dir.isDirectory) {
            // The junk scan keeps its own set: folders the wanted scan recorded in visitedPaths are
            // still walked here.
            if (unwantedVisitedPaths.contains(dir.absolutePath)) return
            val absolutePath = dir.absolutePath
            unwantedVisitedPaths.add(absolutePath)
            val files = dir.listFiles() ?: return
            for (f in files) {
                if (f.isFile) {
                    // The id is the File's hash code, which comes from the path and not the
                    // content.
                    val id = f.hashCode().toLong()
                    val size = getFolderSize(f)
                    val extension = FileNameUtils.getExtension(f)
                    val fileModel = FileModel(f, size, id, extension)
                    if (isUnwantedFile(f)) {
                        result.add(fileModel)
                    }
                } else if (f.isDirectory) {
                    collectUnwantedFiles(f, result)
                }
            }
        }
    }

    /**
     * Unlike the junk walk, this one skips entries that isInCacheFolder matches and never descends
     * into hidden directories.
     */
    private fun collectWantedFiles(dir: File, out: MutableList<FileModel>) {
        visitedPaths.add(dir.absolutePath)
        dir.listFiles()?.forEach { f ->
            if (isInCacheFolder(f)) return@forEach
            if (f.isFile) {
                val size = getFolderSize(f)
                // An image gets the path-hash id; every other file gets its cached fingerprint as
                // its id.
                if (FileNameUtils.getExtension(f) in imageExtensions) {
                    val id = f.hashCode().toLong()
                    out += FileModel(f, size, id, FileNameUtils.getExtension(f))
                } else {
                    val id = cachedFingerprintOf(f)
                    val fileModel = FileModel(f, size, id, FileNameUtils.getExtension(f))
                    // 50 * 1024 * 1024 = 52,428,800 bytes, and a file of exactly that size counts
                    // as large. Images never reach this check because they take the branch above.
                    if (size >= 50 * 1024 * 1024) {
                        largeFiles += fileModel
                    }
                    out += fileModel
                }
            } else if (f.isDirectory && !f.isHidden) {
                collectWantedFiles(f, out)
            }
        }
    }

    private val visitedPaths = mutableSetOf<String>()
    private val unwantedVisitedPaths = mutableSetOf<String>()

    /**
     * Sums file lengths under file, recursing into folders. The shared set holds canonical paths,
     * so a file reached twice through a link or an overlapping list entry counts once, and a link
     * cycle ends. A missing, unreadable or failing entry adds 0.
     */
    fun getDirectorySize(file: File, visitedPaths: MutableSet<String>): Long {
        return try {
            if (!file.exists() || !file.canRead()) return 0L
            val canonical = file.canonicalPath
            if (!visitedPaths.add(canonical)) return 0L
            when {
                file.isDirectory -> file.listFiles()?.sumOf {
                    getDirectorySize(
                        it,
                        visitedPaths
                    )
                } ?: 0L

                else -> file.length()
            }
        } catch (e: Exception) {
            0L
        }
    }


    /**
     * listType 0 sums the junk list into unwantedSize; any other value sums the wanted list into
     * wantedSize. One visited set spans the whole list, so overlapping entries are counted once.
     */
    fun updateTotalSize(listType: Int): Long {
        val visitedPaths = HashSet<String>()
        var totalSize: Long = 0L
        when (listType) {
            0 -> {
                totalSize = unwantedFiles.sumOf { getDirectorySize(it.filePath, visitedPaths) }
                unwantedSize = totalSize
            }

            else -> {
                totalSize = wantedFiles.sumOf { getDirectorySize(it.filePath, visitedPaths) }
                wantedSize = totalSize
            }
        }
        return totalSize
    }

    /**
     * Not a suspend function, so the whole walk runs on, and blocks, the calling thread.
     */
    fun scanUnwanted(context: Context) {
        if (unwantedScanDone) {
            context.sendLocalBroadcast("ACTION_SCAN_UNWANTED_COMPLETED")
            return
        }
        if (unwantedScanning) {
            return
        }
        unwantedScanDone = false
        unwantedScanning = true
        try {
            unwantedVisitedPaths.clear()
            val found = mutableListOf<FileModel>()

            // From Android 11 the walk needs all-files access; earlier versions need read-storage
            // permission. Without either, the list stays empty, yet the scan is still marked done.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    val roots = getStorageRoots(context)
                    for (rootPath in roots) {
                        collectUnwantedFiles(File(rootPath), found)
                    }
                }
            } else {
                val hasRead = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                if (hasRead) {
                    val roots = getStorageRoots(context)
                    for (rootPath in roots) {
                        collectUnwantedFiles(File(rootPath), found)
                    }
                }
            }
            // Assigned only after the walk finishes, so getUnwantedFiles keeps returning the
            // previous list until then.
            unwantedFiles = found
            unwantedScanDone = true

            // The size is stored before the broadcast, so receivers can read it through
            // getUnwantedSize.
            updateTotalSize(0)
            context.sendLocalBroadcast("ACTION_SCAN_UNWANTED_COMPLETED")
        } finally {
            // Cleared on success and on failure, so a failed scan can be run again.
            unwantedScanning = false
        }
    }

    /**
     * Same once-only flags and permission flow as scanUnwanted, but suspend so the follow-up
     * analysis can run in child coroutines.
     */
    suspend fun scanWanted(context: Context) {
        if (wantedScanDone) {
            context.sendLocalBroadcast("ACTION_SCAN_WANTED_COMPLETED")
            return
        }

        if (wantedScanning) {
            return
        }

        wantedScanDone = false
        wantedScanning = true

        try {
            val list = mutableListOf<FileModel>()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    val roots = getStorageRoots(context)
                    for (rootPath in roots) {
                        collectWantedFiles(File(rootPath), list)
                    }
                }
            } else {
                val hasRead = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                if (hasRead) {
                    val roots = getStorageRoots(context)
                    for (rootPath in roots) {
                        collectWantedFiles(File(rootPath), list)
                    }
                }
            }

            wantedFiles = list
            wantedScanDone = true

            updateTotalSize(1)
            context.sendLocalBroadcast("ACTION_SCAN_WANTED_COMPLETED")

            // withContext returns only after every coroutine launched inside it finishes. This
            // lets the duplicate and blur passes run in parallel on the same list, while the
            // broadcast below waits for both.
            withContext(Dispatchers.IO) {
                launch {
                    launch(Dispatchers.IO) {
                        DuplicateFinder.scanDuplicates(list)
                    }
                    launch(Dispatchers.IO) {
                        BlurDetector.findBlurred(
                            context,
                            list.filter { it.extension in FileScanner.IMAGE_EXTENSIONS }
                        )
                    }
                }
            }
            // Second completion broadcast, sent once the duplicate and blur passes have ended, so
            // receivers get this action twice per scan.
            context.sendLocalBroadcast("ACTION_SCAN_WANTED_COMPLETED")
        } finally {
            wantedScanning = false
        }
    }

    /**
     * These getters hand out the live lists and not copies, so a caller's edits change the
     * scanner's own state.
     */
    fun getLargeFiles(): MutableList<FileModel> {
        return largeFiles
    }

    fun getUnwantedSize(): Long {
        return unwantedSize
    }

    fun getUnwantedFiles(): MutableList<FileModel> {
        return unwantedFiles
    }

    fun getWantedFiles(): MutableList<FileModel> {
        return wantedFiles
    }

    fun getTotalSize(): Long {
        return totalSize
    }

    fun isUnwantedScanDone(): Boolean {
        return unwantedScanDone
    }

    fun isWantedScanDone(): Boolean {
        return wantedScanDone
    }

    fun isUnwantedScanning(): Boolean {
        return unwantedScanning
    }

    fun isWantedScanning(): Boolean {
        return wantedScanning
    }


    /**
     * Overwrites the value the junk scan stored through updateTotalSize(0).
     */
    fun setUnwantedSize(size: Long) {
        unwantedSize = size
    }

    fun setTotalSize(size: Long) {
        totalSize = size
    }
}
