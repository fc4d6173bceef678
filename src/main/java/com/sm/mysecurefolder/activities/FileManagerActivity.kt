/*
 * Browses device storage one folder at a time, lists non-hidden subfolders and recognised file
 * types, and returns the files the user picks to the calling screen. loadFolder clears the current
 * state, pushes the path and reads the folder on an IO coroutine through buildFileList. The result
 * is then handed to showPath on the main thread, which derives mediaFiles, sorts the entries and
 * pushes them to the adapter. Selection lives in selectedItems, selectedCount and allSelected,
 * which toggleItem, selectAll and clearSelection keep in step. pathStack drives back navigation,
 * and confirmSelection ends the screen with the selected list as its result.
 */
package com.sm.mysecurefolder.activities

import app.adapter.FolderListAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.CompletionListener
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.databinding.ActivityFileManagerBinding
import com.sm.mysecurefolder.gallery.model.AllImageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callbacks.FileClickListener

import app.media.isDocumentFile
import app.storage.DateFormatter
import app.storage.getFileSizeText as formatFileSize
import app.storage.hideKeyboardFromView
import app.storage.isApkFile
import app.storage.isAudioFile
import app.storage.isEmptyValue
import app.storage.isImageFile
import app.storage.isVideoFile
import app.storage.onActivityCreated
import app.storage.setupToolbar
import app.storage.toggleKeyboard
import java.io.File

/**
 * Acts as its own completion, file-item and click listener, so adapter callbacks and footer taps
 * all land in the methods below.
 */
