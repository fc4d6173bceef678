/*
 * Robolectric tests that drive the audio vault, the document vault and the other-files vault end
 * to end. Files are placed on the device, chosen in a picker activity, and handed back to the
 * vault. The tests then check the hidden copies under the app's files directory, the rows in the
 * vault's list and the records in dao. Every test follows the same order: open the vault from a
 * home entry, wait for its adapter, open the picker from the empty-list action, select, confirm,
 * and wait for the list to fill. The shared helpers reuse that path, so the search, rename,
 * unhide, share and delete steps start from a vault that already holds two hidden files.
 */
package com.sm.mysecurefolder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AllImageAdapter
import app.adapter.FolderListAdapter
import app.adapter.ImageListAdapter
import com.sm.mysecurefolder.activities.AudioFolderActivity
import com.sm.mysecurefolder.activities.DocumentManagerActivity
import com.sm.mysecurefolder.activities.DocumentsActivity
import com.sm.mysecurefolder.activities.FileManagerActivity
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioDocumentVaultTest {
    /**
     * This is a getter, not a stored value, so each use reads the external storage directory of
     * the running test environment.
     */
    private val storage get() = Environment.getExternalStorageDirectory()

    @Before
    fun device() {
        goOnline()
        // Registers MediaIndex under the MediaStore authority for this test, so content queried
        // there is served by it.
        Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)
        // Clearing the tables before every test makes dao.getAll() hold only the records of the
        // current test; the exact sets compared against oldPath depend on that.
        AppDatabase.getDatabase().clearAllTables()
    }

    /** The empty vault's add action opens the picker. */
    private fun picker(vault: Activity): Activity {
        // This only works while the vault is empty, because tvEmptyAction is the add action of an
        // empty list; the click must start an activity for result, which the next line reads back.
        vault.findViewById<View>(R.id.tvEmptyAction).performClick()
        // The picker's class is taken from the started intent's component and launched with that
        // same intent. The test therefore runs whichever picker the vault chose,
        // DocumentManagerActivity or FileManagerActivity, with the extras the vault put on it.
        val request = shadowOf(vault).nextStartedActivityForResult
        return start(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent)
    }

    /** The picker's answer comes back to the vault. */
    private fun pick(vault: Activity, choose: (Activity) -> Unit) {
        // The order is fixed: start the picker, make the choices on it, and only then hand its
        // result back to the vault with returnResult.
        val picker = picker(vault)
        choose(picker)
        returnResult(vault, picker)
    }

    /** The document picker lists the two files of the vault's kind; both are selected and added. */
    private fun pickBoth(vault: Activity) = pick(vault) { picker ->
        picker as DocumentManagerActivity
        // Both files of the vault's kind must be listed before any row is touched. In the document
        // test cat.jpg is also on the device, so a count of exactly 2 means the image was left
        // out.
        waitUntil { picker.binding.rvDocuments.adapter?.itemCount == 2 }
        // A file picked and dropped again: select-all still picks both.
        layOut(picker.binding.rvDocuments)
        (picker.binding.rvDocuments.findViewHolderForAdapterPosition(0) as AllImageAdapter.AllImageViewHolder).binding.container.run { performClick(); performClick() }
        // After row 0 was picked and dropped the selection is empty, and iconFilter acts as
        // select-all here.
        picker.binding.tbMain.iconFilter.performClick()
        // The test relies on a click on tvSelectedCount to confirm the selection and finish the
        // picker with it.
        picker.binding.tvSelectedCount.performClick()
    }

    private fun RecyclerView.row(position: Int): ImageListAdapter.ImageViewHolder {
        // The list is laid out first because findViewHolderForAdapterPosition gives null for an
        // unbound position, and the cast to a non-null holder would then throw.
        layOut(this)
        return findViewHolderForAdapterPosition(position) as ImageListAdapter.ImageViewHolder
    }

    /**
     * Every row is bound, and exactly one title must equal name. single throws on none and on
     * duplicates, so a rename that left two rows with the same title fails here.
     */
    private fun RecyclerView.rowNamed(name: String): ImageListAdapter.ImageViewHolder =
        (0 until adapter!!.itemCount).map { row(it) }.single { it.bind.titleLabel.text == name }

    /**
     * This is the most recently shown dialog; each step reads it right after the click that opens
     * it.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    @Test
    fun audioIsPickedHiddenSearchedRenamedAndUnhidden() {
        val morning = onDevice("Music/morning.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        val evening = onDevice("Music/evening.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        // The home drawer's frameThree is the entry expected to open AudioFolderActivity.
        val vault = fromHome({ it.binding.navHeaderInclude.frameThree }, AudioFolderActivity::class.java)
        waitUntil { vault.binding.list.adapter != null }
        pickBoth(vault)
        val hidden = File(app.filesDir, "temp_audio")
        // The audio vault's busy overlay is toolbar.container (see hidesInTheBackground). Hiding
        // counts as done only when the overlay is gone and both rows are listed.
        waitUntil { vault.binding.toolbar.container.visibility == View.GONE && vault.binding.list.adapter?.itemCount == 2 }
        // Hiding is a move: the files appear in temp_audio, vanish from Music, and each record
        // keeps its original path in oldPath.
        assertEquals(setOf("morning.mp3", "evening.mp3"), hidden.list()!!.toSet())
        assertFalse(morning.exists() || evening.exists())
        assertEquals(setOf(morning.path, evening.path), dao.getAll().map { it.oldPath }.toSet())

        // iconMenu opens the footer search; the query "eve" matches only evening.mp3, so the list
        // drops to one row.
        vault.binding.footer.iconMenu.performClick()
        vault.binding.footer.searchInput.setText("eve")
        waitUntil { vault.binding.list.adapter?.itemCount == 1 }
        // After both clicks on iconClose, the search container must be gone and the full list of
        // two must be back.
        vault.binding.footer.iconClose.performClick()
        vault.binding.footer.iconClose.performClick()
        assertEquals(View.GONE, vault.binding.footer.searchContainer.visibility)
        waitUntil { vault.binding.list.adapter?.itemCount == 2 }

        // Clicking a row selects it, and iconProfile on the search bar then opens the rename
        // dialog for that selection.
        vault.binding.list.rowNamed("morning.mp3").bind.root.performClick()
        vault.binding.searchBar.iconProfile.performClick()
        val rename = dialog()
        // An empty name is refused: the dialog stays open, the field shows str_folder_empty as its
        // error, and no file changes.
        rename.findViewById<EditText>(R.id.etRename).setText("")
        rename.findViewById<View>(R.id.tvBtnSave).performClick()
        assertEquals(app.getString(R.string.str_folder_empty), rename.findViewById<EditText>(R.id.etRename).error)
        rename.findViewById<EditText>(R.id.etRename).setText("tune")
        rename.findViewById<View>(R.id.tvBtnSave).performClick()
        // The extension is kept, so "tune" becomes tune.mp3 in temp_audio, and the list still
        // holds two rows.
        waitUntil { File(hidden, "tune.mp3").exists() && vault.binding.list.adapter?.itemCount == 2 }
        assertFalse(File(hidden, "morning.mp3").exists())

        // iconSearch on the search bar, confirmed with okBt, unhides the selection. The file goes
        // back to its original folder under its new name, Music/tune.mp3, and its record is
        // removed, leaving one.
        vault.binding.list.rowNamed("tune.mp3").bind.root.performClick()
        vault.binding.searchBar.iconSearch.performClick()
        dialog().findViewById<View>(R.id.okBt).performClick()
        waitUntil { File(storage, "Music/tune.mp3").exists() && dao.getAll().size == 1 }
        // Only evening.mp3 remains hidden, and only its record remains.
        assertEquals(listOf("evening.mp3"), hidden.list()!!.toList())
        assertEquals(listOf(evening.path), dao.getAll().map { it.oldPath })
    }

    @Test
    fun thePickersSearchFindsEveryFileAgainOnceTheSelectionInItsResultIsCleared() {
        onDevice("Music/morning.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        onDevice("Music/evening.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        val vault = fromHome({ it.binding.navHeaderInclude.frameThree }, AudioFolderActivity::class.java)
        waitUntil { vault.binding.list.adapter != null }
        (picker(vault) as DocumentManagerActivity).let { picker ->
            val list = picker.binding.rvDocuments
            // Position 0 is looked up fresh on every call because the holder there changes each
            // time the list is filtered again.
            fun evening(): AllImageAdapter.AllImageViewHolder {
                layOut(list)
                return list.findViewHolderForAdapterPosition(0) as AllImageAdapter.AllImageViewHolder
            }
            waitUntil { list.adapter?.itemCount == 2 }
            // iconScan opens the picker's search; "eve" leaves evening.mp3 as the only row.
            picker.binding.tbMain.iconScan.performClick()
            picker.binding.tbMain.searchInput.setText("eve")
            waitUntil { list.adapter?.itemCount == 1 }
            // Selecting and deselecting evening.mp3 inside the filtered result leaves the
            // selection empty.
            evening().binding.container.performClick()
            evening().binding.container.performClick()

            // With the selection empty, a new query must search all files again: "mor" has to find
            // morning.mp3, which was not in the "eve" result.
            picker.binding.tbMain.searchInput.setText("mor")
            waitUntil { list.adapter?.itemCount == 1 && evening().binding.titleLabel.text == "morning.mp3" }
        }
    }

    /** The audio vault with morning.mp3 and evening.mp3 hidden, its search narrowed to evening.mp3. */
    private fun audioVaultSearchingEvening(): AudioFolderActivity {
        onDevice("Music/morning.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        onDevice("Music/evening.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        val vault = fromHome({ it.binding.navHeaderInclude.frameThree }, AudioFolderActivity::class.java)
        waitUntil { vault.binding.list.adapter != null }
        pickBoth(vault)
        // The audio vault has finished hiding when its toolbar overlay is gone and both rows are
        // listed.
        waitUntil { vault.binding.toolbar.container.visibility == View.GONE && vault.binding.list.adapter?.itemCount == 2 }

        // The footer search narrows the list to evening.mp3 before the vault is returned.
        vault.binding.footer.iconMenu.performClick()
        vault.binding.footer.searchInput.setText("eve")
        waitUntil { vault.binding.list.adapter?.itemCount == 1 }
        return vault
    }

    @Test
    fun theVaultsSearchFindsEveryFileAgainOnceTheSelectionInItsResultIsCleared() {
        val vault = audioVaultSearchingEvening()
        // The only row in the search result is selected and then deselected, which leaves the
        // selection empty.
        vault.binding.list.rowNamed("evening.mp3").bind.root.performClick()
        vault.binding.list.rowNamed("evening.mp3").bind.root.performClick()

        // The new query must be run over both files, so "mor" shows morning.mp3 alone.
        vault.binding.footer.searchInput.setText("mor")
        waitUntil { vault.binding.list.adapter?.itemCount == 1 && vault.binding.list.row(0).bind.titleLabel.text == "morning.mp3" }
    }

    @Test
    fun documentsArePickedByTypeOpenedSharedAndDeletedToTheBin() {
        val report = onDevice("Documents/report.pdf", MediaStore.Files.getContentUri("external"))
        val notes = onDevice("Documents/notes.txt", MediaStore.Files.getContentUri("external"))
        // cat.jpg is an image in the same files collection; pickBoth waits for exactly two rows,
        // so the documents picker must leave it out.
        onDevice("Pictures/cat.jpg", MediaStore.Files.getContentUri("external"))
        val vault = fromHome({ it.binding.navHeaderInclude.frameFour }, DocumentsActivity::class.java)
        waitUntil { vault.binding.list.adapter != null }
        pickBoth(vault)
        // Documents are hidden into temp_documents, separately from temp_audio.
        val hidden = File(app.filesDir, "temp_documents")
        waitUntil { vault.binding.loadingOverlay.container.visibility == View.GONE && vault.binding.list.adapter?.itemCount == 2 }
        assertEquals(setOf("report.pdf", "notes.txt"), hidden.list()!!.toSet())
        assertEquals(setOf(report.path, notes.path), dao.getAll().map { it.oldPath }.toSet())

        // A click on the type thumbnail opens the file rather than selecting it. The result is a
        // chooser wrapping a view intent; its data is a content URI under the app's provider for
        // the hidden copy, and its type, application/pdf, follows from the .pdf extension.
        vault.binding.list.rowNamed("report.pdf").bind.typeThumb.performClick()
        val chooser = shadowOf(vault).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content://com.sm.mysecurefolder.provider/files/temp_documents/report.pdf", view.data.toString())
        assertEquals("application/pdf", view.type)

        // With notes.txt selected, bottom bar iconProfile shares it. The test waits for the
        // started activity before reading it.
        vault.binding.list.rowNamed("notes.txt").bind.root.performClick()
        vault.binding.bottomBar.iconProfile.performClick()
        waitUntil { shadowOf(vault).peekNextStartedActivity() != null }
        val started = shadowOf(vault).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val share = started.extras!!.get(Intent.EXTRA_INTENT) as Intent
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // A single selected file still goes out as ACTION_SEND_MULTIPLE, with a stream list of
        // size 1.
        assertEquals(1, share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)

        // Bottom bar iconHome opens the delete dialog, and the test checks cbSelectAll before
        // confirming.
        vault.binding.bottomBar.iconHome.performClick()
        dialog().findViewById<AppCompatCheckBox>(R.id.cbSelectAll).isChecked = true
        dialog().findViewById<View>(R.id.confirmBt).performClick()
        // Deleting moves the file into trash_files rather than erasing it. The list drops to one
        // row, and the record stays with trashPath set, so it can still be found by its oldPath.
        assertTrue(File(app.filesDir, "trash_files/notes.txt").exists())
        assertEquals(listOf("report.pdf"), hidden.list()!!.toList())
        assertEquals(1, vault.binding.list.adapter!!.itemCount)
        val trashed = dao.getAll().single { it.oldPath == notes.path }
        assertTrue(trashed.trashPath.endsWith("trash_files/notes.txt"))
    }

    @Test
    fun otherFilesArePickedInTheFileBrowserAndHiddenIntoTheirFolder() {
        // tool.apk sits in a subfolder and guide.pdf at the storage root, so the browser starts at
        // the root and has to open Download to reach tool.apk.
        val tool = File(storage, "Download/tool.apk").apply { parentFile!!.mkdirs(); writeText("apk") }
        File(storage, "guide.pdf").writeText("pdf")
        // panelThree opens DocumentsActivity as the other-files vault, which its footer title,
        // other_files, confirms.
        val vault = fromHome({ it.binding.navHeaderInclude.panelThree }, DocumentsActivity::class.java)
        waitUntil { vault.binding.list.adapter != null }
        assertEquals(app.getString(R.string.other_files), vault.binding.footer.titleText.text.toString())

        pick(vault) { browser ->
            browser as FileManagerActivity
            val list = browser.binding.list
            // Rows here are FolderListAdapter holders, so the class-level rowNamed for
            // ImageListAdapter does not apply.
            fun rowNamed(name: String): FolderListAdapter.FolderViewHolder {
                layOut(list)
                return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as FolderListAdapter.FolderViewHolder }
                    .single { it.bind.tvFolderName.text == name }
            }
            waitUntil { list.adapter!!.itemCount > 0 }
            // A file picked in one folder is dropped on opening another.
            rowNamed("guide.pdf").bind.layoutItem.performClick()
            rowNamed("Download").bind.layoutItem.performClick()
            // Opening Download shows only tool.apk and sets the footer title to the folder's name.
            waitUntil { browser.binding.footer.titleText.text == "Download" && list.adapter!!.itemCount == 1 }
            // Picked and dropped again, the file stays in sight and select-all picks it.
            rowNamed("tool.apk").bind.layoutItem.performClick()
            rowNamed("tool.apk").bind.layoutItem.performClick()
            // Deselecting the only selected file must not hide the list.
            assertTrue(list.isShown)
            // iconFilter selects all, which here is the one file, so the title reads
            // selected_count with 1; clicking the title confirms.
            browser.binding.footer.iconFilter.performClick()
            assertEquals(app.getString(R.string.selected_count, 1), browser.binding.title.text.toString())
            browser.binding.title.performClick()
        }
        // Other files are hidden into temp_files, and the record keeps the file's path under
        // Download.
        waitUntil { vault.binding.loadingOverlay.container.visibility == View.GONE && vault.binding.list.adapter?.itemCount == 1 }
        assertTrue(File(app.filesDir, "temp_files/tool.apk").exists())
        assertFalse(tool.exists())
        assertEquals(listOf(tool.path), dao.getAll().map { it.oldPath })
    }

    /** The picked files are moved off the main thread, the busy overlay up; each joins the list on the main thread. */
    private fun hidesInTheBackground(vault: Activity, busy: View, progress: TextView, list: RecyclerView, files: List<File>) {
        waitUntil { list.adapter != null }
        pickBoth(vault)
        // Once the overlay is up, the main thread is held for 300 ms. Both files must still exist
        // after that, which shows the move did not run on the main thread.
        stepUntil { busy.visibility == View.VISIBLE }
        Thread.sleep(300)
        assertTrue("nothing is moved on the main thread", files.all { it.exists() })
        // The progress label counts done over total, so with two files it must reach "1/2".
        stepUntil { progress.text.toString() == "1/2" }
        // A file is gone off the main thread while the list is still empty. Rows join only when
        // the main thread runs, which the last wait allows.
        awaitOffMain { files.any { !it.exists() } }
        assertEquals(0, list.adapter!!.itemCount)
        waitUntil { busy.visibility == View.GONE && list.adapter?.itemCount == 2 }
    }

    @Test
    fun pickedDocumentsAndAudioAreMovedInTheBackgroundAndListedOnTheMainThread() {
        val documents = listOf(onDevice("Documents/report.pdf", MediaStore.Files.getContentUri("external")),
            onDevice("Documents/notes.txt", MediaStore.Files.getContentUri("external")))
        val docs = fromHome({ it.binding.navHeaderInclude.frameFour }, DocumentsActivity::class.java)
        // The same check runs for each vault with its own views: loadingOverlay for documents,
        // toolbar for audio.
        hidesInTheBackground(docs, docs.binding.loadingOverlay.container, docs.binding.loadingOverlay.valueOne, docs.binding.list, documents)

        val tunes = listOf(onDevice("Music/morning.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI),
            onDevice("Music/evening.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI))
        val audio = fromHome({ it.binding.navHeaderInclude.frameThree }, AudioFolderActivity::class.java)
        hidesInTheBackground(audio, audio.binding.toolbar.container, audio.binding.toolbar.valueOne, audio.binding.list, tunes)
    }

    @Test
    fun documentSelectionSelectAllAndSearchStayInStep() {
        onDevice("Documents/report.pdf", MediaStore.Files.getContentUri("external"))
        onDevice("Documents/notes.txt", MediaStore.Files.getContentUri("external"))
        val vault = fromHome({ it.binding.navHeaderInclude.frameFour }, DocumentsActivity::class.java)
        waitUntil { vault.binding.list.adapter != null }
        pickBoth(vault)
        waitUntil { vault.binding.loadingOverlay.container.visibility == View.GONE && vault.binding.list.adapter?.itemCount == 2 }

        // One item selected and deselected: the bottom rows go, and select-all then selects both.
        vault.binding.list.rowNamed("report.pdf").bind.root.performClick()
        vault.binding.list.rowNamed("report.pdf").bind.root.performClick()
        // With the selection empty again, the bottom bar's search, profile and more tabs must all
        // be hidden.
        vault.binding.bottomBar.let { bar -> listOf(bar.tabSearch, bar.tabProfile, bar.tabMore) }.forEach { assertEquals(View.GONE, it.visibility) }
        vault.binding.footer.iconFilter.performClick()
        // Select-all writes the count, a space and the selected string into the footer title; here
        // the count is 2 for both files.
        assertEquals("2 ${app.getString(R.string.selected)}", vault.binding.footer.titleText.text.toString())
        // The second iconFilter click clears the selection again.
        vault.binding.footer.iconFilter.performClick()

        // Select-all and back while searching: the search closes with its query and the whole list shows.
        vault.binding.footer.iconScan.performClick()
        vault.binding.footer.searchInput.setText("rep")
        waitUntil { vault.binding.list.adapter?.itemCount == 1 }
        // Select-all and then clear while "rep" is active: the search must close, its text must be
        // emptied, and both rows must show again.
        vault.binding.footer.iconFilter.performClick()
        vault.binding.footer.iconFilter.performClick()
        assertEquals(View.GONE, vault.binding.footer.searchContainer.visibility)
        assertEquals("", vault.binding.footer.searchInput.text.toString())
        waitUntil { vault.binding.list.adapter?.itemCount == 2 }
    }

    @Test
    fun audioDeletedWhileSearchingLeavesTheSearchAndTheRestShows() {
        val vault = audioVaultSearchingEvening()
        vault.binding.list.rowNamed("evening.mp3").bind.root.performClick()
        // In the audio vault, search bar iconHome opens the delete dialog for the selected
        // evening.mp3.
        vault.binding.searchBar.iconHome.performClick()
        dialog().findViewById<AppCompatCheckBox>(R.id.cbSelectAll).isChecked = true
        dialog().findViewById<View>(R.id.confirmBt).performClick()
        // Deleting the only row of the search result closes the search and empties its text, so
        // morning.mp3 is shown again.
        assertEquals(View.GONE, vault.binding.footer.searchContainer.visibility)
        assertEquals("", vault.binding.footer.searchInput.text.toString())
        waitUntil { vault.binding.list.adapter?.itemCount == 1 && vault.binding.list.row(0).bind.titleLabel.text == "morning.mp3" }
    }

    @Test
    fun theFileBrowsersSearchFindsEveryFileAgainOnceTheSelectionIsCleared() {
        File(storage, "alpha.apk").writeText("a")
        File(storage, "beta.apk").writeText("b")
        val vault = fromHome({ it.binding.navHeaderInclude.panelThree }, DocumentsActivity::class.java)
        waitUntil { vault.binding.list.adapter != null }
        (picker(vault) as FileManagerActivity).let { browser ->
            val list = browser.binding.list
            // Unlike rowNamed, an unbound position gives no name here instead of failing, so the
            // names shown can be compared at any moment.
            fun shown(): List<String> {
                layOut(list)
                return (0 until list.adapter!!.itemCount).mapNotNull { (list.findViewHolderForAdapterPosition(it) as FolderListAdapter.FolderViewHolder?)?.bind?.tvFolderName?.text?.toString() }
            }
            // The root may list other entries too; the wait on beta.apk only makes sure the
            // listing has loaded.
            waitUntil { "beta.apk" in shown() }
            browser.binding.footer.iconScan.performClick()
            browser.binding.footer.searchInput.setText("alpha")
            waitUntil { shown() == listOf("alpha.apk") }
            // Select all, then clear the selection.
            browser.binding.footer.iconFilter.performClick()
            browser.binding.footer.iconFilter.performClick()

            // With the selection cleared, the query "beta" must search all files, not just the
            // earlier result.
            browser.binding.footer.searchInput.setText("beta")
            waitUntil { shown() == listOf("beta.apk") }
        }
    }
}
