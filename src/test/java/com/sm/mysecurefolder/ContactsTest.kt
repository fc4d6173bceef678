/*
 * Robolectric tests of the contacts screen opened from home's tile. Each test checks both the rows
 * the list shows and the name-and-number rows stored through dao. Every test starts from empty
 * tables, then either inserts rows directly or goes through the add and edit form. The list starts
 * that form for a result, so a form is built from the list's next started intent. Once saved, the
 * form's result is handed back with returnResult. Rows are read through rows(), which polls the
 * main looper because the list fills in only after background work posts back.
 */
package com.sm.mysecurefolder

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import com.sm.mysecurefolder.activities.AddContactActivity
import com.sm.mysecurefolder.activities.ContactActivity
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    /**
     * Clearing every table first means row counts and stored() see only what this test added.
     */
    @Before
    fun emptyTable() = AppDatabase.getDatabase().clearAllTables()

    /**
     * A set of name-to-number pairs: order is ignored and identical contacts collapse into one,
     * which is why the duplicate test reads dao.getAll() as a list instead.
     */
    private fun stored() = dao.getAll().map { it.name to it.number }.toSet()

    private val View.name get() = findViewById<TextView>(R.id.tvName).text.toString()

    /**
     * Polls until the adapter holds count items and the RecyclerView has count children, then
     * returns those children top to bottom; checking both means the data has arrived and its rows
     * are bound. A count of 0 waits for an empty list, and a count never reached fails through
     * waitFor's timeout.
     */
    private fun rows(list: ContactActivity, count: Int): List<View> = waitFor {
        val view = list.binding.list
        if (view.adapter?.itemCount == count && view.childCount == count) (0 until count).map { view.getChildAt(it) } else null
    }

    /** Selects the first of the two rows and confirms its deletion. */
    private fun deleteFirstOfTwo(list: ContactActivity) {
        rows(list, 2)[0].performLongClick()
        // With a row selected, the search bar's home icon asks for the deletion; the newest dialog
        // is that confirmation.
        list.binding.searchBar.iconHome.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBt).performClick()
    }

    private fun openContacts() = fromHome({ it.binding.navHeaderInclude.frameFive }, ContactActivity::class.java)

    /** Alice (111) and Bob (222) stored, then the list shows them. */
    private fun aliceAndBob(): ContactActivity {
        dao.insert(MediaPathModel("Alice", "111"))
        dao.insert(MediaPathModel("Bob", "222"))
        // Waits until both inserted rows are on screen before a test touches them.
        return openContacts().also { rows(it, 2) }
    }

    /**
     * Built from the list's next started-for-result intent, which start checks names
     * AddContactActivity.
     */
    private fun openedForm(list: ContactActivity) = start(AddContactActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent)

    /** Saves the form and hands its result back to the list, as the system would. */
    private fun save(list: ContactActivity, form: AddContactActivity) {
        form.binding.saveButton.performClick()
        returnResult(list, form)
    }

    private fun addContact(list: ContactActivity, name: String, number: String) {
        // Tapping the title opens an empty form, unlike a row's open icon, which fills the form
        // with that row's contact.
        list.binding.title.performClick()
        val form = openedForm(list)
        form.binding.nameInput.setText(name)
        form.binding.numberInput.setText(number)
        save(list, form)
    }

    @Test
    fun theContactsTileListsAddedContactsByNameWithTheirNumbers() {
        val list = openContacts()
        // The list must first show nothing, and each add must show before the next form opens, so
        // rows are counted in between.
        rows(list, 0)
        addContact(list, "bob", "222")
        rows(list, 1)
        addContact(list, "Alice", "111")

        val shown = rows(list, 2)
        // Rows come out by name, not by insertion order: bob, added first, comes second; tvPath
        // carries the number.
        assertEquals(listOf("Alice", "bob"), shown.map { it.name })
        assertEquals(listOf("111", "222"), shown.map { it.findViewById<TextView>(R.id.tvPath).text.toString() })
        assertEquals(setOf("Alice" to "111", "bob" to "222"), stored())
    }

    @Test
    fun editingAContactRewritesItsRow() {
        val list = aliceAndBob()
        rows(list, 2)[1].findViewById<View>(R.id.ivOpen).performClick()

        val form = openedForm(list)
        assertEquals("Bob", form.binding.nameInput.text.toString())
        assertEquals("222", form.binding.numberInput.text.toString())
        form.binding.numberInput.setText("333")
        save(list, form)
        // Bob's old pair is gone, so the save rewrote his row instead of adding a third.
        assertEquals(setOf("Alice" to "111", "Bob" to "333"), stored())
    }

    @Test
    fun aContactWithoutNameIsRefused() {
        val list = openContacts()
        list.binding.title.performClick()
        val form = openedForm(list)
        form.binding.numberInput.setText("111")
        // Clicked directly rather than through save(), whose returnResult would fail on a form
        // that stays open.
        form.binding.saveButton.performClick()

        assertEquals(app.getString(R.string.please_enter_contact_name), form.binding.nameInput.error)
        assertFalse(form.isFinishing)
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun searchNarrowsTheListAndATapDialsTheContactShown() {
        // Registers a dialer activity that takes ACTION_DIAL with the tel scheme, so the package
        // manager can resolve the intent a tap starts.
        val dialer = ComponentName("com.example.dialer", "com.example.dialer.Dial")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        val list = aliceAndBob()

        // The footer's scan icon opens the search field; "bo" then matches only Bob.
        list.binding.footer.iconScan.performClick()
        list.binding.footer.searchInput.setText("bo")
        val bob = rows(list, 1).single()
        assertEquals("Bob", bob.name)

        bob.performClick()
        val dial = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:222", dial.dataString)
    }

    @Test
    fun aSearchFindsEveryContactAgainOnceTheSelectionInItsResultIsCleared() {
        val list = aliceAndBob()
        list.binding.footer.iconScan.performClick()
        list.binding.footer.searchInput.setText("bo")
        // A second long click on the same row clears the selection the first one made; the next
        // search must then look through all contacts, not only the "bo" result, or Alice would be
        // missing.
        rows(list, 1).single().performLongClick()
        rows(list, 1).single().performLongClick()

        list.binding.footer.searchInput.setText("al")
        assertEquals("Alice", rows(list, 1).single().name)
    }

    @Test
    fun deleteRemovesOnlyTheSelectedContact() {
        val list = aliceAndBob()
        deleteFirstOfTwo(list)

        assertEquals(setOf("Bob" to "222"), stored())
        assertEquals("Bob", rows(list, 1).single().name)
    }

    @Test
    fun deletingOneOfTwoIdenticalContactsKeepsTheOther() {
        dao.insert(MediaPathModel("Alice", "111"))
        dao.insert(MediaPathModel("Alice", "111"))
        val list = openContacts()
        deleteFirstOfTwo(list)

        // Read as a list, since stored() would merge the two equal pairs; exactly one of them must
        // remain.
        assertEquals(listOf("Alice" to "111"), dao.getAll().map { it.name to it.number })
        assertEquals("Alice", rows(list, 1).single().name)
    }

    @Test
    fun shareSendsTheSelectedContactAsText() {
        val list = aliceAndBob()
        rows(list, 2)[1].performLongClick()
        // With Bob selected, the search bar's profile icon shares him.
        list.binding.searchBar.iconProfile.performClick()

        // Polled because the chooser may be started only after main-looper work has run.
        val chooser = waitFor { shadowOf(list).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text opens with the name label, the separator and the name, and carries the number
        // but nothing of the other contact.
        assertTrue(text, text.startsWith(app.getString(R.string.nameLabel) + app.getString(R.string.separator) + "Bob"))
        assertTrue(text, text.contains("222") && !text.contains("Alice"))
    }

    @Test
    fun editingOneOfTwoContactsSharingANumberRewritesOnlyItsRow() {
        // Both contacts share 222, so an edit must pick its row by more than the number.
        dao.insert(MediaPathModel("Alice", "222"))
        dao.insert(MediaPathModel("Bob", "222"))
        val list = openContacts()

        // Bob's open icon, then his number changed.
        rows(list, 2)[1].findViewById<View>(R.id.ivOpen).performClick()
        // Kept so the test can tell when the list has replaced its adapter after this save; rows
        // read before that could belong to the old list.
        val shown = list.binding.list.adapter
        openedForm(list).also { it.binding.numberInput.setText("333"); save(list, it) }
        assertEquals(setOf("Alice" to "222", "Bob" to "333"), stored())

        // Alice selected and edited through the bar's edit action.
        waitUntil { list.binding.list.adapter !== shown }
        rows(list, 2)[0].performLongClick()
        // The search bar's search icon edits the selected row.
        list.binding.searchBar.iconSearch.performClick()
        openedForm(list).also {
            assertEquals("Alice", it.binding.nameInput.text.toString())
            it.binding.nameInput.setText("Ann")
            save(list, it)
        }
        assertEquals(setOf("Ann" to "222", "Bob" to "333"), stored())
    }
}
