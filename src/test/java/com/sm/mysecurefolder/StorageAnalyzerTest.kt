/*
 * Builds a small storage tree of known files (one large, two identical, one different, one temp,
 * one noisy and one smooth photo) and checks that the storage analyser's four categories show the
 * expected size and count, that the scanners hold the matching files, and that deleting duplicates
 * and cleaning junk remove only what they should. The storage folder is made fresh per test and
 * deleted afterwards, but FileScanner, DuplicateFinder and BlurDetector keep their results in
 * shared state across tests, which is why the blur test resets BlurDetector.isCompleted. The last
 * test binds list rows by hand to check what a reused row shows.
 */
package com.sm.mysecurefolder

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.adapter.DuplicateFileAdapter
import app.adapter.FileListAdapter
import app.callbacks.FileActionListener
import app.listener.DuplicateActionListener
import app.scan.DuplicateFinder
import app.scan.FileScanner
import app.storage.formatBytes
import com.sm.mysecurefolder.activities.DisplayStoragePreviewActivity
import com.sm.mysecurefolder.activities.StorageAnalyzerActivity
import com.sm.mysecurefolder.model.FileModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import unnamed.BlurDetector
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.runBlocking

/** The scans keep their results for the whole process, so the analyser's jobs run as one visit. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StorageAnalyzerTest {
    // Robolectric keeps its storage under /tmp, which the junk rules count as a temp folder (as they
    // would a checkout under such a folder: then the home folder holds the test's storage).
    private val storage = listOf(File("target"), File(System.getProperty("user.home"))).map { File(it, "storage-analyzer").absoluteFile }
        .first { dir -> listOf("/cache/", "/tmp/", "/temp/").none { dir.path.lowercase().contains(it) } }

    @After
    fun removeStorage() {
        // Runs after every test, so files from one test never add to another's counts.
        storage.deleteRecursively()
    }

    /**
     * Creates any missing parent folders and overwrites a file already there; returns the file so
     * tests can compare paths and lengths.
     */
    private fun file(path: String, text: String) = File(storage, path).apply { parentFile!!.mkdirs(); writeText(text) }

    /** A sharp photo is noise; a blurred one changes smoothly from pixel to pixel. */
    private fun photo(path: String, blurred: Boolean): File {
        // Both photos use the seed 7, so the noisy photo has the same bytes on every run; only the
        // sharp branch draws from the generator.
        val side = if (blurred) 600 else 100
        val random = Random(7)
        val pixels = IntArray(side * side) { i ->
            val x = i % side
            // Pixel coordinates from the flat index: with side 100, index 250 is x 50, y 2.
            val y = i / side
            // Blurred channels stay within 128 ± 60, that is 68 to 188, inside 0 to 255; at x 0
            // and y 0 all three channels are 128.
            if (!blurred) Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256))
            else Color.rgb((128 + 60 * sin(x / 23.0)).toInt(), (128 + 60 * sin(y / 31.0)).toInt(), (128 + 60 * sin((x + y) / 41.0)).toInt())
        }
        val bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888)
        // PNG is lossless, so the quality 100 has no effect; the photo is written pixel for pixel.
        return File(storage, path).apply { parentFile!!.mkdirs(); outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * Builds the exact text the analyser's rows are expected to show: the formatted size, a comma,
     * the count and the app's word for files, so count(0, 0) is the text of an empty category.
     */
    private fun count(size: Long, files: Int) = "${formatBytes(size, app)}, $files ${app.getString(R.string.files)}"

    @Test
    fun scanFindsEachCategoryThenDeletesASelectedDuplicateAndCleansOnlyTheJunk() {
        // Deleted again here as well, so a folder left by an interrupted run cannot add files to
        // the counts.
        storage.deleteRecursively()
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        // A device with an external volume; app-ops allow all-files access.
        ShadowEnvironment.addExternalDir("sdcard")
        // setLength gives a 50 MiB file (50 shl 20 is 52,428,800 bytes) without writing its
        // content; the test expects it to be the only large file.
        val large = File(storage, "Download/backup.zip").apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(50L shl 20) } }
        // Two files with the same content in different folders are expected to form the one
        // duplicate group; the different file has other content and a different length.
        val twin = file("Documents/notes.txt", "same words")
        val otherTwin = file("Download/notes.txt", "same words")
        val different = file("Documents/list.txt", "other words")
        // The .tmp file is expected to be the only junk file.
        val junk = file("Download/session.tmp", "leftover")
        val sharp = photo("DCIM/sharp.png", blurred = false)
        val blurred = photo("DCIM/blurred.png", blurred = true)

        val analyzer = fromHome({ it.binding.navHeaderInclude.frameEight }, StorageAnalyzerActivity::class.java)
        val screen = analyzer.binding
        // The duplicate row counts both copies, so its size is twice one twin's length and its
        // count is 2.
        idleUntil {
            screen.tvLargeFileCount.text.toString() == count(large.length(), 1) &&
                screen.tvDuplicateFileCount.text.toString() == count(twin.length() * 2, 2) &&
                screen.tvBlurryFileCount.text.toString() == count(blurred.length(), 1) &&
                screen.tvJunkFilesCounts.text.toString() == count(junk.length(), 1)
        }
        // Beyond the row texts, the scanners' kept results must name exactly these files.
        assertEquals(listOf(large), FileScanner.getLargeFiles().map { it.filePath })
        assertEquals(setOf(twin, otherTwin), DuplicateFinder.results.single().map { it.filePath }.toSet())
        assertEquals(listOf(blurred), BlurDetector.blurredFiles.map { it.filePath })
        assertEquals(listOf(junk), FileScanner.getUnwantedFiles().map { it.filePath })
        // Both scans report that they have stopped.
        idleUntil { !FileScanner.isUnwantedScanning() && !FileScanner.isWantedScanning() }

        // Duplicates: select all keeps one file of each group; delete removes the others for good.
        screen.clDuplicateFiles.performClick()
        // The preview is the activity the duplicate row starts.
        val preview = next(analyzer, DisplayStoragePreviewActivity::class.java)
        // One row is expected, matching the single duplicate group.
        idleUntil { preview.binding.list.adapter?.itemCount == 1 }
        preview.binding.footer.iconFilter.performClick()
        assertEquals(View.VISIBLE, preview.binding.title.visibility)
        // With the title shown after the filter click, clicking it selects, and the dialog's yes
        // button confirms the delete.
        preview.binding.title.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButton).performClick()
        // Which twin is kept is not fixed; only that exactly one survives.
        assertEquals(1, listOf(twin, otherTwin).count { it.exists() })
        // Once a group holds a single file it is no longer a duplicate, so the list empties.
        assertEquals(0, preview.binding.list.adapter!!.itemCount)

        // Clean: after the confirmation, only the junk file goes.
        screen.btnClean.performClick()
        // Clean only proceeds after the yes button of its confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesButton).performClick()
        idleUntil { screen.tvJunkFilesCounts.text.toString() == count(0, 0) }
        assertFalse(junk.exists())
        // The large file, the different file and both photos are outside the junk category and
        // must remain.
        assertTrue(listOf(large, different, sharp, blurred).all { it.exists() })
        // The twin kept by the duplicate delete must also survive the clean.
        assertEquals(1, listOf(twin, otherTwin).count { it.exists() })
    }

    @Test
    fun aBlurScanAtAnotherThresholdCountsOnlyItsOwnFiles() {
        val blurred = photo("DCIM/blurred.png", blurred = true)
        val files = listOf(FileModel(blurred, blurred.length(), 1, "png"))
        try {
            runBlocking {
                // The same single file is scanned twice in a row, at thresholds 41 and 42.
                BlurDetector.findBlurred(app, files, 41.0)
                BlurDetector.findBlurred(app, files, 42.0)
            }
            // totalSize must equal one file's length, not twice it, so the second scan's total
            // replaces the first rather than adding to it.
            assertEquals(blurred.length(), BlurDetector.totalSize)
        } finally {
            // The analyser's own scan must not take this one for its result.
            BlurDetector.isCompleted = false
        }
    }

    /**
     * A row bound to a video, then to another file before the video's duration is read, shows no duration. The
     * preview builds its rows anew on each change, so the adapters are bound here as a scrolled list would.
     */
    @Test
    fun aRowReboundFromAVideoBeforeItsDurationIsReadShowsNone() {
        val video = file("Movies/trip.mp4", "video")
        val notes = file("Documents/notes.txt", "notes")
        // The metadata is keyed by path, so the text file reads as a video lasting 3,725,000 ms (1
        // h 2 min 5 s).
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000")
        // Index 0 is the video and index 1 the notes; each adapter binds both positions in turn.
        val files = arrayListOf(FileModel(video, video.length(), extension = "mp4"), FileModel(notes, notes.length(), extension = "txt"))
        val parent = FrameLayout(app)
        val duplicates = DuplicateFileAdapter(app, files, 0, object : DuplicateActionListener {
            override fun onFileSelected(groupPosition: Int, childPosition: Int, model: FileModel) {}
            override fun onFileDeselected(groupPosition: Int, childPosition: Int, model: FileModel) {}
            override fun onFileClicked(groupPosition: Int, childPosition: Int, model: FileModel) {}
            override fun onGroupSelected(position: Int) {}
        })
        val large = FileListAdapter(app, files, object : FileActionListener {
            override fun onDelete(position: Int) {}
            override fun onRename(position: Int) {}
            override fun onItemChanged(position: Int, updatedItem: FileModel) {}
        }, true)
        val duplicateRow = duplicates.onCreateViewHolder(parent, 0)
        val largeRow = large.onCreateViewHolder(parent, 0)
        // Each row is bound to the video and rebound to the notes before the main looper runs, so
        // any duration read started for the video can only finish after the rebind.
        duplicates.onBindViewHolder(duplicateRow, 0)
        large.onBindViewHolder(largeRow, 0)
        duplicates.onBindViewHolder(duplicateRow, 1)
        large.onBindViewHolder(largeRow, 1)
        // About a second of real time in 20 ms steps, idling the main looper each time, so work
        // posted back from other threads has run before the checks.
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

        // Both rows must show the notes' state: the duration views hidden and empty, not the
        // video's duration.
        assertEquals(View.GONE, duplicateRow.binding.durationText.visibility)
        assertEquals("", duplicateRow.binding.durationText.text.toString())
        assertEquals(View.GONE, largeRow.bind.llVideoInfo.visibility)
        assertEquals("", largeRow.bind.tvDuration.text.toString())
    }
}
