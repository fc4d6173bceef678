/*
 * Lists contacts stored as MediaPathModel rows in the Room database and lets the user select,
 * search, share, call, edit, add or delete them. startContactLoading reads the rows on the IO
 * dispatcher and then, on the main thread, setupList sorts them and builds a MediaPathAdapter
 * whose tap and long-press callbacks both go to toggleContact. Selection lives in three fields,
 * selectedContacts, selectedCount and allSelected, which toggleContact, selectAllContacts and
 * clearSelection keep in step and mirror into the footer title, the select-all icon and the
 * toolbar. Add and edit forms return through contactFormLauncher, and a RESULT_OK reloads the
 * list. Typing in the search box re-filters through the adapter's filter on every change.
 */
package com.sm.mysecurefolder.activities

import app.listeners.FileNameListener
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.adapter.MediaPathAdapter
import app.adapter.MediaPathAdapter.OnMediaClickListener
import app.binding.TitledListBinding
import app.callbacks.CompletionListener
import app.res.DrawableIds
import app.res.IdIds
import app.res.StringIds
import app.storage.ActivityUtils
import app.storage.StorageConfig
import app.storage.hideKeyboard
import app.storage.hideKeyboardFromView
import app.storage.onActivityCreated
import app.storage.setFirstTickIcon
import app.storage.showPreviewImageDialog
import app.storage.toggleKeyboard
import app.storage.updateMediaPath
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Comparator
import java.util.Locale

/**
 * The activity is its own click, adapter, completion and file-name listener, so every callback
 * below reads and writes the same selection fields.
 */
