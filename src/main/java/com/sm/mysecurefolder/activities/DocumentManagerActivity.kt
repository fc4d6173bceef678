/*
 * Lists the device's audio or document files so the user can pick some and hand them back to the
 * caller. onCreate runs initView, which reads the launch extra to choose the list type. It then
 * loads files into mediaItems on a background coroutine and binds an AllImageAdapter on the main
 * thread. Taps go through toggleSelection, which keeps each model's isSelected flag, selectedItems
 * and selectedCount in step and updates the toolbar; selectAll and clearSelection reset all three
 * together. Search text filters the adapter, finishWithResult returns the picked models as a
 * parcelable list, and openFile shows a file in another app.
 */
package com.sm.mysecurefolder.activities

import app.adapter.AllImageAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.CompletionListener
import com.sm.mysecurefolder.databinding.ActivityDocumentManagerBinding
import com.sm.mysecurefolder.gallery.model.AllImageModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callbacks.FileClickListener
import app.res.DrawableIds
import app.res.IdIds
import app.res.StringIds
import app.storage.ActivityUtils

import app.storage.StorageConfig
import app.storage.getAudioFiles
import app.storage.getDocumentFiles
import app.storage.hideKeyboardFromView
import app.storage.isEmptyValue
import app.storage.onActivityCreated
import app.storage.toggleKeyboard

class DocumentManagerActivity : BillingBaseActivity<ActivityDocumentManagerBinding>(ActivityDocumentManagerBinding::inflate), CompletionListener, FileClickListener, View.OnClickListener {

    /**
     * Assigned only in setupAdapter, after loading finishes, so the search and selection paths
     * that call it need the list to be bound first.
     */
    private lateinit var documentListAdapter: AllImageAdapter
    /**
     * 1 means audio and 2 means documents; loadMedia treats every value other than 1, including
     * the default 0, as documents.
     */
    private var listType = 0

