/*
 * Keeps a private list of files stored in one temp folder and lets the user add, open, search,
 * select, share, export or restore, move and rename them. The folder is the temp files directory
 * when the launching extra equals the "other files" string, and the temp documents directory
 * otherwise. loadFiles reads the folder on the IO dispatcher into allImages, and setupAdapter then
 * builds an ImageListAdapter over that same list. Adapter taps go to toggleImageSelection, which
 * keeps selectedImages, selectedCount, isSelectionMode, the footer title and the bottom bar in
 * step; every bulk action works on selectedImages and finishes with resetSelection. New files come
 * back from a picker activity, are moved into the vault one by one and have their original paths
 * stored in the media-path table; dbMediaPaths is re-read after each write so later restores see
 * the current rows.
 */
package com.sm.mysecurefolder.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.adapter.ImageListAdapter
import app.binding.ContentListBinding
import app.callbacks.CompletionListener
import app.listeners.ConfirmListener
import app.listeners.FileNameListener
import app.res.ColorIds
import app.res.DrawableIds
import app.res.IdIds
import app.res.StringIds
import res.StyleIds
import app.storage.ActivityUtils
import app.storage.StorageConfig
import app.storage.clearTempFolder
import app.storage.getTempDocumentsDir
import app.storage.getTempFilesDir
import app.storage.hideKeyboard
import app.storage.hideKeyboardFromView
import app.storage.isEmptyValue
import app.storage.moveFileByType
import app.storage.moveImageToFolder
import app.storage.restoreFileFromList
import app.storage.restoreFilesFromList
import app.storage.setSecondTickIcon
import app.storage.shareFiles
import app.storage.showCustomDialog
import app.storage.showPreviewImageDialog
import app.storage.showRenameDialog
import app.storage.showStorageSelectionDialog
import app.storage.toggleKeyboard
import app.storage.trashOrRestoreImage
import app.util.FileNameUtils
import com.sm.mysecurefolder.gallery.model.AllImageModel
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The activity passes itself to the dialog and share helpers as their listener, and receives their
 * answers through the overridden callbacks further down.
 */
