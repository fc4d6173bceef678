/*
 * Lists the audio files held in the app's temp audio folder and lets the user import more, select
 * items, and then share, rename, restore or delete them. loadImagesFromFolder reads the folder on
 * an IO coroutine into imageList, and setupAdapter binds that list to the view. Imports return
 * through pickerLauncher into handleImportResult and then insertImagesInBackground, which moves
 * each file, appends it to the list and stores a MediaPathModel row. Selection state is spread
 * over selectedList, selectedCount, selectionMode and each model's isSelected flag, and
 * toggleSelection, selectAll and exitSelectionMode must keep these in step. Long jobs report
 * "n/total" in the toolbar container, and onBackPressed reads that container's visibility as the
 * sign that a job is running.
 */
package com.sm.mysecurefolder.activities

import app.adapter.ImageListAdapter
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.listeners.ConfirmListener
import app.listeners.FileNameListener
import com.sm.mysecurefolder.databinding.ActivityAudioFolderBinding
import com.sm.mysecurefolder.gallery.model.AllImageModel
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callbacks.CompletionListener
import res.AnimIds
import app.res.DrawableIds
import app.res.IdIds
import app.res.StringIds
import app.storage.StorageConfig
import app.storage.applyExitTransition
import app.storage.clearTempFolder
import app.storage.getTempAudioDir
import app.storage.hideKeyboard
import app.storage.hideKeyboardFromView
import app.storage.moveFileByType
import app.storage.moveImageToFolder
import app.storage.onActivityCreated
import app.storage.restoreFileFromList
import app.storage.restoreFilesFromList
import app.storage.setSecondTickIcon
import app.storage.setupToolbar
import app.storage.setupWindow
import app.storage.shareFiles
import app.storage.showCustomDialog
import app.storage.showPreviewImageDialog
import app.storage.showRenameDialog
import app.storage.showStorageSelectionDialog
import app.storage.toggleKeyboard
import app.storage.trashOrRestoreImage

/**
 * The activity is its own click, confirm, completion and file-name listener, so the dialogs and
 * adapter it opens report back through the overrides below.
 */