    /**
     * The chooser's result is ignored; returning from the outside app only clears the inherited
     * isHomeClick flag.
     */
    private val openFileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            isHomeClick = false
        }


    /**
     * Shared with the adapter by reference. loadMedia fills it on a background thread before the
     * adapter exists.
     */
    private var mediaItems = arrayListOf<AllImageModel>()
    private val selectedItems =arrayListOf<AllImageModel>()
    /**
     * Tracks selectedItems.size in every shown path. toggleSelection compares it with
     * mediaItems.size to decide whether everything is selected.
     */
    private var selectedCount = 0
    private var allSelected = false

    /**
     * Set as a side effect of loadMedia, shown by reloadSearchUi, and put back by cancelSearch
     * when the search bar closes.
     */
    private var title: String? = null
    private var searchQuery = ""

    override fun getCompletionCallback() = this
    override fun getFragmentContainerId(): Int? {
        return StringIds.documentManagerScreen
    }

    /**
     * Both branches do the same thing: any non-null tap toggles selection whether or not a
     * selection is active, and a null model is ignored.
     */
    override fun onItemClick(position: Int, model: AllImageModel?) {
        if (selectedCount == 0){
            if (model != null) {
                toggleSelection(model.imagePath.toString(), model)
            }
        } else if (model != null) {
            toggleSelection(model.imagePath.toString(), model)
        }
    }

    override fun onItemLongClick(position: Int, model: AllImageModel?) {
        openFile(model?.imagePath.toString())
    }

    override fun onItemSelectToggle(position: Int, model: AllImageModel?) {
        if (model != null) {
            toggleSelection(model.imagePath.toString(), model)
        }
    }

    /**
     * Search is unwound before the selection. For example, with items selected and search text
     * typed, the first back press clears the text, the second hides the search bar, the third
     * clears the selection, and only the fourth leaves the screen.
     */
    override fun onBackPressed() {
        if (selectedItems.isEmpty() && binding.tbMain.searchContainer.visibility == View.GONE) {
            super.onBackPressed()
        } else if (binding.tbMain.searchContainer.visibility == View.VISIBLE) {
            cancelSearch(binding.tbMain.searchInput)
        } else {
            clearSelection()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            IdIds.ivBack -> onBackPressed()
            IdIds.tvSelectedCount -> finishWithResult()
            IdIds.ivSelectAll -> toggleSelectAll()
            IdIds.ivSearch -> showSearch(view)
            IdIds.ivCloseSearch -> cancelSearch(view)
        }
    }

    /**
     * Runs the same container setup as initView again when the completion callback fires.
     */
    override fun onComplete() {
        ActivityUtils.setupContainer(this, binding.bottomLayout.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onStop() {
        onActivityCreated(this)
        super.onStop()
    }

    private fun initView() {
        ActivityUtils.setupContainer(this, binding.bottomLayout.container)
        hideSearchView()
        setupClickListeners()
        initData()
    }

    private fun setupClickListeners() {
        binding.tbMain.iconBack.setOnClickListener(this)
        binding.tvSelectedCount.setOnClickListener(this)
        binding.tbMain.iconFilter.setOnClickListener(this)
        binding.tbMain.iconScan.setOnClickListener(this)
        binding.tbMain.iconClose.setOnClickListener(this)
    }

    private fun initData() {
        // When extras exist, the key must hold a String, because the cast fails otherwise. A value
        // matching neither resource string leaves listType at 0.
        intent.extras?.let { bundle ->
            val fileType = bundle[StorageConfig.getFromActivityKey()] as String
            if (fileType == getString(StringIds.audio)) {
                listType = 1
            } else if (fileType == getString(StringIds.documents)) {
                listType = 2
            }
        }

        binding.rvDocuments.apply {
            // The empty view shows the loading text until reloadSearchUi swaps in the no-data
            // message.
            setEmptyView(this@DocumentManagerActivity.findViewById(IdIds.llEmptyView))
            setEmptyData(getString(StringIds.loading), true)
        }

        // Files are collected in the background, the list is bound on the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            loadMedia()
            // Views may only be touched on the main thread. title, which loadMedia wrote on the
            // background thread, is read here after loading has finished.
            withContext(Dispatchers.Main) {
                reloadSearchUi()
            }
        }
    }

    private fun reloadSearchUi() {
        binding.tbMain.titleText.setText(title)
        binding.rvDocuments.setEmptyData(getString(StringIds.noDataFound), DrawableIds.icNoData, false)
        setupAdapter()
    }

    /**
     * Appends to mediaItems without clearing it, then marks every item as audio or document
     * according to listType so the adapter can tell them apart.
     */
    private fun loadMedia() {
        val fileList: Collection<AllImageModel> = if (listType == 1) {
            title = getString(StringIds.audio)
            getAudioFiles()
        } else {
            title = getString(StringIds.documents)
            getDocumentFiles()
        }
        if (fileList.isNotEmpty()) {
            mediaItems.addAll(fileList)
        }

        for (mediaFile in mediaItems) {
            if (listType == 1) mediaFile.isAudio = true else mediaFile.isDocuments = true
        }
    }

    /**
     * A new adapter is built over the same mediaItems list. The last two lines set visibility from
     * emptiness alone, so an empty list hides both toolbar icons.
     */
    private fun setupAdapter() {
        if (binding.tbMain.searchContainer.visibility == View.GONE) {
            binding.tbMain.iconScan.setVisibility(View.VISIBLE)
        }
        documentListAdapter = AllImageAdapter(this, mediaItems, this)
        binding.rvDocuments.setAdapter(documentListAdapter)
        binding.tbMain.iconFilter.setVisibility(if (mediaItems.isEmpty()) View.GONE else View.VISIBLE)
        binding.tbMain.iconScan.setVisibility(if (mediaItems.isEmpty()) View.GONE else View.VISIBLE)
    }

    private fun showSearch(view: View?) {
        binding.tbMain.apply {
            searchContainer.visibility = View.VISIBLE
            iconBack.visibility = View.GONE
            iconScan.visibility = View.GONE
            titleText.text = ""
            searchInput.requestFocus()
            // The keyboard is toggled 150 ms after requestFocus instead of at once.
            searchInput.postDelayed({ toggleKeyboard(view) }, 150)
            searchInput.setOnEditorActionListener { textView, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!binding.tbMain.searchInput.text.toString().isEmptyValue()) {
                        hideKeyboardFromView(view)
                        searchQuery = binding.tbMain.searchInput.text.toString()
                        documentListAdapter.createFilter().filter(searchQuery)
                    } else {
                        cancelSearch(view)
                    }
                    return@setOnEditorActionListener true
                }
                false
            }
            searchInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    binding.tbMain.searchInput.isCursorVisible = true
                }

                // Every keystroke re-filters the adapter with the whole current text, not just the
                // changed part.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    binding.tbMain.searchInput.isCursorVisible = true
                    searchQuery = binding.tbMain.searchInput.text.toString()
                    documentListAdapter.createFilter().filter(searchQuery)
                }

                override fun afterTextChanged(s: Editable) {
                    binding.tbMain.searchInput.isCursorVisible = true
                }
            })
        }
    }

    /**
     * Closing takes two steps. If there is text, it is only cleared, and that change triggers
     * onTextChanged, which filters with an empty query. Once the field is already empty, the bar
     * is hidden, the title comes back and the filter reruns with an empty searchQuery to restore
     * the full list.
     */
    private fun cancelSearch(view: View?) {
        if (selectedCount > 0) {
            binding.tbMain.iconFilter.visibility = View.VISIBLE
        }
        hideKeyboardFromView(view)
        if (binding.tbMain.searchInput.text?.isNotEmpty() == true) {
            binding.tbMain.searchInput.text?.clear()
            searchQuery = ""
        } else {
            binding.tbMain.apply {
                searchContainer.visibility = View.GONE
                iconScan.visibility = View.VISIBLE
                iconBack.visibility = View.VISIBLE
                titleText.text = title
            }
            documentListAdapter.createFilter().filter(searchQuery)
        }
    }

    private fun hideSearchView() {
        binding.tbMain.searchContainer.visibility = View.GONE
    }

    private fun toggleSelectAll() {
        if (!allSelected) selectAll() else clearSelection()
    }

    /**
     * Existing selections are dropped first so the count is not doubled. Directories are skipped,
     * so with 5 items of which 1 is a directory, selectedCount becomes 4.
     */
    private fun selectAll() {
        if (selectedItems.isNotEmpty()) {
            selectedItems.clear()
            selectedCount = 0
        }
        for (model in mediaItems) {
            if (!model.isDirectory) {
                model.isSelected = true
                selectedItems.add(model)
                selectedCount++
            }
        }
        allSelected = true
        updateSelectAllIcon(allSelected)
        updateSelectedCount("selectAllImages", View.VISIBLE)
        documentListAdapter.notifyDataSetChanged()
    }

    /**
     * Resets the adapter, every selected model's flag, the list, the count and allSelected
     * together, and restores the back icon.
     */
    private fun clearSelection() {
        updateSelectedCount("deselectAllSelectedItem", View.GONE)
        updateSelectAllIcon(false)
        documentListAdapter.resetSelection()
        for (selectedItem in selectedItems) {
            selectedItem.isSelected = false
        }
        selectedItems.clear()
        selectedCount = 0
        allSelected = false
        binding.tbMain.iconBack.setImageResource(DrawableIds.icBack)
        documentListAdapter.notifyDataSetChanged()
    }

    private fun updateSelectAllIcon(allSelect: Boolean) {
        if (allSelect) {
            binding.tbMain.iconFilter.setImageResource(DrawableIds.icSelectAllChecked)
        } else {
            binding.tbMain.iconFilter.setImageResource(DrawableIds.icSelectAllUnchecked)
        }
    }

    /**
     * Only paths where File.isFile is true can be selected; any other path clears the whole
     * selection. The back icon becomes a close icon while at least one item is selected.
     */
    private fun toggleSelection(imagePath: String, model: AllImageModel) {
        val file = File(imagePath)
        if (file.isFile) {
            binding.tbMain.iconBack.setImageResource(DrawableIds.icClose)
            when {
                model.isSelected -> {
                    selectedCount--
                    model.isSelected = false
                    updateSelectAllIcon(false)
                    allSelected = false
                    selectedItems.remove(model)
                    if (selectedCount == 0) {
                        binding.tbMain.iconBack.setImageResource(DrawableIds.icBack)
                        documentListAdapter.resetSelection()
                    }
                }

                else -> {
                    binding.tbMain.iconBack.setImageResource(DrawableIds.icClose)
                    model.isSelected = true
                    selectedItems.add(model)
                    selectedCount++
                }
            }

            // Both branches yield false; the branch only decides whether the count label shows and
            // which back icon appears.
            allSelected = when {
                selectedCount > 0 -> {
                    binding.tbMain.iconBack.setImageResource(DrawableIds.icClose)
                    updateSelectedCount("isAllSelected = when", View.VISIBLE)
                    false
                }

                else -> {
                    binding.tbMain.iconBack.setImageResource(DrawableIds.icBack)
                    updateSelectedCount("else ->", View.GONE)
                    false
                }
            }

            // allSelected turns true only when the count reaches the full list size. With 3 items,
            // selecting the third gives 3 == 3, so the checked select-all icon appears.
            if (selectedCount == mediaItems.size) {
                allSelected = true
                updateSelectAllIcon(allSelected)
            }
            documentListAdapter.notifyDataSetChanged()
        } else {
            clearSelection()
        }
    }

    /**
     * Only the visibility argument matters. With selectedCount 4, the label shows the
     * selectedCountFormat string filled in with 4.
     */
    private fun updateSelectedCount(funName: String, visibility: Int) {
        if (visibility == View.GONE) {
            binding.llSelectedCount.visibility = View.GONE
        } else {
            binding.llSelectedCount.visibility = View.VISIBLE
            binding.tvSelectedCount.text = (String.format(getString(StringIds.selectedCountFormat), selectedCount))
        }
        if (binding.tbMain.searchContainer.visibility == View.VISIBLE) {
            binding.tbMain.iconScan.visibility = View.GONE
        }
    }

    /**
     * The result carries "actionDone" set to true and "hide_image_list" holding selectedItems.
     * With nothing selected, the screen stays open and shows a toast asking for at least 1.
     */
    private fun finishWithResult() {
        if (selectedItems.isNotEmpty()) {
            hideKeyboardFromView(binding.tbMain.searchInput)
            val resultIntent = Intent()
            resultIntent.putExtra("actionDone", true)
            resultIntent.putParcelableArrayListExtra("hide_image_list", selectedItems)
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            showPopUpToastDefaults(getString(StringIds.selectAtLeast, 1))
        }
    }

    /**
     * The FileProvider authority is the package name plus ".provider", and the read-grant flag
     * lets the chosen app open the URI. Only the chooser launch is inside the try, so a URI
     * failure is not caught here.
     */
    private fun openFile(mediaPath: String) {
        val file = File(mediaPath)
        val fileUri: Uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, getMimeType(mediaPath))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            val chooser: Intent = Intent.createChooser(intent, "Open with")
            openFileLauncher.launch(chooser)
        } catch (e: Exception) {
            showPopUpToastDefaults(getString(StringIds.noAppToOpen))
        }
    }

    private fun getMimeType(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }
}