class FileManagerActivity : BillingBaseActivity<ActivityFileManagerBinding>(ActivityFileManagerBinding::inflate),
    CompletionListener, FileClickListener, View.OnClickListener {
    private var adapter: FolderListAdapter? = null
    /**
     * Kept equal to selectedItems.size, because each place that adds to or removes from that list
     * adjusts this count as well.
     */
    private var selectedCount = 0
    /**
     * Tells toggleSelectAll whether the next tap selects every file or clears the selection.
     */
    private var allSelected = false
    /**
     * The pending background read, cancelled before a new one starts so a slower earlier read
     * cannot fill the list after a newer folder was requested.
     */
    private var loadJob: Job? = null
    /**
     * The same list instance is given to the adapter in setupList, so refilling it and then
     * calling updateData changes what the list shows.
     */
    private val folderFiles = ArrayList<AllImageModel>()
    /**
     * Non-directory entries of the current folder, rebuilt in showPath. Its size tells toggleItem
     * when every file is selected, and its emptiness hides the select-all icon.
     */
    private val mediaFiles = ArrayList<AllImageModel>()
    private val selectedItems = ArrayList<AllImageModel>()
    /**
     * Last text sent to the adapter's filter. closeSearch sets it back to empty.
     */
    private var searchQuery: String = ""

    /**
     * Folders opened so far, with the storage root first and the current folder last. Back
     * navigation pops the last entry, and a size of 1 means the root is showing.
     */
    private val pathStack: MutableList<String> = ArrayList()
    /**
     * Clears the old entries and the selection at once, then reads the new folder off the main
     * thread. Back navigation passes addToStack false because the path is already on the stack.
     */
    private fun loadFolder(folderPath: String, addToStack: Boolean) {
        binding.progressBar.visibility = View.VISIBLE

        folderFiles.clear()
        mediaFiles.clear()
        clearSelection()
        this.adapter?.clearItems()
        if (addToStack) pathStack.add(folderPath)


        loadJob?.cancel()

        // Read the folder in the background, then update the list on the main thread
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            val result = buildFileList(folderPath)
            // Views and the list the adapter holds are only changed on the main thread.
            withContext(Dispatchers.Main) {
                folderFiles.clear()
                folderFiles.addAll(result)
                // Must follow the refill, because showPath derives mediaFiles from folderFiles and
                // sorts them.
                showPath(folderPath)
                binding.progressBar.visibility = View.GONE
            }
        }
    }


    override fun getFragmentContainerId(): Int? {
        return R.layout.helper_container
    }

    /**
     * Registers this activity with the base class as its completion listener, so onComplete below
     * is the callback it receives.
     */
    override fun getCompletionCallback(): CompletionListener? {
        return this
    }

    override fun onComplete() {
        setupToolbar(this, binding.titleBar.container)
    }

    /**
     * Starts the screen with the search box hidden and the footer title blank.
     */
    private fun resetSearch() {
        binding.footer.searchContainer.visibility = View.GONE
        binding.footer.titleText.text = ""
    }


    private fun setupList() {
        binding.list.setEmptyView(findViewById(R.id.empty_view))
        binding.list.setEmptyData(getString(R.string.no_file_found), R.drawable.img_no_file, false)
        adapter = FolderListAdapter(this, this.folderFiles, this)
        binding.list.setAdapter(adapter)
    }

    /**
     * Opens the search box in place of the back and scan icons and focuses the input. The keyboard
     * toggle is posted 150 ms later, so it runs after these visibility and focus changes.
     */
    private fun showSearchBar(view: View?) {


        binding.footer.searchContainer.visibility = View.VISIBLE
        binding.footer.iconBack.visibility = View.GONE
        binding.footer.iconScan.visibility = View.GONE

        binding.footer.searchInput.requestFocus()
        binding.footer.searchInput.postDelayed({
            toggleKeyboard(this@FileManagerActivity, view)
        }, 150)
        // Only the keyboard's search action is consumed. A non-empty query hides the keyboard and
        // filters, while an empty one closes the search box as the close button would.
        binding.footer.searchInput.setOnEditorActionListener { textView: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!isEmptyValue(binding.footer.searchInput.text.toString())) {
                    hideKeyboardFromView(this, view)
                    searchQuery = binding.footer.searchInput.text.toString()
                    adapter?.getFilter()?.filter(searchQuery)
                } else {
                    closeSearch(false, true)
                }
                return@setOnEditorActionListener true
            }
            false
        }

        binding.footer.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                binding.footer.searchInput.isCursorVisible = true
            }

            // Filters on every keystroke, so results follow the typing. The search action above
            // only repeats the same filter and hides the keyboard.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                binding.footer.searchInput.isCursorVisible = true
                searchQuery = binding.footer.searchInput.text.toString()
                adapter?.getFilter()?.filter(searchQuery)
            }

            override fun afterTextChanged(editable: Editable) {
                binding.footer.searchInput.isCursorVisible = true
            }
        })
    }

    /**
     * Closes search without restoring the list, then either opens the tapped folder or toggles the
     * tapped file's selection.
     */
    override fun onItemSelect(position: Int, allImageModel: AllImageModel?) {
        closeSearch(true, false)
        allImageModel?.imagePath?.let { toggleItem(it, allImageModel) }
    }

    /**
     * Same as a tap, except resetList is true, so the adapter gets the whole folder back before
     * the item is toggled.
     */
    override fun onItemLongClick(position: Int, allImageModel: AllImageModel?) {
        closeSearch(true, true)
        allImageModel?.imagePath?.let { toggleItem(it, allImageModel) }
    }

    /**
     * Photos and videos are added to PreviewActivity's shared lstSelected list and opened there
     * with the tapped position. Every other entry goes to an outside app through openFile.
     */
    override fun onItemClick(position: Int, entry: AllImageModel?) {

        if (entry?.isVideo == true || entry?.isPhoto == true) {

            entry.let {
                PreviewActivity.lstSelected.add(entry)
            }
            launchActivity(Intent(this, PreviewActivity::class.java).apply {
                putExtra(getString(R.string.key_position), position)
                putExtra("video_duration", entry.isVideo)
            })
        } else {
            openFile(entry?.imagePath.toString())
        }
    }

    /**
     * A path that is not a regular file is opened as a folder and pushed onto pathStack. A folder
     * whose name is 0 gets the internal-storage label instead of its own name.
     */
    private fun toggleItem(path: String, entry: AllImageModel) {
        if (!File(path).isFile) {
            // Not a file: open it as a folder
            loadFolder(path, true)
            binding.footer.titleText.text = if (File(path).nameWithoutExtension.equals("0")) {
                getString(R.string.internal_storage)
            } else {
                File(path).nameWithoutExtension
            }

        } else {
            // Deselecting undoes each part of the selection: the flag, the list entry, the count
            // and the select-all state. At a count of 0 the adapter's selection is reset too.
            if (entry.isSelected) {
                selectedCount--
                entry.isSelected = false
                setSelectAllIcon(false)
                allSelected = false
                selectedItems.remove(entry)
                if (selectedCount == 0) {
                    adapter?.resetSelection()
                }
            } else {
                entry.isSelected = true
                selectedItems.add(entry)
                selectedCount++
            }
            // updateSelectionUi tests only for View.GONE.
            if (selectedCount > 0) {
                updateSelectionUi(View.VISIBLE)
                allSelected = false
            } else {
                updateSelectionUi(View.GONE)
                allSelected = false
            }
            // Example: with 3 files in the folder and 2 selected, selecting the third makes 3 ==
            // 3, so the icon shows all checked and the next select-all tap clears instead.
            if (selectedCount == this.mediaFiles.size) {

                setSelectAllIcon(true)
                allSelected = true
            }
            // Redraws every row so check marks match the models' isSelected flags.
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Turns the path into a content URI with the app's FileProvider authority and grants the
     * receiving app read access. It then offers a chooser, and if no app can be launched a toast
     * appears.
     */
    private fun openFile(filePath: String) {
        val file = File(filePath)
        val uri = FileProvider.getUriForFile(
            this,
            "$packageName.provider",   // MUST MATCH Manifest authorities
            file
        )

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, getMimeType(filePath))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            openFileLauncher.launch(Intent.createChooser(intent, "Open with"))
        } catch (e: Exception) {
            showPopUpToast(getString(R.string.no_app_found))
        }
    }
    private fun getMimeType(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }

     /**
      * Registered as a property initializer, so the Activity Result API has it before the activity
      * reaches STARTED. On return it only resets the base class's isHomeClick flag.
      */
     private val openFileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BillingBaseActivity.isHomeClick = false
        }


    /**
     * Dispatches on the clicked view's id. Views whose id is not listed do nothing.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.ivBack) {
            onBackPressed()
        } else if (id == R.id.selectAllButton) {
            toggleSelectAll()
        } else if (id == R.id.tvCount) {
            confirmSelection()
        } else if (id == R.id.ivSearch) {
            showSearchBar(view)
        } else if (id == R.id.ivCloseSearch) {
            closeSearch(false, true)
        }
    }

    private fun toggleSelectAll() {
        if (!allSelected) {
            selectAll()
        } else {
            clearSelection()
        }
    }

    /**
     * Drops any earlier selection first so no file is counted twice. Example: 2 subfolders and 3
     * files give selectedCount 3, since directories are never selected.
     */
    private fun selectAll() {

        if (selectedItems.isNotEmpty()) {
            selectedItems.clear()
            selectedCount = 0
        }
        for (file in folderFiles) {
            if (!file.isDirectory) {
                file.isSelected = true
                selectedItems.add(file)
                selectedCount++

            }
        }

        allSelected = true
        setSelectAllIcon(true)
        updateSelectionUi(View.VISIBLE)
        adapter?.notifyDataSetChanged()
    }

    /**
     * The scan icon's visibility is decided before selectedItems is emptied: it shows only if
     * something was selected when this ran.
     */
    private fun clearSelection() {

        updateSelectionUi(View.GONE)
        setSelectAllIcon(false)
        adapter?.resetSelection()
        if (selectedItems.isNotEmpty()) {
            for (model in selectedItems) {
                model.isSelected = false
            }
        }
        if (selectedItems.isEmpty()) {
            binding.footer.iconScan.visibility = View.GONE
        } else {
            binding.footer.iconScan.visibility = View.VISIBLE
        }
        selectedItems.clear()
        selectedCount = 0
        allSelected = false
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only View.GONE is tested, and any other value shows the selection bar with the live count.
     * The filter icon, which also carries the select-all image, appears only when the folder has
     * files.
     */
    private fun updateSelectionUi(state: Int) {
        binding.footer.iconFilter.visibility = if (mediaFiles.isNotEmpty()) View.VISIBLE else View.GONE
        if (state == View.GONE) {
            binding.contentLayout.visibility = View.GONE
            binding.title.text = String.format(getString(R.string.selected_count), 0)
        } else {
            binding.contentLayout.visibility = View.VISIBLE
            binding.title.text = String.format(getString(R.string.selected_count), selectedCount)
        }

        // While the search box is open the scan icon stays hidden, whatever the selection.
        if (binding.footer.searchContainer.visibility == View.VISIBLE) {
            binding.footer.iconScan.visibility = View.GONE
        }
    }

    private fun setSelectAllIcon(selectAll: Boolean) {
        if (selectAll) binding.footer.iconFilter.setImageResource(R.drawable.ic_check_all) else binding.footer.iconFilter.setImageResource(
            R.drawable.ic_uncheck_all
        )
    }

    /**
     * Ends the screen with RESULT_OK, an actionDone flag and the selected models under
     * hide_image_list. With nothing selected the screen stays open and a toast asks for a file.
     */
    private fun confirmSelection() {
        if (selectedItems.isNotEmpty()) {
            hideKeyboardFromView(this, binding.footer.searchInput)
            // Send the selected files back to the caller
            val data = Intent()
            data.putExtra("actionDone", true)
            data.putParcelableArrayListExtra("hide_image_list", selectedItems)
            setResult(RESULT_OK, data)
            finish()


        } else {
            showPopUpToast(getString(R.string.please_select_file))
        }
    }

    private fun bindClickListeners() {
        binding.footer.iconBack.setOnClickListener(this)
        binding.title.setOnClickListener(this)
        binding.footer.iconFilter.setOnClickListener(this)
        binding.footer.iconScan.setOnClickListener(this)
        binding.footer.iconClose.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * setupList runs before loadFolder, so the adapter exists when the loaded entries are handed
     * to it. The storage root becomes the first pathStack entry, which back navigation never pops.
     */
    private fun initViews() {
        setupToolbar(this, binding.titleBar.container)
        resetSearch()
        bindClickListeners()
        setupList()
        val basePath = Environment.getExternalStorageDirectory().path
        loadFolder(basePath, true)

        binding.title.text = String.format(getString(R.string.selected_count), selectedCount)
        // Lets a long breadcrumb path scroll inside the subtitle instead of being cut off.
        binding.subtitle.movementMethod = ScrollingMovementMethod()
    }

    /**
     * Lists one level only, and a null from listFiles, such as for an unreadable folder, gives an
     * empty list. Hidden entries are skipped. A file takes the first type it matches in the order
     * image, video, audio, APK, document, and files matching none are left out.
     */
    private fun buildFileList(path:String) : List<AllImageModel> {
        val filesList: MutableList<AllImageModel> = ArrayList()
        val folderDir = File(path)
        val files = folderDir.listFiles()
        if (files != null) {

            for (file in files) {
                var allImageModel: AllImageModel
                val childPath = folderDir.toString() + "/" + file.name
                val childFile = File(childPath)
                if (!file.isHidden) {
                    if (file.isDirectory && !file.isHidden) {
                        // Example: a folder with 5 entries, one of them hidden, gets itemCount 4
                        // in front of the items string. A null listing counts as 0.
                        val itemCount = childFile.listFiles { pathname: File -> !pathname.isHidden }?.size ?: 0


                        allImageModel = AllImageModel(
                            file.name,
                            R.drawable.ic_folder,
                            DateFormatter.format(file.lastModified()),
                            "$itemCount " + this.getString(R.string.items),
                            childFile.path,
                            true
                        )
                        filesList.add(allImageModel)
                    } else if (isImageFile(file.path) && !file.isHidden) {
                        allImageModel = AllImageModel(
                            file.name,
                            R.drawable.ic_image,
                            DateFormatter.format(file.lastModified()),
                            formatFileSize(File(file.path)),
                            file.path
                        )
                        // Only photos and videos get these flags, which onItemClick uses to pick
                        // the in-app preview.
                        allImageModel.isPhoto = true
                        filesList.add(allImageModel)
                    } else if (isVideoFile(file.path) && !file.isHidden) {
                        allImageModel = AllImageModel(
                            file.name,
                            R.drawable.ic_video,
                            DateFormatter.format(file.lastModified()),
                            formatFileSize(File(file.path)),
                            childFile.path
                        )
                        allImageModel.isVideo = true
                        filesList.add(allImageModel)
                    } else if (isAudioFile(file.path) && !file.isHidden) {
                        allImageModel = AllImageModel(
                            file.name,
                            R.drawable.ic_audio,
                            DateFormatter.format(file.lastModified()),
                            formatFileSize(File(file.path)),
                            childFile.path
                        )
                        filesList.add(allImageModel)
                    } else if (isApkFile(file.path) && !file.isHidden) {
                        allImageModel = AllImageModel(
                            file.name,
                            R.drawable.ic_apk,
                            DateFormatter.format(file.lastModified()),
                            formatFileSize(File(file.path)),
                            childFile.path
                        )
                        filesList.add(allImageModel)
                    } else if (file.path.isDocumentFile() && !file.isHidden) {
                        allImageModel = AllImageModel(
                            file.name,
                            R.drawable.ic_document,
                            DateFormatter.format(file.lastModified()),
                            formatFileSize(File(file.path)),
                            childFile.path
                        )
                        filesList.add(allImageModel)
                    }
                }
            }
        }

        return filesList
    }


    /**
     * With isCross true the text is cleared and the box closed in one step, and resetList restores
     * the full folder list. With isCross false, a box that still holds text is only emptied, and
     * only a second call with empty text closes it.
     */
    private fun closeSearch(isCross: Boolean, resetList: Boolean) {
        binding.footer.iconFilter.visibility = if (mediaFiles.isNotEmpty()) View.VISIBLE else View.GONE
        hideKeyboardFromView(this, binding.footer.searchInput)
        if (isCross) {
            binding.footer.searchInput.text?.clear()
            searchQuery = ""

            binding.footer.searchContainer.visibility = View.GONE
            binding.footer.iconScan.visibility = View.VISIBLE
            binding.footer.iconBack.visibility = View.VISIBLE
            binding.footer.titleText.text = getString(R.string.internal_storage)
            if (resetList) {
                adapter?.updateData(folderFiles, mediaFiles)
            }
        } else {
            if (binding.footer.searchInput.text?.isNotEmpty() == true) {
                // Once showSearchBar has added its text watcher, clearing the text re-runs the
                // filter with an empty query.
                binding.footer.searchInput.text?.clear()
                searchQuery = ""
            } else {
                binding.footer.searchContainer.visibility = View.GONE
                binding.footer.iconScan.visibility = View.VISIBLE
                binding.footer.iconBack.visibility = View.VISIBLE
                binding.footer.titleText.text = getString(R.string.internal_storage)
                if (resetList) {
                    adapter?.getFilter()?.filter(searchQuery)
                }
            }
        }

    }

    /**
     * A back press first clears an active selection and stays in the folder. Otherwise it goes up
     * one folder, and only at the root does it leave the screen.
     */
    override fun onBackPressed() {

        if (selectedCount != 0) {
            if (binding.footer.searchContainer.visibility == View.VISIBLE) {
                closeSearch(false, true)
            }
            clearSelection()
        } else {
            if (pathStack.size > 1) {
                loadJob?.cancel()
                // Removes the last element. Example: [root, root/DCIM, root/DCIM/Camera] becomes
                // [root, root/DCIM], and root/DCIM is reloaded without being pushed again.
                pathStack.subList(pathStack.size - 1, pathStack.size).clear()
                loadFolder(pathStack[pathStack.size - 1], false)

                // These checks run right after the load is launched, not after it finishes.
                if (binding.footer.searchContainer.visibility == View.VISIBLE) {
                    closeSearch(false, true)
                } else if (selectedCount != 0) {
                    clearSelection()
                }

            } else {
                pathStack.clear()
                if (selectedItems.isEmpty()) {
                    super.onBackPressed()
                }
            }
        }

    }

    /**
     * Runs on the main thread once a folder's entries are in folderFiles. It updates the
     * breadcrumb, the footer title, mediaFiles, the sort order and the adapter.
     */
    private fun showPath(path: String) {
        if (binding.footer.searchContainer.visibility == View.GONE){
            binding.footer.iconScan.visibility = View.VISIBLE

        }
        val externalStorageDir = Environment.getExternalStorageDirectory()
        val storageRoot = Regex(externalStorageDir.path)

        // Show the path relative to the storage root as breadcrumbs, highlighting from the first separator on
        val rawPath = storageRoot.replace(path, getString(R.string.internal_storage)).replace("/", "  ▶ ")
        val spannable = SpannableStringBuilder(rawPath)
        var start = rawPath.indexOf("▶")
        if (start != -1) {
            start++
            while (start < rawPath.length && rawPath[start] == ' ') start++
        } else start = 0
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.path_highlight)),
            start,
            rawPath.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.subtitle.text = spannable
        binding.footer.titleText.text = if (File(path).nameWithoutExtension.equals("0")) {
            getString(R.string.internal_storage)
        } else {
            File(path).nameWithoutExtension
        }

        // mediaFiles was emptied in loadFolder, so it now holds just this folder's non-directory
        // entries.
        if (folderFiles.isNotEmpty()) {
            for (file in folderFiles) {
                if (!file.isDirectory) {
                    mediaFiles.add(file)
                }
            }
        }
        try {
            // Folders sort before files because false orders before true, then each group sorts by
            // lower-cased name, with a null name placed first.
            folderFiles.sortWith(compareBy({ isFileKey(it) }, { folderNameKey(it) }))

            adapter?.updateData(folderFiles, this.folderFiles)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.footer.iconFilter.visibility = if(mediaFiles.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Sort key that is false for folders and true for files.
     */
    private fun isFileKey(file: AllImageModel): Comparable<*> =
        !file.isDirectory
    private fun folderNameKey(file: AllImageModel): Comparable<*>? =
        file.folderName?.lowercase()

    /**
     * Calls the shared onActivityCreated helper before the base onStop runs.
     */
    override fun onStop() {
        onActivityCreated(this)
        super.onStop()
    }
}