class DocumentsActivity : BillingBaseActivity<ContentListBinding>(ContentListBinding::inflate),CompletionListener,
    View.OnClickListener,FileNameListener,ConfirmListener {
    /**
     * Null until setupAdapter runs, and replaced by a new instance on each setupAdapter call, so
     * every use goes through a safe call.
     */
    private var adapter: ImageListAdapter? = null
    /**
     * Items the user has ticked, in tick order; index 0 is the item that rename and the rename
     * dialog use. selectAllImages fills it with the same objects that allImages holds.
     */
    private var selectedImages = ArrayList<AllImageModel>()
    /**
     * Every file currently in the vault. The adapter is built over this list, so code that adds or
     * removes items here then calls updateLists or notifyDataSetChanged to redraw.
     */
    private var allImages = ArrayList<AllImageModel>()
    /**
     * In-memory copy of the media-path table, passed to the restore helpers in copyFiles; it is
     * re-read after each insert, move or restore.
     */
    private var dbMediaPaths = ArrayList<MediaPathModel>()
    /**
     * Set true by selectAllImages, and by toggleImageSelection only when the ticked count equals
     * allImages.size; toggleSelectAll reads it to choose between selecting everything and
     * clearing.
     */
    private var isSelectionMode = false
    private var isSearchOpen = false
    private var searchQuery = ""
    /**
     * Counter kept beside selectedImages. toggleImageSelection raises and lowers it,
     * selectAllImages sets it to the list size, and resetSelection sets it back to 0.
     */
    private var selectedCount = 0
    /**
     * Created in initDialogAndMedia; after hiding or restoring it is dismissed only if it is
     * showing at that moment.
     */
    private var loadingDialog: Dialog? = null
    // Rename dialog callbacks store
    private var isRenamePending = false
    /**
     * Full new name with extension, built by onFileNameEntered and read by applyRename.
     */
    private var newFileName: String? = null
    /**
     * Result of the last rename attempt: null when moveImageToFolder threw.
     */
    private var renamedPath: String? = null

    /**
     * Opened with fromActivityKey "Other files" (home's Other files panel), the same vault holds
     * files/temp_files: it adds through the file browser, hides with moveFileByType("Other files")
     * and renames within "Files".
     */
    private val isOtherFiles get() = intent.getStringExtra(StorageConfig.getFromActivityKey()) == getString(StringIds.other_files)
    private val vaultName get() = getString(if (isOtherFiles) StringIds.other_files else StringIds.documents)

    /**
     * Every picker result, cancelled or not, is passed on; handleHideResult checks the result
     * code.
     */
    private val documentPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){    result->
        onHideResultLauncher(result)


    }


    //----------------selection tick icon bind section-------------------------------------------------------------------------------

    private fun updateSelectionIcon(selected: Boolean) {
        // Only the unselected branch puts the vault name back in the title; callers that select
        // set the "N selected" text themselves.
        if (selected) {
            binding.footer.iconFilter.setImageResource(DrawableIds.icSelectedAll)
        } else {
            binding.footer.iconFilter.setImageResource(DrawableIds.icSelectAll)
            binding.footer.titleText.text = vaultName

        }
    }

    /**
     * Returns the screen to plain browsing: bottom tabs hidden, every model unticked, adapter
     * selection cleared, counters and mode reset. The scan icon is shown only when the vault has
     * items.
     */
    private fun resetSelection() {
        setBottomBarVisible(View.GONE)
        updateSelectionIcon(false)
        allImages.forEach { it.isSelected = false }
        adapter?.clearSelection()
        if (allImages.isEmpty()) {
            binding.footer.iconScan.visibility = View.GONE
        } else {
            binding.footer.iconScan.visibility = View.VISIBLE
        }
        if (binding.footer.searchContainer.isVisible) {
            // Search closes with its query, so the whole list shows again.
            adapter?.updateLists(allImages, allImages)
            // setText fires the TextWatcher, which filters the adapter with an empty query.
            binding.footer.searchInput.setText("")
            closeSearch()
            binding.footer.iconMenu.visibility = View.VISIBLE
        }
        // selectedImages is cleared only after the callers have used it, which is why
        // moveSelectedImages and copyFiles remove items from allImages before calling this method.
        selectedImages.clear()
        adapter?.notifyDataSetChanged()
        binding.footer.iconMenu.setImageResource(DrawableIds.icSelect)
        selectedCount = 0
        isSelectionMode = false
    }

    private val openFileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Whatever the viewer app returns, the only effect is clearing the base class flag
        // isHomeClick.
        BillingBaseActivity.isHomeClick = false
    }

    private fun onHideResultLauncher(result: ActivityResult) {

        // 1070 is the only request code handleHideResult accepts. The hide work it starts runs
        // asynchronously, so the two visibilities below reflect allImages before the new files
        // arrive; setupAdapter sets them again when the hide finishes.
        handleHideResult(1070, result)
        binding.title.visibility = if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
        binding.footer.iconFilter.visibility = if (allImages.isNotEmpty()) View.VISIBLE else View.GONE

    }

    /**
     * Appends to allImages rather than replacing it, so a caller that reloads (applyRename) clears
     * the list first; otherwise every file would appear twice.
     */
    private fun loadFiles() {
        binding.list.emptyView = findViewById(IdIds.emptyView)
        binding.list.setEmptyData(
            getString(StringIds.noDocuments),
            DrawableIds.imgEmptyDocuments,
            false,
            getString(StringIds.addDocuments)
        ){ openManagerOnLoad(it)}
        binding.title.visibility = View.GONE
        lifecycleScope.launch(Dispatchers.IO) {
            val list = ArrayList<AllImageModel>()

            // The folder depends on isOtherFiles: files with the "other files" extra, documents
            // otherwise.
            val folder = File((if (isOtherFiles) getTempFilesDir() else getTempDocumentsDir(this@DocumentsActivity)).toString())

            // listFiles returns null when the folder is missing or unreadable; then no items are
            // added and the empty view stays.
            folder.listFiles()?.forEach { file ->
                list.add(AllImageModel(file.path.toString(), true))
            }
            // allImages is filled on the IO thread, before setupAdapter runs on the main thread
            // and hands the list to the adapter.
            allImages.addAll(list)
            withContext(Dispatchers.Main) {

                setupAdapter()
                binding.title.visibility = if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
                binding.footer.iconFilter.visibility = if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Target of the add button in the empty view that loadFiles sets up.
     */
    private fun openManagerOnLoad(view: View) {
        openDocumentManager()
    }


    private fun initDialogAndMedia() {
        loadingDialog = Dialog(this)

        // Reads the whole media-path table on the calling thread; from onCreate that is the main
        // thread.
        dbMediaPaths = AppDatabase.getDatabase().getMediaPathDao().getAllMediaPaths() as ArrayList<MediaPathModel>
    }


    private fun moveSelectedImages(fromTempToFiles: Boolean) {
        // Each item is moved inside its own runCatching, so one failure does not stop the others.
        // The direction comes from the confirm dialog choice in onDialogAction.
        selectedImages.forEach { runCatching { trashOrRestoreImage(this, it, fromTempToFiles) } }
        // Every selected item leaves allImages whether or not its move threw.
        allImages.removeAll(selectedImages)
        adapter?.updateLists(allImages, allImages)
        resetSelection()
        // Re-read so later restores see the rows as they stand after the move.
        dbMediaPaths = AppDatabase.getDatabase().getMediaPathDao().getAllMediaPaths() as ArrayList<MediaPathModel>

    }


    private suspend fun hideImages(selectedHideImagesList: ArrayList<AllImageModel>) {
        // Runs inside the caller's IO coroutine and switches to Main only for UI updates.
        if (selectedHideImagesList.isEmpty()) return

        val mediaPath = MediaPathModel()
        for (i in selectedHideImagesList.indices) {

            // ✅ update UI
            withContext(Dispatchers.Main) {

                // Progress counter, for example "3/5" while the third of five picked files is
                // processed.
                binding.loadingOverlay.valueOne.text =
                    "${i + 1}/${selectedHideImagesList.size}"
            }

            // ✅ move file
            val newFile = runCatching { moveFileByType(this, File(selectedHideImagesList[i].imagePath), vaultName
            ) }.getOrNull() ?: continue

            // The new path is appended on the main thread, where the list is read, so the
            // setupAdapter call after the loop shows it.
            withContext(Dispatchers.Main) {
                allImages.add(AllImageModel(newFile, true))
                adapter?.notifyDataSetChanged()
            }

            // Records the path the item had before the move, not newFile. A failed move reached
            // continue above, so it gets neither a list entry nor a row. The same MediaPathModel
            // instance is reused for every insert, with only its path reset.
            mediaPath.setImagePath(selectedHideImagesList[i].imagePath!!)
            AppDatabase.getDatabase().getMediaPathDao().insertMediaPath(mediaPath)
            // Re-read after each insert so dbMediaPaths matches the table even if a later item
            // fails.
            dbMediaPaths =
                AppDatabase.getDatabase().getMediaPathDao().getAllMediaPaths() as ArrayList<MediaPathModel>
        }
    }
    //----------------selection tick icon bind section(end)-------------------------------------------------------------------------------



    private fun initViews() {

        ActivityUtils.setupTitleBar(this, binding.titleBar.container)
        ActivityUtils.applyTheme(
            this
        )
        setSearchHint()

        setClickListeners()

        // initDialogAndMedia runs before loadFiles, so dbMediaPaths is loaded before any file
        // action is possible.
        initDialogAndMedia()

        // Placeholder empty view; loadFiles replaces its data with the "no documents" text and the
        // add button right afterwards.
        showEmptyState()

        loadFiles()

        setupSearch()
    }
    /**
     * GONE also puts back the plain select icon in the footer; any other value shows the active
     * select icon.
     */
    private fun setBottomBarVisible(visibility: Int) {
        // GONE restores the list and hides all three bottom rows; any other value hides
        // contentLayout and shows them.
        if (visibility == View.GONE) {
            // Hide bottom bar
            binding.contentLayout.visibility = View.VISIBLE
            binding.bottomBar.tabSearch.visibility = View.GONE
            binding.bottomBar.tabProfile.visibility = View.GONE
            binding.bottomBar.tabMore.visibility = View.GONE
            binding.footer.iconMenu.setImageResource(DrawableIds.icSelect)
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.bottomBar.tabSearch.visibility = View.VISIBLE
            binding.bottomBar.tabProfile.visibility = View.VISIBLE
            binding.bottomBar.tabMore.visibility = View.VISIBLE
            binding.footer.iconMenu.setImageResource(DrawableIds.icSelectActive)
        }
    }

    private fun handleHideResult(requestCode: Int, result: ActivityResult) {

        // Only results with this request code and RESULT_OK are handled, so a cancelled picker
        // changes nothing.
        if (requestCode == 1070 && result.resultCode == RESULT_OK) {
            val selectedHideImagesList =
                result.data?.getParcelableArrayListExtra<AllImageModel>("hide_image_list")!!


            // An empty returned list skips the overlay and the coroutine entirely.
            if (selectedHideImagesList.isNotEmpty()) {
                lifecycleScope.launch(Dispatchers.IO) {

                    // ✅ show loader
                    withContext(Dispatchers.Main) {
                        binding.loadingOverlay.container.visibility = View.VISIBLE
                    }
                    // hideImages moves and records off the main thread and is awaited here, so the
                    // block below runs only after every picked item has been moved and recorded.
                    hideImages(selectedHideImagesList)
                    //  Stop loader
                    withContext(Dispatchers.Main) {
                        binding.loadingOverlay.container.visibility = View.GONE
                        if (loadingDialog?.isShowing == true) loadingDialog!!.dismiss()
                        // The adapter is rebuilt so the list shows the files added by hideImages.
                        setupAdapter()
                    }
                }
            }
        }
    }



    /**
     * Builds one File per selected path and shares them in a single call. selectedImages is read
     * on the IO thread and the share happens on Main.
     */
    private fun collectPaths() {
        val fileUris = ArrayList<String>()
        val filesToShare = ArrayList<File>()
        lifecycleScope.launch(Dispatchers.IO) {
            for (i in selectedImages.indices) {
                fileUris.add(File(selectedImages[i].imagePath).path)

            }
            withContext(Dispatchers.Main) {
                if (fileUris.isNotEmpty()) {
                    for (i in fileUris.indices) {
                        filesToShare.add(File(fileUris[i]))

                        // Once all files are ready → Share
                        if (selectedImages.size == filesToShare.size) {
                            shareFiles(
                                this@DocumentsActivity,
                                this@DocumentsActivity,
                                filesToShare
                            )
                        }
                    }
                }
            }
        }
    }


    private fun exportSelected() {
        // Nothing happens with an empty selection.
        if (selectedImages.isNotEmpty()) showStorageSelectionDialog(this, this)
    }

    private fun openFileExternally(path: String) {
        val file = File(path)
        // The file is shared as a content URI from the FileProvider with authority
        // "<package>.provider", and the receiving app gets read permission through the flag below.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, getMimeType(path))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            // Shown through a chooser, so the user picks the viewer each time. If the launch
            // throws, a "no app found" toast is shown instead.
            openFileLauncher.launch(Intent.createChooser(intent, "Open with"))
        } catch (e: Exception) {
            showPopUpToast(getString(StringIds.noAppFound))
        }
    }


    private fun getMimeType(path: String): String {
        val ext = MimeTypeMap.getFileExtensionFromUrl(path)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
    }




    //-----------------------------Button click actions-----------------------------------------------------------------------------------------------
    private fun showDeleteConfirm() {
        // With nothing selected no dialog opens. The activity is passed as the dialog's listener.
        if (selectedImages.isNotEmpty()) {
            showPreviewImageDialog(
                this,
                this.getString(StringIds.confirmTitle),
                this.getString(StringIds.confirmMessage),this,false)
        }
    }
    private fun toggleSelectAll() {
        // Because isSelectionMode is true only when everything is ticked, a tap with a partial
        // selection selects all items, and a tap with all items ticked clears the selection.
        if (!isSelectionMode) selectAllImages() else resetSelection()
    }
    private fun selectAllImages() {

        // Cleared first so items that were already ticked are not added twice. For example, with 2
        // of 5 ticked, the list is emptied and then refilled with all 5, and the count ends at 5.
        if (selectedImages.isNotEmpty()) {
            selectedImages.clear()
            selectedCount = 0
        }

        allImages.forEach { item ->
            item.isSelected = true
            selectedImages.add(item)
            selectedCount++
            binding.footer.titleText.text = "$selectedCount ${getString(StringIds.selected)}"
        }
        // With more than one item this disables the More icon.
        updateSelectionButtons(selectedCount)
        isSelectionMode = true
        updateSelectionIcon(true)
        adapter?.notifyDataSetChanged()
        setBottomBarVisible(View.VISIBLE)
    }

    override fun onFileNameEntered(name: String) {
        // Only stores the name; applyRename does the rename. Typing "notes" for a file whose
        // extension helper returns "txt" stores "notes.txt".
        newFileName = name + "." + FileNameUtils.getExtension(File(selectedImages[0].imagePath))
        isRenamePending = true
    }



    /**
     * Confirm action of the rename dialog. It does nothing unless onFileNameEntered has set both
     * newFileName and isRenamePending.
     */
    private fun applyRename(view: View) {

        val newName = newFileName
        if (newName.isNullOrEmpty()) return
        if (!isRenamePending) return

        val oldModel = selectedImages[0]
        // The target folder name is "Files" for the other-files vault and "Documents" otherwise. A
        // throw becomes null, which leaves the list unchanged.
        val path = runCatching { moveImageToFolder(this, oldModel, newName.trim(), getString(if (isOtherFiles) StringIds.files else StringIds.documents)) }.getOrNull()
        renamedPath = path
        if (!path.isNullOrEmpty()) {
            if (binding.footer.searchContainer.isVisible) {
                closeSearch()
            }
            // Clear selection + refresh
            resetSelection()
            // The renamed file now has a new path on disk, so the list is rebuilt from the folder.
            // It is cleared first because loadFiles appends.
            allImages.clear()
            loadFiles() // This refreshes the list
        }
        // Cleared on success and failure, so the same name cannot be applied twice without another
        // entry. An early return above leaves the flag as it was.
        isRenamePending = false
    }
    private fun openManagerOnEmpty(view: View) {
        openDocumentManager()
    }
    //-----------------------5 Advanced adapter Setup-----------------------------------------------------------------------------------------------

    private fun setupAdapter() {


        // Called again after each load or hide, and each call creates a fresh adapter over
        // allImages. The scan icon is only shown here, when search is closed and the list is not
        // empty; it is never hidden here.
        if (binding.footer.searchContainer.isGone && allImages.isNotEmpty()) {
            binding.footer.iconScan.visibility = View.VISIBLE
        }

        binding.list.setEmptyData(
            getString(StringIds.noDocuments),
            DrawableIds.imgEmptyDocuments,
            false,
            getString(StringIds.addDocuments)
        ){ openManagerOnEmpty(it)}

        adapter = object : ImageListAdapter(
            this,
            allImages
        ) {
            // Both tick callbacks go to the same handler, so either one toggles the item's
            // selection.
            override fun toggleSelection(
                item: AllImageModel,
                ivTick: AppCompatImageView
            ) {
                toggleImageSelection(item,ivTick)

            }

            override fun showSelectionTick(
                item: AllImageModel,
                ivTick: AppCompatImageView
            ) {
                toggleImageSelection(item,ivTick)

            }

            override fun onItemSelected(item: AllImageModel) {}

            // A plain open, outside selection, hands the file to an external viewer.
            override fun onItemOpen(item: AllImageModel) {
                openFileExternally(item.imagePath.toString())
            }

        }
        binding.list.setAdapter(adapter)

        binding.title.visibility = if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
        binding.footer.iconFilter.visibility =
            if (allImages.isEmpty()) View.GONE else View.VISIBLE
    }



    private fun updateSelectionButtons(selectedSize: Int) {
        // More stays usable for zero or one ticked item. At 2 or more it is disabled and tinted;
        // this matches rename working only on selectedImages[0].
        if (selectedSize > 1) {
            binding.bottomBar.iconMore.isEnabled = false
            binding.bottomBar.iconMore.setColorFilter(resources.getColor(ColorIds.disabledTint))
        } else {
            binding.bottomBar.iconMore.isEnabled = true
            binding.bottomBar.iconMore.colorFilter = null
        }
    }


    //-----------------------6 Empty state handling-----------------------------------------------------------------------------------------------
    private fun showEmptyState() {
        // First empty view, without the add button, shown until loadFiles sets the real empty
        // data.
        binding.list.emptyView = findViewById(    IdIds.emptyView)
        binding.list.setEmptyData(getString(StringIds.emptyInitial), true)

    }

    //---------------------7 Click listeners-------------------------------
    private fun setClickListeners() {
        // All ten views share onClick, which tells them apart by view id.
        binding.footer.iconMenu.setOnClickListener(this)
        binding.title.setOnClickListener(this)
        binding.footer.iconFilter.setOnClickListener(this)
        binding.bottomBar.iconProfile.setOnClickListener(this)
        binding.bottomBar.iconHome.setOnClickListener(this)
        binding.bottomBar.iconSearch.setOnClickListener(this)
        binding.footer.iconScan.setOnClickListener(this)
        binding.footer.iconBack.setOnClickListener(this)
        binding.bottomBar.iconMore.setOnClickListener(this)
        binding.footer.iconClose.setOnClickListener(this)

    }
    private fun openSearch() {
        isSearchOpen = true
        binding.footer.searchContainer.visibility = View.VISIBLE
        binding.title.visibility = View.GONE
        // The keyboard is toggled 150 ms after the focus request, not in the same pass.
        binding.footer.searchInput.requestFocus()

        binding.footer.searchInput.postDelayed({
            focusSearchField()
        }, 150)

        // While searching, the empty view has no add button.
        binding.list.setEmptyData(getString(StringIds.noDocuments), DrawableIds.imgEmptyDocuments, false)


    }
    private fun focusSearchField() {
        toggleKeyboard(this, binding.footer.searchInput)
    }

    /**
     * Does not clear the query or reset the filter; resetSelection does both before calling this
     * method when a selection is active.
     */
    private fun closeSearch() {
        isSearchOpen = false
        binding.footer.searchContainer.visibility = View.GONE
        hideKeyboardFromView(this, binding.footer.searchInput)

        // The add button returns to the empty view once search is closed.
        binding.list.setEmptyData(getString(StringIds.noDocuments), DrawableIds.imgEmptyDocuments,false,getString(StringIds.addDocuments)){
            openManagerOnEmptySearch(it)

        }

        binding.title.visibility = if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
        binding.footer.iconFilter.visibility =
            if (allImages.isEmpty()) View.GONE else View.VISIBLE
    }
    private fun openManagerOnEmptySearch(view: View) {
        openDocumentManager()
    }
    /**
     * Every keystroke filters the adapter with the whole current text, so results follow typing
     * without pressing search.
     */
    private fun setupSearch() {

        binding.footer.searchInput.setOnEditorActionListener { v, actionId, event ->
            onSearchAction(v, actionId, event)
        }

        binding.footer.searchInput.addTextChangedListener(object : TextWatcher {


            override fun afterTextChanged(s: Editable) {
                binding.footer.searchInput.isCursorVisible = true
            }


            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                binding.footer.searchInput.isCursorVisible = true
            }
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                binding.footer.searchInput.isCursorVisible = true
                searchQuery = binding.footer.searchInput.text.toString()
                adapter?.filter?.filter(searchQuery)


            }
        })
    }


    private fun onSearchAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the IME search action is consumed. Non-empty text is filtered and the keyboard
        // hidden, while empty text closes search. Other actions return false and keep their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!binding.footer.searchInput.text.toString().isEmptyValue()) {
                hideKeyboard(this)
                searchQuery = binding.footer.searchInput.text.toString()
                adapter?.filter?.filter(searchQuery)

            } else closeSearch()
            return true
        }
        return false
    }
    private fun setSearchHint() {

        binding.footer.titleText.text = vaultName
    }


    override fun onClick(view: View?) {
        // A null view returns right away.
        when (view?.id ?: return) {
            IdIds.btnBack -> onBackPressed()
            IdIds.btnAdd -> openDocumentManager()
            IdIds.btnDelete -> showDeleteConfirm()
            // Opens the rename dialog through showDeleteDialog.
            IdIds.btnRename -> showDeleteDialog()

            IdIds.btnSelectAll -> {
                toggleSelectAll()
            }

            IdIds.btnExport-> exportSelected()
            IdIds.btnShare -> collectPaths()
            IdIds.btnSearch -> openSearch()
            // The first tap clears the typed text, and a second tap on empty text closes search.
            IdIds.btnCloseSearch -> {
                if (binding.footer.searchInput.text?.isNotEmpty() == true) {
                    binding.footer.searchInput.setText("")
                } else if (isSearchOpen) {
                    closeSearch()
                }
            }

        }
    }


    private fun showDeleteDialog() {
        // Pre-fills the rename dialog with the first selected file's name without its extension,
        // and wires its confirm action to applyRename.
        showRenameDialog(
            this,
            this,
            { applyRename(it) },
            FileNameUtils.getNameWithoutExtension(File(selectedImages[0].imagePath))

        )
    }

    /**
     * Opens the file browser for the other-files vault and the document browser otherwise. The
     * extra is always the documents string, whichever vault is open. The picked list returns
     * through documentPickerLauncher.
     */
    private fun openDocumentManager() = Intent(this, if (isOtherFiles) FileManagerActivity::class.java else DocumentManagerActivity::class.java).also {
        it.putExtra(StorageConfig.getFromActivityKey(), getString(StringIds.documents))
        documentPickerLauncher.launch(it)
    }


    /**
     * Central handler for taps on ticks; it keeps selectedImages, selectedCount, the title, the
     * bottom bar and isSelectionMode in agreement.
     */
    private fun toggleImageSelection(item: AllImageModel, ivTick: AppCompatImageView) {
        if (item.isSelected) {
            selectedCount--
            item.isSelected = false
            setSecondTickIcon(ivTick,false)
            if (selectedImages.isNotEmpty()) {
                item.isSelected = false
                updateSelectionIcon(false)
                selectedImages.remove(item)
                binding.footer.titleText.text = "$selectedCount ${this.getString(StringIds.selected)}"
                isSelectionMode = false

            }

            // The last tick was removed, so the screen goes back to browsing: vault title, plain
            // select icon, scan icon shown only if the vault has items.
            if (selectedCount == 0) {
                updateSelectionIcon(false)
                item.isSelected= false
                isSelectionMode = false
                setBottomBarVisible(View.GONE)
                binding.footer.titleText.text = vaultName
                if (allImages.size > 0) {
                    binding.footer.iconScan.visibility = View.VISIBLE
                }
                binding.footer.iconMenu.setImageResource(DrawableIds.icSelect)

                adapter?.clearSelection()
            }
        } else {
            selectedCount++
            item.isSelected = true
            selectedImages.add(item)
            binding.footer.titleText.text = "$selectedCount ${this.getString(StringIds.selected)}"
            setSecondTickIcon(ivTick,true)
        }

        // After either branch, the bottom tabs are shown whenever anything is ticked.
        // isSelectionMode is reset here and set again just below only when every item is ticked.
        if (selectedCount > 0) {
            updateSelectionButtons(selectedCount)
            binding.footer.iconMenu.setImageResource(DrawableIds.icSelectActive)
            setBottomBarVisible(View.VISIBLE)
            isSelectionMode = false
        } else {
            setBottomBarVisible(View.GONE)
            isSelectionMode = false
        }

        // Compares with the full allImages size, not the filtered rows shown while searching. For
        // example, with 3 files in the vault, ticking the third sets the all-selected icon and
        // isSelectionMode, so the next select-all tap clears the selection.
        if (selectedCount == allImages.size) {
            updateSelectionIcon(true)
            isSelectionMode = true
            if (binding.footer.searchContainer.isGone) {
                binding.footer.titleText.text = "$selectedCount ${this.getString(StringIds.selected)}"
            }
        }

        adapter?.notifyDataSetChanged()

    }

    override fun getFragmentContainerId() = StringIds.fragmentContainer

    override fun onSelectionChanged(count: Int) {
    }
    /**
     * Returns this activity as the completion callback, so the onComplete override below handles
     * completion.
     */
    override fun getCompletionCallback() = this
    /**
     * Restores the selected files using dbMediaPaths, reloaded first so rows written since the
     * last read are seen. With locationCode 0, a null result from restoreFileFromList is skipped;
     * otherwise every result from restoreFilesFromList is counted.
     */
    override fun copyFiles(locationCode: Int) {
        val copiedFiles = ArrayList<File>()
        window.setWindowAnimations(StyleIds.windowAnimation)

        // selectedImages is read on the IO thread, so the selection must not change while this
        // loop runs.
        lifecycleScope.launch(Dispatchers.IO)
        {
            withContext(Dispatchers.Main) { // Show loader
                binding.loadingOverlay.container.visibility = View.VISIBLE
            }

            dbMediaPaths =
                AppDatabase.getDatabase().getMediaPathDao().getAllMediaPaths() as ArrayList<MediaPathModel>

            for (i in selectedImages.indices) {
                //Update progress
                withContext(Dispatchers.Main) {
                    binding.loadingOverlay.valueOne.text = "${i + 1}/${selectedImages.size}"
                }

                if (locationCode == 0) {
                    runCatching { restoreFileFromList(
                        this@DocumentsActivity,
                        File(selectedImages[i].imagePath),
                        dbMediaPaths
                    ) }.getOrNull()?.let {
                        copiedFiles.add(
                            it
                        )
                    }
                } else {


                    runCatching { restoreFilesFromList(
                        this@DocumentsActivity,
                       File(selectedImages[i].imagePath), dbMediaPaths,
                    ) }.getOrNull()?.let {
                        copiedFiles.add(
                            it
                        )
                    }
                }
            }
            withContext(Dispatchers.Main) {
                binding.loadingOverlay.container.visibility = View.GONE
                if (loadingDialog?.isShowing == true) loadingDialog!!.dismiss()
                // Success needs a restored file for every selected item. For example, if 3 of 4
                // succeed, a toast appears, nothing is removed and the selection stays.
                if (copiedFiles.isNotEmpty() && copiedFiles.size == selectedImages.size) {
                    // Items are removed before resetSelection, because resetSelection empties
                    // selectedImages.
                    allImages.removeAll(selectedImages)
                    adapter?.updateLists(allImages, allImages)
                    dbMediaPaths =
                        AppDatabase.getDatabase().getMediaPathDao().getAllMediaPaths() as ArrayList<MediaPathModel>
                    resetSelection()
                    copiedFiles.clear()
                } else {
                    showPopUpToast(getString(StringIds.restoreFailed))
                }
                binding.title.visibility = if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
                binding.footer.iconFilter.visibility =
                    if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
            }

        }

    }
    //=================================================Show dialog================================================
    override fun onDialogAction(dialogChoice: Int) {
        // Choice 1 moves with true; any other value moves with false.
        if (dialogChoice == 1) {
            moveSelectedImages(true)
        } else {
            moveSelectedImages(false)
        }
        binding.title.visibility = if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
        binding.footer.iconFilter.visibility =
            if (allImages.isEmpty()) View.GONE else View.VISIBLE
    }

    //-----------------------9 Activity lifecycle & back handling-----------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }


    override fun onBackPressed() {

        // Back handling goes in priority order: leave only when nothing is selected, search is
        // closed and no loader shows. Then, in turn, a loader asks for confirmation, typed text is
        // cleared, open search is closed, and finally the selection is reset. With two items
        // ticked and search closed, the first back press clears the selection and the second
        // leaves.
        if (selectedImages.isEmpty()&& binding.footer.searchContainer.isGone && binding.loadingOverlay.container.visibility==View.GONE) {
            super.onBackPressed()
            ActivityUtils.applyExitTransition(this)

        } else if (binding.loadingOverlay.container.visibility==View.VISIBLE) {
            // Of the three actions passed to the exit dialog, only finishActivity closes the
            // screen; the other two do nothing.
            showCustomDialog(this,{doNothing (it)}, {finishActivity(it)}, getString(StringIds.exitTitle),getString(StringIds.exitMessage), getString(StringIds.exitConfirm),getString(StringIds.exitCancel), DrawableIds.icLoadingExit,{ignoreClick(it)}             )


        } else if (binding.footer.searchInput.text?.isNotEmpty() == true) {
            binding.footer.searchInput.setText("")
        } else if (isSearchOpen) {
            closeSearch()

        }else {
            resetSelection()
        }
    }

    private fun doNothing(view: View) {
        // Do nothing
    }

    private fun finishActivity(view: View) {
       finish()
    }

    private fun ignoreClick(view: View) {
    }

    override fun onComplete() {
        // Repeats the title bar and theme setup from initViews.
        ActivityUtils.setupTitleBar(this, binding.titleBar.container)
        ActivityUtils.applyTheme(this)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The launcher callbacks run inside this super call, so for picker and viewer results the
        // temp folder is cleared and the selection reset after them.
        super.onActivityResult(requestCode, resultCode, data)
        isHomeClick = false
        clearTempFolder()
        resetSelection()
    }
}
