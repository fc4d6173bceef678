/*
 * Checks the vault's Room table of media paths and the helpers that move files into and out of the
 * vault. Each test starts with all tables cleared and uses the application's own files and cache
 * folders. The record and the files are checked together after each move.
 */
package com.sm.mysecurefolder

import org.robolectric.RuntimeEnvironment
import app.storage.getTempImagesDir
import app.storage.moveFileByType
import app.storage.restoreFileFromList
import com.sm.mysecurefolder.application.BaseApplication
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.NoSuchFileException

@RunWith(RobolectricTestRunner::class)
class VaultStorageTest {
    private val app = RuntimeEnvironment.getApplication() as BaseApplication

    @Before
    fun emptyTable() = AppDatabase.getDatabase().clearAllTables()

    @Test
    fun databaseKeepsWhatTheVaultRecords() {
        val dao = AppDatabase.getDatabase().mediaPathDao()
        val hidden = MediaPathModel()
        hidden.imagePath = "/storage/emulated/0/DCIM/cat.jpg"
        dao.insert(hidden)

        val stored = dao.getAll().single()
        // The record is written through imagePath and read back through currentPath; the test
        // expects both to hold the same path and trashPath to start as an empty string.
        assertEquals("/storage/emulated/0/DCIM/cat.jpg", stored.currentPath)
        assertEquals("", stored.trashPath)

        stored.trashPath = File(app.filesDir, "trash_files/cat.jpg").path
        stored.expiryTime = 1_000L
        dao.update(stored)
        val updated = dao.getById(stored.id)!!
        assertTrue(updated.trashPath.endsWith("trash_files/cat.jpg"))
        // expiryTime is set and deleteAt read back; the test expects the same 1000 through both.
        assertEquals(1_000L, updated.deleteAt)

        dao.delete(updated)
        // After delete, getById gives null and the table is empty.
        assertNull(dao.getById(stored.id))
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun movesAPickedPhotoIntoItsVaultFolder() {
        val picked = File(app.cacheDir, "holiday.jpg").apply { writeText("pixels") }

        // The photos title picks the images folder; the call returns the file's new path.
        val stored = app.moveFileByType(picked, app.getString(R.string.photos))

        val inVault = File(app.getTempImagesDir(), "holiday.jpg")
        assertEquals(inVault.path, stored)
        // The vault folder lies under the app's internal files folder.
        assertTrue(inVault.path.startsWith(app.filesDir.path))
        assertEquals("pixels", inVault.readText())
        // The source is gone afterwards, so this is a move, not a copy.
        assertFalse(picked.exists())
    }

    @Test
    fun unhideIntoAFolderThatIsGoneFailsAndKeepsTheRecord() {
        val dao = AppDatabase.getDatabase().mediaPathDao()
        val inVault = File(app.getTempImagesDir(), "beach.jpg").apply { writeText("pixels") }
        // The record points into a Trip folder under the cache that is never created.
        dao.insert(MediaPathModel().apply { imagePath = File(app.cacheDir, "Trip/beach.jpg").path })

        // Restoring into the missing folder throws; the vault file and the record must both stay.
        assertThrows(NoSuchFileException::class.java) { app.restoreFileFromList(inVault, ArrayList(dao.getAll())) }
        assertEquals("pixels", inVault.readText())
        assertEquals(1, dao.getAll().size)
    }

    /**
     * A title that matches no vault folder is expected to end in NullPointerException.
     */
    @Test(expected = NullPointerException::class)
    fun refusesATitleThatNamesNoVault() {
        val picked = File(app.cacheDir, "song.mp3").apply { writeText("x") }
        app.moveFileByType(picked, "Nowhere")
    }
}