class ContactActivity : BillingBaseActivity<TitledListBinding>(BindingInflater), CompletionListener,
    View.OnClickListener, OnMediaClickListener,
    FileNameListener {


    /**
     * Handed to the BillingBaseActivity constructor to inflate the layout; as a nested object it
     * needs no activity instance.
     */
    object BindingInflater : (LayoutInflater) -> TitledListBinding {
        override fun invoke(inflater: LayoutInflater): TitledListBinding {
            return TitledListBinding.inflate(inflater)
        }
    }

    /**
     * Compares names case-insensitively, lowercasing with Locale.ROOT so the order does not depend
     * on the device locale; for example "bob" sorts before "Carl". setupList sorts with it.
     */
    class NameOrderComparator : Comparator<MediaPathModel> {
        override fun compare(o1: MediaPathModel, o2: MediaPathModel): Int {
            return o1.name.lowercase(Locale.ROOT).compareTo(o2.name.lowercase(Locale.ROOT))
        }
    }

    /**
     * Applies the same case-insensitive name order; onPreviewSelected uses it to re-sort the rows
     * left after removal.
     */
    class NameAscComparator : Comparator<MediaPathModel> {
        override fun compare(o1: MediaPathModel, o2: MediaPathModel): Int {
            return o1.name.lowercase(Locale.ROOT).compareTo(o2.name.lowercase(Locale.ROOT))
        }
    }

    /**
     * selectAllContacts fills this from the same objects held in contacts, and removeAll in
     * onPreviewSelected relies on matching those entries.
     */
    private val selectedContacts = ArrayList<MediaPathModel>()
    /**
     * The adapter is built over this list, so reloads clear and refill it in place rather than
     * assigning a new list.
     */
    private val contacts = ArrayList<MediaPathModel>()
    private var adapter: MediaPathAdapter? = null
    private var searchQuery = ""
    /**
     * Counts selected rows alongside selectedContacts and is compared with contacts.size to decide
     * whether select-all is on.
     */
    private var selectedCount = 0
    /**
     * Chooses the branch in toggleSelectAll: false selects every row, true clears the selection.
     */
    private var allSelected = false
    /**
     * Holds the share coroutine, which runs on its own CoroutineScope rather than lifecycleScope,
     * so onDestroy can cancel it.
     */
    private var job: Job? = null

    /* ---------------- lifecycle ---------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Re-applies the toolbar and insets with the same two calls initViews makes.
     */
    override fun onComplete() {
        ActivityUtils.applyToolbar(this, binding!!.titleBar.container)
        ActivityUtils.applyInsets(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()

    }

    override fun onStop() {
        // onActivityCreated is called before super.onStop.
        onActivityCreated(this)
        super.onStop()
    }

    /**
     * Back unwinds one state per press: exit only when nothing is selected and search is hidden;
     * otherwise clear the query first, then close search, then clear the selection. For example,
     * with search open and the text "an", the first press empties the text and the second closes
     * search.
     */
    override fun onBackPressed() {
        when {
            selectedContacts.isEmpty() && binding!!.footer.searchContainer.visibility == View.GONE -> {
                super.onBackPressed()
                ActivityUtils.onActivityExit(this)
            }

            binding!!.footer.searchInput.text?.isNotEmpty() == true -> {
                binding!!.footer.searchInput.setText("")
            }

            isSearchVisible() -> {
                closeSearch()
            }

            else -> clearSelection()
        }
    }

    /* ---------------- click handling ---------------- */

    override fun onClick(v: View?) {
        when (v?.id) {
            IdIds.backButton -> onBackPressed()
            IdIds.addButton -> openAddContact()
            IdIds.selectAllButton -> toggleSelectAll()
            IdIds.searchButton -> openSearch()
            // Works in two steps like back: a non-empty query is cleared first, and only an empty
            // one closes search.
            IdIds.clearSearchButton -> {
                if (binding!!.footer.searchInput.text?.isNotEmpty() == true) {
                    binding!!.footer.searchInput.setText("")
                } else {
                    closeSearch()
                }
            }

            IdIds.deleteButton -> confirmDelete()
            IdIds.shareButton -> shareContacts()
            IdIds.editButton -> openEditContact()
        }
    }

    /**
     * Opens the form with the trimmed name and phone; its result comes back through
     * contactFormLauncher.
     */
    override fun onItemClick(position: Int) {
        val intent = Intent(this, AddContactActivity::class.java)
        // The contact's database id goes under the position key, as openEditContact sends it.
        intent.putExtra(StorageConfig.dataPositionKey, contacts[position].id)
        intent.putExtra(
            getString(StringIds.nameExtraKey),
            contacts[position].name.trim())
        intent.putExtra(
            getString(StringIds.phoneExtraKey),
            contacts[position].phone.trim())
        contactFormLauncher.launch(intent)
    }

    /**
     * Dials only if some app resolves ACTION_DIAL; otherwise the tap does nothing. The phone goes
     * into the tel: URI untrimmed.
     */
    override fun onSelectClick(position: Int) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:${contacts[position].phone}")
        }
        if (intent.resolveActivity(packageManager) != null) {
            dialLauncher.launch(intent)
        }
    }

    /* ---------------- common function ---------------- */

    private val dialLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // isHomeClick is reset whatever result the dialer returns.
            BillingBaseActivity.isHomeClick = false
        }

    private val contactFormLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Passes the fixed code 1070, the only one handleDeleteResult acts on, so a RESULT_OK
            // from either the add or the edit form triggers a reload.
            handleDeleteResult(1070, it)
        }

    private val resetHomeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The selection is cleared only when the chooser returns RESULT_OK. isHomeClick is reset
            // whatever the result.
            if (it.resultCode == RESULT_OK) {
                clearSelection()
            }
            BillingBaseActivity.isHomeClick = false
        }

    override fun getCompletionCallback(): CompletionListener {
        return this
    }

    override fun getFragmentContainerId(): Int? {
        return StringIds.fragmentContainer
    }

    /**
     * Holds every row from the dao, blank names included; toggleContact checks it before showing
     * filterRow again.
     */
    private var mediaPaths = ArrayList<MediaPathModel>()

    override fun onPreviewClick(position: Int) {
        // No-op
    }

    override fun onLocationSelected(position: Int) {
        // No-op
    }

    /**
     * Passes each selected row to updateMediaPath, removes those rows from contacts, re-sorts the
     * rest and hands the result to the adapter before clearSelection empties selectedContacts.
     * Afterwards mediaPaths is re-read from the dao on the calling thread.
     */
    override fun onPreviewSelected(position: Int) {
        selectedContacts.forEach { contact ->
            updateMediaPath(this, contact)
        }
        contacts.removeAll(selectedContacts)
        // newList is a separate list, so the adapter receives a copy rather than contacts itself.
        val newList = contacts.filter { !selectedContacts.contains(it) }
            .sortedWith(NameAscComparator())
            .toCollection(arrayListOf())

        contacts.clear()
        contacts.addAll(newList)
        adapter?.updateList(newList, newList)
        clearSelection()
        mediaPaths = AppDatabase.getDatabase().mediaPathDao.getAll() as ArrayList<MediaPathModel>
        // selectedCount is already 0 after clearSelection, so the title depends only on whether
        // any rows remain.
        binding!!.title.setVisibility(if (contacts.isNotEmpty() && selectedCount == 0) View.VISIBLE else View.GONE)
        binding!!.footer.iconFilter.setVisibility(if (contacts.isNotEmpty()) View.VISIBLE else View.GONE)
    }

    /* ---------------- init ---------------- */

    private fun initViews() {
        ActivityUtils.applyToolbar(this, binding!!.titleBar.container)
        ActivityUtils.applyInsets(this)
        setSearchHint()
        setClickListeners()
        // Loading is asynchronous; the search listeners attached below call adapter?.filter, which
        // does nothing until setupList has built the adapter.
        startContactLoading()
        binding!!.searchBar.tabSearch.setVisibility(View.GONE)
        binding!!.searchBar.tabProfile.setVisibility(View.VISIBLE)
        setupSearch()
    }

    /**
     * Builds the share text off the main thread as name label, separator and name, then phone
     * label, separator and phone, with a newline after each contact. The text then gets the share
     * message and a store link built from packageName, and is shown through a chooser on Main.
     */
    private fun shareContacts() {

        job = CoroutineScope(Dispatchers.IO).launch {
            val contactText = buildString {
                selectedContacts.forEach {
                    append(getString(StringIds.nameLabel) + getString(StringIds.separator) + it.name)
                    append(getString(StringIds.phoneLabel) + getString(StringIds.separator) + it.phone)
                    append("\n")
                }
            }
            withContext(Dispatchers.Main) {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "$contactText\n\n${getString(StringIds.shareMessage)}\n\nhttps://play.google.com/store/apps/details?id=${packageName}\n\n"
                    )
                }
                val chooser =
                    Intent.createChooser(shareIntent, getString(StringIds.shareChooserTitle))

                // resetHomeLauncher clears the selection if the chooser returns RESULT_OK.
                resetHomeLauncher.launch(chooser)
            }
        }

    }

    /**
     * The order matters: the empty view is attached on Main, loadContacts runs on IO, and
     * setupList runs on Main only after loading finishes, so the adapter is built over the
     * finished list. Because the coroutine runs in lifecycleScope, leaving the activity cancels
     * it.
     */
    private fun startContactLoading() {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // run on UI thread
                setupEmptyView()
            }

            loadContacts() // heavy work in background

            withContext(Dispatchers.Main) {
                // run on UI thread
                setupList()

            }
        }
    }

    private fun setSearchHint() {
        binding!!.footer.titleText.text = getString(StringIds.contactsTitle)
    }

    /**
     * Runs on IO and clears first, so a reload after a form result does not duplicate rows.
     */
    private fun loadContacts() {
        contacts.clear()
        mediaPaths = AppDatabase.getDatabase().mediaPathDao.getAll() as ArrayList<MediaPathModel>
        // Rows whose name is blank or only whitespace are dropped. The rest are copied into new
        // models holding just id, name and phone, so contacts never shares objects with mediaPaths.
        val items=mediaPaths.filterIndexed { _, dbContact ->
            // Skip entries whose name is blank
            !dbContact.name.isBlank()
        }
        items.forEach{contacts.add(MediaPathModel(it.name,it.phone).apply { id = it.id })}
    }

    /**
     * Each of these views is routed to onClick, where the view's id picks the branch.
     */
    private fun setClickListeners() {
        binding!!.footer.iconBack.setOnClickListener(this)
        binding!!.title.setOnClickListener(this)
        binding!!.footer.iconFilter.setOnClickListener(this)
        binding!!.footer.filterRow.setOnClickListener(this)
        binding!!.footer.iconScan.setOnClickListener(this)
        binding!!.footer.iconClear.setOnClickListener(this)
        binding!!.searchBar.iconHome.setOnClickListener(this)
        binding!!.searchBar.iconProfile.setOnClickListener(this)
        binding!!.searchBar.iconSearch.setOnClickListener(this)
    }

    /* ---------------- setup functions ---------------- */

    private fun setupEmptyView() {
        // This setEmptyData version carries an add-contact label and action; openSearch swaps in a
        // version without them.
        binding!!.list.setEmptyView(findViewById(IdIds.emptyView))
        binding!!.list.setEmptyData(
            getString(StringIds.emptyTitle),
            DrawableIds.emptyContacts,
            false,
            getString(StringIds.addContactLabel)
        ) {
            openAddContact()

        }
    }

    private fun setupList() {
        // filterRow is only ever made visible here, when search is closed and rows exist; it is
        // never hidden here.
        if (binding!!.footer.searchContainer.visibility == View.GONE && contacts.isNotEmpty()) {
            binding!!.footer.filterRow.visibility = View.VISIBLE
        }

        binding!!.list.setEmptyData(
            getString(StringIds.emptyTitle),
            DrawableIds.emptyContacts,
            false,
            getString(StringIds.addContactLabel)
        ) {
            openAddContact()
        }

        // Step 1: Remove already selected contacts from the main list
        val unselectedContacts = contacts.filter { it !in selectedContacts }

        // Step 2: Sort only the unselected part
        val sortedUnselected = unselectedContacts.sortedWith(NameOrderComparator())

        // Step 3: Update main list -> only sorted unselected items
        contacts.clear()
        contacts.addAll(sortedUnselected)

        // Step 4: Initialize adapter with the new list
        adapter = object : MediaPathAdapter(this, contacts, this) {
            // A long press and a tap both toggle the row, so selection behaves the same either
            // way.
            override fun applyLongTick(
                allImageModel: MediaPathModel,
                ivSelect: AppCompatImageView
            ) {
                toggleContact(allImageModel, ivSelect)
            }

            override fun applyTick(allImageModel: MediaPathModel, ivSelect: AppCompatImageView) {
                toggleContact(allImageModel, ivSelect)
            }
        }
        // Each reload builds and sets a new adapter in place of the previous one.
        binding!!.list.setAdapter(adapter)

        // Step 5: Update UI visibility
        binding!!.title.setVisibility(if (contacts.isNotEmpty() && selectedCount == 0) View.VISIBLE else View.GONE)
        binding!!.footer.iconFilter.setVisibility(if (contacts.isEmpty()) View.GONE else View.VISIBLE)
    }

    /* ---------------- UI updates / session management ---------------- */

    private fun toggleContact(contact: MediaPathModel, ivSelect: AppCompatImageView) {
        // Flips the row and keeps selectedContacts, selectedCount, the tick icon and the footer
        // text in step. For example, with 3 rows, selecting two shows "2" plus selectedLabel.
        // Selecting the third makes selectedCount equal contacts.size and turns select-all on.
        if (contact.isSelected) {
            // Deselect logic
            selectedCount--
            contact.isSelected = false
            ivSelect.setFirstTickIcon(false)

            if (selectedContacts.isNotEmpty()) {
                contact.isSelected = false
                updateSelectAllState(false)
                selectedContacts.remove(contact)
                binding!!.footer.titleText.text = "$selectedCount ${getString(StringIds.selectedLabel)}"
                allSelected = false
            }

            // When the last selected row is cleared, the screen returns to browsing: select-all is
            // off, the title text is reset, the toolbar and more tab are hidden, and the adapter's
            // selection is reset.
            if (selectedCount == 0) {
                updateSelectAllState(false)
                contact.isSelected = false
                allSelected = false
                updateToolbarVisibility(View.GONE)
                binding!!.footer.titleText.text = getString(StringIds.selectTitle)
                if (mediaPaths.isNotEmpty()) {
                    binding!!.footer.filterRow.setVisibility(View.VISIBLE)
                }
                adapter?.resetSelection()

                binding!!.searchBar.tabMore.setVisibility(View.GONE)
                binding!!.title.setVisibility(if (contacts.isNotEmpty() && selectedCount == 0) View.VISIBLE else View.GONE)
                binding!!.footer.iconFilter.setVisibility(if (contacts.isNotEmpty()) View.VISIBLE else View.GONE)
            }
        } else {
            // Select logic
            selectedCount++
            contact.isSelected = true
            selectedContacts.add(contact)
            binding!!.footer.titleText.text = "$selectedCount ${getString(StringIds.selectedLabel)}"
            ivSelect.setFirstTickIcon(true)
        }

        // Full alpha marks exactly one selected row; openEditContact reads this alpha to decide
        // whether to open the form.
        binding!!.searchBar.iconSearch.setAlpha(if (selectedCount == 1) 1f else 0.5f)

        if (selectedCount > 0) {
            updateToolbarVisibility(View.VISIBLE)
            binding!!.searchBar.tabMore.setVisibility(View.VISIBLE)
            binding!!.title.setVisibility(View.GONE)
        } else {
            updateToolbarVisibility(View.GONE)
        }

        // Reset on every toggle; only the equality check below sets it back to true.
        allSelected = false

        // Update Select All state
        if (selectedCount == contacts.size) {
            updateSelectAllState(true)
            allSelected = true
            if (binding!!.footer.searchContainer.visibility == View.GONE) {
                binding!!.footer.titleText.text = "$selectedCount ${getString(StringIds.selectedLabel)}"
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Clears isSelected on every model as well as the counters, so the redraw shows no ticks;
     * filterRow follows whether any rows remain.
     */
    private fun clearSelection() {
        updateToolbarVisibility(View.GONE)
        updateSelectAllState(false)
        adapter?.resetSelection()
        contacts.forEach { it.isSelected = false }
        if (contacts.isEmpty()) {
            binding!!.footer.filterRow.setVisibility(View.GONE)
        } else {
            binding!!.footer.filterRow.setVisibility(View.VISIBLE)
        }
        selectedContacts.clear()

        binding!!.searchBar.tabMore.setVisibility(View.GONE)
        binding!!.title.setVisibility(View.VISIBLE)

        adapter?.notifyDataSetChanged()
        selectedCount = 0
        allSelected = false
    }

    /**
     * Only the unselected branch rewrites the footer title, so callers that select must write the
     * count text themselves.
     */
    private fun updateSelectAllState(selected: Boolean) {
        if (selected) {
            binding!!.footer.iconFilter.setImageResource(DrawableIds.checkedIcon)
        } else {
            binding!!.footer.iconFilter.setImageResource(DrawableIds.uncheckedIcon)
            binding!!.footer.titleText.text = getString(StringIds.selectTitle)
        }
    }

    /**
     * Hides an open search bar and derives the icon and title visibility from contacts and
     * selectedCount, so callers must update selectedCount before calling this.
     */
    private fun updateToolbarVisibility(visibility: Int) {
        hideSearchBar()
        binding!!.footer.iconFilter.setVisibility(if (contacts.isNotEmpty()) View.VISIBLE else View.GONE)
        binding!!.title.setVisibility(if (contacts.isNotEmpty() && selectedCount == 0) View.VISIBLE else View.GONE)
        binding!!.footer.iconFilter.setVisibility(if (contacts.isNotEmpty()) View.VISIBLE else View.GONE)
    }

    private fun toggleSelectAll() {
        if (!allSelected) {
            selectAllContacts()
        } else {
            clearSelection()
        }
    }

    /**
     * Rebuilds the selection from scratch so earlier picks are not added twice. The title is
     * rewritten on each pass and ends at the total, for example "5" plus selectedLabel for five
     * rows.
     */
    private fun selectAllContacts() {
        // Clear previously selected contacts
        if (selectedContacts.isNotEmpty()) {
            selectedContacts.clear()
            selectedCount = 0
        }

        // Select all from full contacts list
        contacts.forEach { contact ->
            contact.isSelected = true
            selectedContacts.add(contact)
            selectedCount++
            binding!!.footer.titleText.text =
                "$selectedCount ${getString(StringIds.selectedLabel)}"
        }

        allSelected = true
        updateSelectAllState(true)
        // The alpha is full only when exactly one row exists, which enables editing that single
        // row.
        binding!!.searchBar.iconSearch.setAlpha(if (selectedCount == 1) 1f else 0.5f)
        binding!!.searchBar.tabMore.setVisibility(View.VISIBLE)
        updateToolbarVisibility(View.VISIBLE)
        binding!!.title.setVisibility(View.GONE)
        adapter?.notifyDataSetChanged()
    }

    /* ---------------- actions ---------------- */

    private fun confirmDelete() {
        // Does nothing when nothing is selected; the dialog receives this activity as its
        // listener.
        if (selectedContacts.isNotEmpty()) {
            showPreviewImageDialog(
                this,
                getString(StringIds.deleteTitle),
                getString(StringIds.deleteMessage),
                this,
                true
            )
        }
    }

    /**
     * Acts only on code 1070 with RESULT_OK; a cancelled form leaves the list and selection
     * untouched. On success it resets the selection state and reloads contacts from the database.
     */
    private fun handleDeleteResult(requestCode: Int, result: ActivityResult?) {
        if (requestCode == 1070 && result?.resultCode == RESULT_OK) {
            selectedCount = 0
            updateSelectAllState(false)
            binding!!.footer.titleText.text = getString(StringIds.contactsTitle)
            updateToolbarVisibility(View.GONE)
            startContactLoading()
            binding!!.searchBar.tabMore.setVisibility(View.GONE)
            selectedContacts.clear()
        }
    }

    private fun openEditContact() {
        // Relies on the iconSearch alpha set by toggleContact and selectAllContacts, where 1f
        // stands for a single selected row, so last() is that row.
        if (binding!!.searchBar.iconSearch.getAlpha() == 1f) {
            val intent = Intent(
                this,
                AddContactActivity::class.java
            )
            intent.putExtra(
                StorageConfig.dataPositionKey,
                selectedContacts.last().id
            )
            intent.putExtra(
                getString(StringIds.nameExtraKey),
                selectedContacts.last().name
            )
            intent.putExtra(
                getString(StringIds.phoneExtraKey),
                selectedContacts.last().phone
            )
            contactFormLauncher.launch(intent)
        }
    }

    /**
     * Opens an empty form; like edits, its result flows through contactFormLauncher.
     */
    private fun openAddContact() {
        val intent = Intent(this, AddContactActivity::class.java)
        contactFormLauncher.launch(intent)
    }

    /* ---------------- search ---------------- */

    private var searchVisible = false
    /**
     * onBackPressed tests this flag, not the container's visibility.
     */
    private fun isSearchVisible() = searchVisible

    private fun openSearch() {
        searchVisible = true
        binding!!.footer.searchContainer.visibility = View.VISIBLE
        binding!!.title.visibility = View.GONE
        val searchEdit = binding!!.footer.searchInput
        searchEdit.requestFocus()
        // The keyboard is toggled after a 150 ms delay, following the requestFocus call above.
        searchEdit.postDelayed({
            toggleKeyboard(this, searchEdit)
        }, 150)
        // While searching, the empty view shows no add label or action.
        binding!!.list.setEmptyData(
            getString(StringIds.emptyTitle), DrawableIds.emptyContacts, false
        )
    }

    private fun closeSearch() {
        searchVisible = false
        binding!!.footer.searchContainer.visibility = View.GONE
        hideKeyboardFromView(this, binding!!.footer.searchInput)
        // The title returns only when rows exist and nothing is selected.
        binding!!.title.visibility =
            if (contacts.isNotEmpty() && selectedCount == 0) View.VISIBLE else View.GONE
        binding!!.list.setEmptyData(
            getString(StringIds.emptyTitle),
            DrawableIds.emptyContacts,
            false,
            getString(StringIds.addContactLabel)
        ) {
            openAddContact()

        }
    }

    private fun setupSearch() {
        val searchEditText = binding!!.footer.searchInput
        // Pressing the search key with blank text closes search instead of filtering; returning
        // true consumes the action, and any other action id is passed on with false.
        searchEditText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query =
                    searchEditText.getText().toString()
                if (query.isNotBlank()) {
                    hideKeyboard(this)
                    searchQuery = query
                    adapter?.filter?.filter(searchQuery)
                } else {
                    closeSearch()
                }
                true
            } else {
                false
            }
        }

        // Filter when typing
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { /* no-op */
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every change re-filters, including deleting down to an empty string, so the IME
                // search action repeats the filter with the same text.
                searchQuery = s.toString()
                adapter?.filter?.filter(searchQuery)
            }

            override fun afterTextChanged(s: Editable?) { /* no-op */
            }
        })
    }

    /**
     * Acts only while the container is visible. It hides the keyboard, filter icon and filterRow,
     * but leaves searchContainer and searchVisible unchanged.
     */
    private fun hideSearchBar() {
        if (binding!!.footer.searchContainer.isVisible) {
            hideKeyboardFromView(this, binding!!.footer.searchInput)
            binding!!.footer.iconFilter.visibility = View.GONE
            binding!!.footer.filterRow.setVisibility(View.GONE)
        }
    }
}
