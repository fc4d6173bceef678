/*
 * Drives the photo and video vaults end to end under Robolectric: device media is served by a fake
 * MediaStore provider, a vault tile is opened from home, the picker chooses items, and the vault
 * moves them into its private folder and records a row each. The helpers build on one another,
 * with pick feeding pickTwoPhotos and pickTwoPhotos feeding hideTwoPhotos, so most tests begin
 * with two hidden photos. Tests then select items and use the action bar to unhide, bin, share or
 * preview them, checking the files on disk, the DAO rows and the list's item count. Cursor
 * closing, recreation of the picker and preview, and a failed unhide followed by a successful one
 * are covered as well.
 */
package com.sm.mysecurefolder

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.storage.getTempImagesDir
import app.storage.getTempVideoDir
import app.storage.getTrashDir
import app.storage.StorageConfig
import com.sm.mysecurefolder.activities.ImageFolderActivity
import com.sm.mysecurefolder.activities.PreviewActivity
import com.sm.mysecurefolder.activities.VideoFolderActivity
import com.sm.mysecurefolder.gallery.activity.GalleryActivity
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoVideoVaultTest {
    @Before
    fun device() {
        // Each test starts from a fresh media index, empty tables and an empty preview list,
        // because all three outlive a single test.
        goOnline()
        Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)
        AppDatabase.getDatabase().clearAllTables()
        // lstSelected sits in a companion object, so items left by the previous test's preview
        // would otherwise still be there.
        PreviewActivity.lstSelected.clear()
    }

    private fun RecyclerView.item(position: Int): View {
        // findViewHolderForAdapterPosition gives null until the row at that position is bound, so
        // this condition must hold before the lookup below.
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The empty vault's add action (or [add]), once shown, opens the picker; the items at the positions are picked. */
    private fun pick(vault: Activity, vararg positions: Int, add: View = vault.findViewById(R.id.tvEmptyAction)): GalleryActivity {
        waitUntil { add.visibility == View.VISIBLE }
        add.performClick()
        // The vault asks for a result, so the picker is started with the recorded request intent
        // and gets the same extras the vault sent.
        val request = shadowOf(vault).nextStartedActivityForResult
        val picker = start(GalleryActivity::class.java, request.intent)
        // The album grid lives in the first fragment of the picker's pager, which only exists
        // after the pager has an adapter and has attached a fragment.
        val grid = picker.binding.vpImagesAlbum.let { pager ->
            waitUntil { pager.adapter != null && picker.supportFragmentManager.fragments.isNotEmpty() }
            picker.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        }
        // Positions are clicked in the order given, so pick(vault, 0, 1) selects the first two
        // grid cells.
        positions.forEach { grid.item(it).performClick() }
        picker.binding.tvDone.performClick()
        // The picker's result goes back to the vault, and the vault's move of the picked files
        // starts from there.
        returnResult(vault, picker)
        return picker
    }

    /** Two photos on the device, both picked in the photo vault, which then starts hiding them. */
    private fun pickTwoPhotos(): Triple<ImageFolderActivity, File, File> {
        val first = onDevice("DCIM/Camera/first.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val second = onDevice("DCIM/Camera/second.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // frameOne on the home screen opens the photo vault; frameTwo, used further down, opens
        // the video vault.
        val vault = fromHome({ it.binding.navHeaderInclude.frameOne }, ImageFolderActivity::class.java)
        pick(vault, 0, 1)
        return Triple(vault, first, second)
    }

    /**
     * The move is over only when both items are listed and the loading overlay is gone; checking
     * just the count could pass while files are still being moved.
     */
    private fun hideTwoPhotos() = pickTwoPhotos().also { (vault) ->
        waitUntil { vault.binding.recyclerView.adapter?.itemCount == 2 && vault.binding.loadingLayout.container.visibility == View.GONE }
    }

    @Test
    fun hiddenPhotosLeaveTheirFolderAndAreListedInTheVault() {
        val (_, first, second) = hideTwoPhotos()
        // Hiding moves the originals rather than copying them, so the device paths must no longer
        // exist.
        assertFalse(first.exists())
        assertFalse(second.exists())
        // The test device writes "content of <name>" into each file, so this compares the actual
        // bytes that were moved.
        assertEquals("content of first.jpg", File(app.getTempImagesDir(), "first.jpg").readText())
        assertTrue(File(app.getTempImagesDir(), "second.jpg").exists())
        // Each row keeps the device path the photo came from as currentPath, which unhide uses to
        // put it back.
        assertEquals(setOf(first.path, second.path), dao.getAll().map { it.currentPath }.toSet())
    }

    @Test
    fun aPickedPhotoGoneBeforeItIsMovedIsLeftOutAndTheOtherIsHidden() {
        val (vault, first, second) = pickTwoPhotos()
        // The file vanishes after it was picked but before the vault moves it; the move has to
        // skip it and still finish the other one.
        first.delete()
        waitUntil { vault.binding.recyclerView.adapter?.itemCount == 1 && vault.binding.loadingLayout.container.visibility == View.GONE }
        // list() gives bare names, so exactly one file, second.jpg, may be in the vault folder.
        assertEquals(listOf("second.jpg"), app.getTempImagesDir().list()!!.toList())
        assertEquals(listOf(second.path), dao.getAll().map { it.currentPath })
    }

    @Test
    fun unhideMovesAPhotoBackToItsOriginalPlace() {
        val (vault, first, second) = hideTwoPhotos()
        // A plain tap on a row selects it, and in selection mode iconSearch acts as unhide.
        vault.binding.recyclerView.item(0).performClick()
        vault.binding.actionBar.iconSearch.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okBt).performClick()
        waitUntil { vault.binding.recyclerView.adapter?.itemCount == 1 }

        // The row order is not pinned, so whichever single original reappeared is the one that was
        // unhidden.
        val back = listOf(first, second).single { it.exists() }
        assertEquals("content of ${back.name}", back.readText())
        assertFalse(File(app.getTempImagesDir(), back.name).exists())
        // Unhiding deletes that photo's row, leaving only the row of the photo still hidden.
        assertEquals(listOf(listOf(first, second).single { it != back }.path), dao.getAll().map { it.currentPath })
    }

    @Test
    fun deleteWithTheBinBoxMovesAPhotoToTheBin() {
        val (vault, _, _) = hideTwoPhotos()
        vault.binding.recyclerView.item(0).performClick()
        // In selection mode iconHome asks to delete; the dialog's cbSelectAll box sends the photo
        // to the bin instead of erasing it.
        vault.binding.actionBar.iconHome.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.cbSelectAll).performClick()
        dialog.findViewById<View>(R.id.confirmBt).performClick()
        // Draining the main looper runs the work posted by the confirmation before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, vault.binding.recyclerView.adapter?.itemCount)
        val trashed = app.getTrashDir().listFiles()!!.single()
        assertFalse(File(app.getTempImagesDir(), trashed.name).exists())
        val row = dao.getAll().single { it.trashPath.isNotEmpty() }
        assertEquals(trashed.path, row.trashPath)
        // originalPath is the file's place inside the vault, not on the device, so a restore from
        // the bin returns it to the vault.
        assertEquals(File(app.getTempImagesDir(), trashed.name).path, row.originalPath)
        // The bin keeps an item for 15 days: 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms between
        // trashedAt and expiryTime.
        assertEquals(15L * 24 * 60 * 60 * 1000, row.expiryTime - row.trashedAt)
        assertEquals(1, app.getTempImagesDir().listFiles()!!.size)
    }

    @Test
    fun shareSendsBothPhotosThroughTheFileProvider() {
        val (vault, _, _) = hideTwoPhotos()
        // iconFilter leaves both photos selected, which the assertion on two URIs below depends
        // on.
        vault.binding.header.iconFilter.performClick()
        vault.binding.actionBar.iconProfile.performClick()
        // Sharing can start its activity later than the click, so the check waits until something
        // has been started.
        waitUntil { shadowOf(vault).peekNextStartedActivity() != null }

        val chooser = shadowOf(vault).nextStartedActivity
        // The started activity is a chooser; the real ACTION_SEND_MULTIPLE intent is wrapped in
        // its EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(2, uris.size)
        // The vault files are shared as content URIs from the app's file provider, not as raw file
        // paths.
        assertTrue(uris.all { it.authority == "com.sm.mysecurefolder.provider" })
        assertEquals(setOf("first.jpg", "second.jpg"), uris.map { it.lastPathSegment }.toSet())
    }

    @Test
    fun previewOpensAtTheTappedItem() {
        val (vault, _, _) = hideTwoPhotos()
        // The ivPreview view opens the preview directly instead of selecting the row.
        vault.binding.recyclerView.item(1).findViewById<View>(R.id.ivPreview).performClick()

        val preview = next(vault, PreviewActivity::class.java)
        assertEquals(1, preview.binding.viewPager.currentItem)
        preview.binding.footerLayout.iconMenu.performClick()
        val info = ShadowDialog.getLatestDialog()
        // The preview reads its pages from lstSelected, so index 1 is the item on the page that
        // was tapped.
        val shown = PreviewActivity.lstSelected[1].imagePath!!
        assertTrue(info.isShowing)
        assertEquals(shown, info.findViewById<TextView>(R.id.path).text.toString())
    }

    /** The media index, keeping each cursor it hands out. */
    class CursorKeepingIndex : MediaIndex() {
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            super.query(uri, projection, selection, args, sort).also { handedOut += it }
        /**
         * The list is in the companion because the provider instance is created by Robolectric and
         * the test cannot reach it directly.
         */
        companion object { val handedOut = mutableListOf<Cursor>() }
    }

    @Test
    fun thePickersCloseEveryCursorTheyReadAlbumsWith() {
        // Replaces the plain MediaIndex registered in @Before for this one test.
        Robolectric.setupContentProvider(CursorKeepingIndex::class.java, MediaStore.AUTHORITY)
        onDevice("DCIM/Camera/first.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        onDevice("Pictures/Trips/second.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // No video yet: the video picker's album query finds no rows.
        start(GalleryActivity::class.java, Intent(app, GalleryActivity::class.java).putExtra(StorageConfig.fromActivityKey, app.getString(R.string.videos)))
            .also { empty -> waitUntil { empty.binding.progressBar.visibility == View.GONE } }
        // The clip is added only now, so the video vault's picker below finds one row to pick.
        onDevice("DCIM/Camera/clip.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, durationMs = 1_000)
        pick(fromHome({ it.binding.navHeaderInclude.frameOne }, ImageFolderActivity::class.java), 0)
        pick(fromHome({ it.binding.navHeaderInclude.frameTwo }, VideoFolderActivity::class.java), 0)

        // Without this check the next assertion would pass even if no cursor had ever been handed
        // out.
        assertTrue(CursorKeepingIndex.handedOut.isNotEmpty())
        // filterNot leaves the cursors still open; every query from both pickers, including the
        // empty one, must have been closed.
        assertEquals(emptyList<Cursor>(), CursorKeepingIndex.handedOut.filterNot { it.isClosed })
    }

    @Test
    fun videosArePickedWithTheirDurationsHiddenAndUnhidden() {
        val clip = onDevice("DCIM/Camera/clip.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, durationMs = 65_000)
        val vault = fromHome({ it.binding.navHeaderInclude.frameTwo }, VideoFolderActivity::class.java)
        val picker = pick(vault, 0)
        // The picker shows durations as minutes and seconds: 65,000 ms is 65 s, which is 1 min 5
        // s, shown as "01:05".
        assertEquals("01:05", picker.findViewById<TextView>(R.id.tvVideoSize).text.toString())

        waitUntil { vault.binding.recyclerView.adapter?.itemCount == 1 }
        assertFalse(clip.exists())
        assertTrue(File(app.getTempVideoDir(), "clip.mp4").exists())
        assertEquals(clip.path, dao.getAll().single().currentPath)

        vault.binding.recyclerView.item(0).performClick()
        vault.binding.actionBar.iconSearch.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okBt).performClick()
        // Unhiding a video brings the file back to its device path and removes its row, the same
        // as for photos.
        waitUntil { clip.exists() && dao.getAll().isEmpty() }
        assertFalse(File(app.getTempVideoDir(), "clip.mp4").exists())
    }

    @Test
    fun importedPhotosJoinTheListOnTheMainThread() {
        val (vault, first, second) = pickTwoPhotos()
        // The loading overlay reads "1/2" once the first of the two photos has been handled.
        stepUntil { vault.binding.loadingLayout.valueOne.text.toString() == "1/2" }
        // The check runs off the main thread, so one original can disappear while the main thread
        // is held still.
        awaitOffMain { !first.exists() || !second.exists() }
        // A file that has already been moved is not listed until the main thread adds it; the
        // adapter must still be empty here.
        assertEquals(0, vault.binding.recyclerView.adapter!!.itemCount)
        waitUntil { vault.binding.recyclerView.adapter?.itemCount == 2 && vault.binding.loadingLayout.container.visibility == View.GONE }
    }

    /**
     * A stray file kept in the vault without its row fails to unhide together with a picked one;
     * a later unhide of the other picked item alone then succeeds and leaves the list.
     */
    private fun unhideAfterAFailure(vault: Activity, list: RecyclerView, add: View, unhide: View, busy: View, picked: List<File>) {
        // The vault lists the stray file from its folder even though it has no row, so the list
        // starts at one item.
        waitUntil { list.adapter?.itemCount == 1 }
        pick(vault, 0, 1, add = add)
        // The two picked items join the stray, giving three.
        waitUntil { list.adapter?.itemCount == 3 && busy.visibility == View.GONE }
        list.item(0).performClick()
        list.item(1).performClick()
        unhide.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okBt).performClick()
        // The failed attempt still brings back at least one picked file, yet all three items stay
        // listed.
        waitUntil { picked.any { it.exists() } && busy.visibility == View.GONE }
        assertEquals(3, list.adapter!!.itemCount)

        // The back press ends the current selection, so the next tap selects item 2 on its own.
        vault.onBackPressed()
        list.item(2).performClick()
        unhide.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okBt).performClick()
        waitUntil { picked.all { it.exists() } && busy.visibility == View.GONE }
        // With every picked file back, the list drops from three to two.
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun anUnhideAfterAFailedOneSucceedsInBothVaults() {
        // The stray file is written before the vault is opened so that its first scan finds it.
        File(app.getTempImagesDir(), "stray.jpg").writeText("kept without a row")
        val photos = listOf(onDevice("DCIM/Camera/first.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            onDevice("DCIM/Camera/second.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        val images = fromHome({ it.binding.navHeaderInclude.frameOne }, ImageFolderActivity::class.java)
        unhideAfterAFailure(images, images.binding.recyclerView, images.binding.addButton, images.binding.actionBar.iconSearch,
            images.binding.loadingLayout.container, photos)

        val stray = File(app.getTempVideoDir(), "stray.mp4").apply { writeText("kept without a row") }
        // Registers a 1000 ms duration for the stray clip, so reading its metadata returns a value
        // as it does for the indexed clips.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(stray)), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        val clips = listOf(onDevice("DCIM/Camera/one.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, durationMs = 1000),
            onDevice("DCIM/Camera/two.mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, durationMs = 1000))
        val videos = fromHome({ it.binding.navHeaderInclude.frameTwo }, VideoFolderActivity::class.java)
        unhideAfterAFailure(videos, videos.binding.recyclerView, videos.binding.addButton, videos.binding.actionBar.iconSearch,
            videos.binding.loadingLayout.container, clips)
    }

    @Test
    fun eachVaultOpensWhenGivenOnlyTheOtherKindsList() {
        File(app.getTempImagesDir(), "kept.jpg").writeText("kept")
        // The photo vault is given only the videos list extra, and an empty one, yet must still
        // list the file in its folder.
        val photos = start(ImageFolderActivity::class.java,
            Intent(app, ImageFolderActivity::class.java).putStringArrayListExtra(StorageConfig.videosListKey, arrayListOf()))
        waitUntil { photos.binding.recyclerView.adapter?.itemCount == 1 }
        // The video vault is likewise given only the images list, and the check is only that its
        // list comes up.
        val videos = start(VideoFolderActivity::class.java,
            Intent(app, VideoFolderActivity::class.java).putStringArrayListExtra(StorageConfig.imagesListKey, arrayListOf()))
        waitUntil { videos.binding.recyclerView.adapter != null }
    }

    @Test
    fun thePickerShowsItsPhotosAgainWhenRecreated() {
        onDevice("DCIM/Camera/first.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        onDevice("DCIM/Camera/second.jpg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val vault = fromHome({ it.binding.navHeaderInclude.frameOne }, ImageFolderActivity::class.java)
        val add = vault.findViewById<View>(R.id.tvEmptyAction)
        waitUntil { add.visibility == View.VISIBLE }
        add.performClick()
        val picker = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(vault).nextStartedActivityForResult.intent).setup()
        waitUntil { picker.get().binding.vpImagesAlbum.adapter != null }
        // Recreating rebuilds the picker's pager and fragments, which must load the photos again.
        picker.recreate()
        // A ViewPager2's first child is its inner RecyclerView, which holds the page views.
        val pages = picker.get().binding.vpImagesAlbum.getChildAt(0) as RecyclerView
        // The grid on page 0 must show both device photos again after recreation.
        waitUntil { pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
    }

    @Test
    fun previewKeepsItsItemsWhenRecreatedAndLetsSwipingAfterAPageTurn() {
        val (vault, _, _) = hideTwoPhotos()
        vault.binding.recyclerView.item(1).findViewById<View>(R.id.ivPreview).performClick()
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(vault).nextStartedActivity).setup()
        preview.recreate()
        // A recreated preview must not finish on its own.
        assertFalse(preview.get().isFinishing)
        // Both hidden photos must still be pages after recreation.
        assertEquals(2, preview.get().binding.viewPager.adapter!!.itemCount)

        val pager = preview.get().binding.viewPager
        // Turning from page 1 to page 0 with smooth scrolling must leave swiping switched on.
        pager.setCurrentItem(0, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager.currentItem)
        assertTrue(pager.isUserInputEnabled)
    }
}
