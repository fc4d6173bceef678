package com.sm.mysecurefolder

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sm.mysecurefolder.activities.AddContactActivity
import com.sm.mysecurefolder.activities.ContactActivity
import com.sm.mysecurefolder.activities.MainActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getInstance1().mediaPathDao()

    @Before
    fun emptyTable() = AppDatabase.getInstance1().clearAllTables()

    private fun stored() = dao.getAll().map { it.name to it.number }.toSet()

    private val View.name get() = findViewById<TextView>(R.id.tvName).text.toString()

    /** Runs the main looper (the list loads and shares on the IO pool, search filters on its own thread) until [found] answers. */
    private fun <T> waitFor(found: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            found()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("nothing came")
    }

    private fun rows(list: ContactActivity, count: Int): List<View> = waitFor {
        val view = list.binding.list
        if (view.adapter?.itemCount == count && view.childCount == count) (0 until count).map { view.getChildAt(it) } else null
    }

    private fun openContacts(): ContactActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.binding.navHeaderInclude.frameFive.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ContactActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ContactActivity::class.java, next).setup().get()
    }

    private fun openedForm(list: ContactActivity): AddContactActivity {
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(AddContactActivity::class.java.name, started.intent.component!!.className)
        return Robolectric.buildActivity(AddContactActivity::class.java, started.intent).setup().get()
    }

    /** Saves the form and hands its result back to the list, as the system would. */
    private fun save(list: ContactActivity, form: AddContactActivity) {
        form.binding.hintText.performClick()
        assertTrue(form.isFinishing)
        shadowOf(list).receiveResult(form.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    private fun addContact(list: ContactActivity, name: String, number: String) {
        list.binding.title.performClick()
        val form = openedForm(list)
        form.binding.searchInput.setText(name)
        form.binding.titleInput.setText(number)
        save(list, form)
    }

    @Test
    fun theContactsTileListsAddedContactsByNameWithTheirNumbers() {
        val list = openContacts()
        rows(list, 0)
        addContact(list, "bob", "222")
        rows(list, 1)
        addContact(list, "Alice", "111")

        val shown = rows(list, 2)
        assertEquals(listOf("Alice", "bob"), shown.map { it.name })
        assertEquals(listOf("111", "222"), shown.map { it.findViewById<TextView>(R.id.tvPath).text.toString() })
        assertEquals(setOf("Alice" to "111", "bob" to "222"), stored())
    }

    @Test
    fun editingAContactRewritesItsRow() {
        dao.insert(MediaPathModel("Alice", "111"))
        dao.insert(MediaPathModel("Bob", "222"))
        val list = openContacts()
        rows(list, 2)[1].findViewById<View>(R.id.ivOpen).performClick()

        val form = openedForm(list)
        assertEquals("Bob", form.binding.searchInput.text.toString())
        assertEquals("222", form.binding.titleInput.text.toString())
        form.binding.titleInput.setText("333")
        save(list, form)
        assertEquals(setOf("Alice" to "111", "Bob" to "333"), stored())
    }

    @Test
    fun aContactWithoutNameIsRefused() {
        val list = openContacts()
        list.binding.title.performClick()
        val form = openedForm(list)
        form.binding.titleInput.setText("111")
        form.binding.hintText.performClick()

        assertEquals(app.getString(R.string.please_enter_contact_name), form.binding.searchInput.error)
        assertFalse(form.isFinishing)
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun searchNarrowsTheListAndATapDialsTheContactShown() {
        val dialer = ComponentName("com.example.dialer", "com.example.dialer.Dial")
        shadowOf(app.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(app.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        dao.insert(MediaPathModel("Alice", "111"))
        dao.insert(MediaPathModel("Bob", "222"))
        val list = openContacts()
        rows(list, 2)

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
    fun deleteRemovesOnlyTheSelectedContact() {
        dao.insert(MediaPathModel("Alice", "111"))
        dao.insert(MediaPathModel("Bob", "222"))
        val list = openContacts()
        rows(list, 2)[0].performLongClick()
        list.binding.searchBar.iconHome.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBt).performClick()

        assertEquals(setOf("Bob" to "222"), stored())
        assertEquals("Bob", rows(list, 1).single().name)
    }

    @Test
    fun shareSendsTheSelectedContactAsText() {
        dao.insert(MediaPathModel("Alice", "111"))
        dao.insert(MediaPathModel("Bob", "222"))
        val list = openContacts()
        rows(list, 2)[1].performLongClick()
        list.binding.searchBar.iconProfile.performClick()

        val chooser = waitFor { shadowOf(list).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(app.getString(R.string.nameLabel) + app.getString(R.string.separator) + "Bob"))
        assertTrue(text, text.contains("222") && !text.contains("Alice"))
    }
}
