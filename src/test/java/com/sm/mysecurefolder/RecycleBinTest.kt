/*
 * Tests the recycle bin. Each photo is put straight into the bin with trashOrRestoreImage, with a
 * row that records its camera-folder origin, and the tests then work through the bin screen, the
 * purge worker and the footer count. Restore puts the file back in the photo vault and clears its
 * bin fields. Delete removes both the file and its row. The purge removes only items past their
 * expiry.
 */
package com.sm.mysecurefolder

import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.storage.getTempImagesDir
import app.storage.getTrashDir
import app.storage.trashOrRestoreImage
import com.sm.mysecurefolder.activities.RecycleBinActivity
import com.sm.mysecurefolder.gallery.model.AllImageModel
import com.sm.mysecurefolder.notification.workmanager.DeleteRecyclerWorkStart
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecycleBinTest {
    @Before
    fun emptyBin() {
        goOnline()
        // The tables are cleared so that getAll in each test sees only the rows that test made.
        AppDatabase.getDatabase().clearAllTables()
    }

    /** A photo hidden from the camera folder (its row says where it came from), then deleted to the bin. */
    private fun trashedPhoto(name: String): File {
        // The hidden copy sits in the photo vault folder with known content, so a restore can be
        // checked byte for byte.
        val hidden = File(app.getTempImagesDir(), name).apply { writeText("content of $name") }
        // Only imagePath is set, to a DCIM path under external storage, as the place the photo
        // came from.
        dao.insert(MediaPathModel().apply { imagePath = File(Environment.getExternalStorageDirectory(), "DCIM/$name").path })
        // true sends the vault file to the bin; the same call is the one used to restore.
        app.trashOrRestoreImage(AllImageModel(hidden.path), true)
        // The binned file keeps its name inside the trash folder.
        return File(app.getTrashDir(), name)
    }

    private fun RecyclerView.itemNamed(name: String): View =
        waitFor { (0 until childCount).map { getChildAt(it) }.singleOrNull { it.findViewById<TextView>(R.id.cardLabelOne).text == name } }
            .also { assertTrue("the row's name shows", it.findViewById<View>(R.id.cardLabelOne).width > 0) }

    @Test
    fun restoresOneItemIntoItsVaultAndDeletesAnotherForGood() {
        val kept = trashedPhoto("kept.jpg")
        val gone = trashedPhoto("gone.jpg")
        val bin = fromHome({ it.binding.navHeaderInclude.frameSeven }, RecycleBinActivity::class.java)
        val list = bin.binding.recyclerView

        list.itemNamed("kept.jpg").performClick()
        assertTrue("the selection shows Restore", bin.binding.panelStart.isShown)
        bin.binding.panelStart.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBt).performClick()
        // Restore moves the file out of the bin and back into the vault folder with its content
        // unchanged.
        assertFalse(kept.exists())
        assertEquals("content of kept.jpg", File(app.getTempImagesDir(), "kept.jpg").readText())
        val restored = dao.getAll().single { it.currentPath.endsWith("kept.jpg") }
        // A restored row has its trashPath emptied and its expiryTime reset to 0, so the purge
        // will no longer select it.
        assertEquals("", restored.trashPath)
        assertEquals(0L, restored.expiryTime)

        list.itemNamed("gone.jpg").performClick()
        assertTrue("the selection shows Delete", bin.binding.panelEnd.isShown)
        bin.binding.panelEnd.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBt).performClick()
        assertFalse(gone.exists())
        // Deleting for good removes the row as well as the file, so only the restored row's id is
        // left.
        assertEquals(listOf(restored.id), dao.getAll().map { it.id })
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, bin.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun thePurgeRemovesItemsPastTheirFifteenDaysAndKeepsNewerOnes() {
        val old = trashedPhoto("old.jpg")
        val recent = trashedPhoto("recent.jpg")
        val oldRow = dao.getAll().single { it.trashPath == old.path }
        // 16 days is 1,382,400,000 ms. Moving trashedAt and expiryTime both back by that much puts
        // the expiry one day in the past, while the recent item still has 15 days left.
        oldRow.trashedAt -= 16L * 24 * 60 * 60 * 1000
        oldRow.expiryTime -= 16L * 24 * 60 * 60 * 1000
        // The changed times only count once stored, because the worker reads them from the
        // database.
        dao.update(oldRow)

        val worker = TestListenableWorkerBuilder.from(app, DeleteRecyclerWorkStart::class.java).build() as DeleteRecyclerWorkStart
        // doWork is called directly, so the purge runs at once with no scheduling.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertFalse(old.exists())
        assertTrue(recent.exists())
        assertEquals(listOf(recent.path), dao.getAll().map { it.trashPath })
    }

    @Test
    fun aTapOnTheCountWhileTheBinIsScannedDoesNothingAndOnceListedSelectsAll() {
        trashedPhoto("one.jpg")
        trashedPhoto("two.jpg")
        // create() alone leaves the bin still scanning its items when the count is tapped.
        val bin = Robolectric.buildActivity(RecycleBinActivity::class.java).create().get()
        bin.binding.footerLayout.titleText.performClick()
        // A tap while nothing is listed must not close the screen.
        assertFalse(bin.isFinishing)

        waitUntil { bin.binding.recyclerView.adapter?.itemCount == 2 }
        bin.binding.footerLayout.titleText.performClick()
        assertEquals(View.VISIBLE, bin.binding.container.visibility)
        // The selected count is padded to two digits, so two items show as "02".
        assertEquals("02 ${app.getString(R.string.selected)}", bin.binding.footerLayout.titleText.text.toString())
    }
}