class AudioFolderActivity : BillingBaseActivity<ActivityAudioFolderBinding>({ inflater ->
    ActivityAudioFolderBinding.inflate(inflater)
}), View.OnClickListener, ConfirmListener, CompletionListener, FileNameListener {

    // Last query handed to the adapter's filter, set both by the keyboard search action and on
    // every text change.
    private var searchText = ""
    private val ui get() = binding

    // Counter kept beside selectedList; toggleSelection raises and lowers it, selectAll sets it to
    // the list size, and exitSelectionMode resets it to 0.
    private var selectedCount = 0
    // Set to true only by selectAll, or by toggleSelection once every item is selected;
    // toggleSelectAll uses it to choose between selecting all and clearing.
    private var selectionMode = false
    private var searchVisible = false


    private var adapter: ImageListAdapter? = null

    // Every loaded audio item; the adapter is built over this list, and removals, appends and
    // reloads all change it in place.
    private var imageList = ArrayList<AllImageModel>()
    private var selectedList = ArrayList<AllImageModel>()
    // Snapshot of all stored MediaPathModel rows; it is passed to the restore helpers and read
    // again after restores, deletes and each imported file.
    private var mediaPaths = ArrayList<MediaPathModel>()
    // Created in loadMediaPaths; the restore and import paths dismiss it only when it is showing.
    private var progressDialog: Dialog? = null
    override fun getCompletionCallback(): CompletionListener = this
    override fun getFragmentContainerId(): Int? = StringIds.activity_audio_folder


    // Set by onRenameConfirmed and read by the rename dialog's done callback, which acts only when
    // this flag is true and fileName is not empty.
    private var pendingRename = false
    private var newPath: String? = null
    private var fileName: String? = null
    // Keeps the extension of the first selected file: entering "song" while "/x/track.mp3" is
    // selected gives "song.mp3". Needs at least one selected item, because it reads
    // selectedList[0].
    override fun onRenameConfirmed(name: String) {
        val newName = name + "." + File(selectedList[0].imagePath).extension
        fileName = newName
        pendingRename = true

    }


    // Registered as a property initializer, because AndroidX requires result launchers to be
    // registered before the activity starts.
    private val pickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        // 1070 is the request code under which the picked list is handled
        handleImportResult(1070, result)
        // handleImportResult moves files on a coroutine, so imageList may not have grown yet when
        // these two lines run; setupAdapter sets both views again once the import finishes.
        ui.footer.iconFilter.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE
        ui.title.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE
    }


    // Restores every selected file, using restoreFileFromList when locationCode is 0 and
    // restoreFilesFromList for any other code. It runs on IO, shows progress in the toolbar
    // container, and changes the list only when every file succeeded.
    override fun collectVaultFiles(locationCode: Int) {
        val restoredFilesList = ArrayList<Any?>()

        window.setWindowAnimations(AnimIds.DialogAnimation)
        lifecycleScope
            .launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) { ui.toolbar.container.visibility = View.VISIBLE }
                // Read again before the loop, so the restore helpers receive the rows as they
                // stand now.
                mediaPaths = AppDatabase
                    .getDatabase().mediaPathDao.getAll() as ArrayList<MediaPathModel>



                for (d in selectedList.indices) {

                    // With 3 files selected the counter shows "1/3", "2/3" and "3/3" as each one
                    // starts.
                    withContext(Dispatchers.Main) { ui.toolbar.valueOne.setText(((d + 1).toString() + "/" + selectedList.size)) }


                    // With locationCode 0, only non-null results are kept, so one failed restore makes
                    // the list shorter than the selection and nothing gets removed below. The
                    // other branch adds every file it moved, so a failed move there leaves the list
                    // short too.
                    if (locationCode == 0) {
                        runCatching { restoreFileFromList(this@AudioFolderActivity, File(selectedList[d].imagePath), mediaPaths) }.getOrNull()?.let {
                            restoredFilesList.add(
                                it
                            )
                        }
                    } else {
                        // If the call fails, the elvis `continue` skips both the add and the rest
                        // of this iteration.
                        restoredFilesList.add(
                            runCatching { restoreFilesFromList(this@AudioFolderActivity, File(selectedList[d].imagePath), mediaPaths) }.getOrNull() ?: continue
                        )
                    }


                }

                withContext(Dispatchers.Main) {
                    ui.toolbar.container.visibility = View.GONE

                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }

                    // Removal is all or nothing: with 3 selected, 3 results remove them, while 2
                    // results show the toast and leave list and selection unchanged. With nothing
                    // selected both sizes are 0, but isNotEmpty sends that case to the toast.
                    if (restoredFilesList.isNotEmpty() && restoredFilesList.size == selectedList.size) {
                        imageList.removeAll(selectedList)
                        adapter?.updateLists(imageList, imageList)
                        // Read again so later operations see the rows as they are after the
                        // restore.
                        mediaPaths = AppDatabase.getDatabase().mediaPathDao.getAll() as ArrayList<MediaPathModel>
                        exitSelectionMode()
                        restoredFilesList.clear()
                    } else {
                        // Show error if not every selected file was restored
                        showPopUpToast(getString(StringIds.restore_failed))
                    }

                    ui.title.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE
                }

            }
    }

    // Required by the listener interface; no action is taken.
    override fun onEmptyEvent(position: Int) {
    }

    // Choice code 1 passes true as isItemDelete to trashOrRestoreImage for each item, and any
    // other code passes false. The visibility updates then follow the list's new size.
    override fun onDeleteChoice(choiceCode: Int) {
        if (choiceCode == 1) {
            deleteSelectedImages(true)
        } else {
            deleteSelectedImages(false)
        }
        ui.title.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE
        ui.footer.iconFilter.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()

    }


    // Runs the same toolbar and window setup as initViews again whenever a helper given this
    // listener reports completion.
    override fun onComplete() {
        setupToolbar(this, ui.titleBar.container)
        setupWindow(this)
    }
    // Checks run in order. With no selection, search closed and no job running, the screen closes
    // with the exit transition. Otherwise a running job asks before finish(), a non-empty query is
    // cleared, an open search is closed, and in any other case the selection is dropped.
    override fun onBackPressed() {
        if (selectedList.isEmpty() && ui.footer.searchContainer.visibility == View.GONE && ui.toolbar.container.visibility == View.GONE) {
            super.onBackPressed()
            applyExitTransition(this)
            return
        }
        else {
            if (ui.toolbar.container.visibility == View.VISIBLE) {
                showCustomDialog(
                    context = this,
                    onCancelAction = {
                    },
                    onConfirmAction = {
                        finish()
                    },
                    title = getString(StringIds.stop_process_title),
                    message = getString(StringIds.stop_process_message),
                    lottieDotsRes = DrawableIds.ic_exit_warning,
                    cancelText = getString(StringIds.cancel),
                    confirmText = getString(StringIds.exit),
                    onDialogDismissed = {
                    }
                )

            }
            else if (!ui.footer.searchInput.text.isNullOrEmpty()) {
                // Clearing the text fires the TextWatcher, which filters with an empty query; the
                // search box itself stays open.
                ui.footer.searchInput.setText("")
                return
            }
           else if (searchVisible) {
                hideSearch()
            } else {
                exitSelectionMode()
            }
        }
    }

    override fun onStop() {
        // The helper is called before super.onStop().
        onActivityCreated(this)
        super.onStop()
    }


    // Sends each known view id to its action; a click on any other view, or a null view, does
    // nothing.
    override fun onClick(v: View?) {
        when (v?.id) {
            IdIds.actionRename -> showShareMenu()
            IdIds.actionSelectAll -> toggleSelectAll()
            IdIds.actionBack -> onBackPressed()
            IdIds.actionAdd -> launchDocumentManager()
            IdIds.actionSearch -> showSearch()
            IdIds.actionCloseSearch -> {

                // The first tap on close clears a non-empty query, and a second tap closes the
                // search.
                if (ui.footer.searchInput.text.toString().isNotEmpty()) {
                    ui.footer.searchInput.setText("")
                }
                else{
                    hideSearch()
                }
            }
            IdIds.actionRestore -> shareSelection()
            IdIds.actionDelete -> confirmDelete()
            IdIds.actionShare -> collectFilePaths()

        }
    }

    private fun resetTitle() {
        ui.footer.titleText.text = getString(StringIds.audio)
    }

    // Shares the selected files. Paths are gathered on IO, then turned into File objects on Main,
    // and shareFiles runs once, when the File count reaches the selection size. With 2 selected it
    // runs on the second pass; with none selected it never runs.
    private fun collectFilePaths() {
        val selectedFilePaths = ArrayList<String>()
        val selectedFiles = ArrayList<File>()
        lifecycleScope
            .launch(Dispatchers.IO) {
                for (d in selectedList.indices) {
                    selectedFilePaths.add(File(selectedList[d].imagePath).path)
                }
                withContext(Dispatchers.Main) {
                    if (selectedFilePaths.isNotEmpty()) {
                        for (d in selectedFilePaths.indices) {

                            selectedFiles.add(File(selectedFilePaths[d]))
                            if (selectedList.size == selectedFiles.size) {
                                shareFiles(this@AudioFolderActivity, this@AudioFolderActivity, selectedFiles)
                            }
                        }
                    }
                }
            }
    }

    // Opens the rename dialog filled with the first selected file's base name. Its done callback
    // moves that file under the new name into the folder named by the audio string, then on
    // success closes search, clears the selection and reloads the list from disk.
    private fun showShareMenu() {
        showRenameDialog(
            context = this,
            onCompletionListener = this,
            onDoneClick = { v ->
                run {
                    val fileName = fileName
                    // Returns when onRenameConfirmed has not yet supplied a name; pendingRename
                    // keeps its value in that case.
                    if (fileName.isNullOrEmpty() || !pendingRename) return@run

                    val selectedItem = selectedList[0]
                    val newFileName = fileName.trim()
                    val folderName = getString(StringIds.audio)

                    newPath = runCatching { moveImageToFolder(
                        context = this,
                        imageModel = selectedItem,
                        newFileName = newFileName,
                        restoreLocation = folderName
                    ) }.getOrNull()

                    if (!newPath.isNullOrEmpty()) {
                        if (ui.footer.searchContainer.visibility == View.VISIBLE) {
                            hideSearch()
                        }
                        exitSelectionMode()
                        // Cleared first because loadImagesFromFolder appends to imageList instead
                        // of replacing it.
                        imageList.clear()
                        loadImagesFromFolder()


                    }

                    pendingRename = false
                }
            },
            fileName = File(selectedList[0].imagePath).nameWithoutExtension
        )
    }
    // Opens one file in an outside app. The file is exposed through the FileProvider authority
    // "<packageName>.provider" with read permission granted, and a chooser is shown. If launching
    // throws, the no-app toast is shown.
    private fun openFile(filePath: String) {
        fun getMimeType(path: String): String {
            val extension = MimeTypeMap.getFileExtensionFromUrl(path)
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        }

        val file = File(filePath)
        val fileUri: Uri = FileProvider.getUriForFile(
            this,
            "${packageName}.provider", file
        )

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, getMimeType(filePath))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            startActivityForResultForItem.launch(Intent.createChooser(intent, "Open with"))
        } catch (e: Exception) {
            showPopUpToast(getString(StringIds.no_app_found))
        }
    }
    // When the viewer returns, isHomeClick is reset to false.
    private var startActivityForResultForItem = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        BillingBaseActivity.isHomeClick = false

    }

    // Does nothing without a selection; otherwise it opens the confirm dialog with this activity
    // as listener, and onDeleteChoice carries out the delete.
    private fun confirmDelete() {
        if (selectedList.isNotEmpty()) {
            showPreviewImageDialog(
                this,
                getString(StringIds.delete_audio),
                getString(StringIds.delete_message),
                this,
                fromApps = false,
            )
        }

    }

    // Opens the storage location dialog for the selection with this activity as completion
    // listener; it does nothing when the selection is empty.
    private fun shareSelection() {
        if (selectedList.isNotEmpty()) {
            showStorageSelectionDialog(
                context = this,
                onCompletionListener = this
            )

        }
        ui.footer.iconFilter.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE


    }

    // Starts from an empty selection and then adds every item. With 4 items the count ends at 4,
    // the title reads "4 selected" and updateActionButtons disables the profile icon.
    private fun selectAll() {
        if (selectedList.isNotEmpty()) {
            selectedList.clear()
            selectedCount = 0
        }
        imageList.forEach {
            it.isSelected = true
            selectedList.add(it)
            selectedCount += 1
            ui.footer.titleText.text =
                selectedCount.toString() + " " + getString(StringIds.selected)

        }
        updateActionButtons(selectedCount)
        selectionMode = true
        updateSelectionHeader(true)
        updateToolbarVisibility(View.VISIBLE)
        adapter?.notifyDataSetChanged()
    }

    // Chooses between selecting all and clearing, based on selectionMode.
    private fun toggleSelectAll() {
        if (!selectionMode) selectAll() else exitSelectionMode()
    }

    // Sets up the empty state, whose button opens the document manager to add audio.
    private fun setupEmptyView() {
        ui.list.setEmptyView(findViewById(IdIds.emptyView))
        ui.list.setEmptyData(
            getString(StringIds.no_audio_found),
            DrawableIds.ic_empty_audio,
            false,
            getString(StringIds.add_audio)
        ) { launchDocumentManager() }
    }

    private fun setClickListeners() {
        ui.footer.iconMenu.setOnClickListener(this)
        ui.title.setOnClickListener(this)
        ui.searchBar.iconHome.setOnClickListener(this)
        ui.footer.iconFilter.setOnClickListener(this)
        ui.searchBar.iconSearch.setOnClickListener(this)
        ui.searchBar.iconMore.setOnClickListener(this)
        ui.footer.filterRow.setOnClickListener(this)
        ui.footer.iconBack.setOnClickListener(this)
        ui.searchBar.iconProfile.setOnClickListener(this)
        ui.footer.iconClose.setOnClickListener(this)
    }

    // A search action with a non-blank query hides the keyboard and filters, and a blank one
    // closes the search. The TextWatcher already filters on each keystroke, so the list is
    // filtered before the action is pressed.
    private fun setupSearch() {
        val searchView = ui.footer.searchInput

        searchView.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = searchView.text.toString()
                if (query.isNotBlank()) {
                    hideKeyboard(this@AudioFolderActivity)
                    searchText = query

                    adapter?.filter?.filter(searchText)


                } else {
                    hideSearch()
                }
                return@setOnEditorActionListener true
            }
            false
        }

        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchText = s.toString()

                adapter?.filter?.filter(searchText)


            }

            override fun afterTextChanged(s: Editable?) {}
        })

    }

    // Order matters: mediaPaths loads before the list, and the adapter is only built inside
    // loadImagesFromFolder's main-thread block. Until then adapter is null, so the adapter?. calls
    // made by search and selection do nothing.
    private fun initViews() {
        setupToolbar(this, ui.titleBar.container)
        setupWindow(this)
        resetTitle()
        setClickListeners()
        loadMediaPaths()
        setupEmptyView()
        loadImagesFromFolder()
        setupSearch()
    }

    // Shows the wait state, then on IO wraps each file in the temp audio folder as an unselected
    // model and appends it to imageList. On Main it restores the empty state with its add button
    // and builds a fresh adapter.
    private fun loadImagesFromFolder() {
        ui.list.setEmptyView(findViewById(IdIds.emptyView))
        ui.list.setEmptyData(getString(StringIds.please_wait), true)
        ui.title.visibility = View.GONE
        lifecycleScope
            .launch(Dispatchers.IO) {
                val audioPaths = ArrayList<AllImageModel>()
                var imageFile = File(getTempAudioDir(this@AudioFolderActivity).toString())
                // The folder must exist and be readable: listFiles returns null otherwise, and the
                // !! then throws.
                var files: Array<File> = imageFile.listFiles()!!

                for (file in files) {
                    audioPaths.add(AllImageModel(file.path, false, true))
                }


                imageList.addAll(audioPaths)
                withContext(Dispatchers.Main) {
                    ui.title.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE
                    ui.list.setEmptyData(getString(StringIds.no_audio_found),
                        DrawableIds.ic_empty_audio,
                        false,
                       getString(StringIds.add_audio)
                        ) { launchDocumentManager() }





                    setupAdapter()


                }



            }


    }

    // Builds a new adapter over imageList on every call, which discards filter and selection state
    // held by the old one. Both the tick-toggle and selection-tick callbacks route to this
    // activity's toggleSelection, and opening an item hands its path to openFile.
    private fun setupAdapter() {
        if (ui.footer.searchContainer.visibility == View.GONE && imageList.isNotEmpty()) {
            // The filter row is shown only while search is closed and the list has items.
            ui.footer.filterRow.visibility = View.VISIBLE

        }
        ui.list.setEmptyData(getString(StringIds.no_audio_found),
            DrawableIds.ic_empty_audio,
            false,
            getString(StringIds.add_audio)
        ) { launchDocumentManager() }
        adapter = object : ImageListAdapter(this@AudioFolderActivity, imageList) {
            override fun toggleSelection(file: AllImageModel, ivTick: AppCompatImageView) {
                this@AudioFolderActivity.toggleSelection(file, ivTick)
            }

            override fun onItemSelected(audioFile: AllImageModel) {

            }

            override fun onItemOpen(audioFile: AllImageModel) {
                openFile(audioFile.imagePath.toString())
            }

            override fun showSelectionTick(
                allImageModel: AllImageModel,
                ivTick: AppCompatImageView
            ) {
                this@AudioFolderActivity.toggleSelection(allImageModel, ivTick)

            }

        }

        ui.list.setAdapter(adapter)
        ui.title.visibility = if (imageList.isEmpty()) View.GONE else View.VISIBLE
        ui.footer.iconFilter.visibility = if (imageList.isEmpty()) View.GONE else View.VISIBLE


    }


    // Creates the dialog object and reads every media path row before the list loads.
    private fun loadMediaPaths() {
        progressDialog = Dialog(this)
        mediaPaths = AppDatabase.getDatabase().mediaPathDao
            .getAll() as ArrayList<MediaPathModel>

    }

    // Flips one item's selection and updates the count, title, tick icon and toolbar. Example with
    // 3 items: selecting two gives "2 selected", a visible toolbar and a disabled profile icon.
    // Selecting the third makes the count equal the list size and checks the header. Deselecting
    // down to 0 restores the default title and menu icon.
    private fun toggleSelection(file: AllImageModel, ivTick: AppCompatImageView) {

        if (file.isSelected) {
            selectedCount -= 1
            file.isSelected = false
            setSecondTickIcon(ivTick, false)


            // selectedList.remove is reached only when the list is non-empty, and it also resets
            // the header and selectionMode.
            if (selectedList.isNotEmpty()) {
                file.isSelected = false
                updateSelectionHeader(false)
                selectedList.remove(file)
                ui.footer.titleText.text =
                    selectedCount.toString() + " " + getString(StringIds.selected)
                selectionMode = false

            }
            // The last deselection clears all selection UI and the adapter's own selection.
            if (selectedCount == 0) {
                updateSelectionHeader(false)
                file.isSelected = false
                selectionMode = false
                updateToolbarVisibility(View.GONE)
                ui.footer.titleText.text = getString(StringIds.audio)

                ui.footer.filterRow.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE


                adapter?.clearSelection()
                ui.footer.iconMenu.setImageResource(DrawableIds.ic_action_default)

            }


        } else {
            selectedCount += 1
            file.isSelected = true
            selectedList.add(file)
            ui.footer.titleText.text =
                selectedCount.toString() + " " + getString(StringIds.selected)
            setSecondTickIcon(ivTick, true)

        }

        // selection mode stays on only when every item is selected
        if (selectedCount > 0) {
            updateActionButtons(selectedCount)
            updateToolbarVisibility(View.VISIBLE)
            ui.footer.iconMenu.setImageResource(DrawableIds.ic_action_selection)
            selectionMode = false

        } else {
            updateToolbarVisibility(View.GONE)
            selectionMode = false
        }

        // This is the only path in toggleSelection that sets selectionMode to true; with search
        // open the title is left unchanged.
        if (selectedCount == imageList.size) {
            selectionMode = true
            updateSelectionHeader(true)
            if (ui.footer.searchContainer.visibility == View.GONE) {
                ui.footer.titleText.text =
                    selectedCount.toString() + " " + getString(StringIds.selected)

            }
        }
        adapter?.notifyDataSetChanged()

    }

    // The profile icon is enabled for 0 or 1 selected item and disabled at half opacity for 2 or
    // more.
    private fun updateActionButtons(selectedCount: Int) {
        if (selectedCount > 1) {
            ui.searchBar.iconProfile.isEnabled = false
            ui.searchBar.iconProfile.alpha = 0.5f
        } else {
            ui.searchBar.iconProfile.isEnabled = true
            ui.searchBar.iconProfile.alpha = 1.0f
        }
    }

    // GONE shows the title and filter icon again when items exist and hides the home tab. Any
    // other value hides the title and shows the home, profile and search tabs. In both cases the
    // search keyboard is hidden afterwards.
    private fun updateToolbarVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            ui.title.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE

            ui.footer.iconFilter.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE

            ui.searchBar.tabHome.visibility = View.GONE
            ui.footer.iconMenu.setImageResource(DrawableIds.ic_action_default)
        } else {
            ui.title.visibility = View.GONE
            ui.searchBar.tabHome.visibility = View.VISIBLE
            ui.searchBar.tabProfile.visibility = View.VISIBLE
            ui.searchBar.tabSearch.visibility = View.VISIBLE
            ui.footer.iconMenu.setImageResource(DrawableIds.ic_action_selection)
        }
        hideSearchKeyboard()
    }

    // Takes effect only while the search box is open; it also hides the filter row.
    private fun hideSearchKeyboard() {
      if (ui.footer.searchContainer.visibility == View.VISIBLE){
            hideKeyboardFromView(this, ui.footer.searchInput)
            ui.footer.filterRow.visibility = View.GONE

        }
    }

    // The unchecked state also resets the footer title to the audio label, replacing any "n
    // selected" text.
    private fun updateSelectionHeader(selected: Boolean) {
        if (selected) ui.footer.iconFilter.setImageResource(DrawableIds.ic_select_all_checked) else {
            ui.footer.iconFilter.setImageResource(DrawableIds.ic_select_all_unchecked)
            ui.footer.titleText.text = getString(StringIds.audio)
        }
    }

    // Each item is passed to trashOrRestoreImage with its own runCatching, so a failure in one
    // call does not stop the rest. All selected items leave imageList whatever the outcome.
    private fun deleteSelectedImages(isItemDelete: Boolean) {
        selectedList.forEach {
            runCatching { trashOrRestoreImage(this, it, isItemDelete) }
        }
        // Must run before exitSelectionMode, which clears selectedList; in the other order nothing
        // would be removed.
        imageList.removeAll(selectedList)
        exitSelectionMode()
        mediaPaths =
            AppDatabase.getDatabase().mediaPathDao.getAll() as ArrayList<MediaPathModel>


    }

    // Clears every piece of selection state: tick flags, the adapter's selection, header, toolbar,
    // count and mode. If search is open, it also clears the query and closes search.
    private fun exitSelectionMode() {
        updateToolbarVisibility(View.GONE)
        updateSelectionHeader(false)
        imageList.forEach { it.isSelected = false }
        adapter?.clearSelection()
        ui.footer.filterRow.visibility = if (imageList.isNotEmpty()) View.VISIBLE else View.GONE

        if (ui.footer.searchContainer.visibility == View.VISIBLE) {
            // Search closes with its query, so the whole list shows again.
            adapter?.updateLists(imageList, imageList)
            ui.footer.searchInput.setText("")
            hideSearch()
            ui.footer.iconMenu.visibility = View.VISIBLE
        }
        ui.footer.iconMenu.setImageResource(DrawableIds.ic_action_default)
        // Cleared after the adapter calls, so callers such as deleteSelectedImages can read the
        // selection until this point.
        selectedList.clear()
        adapter?.notifyDataSetChanged()
        selectedCount = 0
        selectionMode = false
    }

    // Called from an IO coroutine. Each file moves into the audio folder; files whose move fails
    // are skipped, and moved ones are appended to the list on Main. The original path is then
    // stored and mediaPaths read again.
    private suspend fun insertImagesInBackground(cachedList: ArrayList<AllImageModel>) {
        if (cachedList.isEmpty()) return
        // This single instance is reused for every insert, and only its imagePath changes between
        // calls.
        val mediaPath = MediaPathModel()
        for (d in cachedList.indices) {
            withContext(Dispatchers.Main) { ui.toolbar.valueOne.setText(((d + 1).toString() + "/" + cachedList.size)) }

            var newFile = runCatching { moveFileByType(
                this,
                File(cachedList[d].imagePath),
                getString(StringIds.audio)
            ) }.getOrNull() ?: continue

            // Appended on the main thread, where the list is read.
            withContext(Dispatchers.Main) {
                imageList.add(AllImageModel(newFile, false, true))
                adapter?.notifyDataSetChanged()
            }

            // Stores the path the file had before the move, not newFile; imagePath must be
            // non-null here.
            mediaPath.imagePath = cachedList[d].imagePath!!
            AppDatabase.getDatabase().mediaPathDao.insert(mediaPath)
            mediaPaths =
                AppDatabase.getDatabase().mediaPathDao.getAll() as java.util.ArrayList<MediaPathModel>


        }

    }

    // Any result delivered through this older callback resets isHomeClick, clears the temp folder
    // and drops the selection.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            BillingBaseActivity.isHomeClick = false
            clearTempFolder()
            exitSelectionMode()

    }
    // Acts only on request code 1070 with a non-null RESULT_OK result. The "hide_image_list" extra
    // must be present, because !! throws otherwise, and an empty list does nothing. Files are
    // moved on IO, then the progress UI is hidden and the adapter is rebuilt on Main.
    private fun handleImportResult(requestCode: Int, result: ActivityResult?) {
        if (requestCode == 1070 && result != null && result.resultCode == RESULT_OK) {
            val cachedList = result.data?.getParcelableArrayListExtra<AllImageModel>(
                "hide_image_list")

            if (cachedList!!.isNotEmpty()) {
                ui.toolbar.container.visibility = View.VISIBLE
                lifecycleScope
                    .launch(Dispatchers.IO) {
                        insertImagesInBackground(cachedList)
                        withContext(Dispatchers.Main) {

                            if (progressDialog != null && progressDialog!!.isShowing) {
                                progressDialog!!.dismiss()
                            }
                            ui.toolbar.container.visibility = View.GONE

                            setupAdapter()

                        }

                    }


            }

        }
    }

    // Passes the audio label under the StorageConfig key and launches through pickerLauncher, so
    // the picked list comes back to handleImportResult.
    private fun launchDocumentManager() {
        val intent = Intent(this, DocumentManagerActivity::class.java)
        intent.putExtra(StorageConfig.getFromActivityKey(), getString(StringIds.audio))
        pickerLauncher.launch(intent)

    }

    // Opens the search box and focuses it. The keyboard toggle is posted 150 ms after
    // requestFocus, and the empty state drops its add button while searching.
    private fun showSearch() {
        searchVisible = true

        ui.footer.searchContainer.visibility = View.VISIBLE
        ui.title.visibility = View.GONE
        ui.footer.searchInput.requestFocus()
        ui.footer.searchInput.postDelayed({
            toggleKeyboard(
                this@AudioFolderActivity, ui.footer.searchInput
            )
        }, 150)
        ui.list.setEmptyData(getString(StringIds.no_audio_found),
            DrawableIds.ic_empty_audio,
            false
        )
    }

    // Closes the box and keyboard but leaves the query and filter as they are; callers clear the
    // text first when the full list should return. The title comes back only when items exist and
    // none is selected.
    private fun hideSearch() {
        searchVisible = false

        ui.footer.searchContainer.visibility = View.GONE
        hideKeyboardFromView(this, ui.footer.searchInput)
        ui.title.visibility = if (imageList.isNotEmpty() && selectedCount == 0) View.VISIBLE else View.GONE
        ui.list.setEmptyData(getString(StringIds.no_audio_found),
            DrawableIds.ic_empty_audio,
            false,
            getString(StringIds.add_audio)
        ) { launchDocumentManager() }
    }


}
