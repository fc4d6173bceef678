/*
 * Shows one category of scanned storage, chosen by an intent extra, and lets the user select and
 * delete entries: large files, duplicate groups or blurred images. loadCategoryFiles fills the
 * data off the main thread. Large files and blurred images go into a flat list (displayList, shown
 * by FileListAdapter), while duplicates go into a list of groups (groups, shown by
 * DuplicateGroupAdapter). Adapter callbacks flip FileModel.isSelected and keep counters
 * (selectedCount, or one entry per group in selectedCounts). Those counters drive the footer text,
 * the select-all icon and the visible delete title. currentMode, compared with string resources,
 * decides which branch each shared action takes. Deletions remove files from disk and from the
 * lists, and onPause writes a changed list back into the shared scan results.
 */
package com.sm.mysecurefolder.activities

import app.adapter.DuplicateGroupAdapter
import app.adapter.FileListAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.BlurDetector
import app.callbacks.CompletionListener
import app.callbacks.FileActionListener
import com.sm.mysecurefolder.databinding.ActivityDisplayStoragePreviewBinding
import com.sm.mysecurefolder.model.FileModel
import app.listener.DuplicateActionListener
import app.res.DrawableIds
import app.res.StringIds
import app.scan.DuplicateFinder
import app.scan.FileScanner
import app.storage.clearScreenState
import app.storage.StorageConfig.galleryActivityKey

import app.storage.getImageExtensions
import app.storage.setupToolbar
import app.storage.showConfirmDialog
import app.storage.getVideoExtensions
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DisplayStoragePreviewActivity : BillingBaseActivity<ActivityDisplayStoragePreviewBinding>(
    ActivityDisplayStoragePreviewBinding::inflate
), CompletionListener, FileActionListener, DuplicateActionListener {


    /**
     * Launches the "Open with" chooser; whatever result comes back is handed to onChooserResult.
     */
    private val openWithLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onChooserResult(it)
    }

    /**
     * Flat list for the large-file and blurred-image modes. In large-file mode it is the
     * FileScanner.largeFiles object itself, cast rather than copied, so removals here change that
     * list too.
     */
    private var displayList = arrayListOf<FileModel>()
    /**
     * Count of selected entries in displayList; toggleFile and onSelectAllToggle keep it in step
     * with the isSelected flags.
     */
    private var selectedCount = 0
    /**
     * False while any entry is selected; onBackPressed uses it to clear the selection instead of
     * leaving the screen.
     */
    private var isNormalMode = true
    /**
     * Written by updateGroupSelection and onSelectAllToggle; only duplicate mode reads it, to
     * decide whether select-all selects or clears.
     */
    private var allSelected = false
    /**
     * Holds the localized label of the open category and stays empty until loadCategoryFiles
     * matches one. Every mode check compares it with a string resource, and it is the footer title
     * outside selection mode.
     */
    private var currentMode = ""
    private var categoryTitle = ""
    private var groupAdapter: DuplicateGroupAdapter? = null
    private var fileAdapter: FileListAdapter? = null
    // Number of selected files in each duplicate group
    private var selectedCounts = arrayListOf<Int>()
    /**
     * Duplicate groups, each sorted largest file first. groups[i], selectedCounts[i] and the
     * adapter's groupAdapters[i] must all refer to the same group.
     */
    private var groups: ArrayList<ArrayList<FileModel>> = arrayListOf()
    /**
     * categoryJob loads the list and syncJob writes changes back in onPause; both are cancelled in
     * onDestroy.
     */
    private var categoryJob: Job? = null
    private var syncJob: Job? = null
    private val imageExtensions = getImageExtensions()
    private val videoExtensions = getVideoExtensions()


    /**
     * Both the select and the deselect callback land here, so the model's current flag, not the
     * callback, decides the direction. Positions are clamped to the last group and file, so
     * childPos 5 in a group of 3 becomes 2. The child row is refreshed with a payload so only its
     * selection state redraws. childRv is found only while the group row is bound; otherwise no
     * scroll happens.
     */
    private fun onSelectionChanged(groupPos: Int, childPos: Int, model: FileModel) {
        val groupIdx = groupPos.coerceAtMost(groups.lastIndex)
        val fileIdx  = childPos.coerceAtMost(groups[groupIdx].lastIndex)
        if (model.isSelected){
            model.isSelected = false
            selectedCounts[groupIdx] -= 1
        } else {
            model.isSelected = true
            selectedCounts[groupIdx] += 1
        }
        val childRv = binding.list
            .findViewHolderForAdapterPosition(groupIdx)
            ?.let { it as? DuplicateGroupAdapter.GroupViewHolder }
            ?.binding?.childList
        val childAdapter = groupAdapter?.groupAdapters?.get(groupIdx)
        childAdapter?.notifyItemChanged(fileIdx, "recyclerLanguageSelection")
        childRv?.scrollToPosition(fileIdx)
        updateGroupSelection(groupIdx)
    }


    private fun updateGroupSelection(groupPosition: Int) {
        groupAdapter?.notifyItemChanged(groupPosition, "parentSingleSelection")
        // A group counts as fully selected when all its files, or all but one, are selected. A
        // group of 3 with 2 selected qualifies; a single-file group never does.
        val allSelectedFlag = groups.withIndex().all { (i, group) ->
            group.size > 1 && (selectedCounts[i] == group.size || selectedCounts[i] == group.size - 1)
        }
        allSelected = allSelectedFlag
        val selectedTotal = selectedCounts.sum()
        // Counts below 10 get the count_prefix string in front, so 7 shows as that prefix plus
        // "7", while 12 shows as "12".
        val txt = if (selectedTotal < 10) getString(StringIds.count_prefix) + selectedTotal else "$selectedTotal"
        binding.footer.titleText.text = "${txt} ${getString(StringIds.selected)}"
        binding.footer.iconFilter.setImageResource(
            if (allSelectedFlag) DrawableIds.ic_all_selected else DrawableIds.ic_all_unselected
        )

        // Any non-zero count keeps selection mode, showing the delete title and turning the back
        // icon into close. Otherwise the branch below does the same reset as resetGroupSelection.
        if (selectedCounts.any { it != 0 }) {
            isNormalMode = false
            binding.footer.iconFilter.visibility = VISIBLE
            binding.title.visibility = VISIBLE
            binding.footer.iconBack.setImageResource(DrawableIds.ic_close)
        } else {
            isNormalMode = true
            for (group in groups) {
                group.forEach { file -> file.isSelected = false }
            }
            binding.footer.iconFilter.setImageResource(DrawableIds.ic_all_unselected)
            groupAdapter?.setGroups(groups)
            binding.title.visibility = GONE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                selectedCounts.replaceAll { 0 }
            } else {
                for (i in selectedCounts.indices) selectedCounts[i] = 0
            }
            binding.footer.titleText.text = currentMode
            binding.footer.iconBack.setImageResource(DrawableIds.ic_back)
            binding.footer.iconFilter.visibility = if (groups.isEmpty()) GONE else VISIBLE
        }

    }

    /**
     * Mirrors updateGroupSelection for the flat list. The select-all icon is filled only when
     * count equals the list size, and a count of 0 leaves selection mode through
     * resetFileSelection.
     */
    private fun updateFileSelectionCount(count: Int) {
        binding.footer.iconFilter.setImageResource(
            if (count == displayList.size) DrawableIds.ic_all_selected else DrawableIds.ic_all_unselected
        )
        val txt = if (count < 10) getString(StringIds.count_prefix) + count else "$count"
        binding.footer.titleText.text = "$txt ${getString(StringIds.selected)}"

        if (count == 0) {
            resetFileSelection()
        } else {
            isNormalMode = false
            binding.footer.iconFilter.visibility = VISIBLE
            binding.title.visibility = VISIBLE
            binding.footer.iconBack.setImageResource(DrawableIds.ic_close)
        }
    }

    /**
     * In selection mode, back clears the selection of the current mode. Only in normal mode does
     * the activity close and clearScreenState run.
     */
    override fun onBackPressed() {
        if (!isNormalMode) {
            if (currentMode == getString(StringIds.duplicate_files)) {
                resetGroupSelection()
            } else {
                resetFileSelection()
            }
        } else {
            super.onBackPressed()
            clearScreenState(context = this)
        }
    }


    /**
     * Each delete is wrapped on its own, so an exception on one file does not stop the rest; files
     * already missing are skipped.
     */
    private fun deleteFiles(files: List<FileModel>) {
        files.forEach {
            try {
                if (it.filePath.exists()) it.filePath.delete()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * notifyDataSetChanged redraws every row because any flag may have changed. The filter icon
     * hides on an empty list since there is nothing to select.
     */
    private fun resetFileSelection() {
        displayList.forEach { it.isSelected = false }
        fileAdapter?.notifyDataSetChanged()
        isNormalMode = true
        selectedCount = 0
        binding.footer.iconFilter.setImageResource(DrawableIds.ic_all_unselected)
        binding.footer.titleText.text = currentMode
        binding.title.visibility = GONE
        binding.footer.iconBack.setImageResource(DrawableIds.ic_back)
        binding.footer.iconFilter.visibility = if (displayList.isEmpty()) GONE else VISIBLE
    }

    /**
     * Clears every flag and zeroes selectedCounts in place, keeping its size. It then rebinds the
     * groups so all rows redraw unselected.
     */
    private fun resetGroupSelection() {
        isNormalMode = true
        groups.forEach { group -> group.forEach { it.isSelected = false } }
        binding.footer.iconFilter.setImageResource(DrawableIds.ic_all_unselected)
        groupAdapter?.setGroups(groups)
        binding.title.visibility = GONE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            selectedCounts.replaceAll { 0 }
        } else {
            for (i in selectedCounts.indices) selectedCounts[i] = 0
        }
        binding.footer.titleText.text = currentMode
        binding.footer.iconBack.setImageResource(DrawableIds.ic_back)
        binding.footer.iconFilter.visibility = if (groups.isEmpty()) GONE else VISIBLE
    }

    /**
     * Each removed file's size is added to FileScanner.totalSize before the files are deleted from
     * disk. The adapter then gets the shortened list.
     */
    private fun deleteSelectedFiles() {
        val toDelete = displayList.filter { it.isSelected }
        toDelete.forEach { FileScanner.totalSize += it.fileSize }
        deleteFiles(toDelete)
        displayList.removeAll(toDelete)
        fileAdapter?.setFiles(displayList)
    }

    private fun deleteSelectedGroups() {
        val toDelete = arrayListOf<FileModel>()
        val groupsToDelete = arrayListOf<Int>()

        groups.forEachIndexed { index, group ->
            val selected = group.filter { it.isSelected }
            selected.forEach { FileScanner.totalSize += it.fileSize }
            toDelete.addAll(selected)
            group.removeAll(selected)
            // A group with a single file left has no duplicates anymore
            if (group.size <= 1) groupsToDelete.add(index)
        }
        deleteFiles(toDelete)
        // Indices are removed from the highest down so earlier ones stay valid. With
        // groupsToDelete [1, 3], removing 3 first leaves group 1 where it was. The matching child
        // adapter is removed too, so groupAdapters stays aligned with groups.
        for (i in groupsToDelete.reversed()) {
            groupAdapter?.groupAdapters?.removeAt(i)
            groups.removeAt(i)
        }

        // clear empties the list object that results pointed to; results is then set to this
        // activity's groups, so both share one list from here on.
        DuplicateFinder.results.clear()
        DuplicateFinder.results = groups
        groupAdapter?.updateGroups(groups)
        resetGroupSelection()
    }

    /**
     * The delete title opens a confirm dialog; only the yes button deletes.
     */
    private fun showDeleteConfirm() {
        showConfirmDialog(
            onYesClick = { onDeleteConfirmed(it) },
            onNoClick = {  onDeleteCancelled(it) })
    }

    private fun onDeleteConfirmed(view: View) {
        if (currentMode == getString(StringIds.duplicate_files)) {
            deleteSelectedGroups()
            resetGroupSelection()
        } else {
            deleteSelectedFiles()
            resetFileSelection()
        }
    }

    private fun onDeleteCancelled(view: View) {
        // Do nothing
    }

    /**
     * In duplicate mode, select-all marks every file after the first of each group, so each
     * group's count becomes size minus 1, e.g. 2 for a group of 3. updateGroupSelection runs per
     * group to refresh its row and the footer.
     */
    private fun onSelectAllToggle() {
        if (currentMode == getString(StringIds.duplicate_files)) {
            val selectAll = !allSelected && selectedCounts.any { it >= 0 }
            groups.forEachIndexed { i, group ->
                // The first file of every group is left unselected
                for (j in 1..<group.size) {
                    group[j].isSelected = selectAll
                }
                selectedCounts[i] = if (selectAll) group.size - 1 else 0
                updateGroupSelection(i)
            }
            allSelected = selectAll
        } else {
            // In the flat list, select-all selects everything, unless everything is already
            // selected, in which case it clears all.
            val selectAll = selectedCount != displayList.size
            displayList.forEach { it.isSelected = selectAll }
            selectedCount = if (selectAll) displayList.size else 0
            updateFileSelectionCount(selectedCount)
            fileAdapter?.notifyDataSetChanged()
        }
    }

    private fun toggleFile(position: Int) {
        // A position past the end of the list falls back to index 0; the adapter is still notified
        // at the original position.
        val idx = if (position >= displayList.size) 0 else position
        val model = displayList[idx]
        if (model.isSelected) {
            model.isSelected = false
            selectedCount--
        } else {
            model.isSelected = true
            selectedCount++
        }
        fileAdapter?.notifyItemChanged(position, "recyclerLanguageSelection")
        updateFileSelectionCount(selectedCount)
    }

    private fun openWithExternalApp(path: String) {
        val file = File(path)
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        fun mimeTypeOf(p: String): String {
            val extension = MimeTypeMap.getFileExtensionFromUrl(p)
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        }
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeTypeOf(path))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            // The chooser result is routed to onChooserResult; a launch failure shows a toast
            // instead.
            openWithLauncher.launch(Intent.createChooser(intent, "Open with"))
        } catch (e: Exception) {
            showPopUpToastDefaults( message = getString(StringIds.no_app_to_open))
        }
    }

    /**
     * The preview gets only the images and videos of sourceLst, appended to
     * PreviewActivity.lstDisplayPreview. It also gets the index of file within that filtered list,
     * found with indexOf.
     */
    private fun openPreview(file: FileModel, sourceLst: ArrayList<FileModel>) {
        val intent = Intent(this, PreviewActivity::class.java)
        val filtered = sourceLst.filter {
            it.extension in videoExtensions || it.extension in imageExtensions
        }
        val position = filtered.indexOf(file)
        intent.putExtra(getString(StringIds.extra_position), position)
        PreviewActivity.lstDisplayPreview.addAll(filtered)

        // This flag is added only when the opened file is a video.
        if (file.extension in videoExtensions) {
            intent.putExtra("video_duration", true)
        }
        intent.putExtra("comeFromDisplayStorage", true)
        intent.putExtra(galleryActivityKey, getString(StringIds.preview_source))
        navigateToDifferentScreen(intent)
    }

    /**
     * A new adapter is created on every call. The empty view shows categoryTitle, so that must be
     * set before this runs.
     */
    private fun showFileList(list: List<FileModel>, durationFlag: Boolean = false) {
        fileAdapter = FileListAdapter(
            this,
            lstFiles = list,
            itemSelectionListener = this,
            showDuration = durationFlag
        ).also { adapter ->
            binding.list.adapter = adapter
            binding.footer.titleText.text = currentMode
            binding.list.setEmptyData(
                categoryTitle, DrawableIds.ic_empty_storage, false
            )
            binding.progressBar.visibility = GONE
            binding.footer.iconFilter.visibility = VISIBLE
        }
    }

    /**
     * Sets a vertical layout manager and a fresh DuplicateGroupAdapter; the empty view shows the
     * no-duplicates text.
     */
    private fun showGroupList(
        groups: ArrayList<ArrayList<FileModel>>,
    ) {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        groupAdapter = DuplicateGroupAdapter(this@DisplayStoragePreviewActivity, groups, this)
        binding.list.apply {
            this.layoutManager = layoutManager
            adapter = groupAdapter
            binding.footer.titleText.text = currentMode
            binding.list.setEmptyData(
                getString(StringIds.no_duplicate_files), DrawableIds.ic_empty_storage, false
            )
            binding.progressBar.visibility = GONE
            binding.footer.iconFilter.visibility = VISIBLE
        }
    }


    /**
     * Tapping a group header toggles the whole group except its first file. childCount is what a
     * fully selected group counts: size if the first file is selected, else size minus 1. Example:
     * 4 files with the first unselected and a count of 3 equal childCount 3, so files 1 to 3 are
     * deselected and the count drops to 0. With a count of 1 instead, they are all selected and
     * the count becomes 3.
     */
    override fun onGroupSelected(position: Int) {
        val groupIdx = position.coerceAtMost(groups.lastIndex)
        val group = groups[groupIdx]
        val childCount = if (group.first().isSelected) group.size else group.size - 1

        if (selectedCounts[groupIdx] == childCount) {
            for (i in 1 until group.size) {
                val file = group[i]
                if (file.isSelected) {
                    file.isSelected = false
                    selectedCounts[groupIdx] -= 1
                }
                groupAdapter?.groupAdapters?.get(groupIdx)
                    ?.notifyItemChanged(i, "recyclerLanguageSelection")
            }
        } else {
            for (i in 1 until group.size) {
                val file = group[i]
                if (!file.isSelected) {
                    file.isSelected = true
                    selectedCounts[groupIdx] = if (group.first().isSelected) group.size else group.size - 1
                }
                groupAdapter?.groupAdapters?.get(groupIdx)
                    ?.notifyItemChanged(i, "recyclerLanguageSelection")
            }
        }
        updateGroupSelection(groupIdx)
        groupAdapter?.notifyItemChanged(groupIdx, "parentSingleSelection")
    }

    /**
     * onDelete and onRename both toggle the row's selection rather than acting on the file.
     */
    override fun onDelete(position: Int) {
        toggleFile(position)
    }

    /**
     * Non-media files open in another app through the chooser. Images and videos open in the
     * in-app preview, with the flat list as the source.
     */
    override fun onItemChanged(position: Int, fileModel: FileModel) {
        if (fileModel.extension !in imageExtensions && fileModel.extension !in videoExtensions) {
            openWithExternalApp(fileModel.filePath.toString())
        } else {
            openPreview(fileModel, displayList)
        }
    }

    override fun onRename(position: Int) {
        toggleFile(position)
    }

    /**
     * For media files the preview source is only the tapped group, copied into a new list.
     */
    override fun onFileClicked(groupPosition: Int, childPosition: Int, model: FileModel) {
        if (model.extension !in imageExtensions && model.extension !in videoExtensions) {
            openWithExternalApp(model.filePath.toString())
        } else {
            val list = arrayListOf<FileModel>()
            for ((i, group) in groups.withIndex()) {
                if (i == groupPosition) list.addAll(group)
            }
            openPreview(model, list)
        }
    }

    override fun onFileSelected(groupPosition: Int, childPosition: Int, model: FileModel) {
        onSelectionChanged(groupPosition, childPosition, model)
    }

    override fun onFileDeselected(groupPosition: Int, childPosition: Int, model: FileModel) {
        onSelectionChanged(groupPosition, childPosition, model)
    }

    override fun getCompletionCallback(): CompletionListener {
        return this
    }

    override fun getFragmentContainerId(): Int {
        return 0
    }

    private fun setupClickListeners() {
        binding.footer.iconBack.setOnClickListener { onBackPressed() }
        binding.footer.iconFilter.setOnClickListener { onSelectAllToggle() }
        binding.title.setOnClickListener { showDeleteConfirm() }
    }

    /**
     * The toolbar and listeners are set up before loadCategoryFiles starts the background load.
     */
    private fun setupViews() {
        setupToolbar(this, binding.titleBar.container)
        clearScreenState(context = this)
        setupClickListeners()
        loadCategoryFiles()
        binding.list.setEmptyView(binding.emptyView.llEmptyViewMain)
    }


    /**
     * Any result from the chooser, including a cancel, only clears the inherited isHomeClick flag.
     */
    private fun onChooserResult(result: ActivityResult) {
        isHomeClick = false
    }

    /**
     * Runs on Dispatchers.Default and picks the category by comparing the "categoryStorage" extra
     * with string resources. An unmatched or missing extra loads nothing and leaves currentMode
     * empty. View work is switched to the main thread with withContext.
     */
    private fun loadCategoryFiles() {
        categoryJob = CoroutineScope(Dispatchers.Default).launch {
            val categoryKey = intent.getStringExtra("categoryStorage")
            when (categoryKey) {

                getString(StringIds.category_large_files) -> {
                    displayList = FileScanner.largeFiles as ArrayList<FileModel>
                    currentMode = getString(StringIds.large_files)
                    categoryTitle = getString(StringIds.no_large_files)
                    withContext(Dispatchers.Main) {
                        showFileList(displayList, true)
                        binding.footer.iconFilter.visibility =
                            if (displayList.isEmpty()) GONE else VISIBLE
                    }

                }

                getString(StringIds.category_duplicates) -> {
                    // Each group is copied into a new list sorted by fileSize descending. That
                    // puts the largest file first, which is the one select-all leaves unselected.
                    // selectedCounts then gets one zero per group.
                    groups = DuplicateFinder.results.map { files -> ArrayList(files.sortedByDescending { it.fileSize }) } as ArrayList<ArrayList<FileModel>>
                    selectedCounts.addAll(List(groups.size) { 0 })
                    currentMode = getString(StringIds.duplicate_files)
                    withContext(Dispatchers.Main) {
                        showGroupList(groups)
                        binding.footer.iconFilter.visibility =
                            if (groups.isEmpty()) GONE else VISIBLE
                    }
                }

                getString(StringIds.category_blurred) -> {
                    // Only the scan's image files are checked by BlurDetector.findBlurred, and its
                    // result becomes displayList.
                    val imagesOnly = FileScanner.wantedFiles.filter { it.extension in imageExtensions }
                    displayList =  BlurDetector.findBlurred(context = this@DisplayStoragePreviewActivity, scannedFiles = imagesOnly)
                    currentMode = getString(StringIds.blurred_images)
                    categoryTitle =  getString(StringIds.no_blurred_images)
                    withContext(Dispatchers.Main) {
                        showFileList(displayList)
                        binding.footer.iconFilter.visibility =
                            if (displayList.isEmpty()) GONE else VISIBLE
                    }
                }
            }
        }
    }



    /**
     * When the completion callback fires, the toolbar is applied again and the screen state is
     * cleared.
     */
    override fun onComplete() {
        with(binding) {
            setupToolbar(this@DisplayStoragePreviewActivity, titleBar.container)
            clearScreenState(context = this@DisplayStoragePreviewActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    /**
     * Cancels the adapter's load job as well as both coroutines of this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        fileAdapter?.loadJob?.cancel()
        categoryJob?.cancel()
        syncJob?.cancel()
    }

    /**
     * Changes are detected by size alone: a shared list is rewritten only when its length differs
     * from the local one. Duplicate mode compares total file counts across all groups. Nothing
     * runs while currentMode is empty.
     */
    override fun onPause() {
        super.onPause()
        // Write the edited list back to the shared scan results; once cleared, a list is refilled
        // even if onDestroy cancels syncJob meanwhile.
        syncJob = CoroutineScope(Dispatchers.Default).launch {
            when (currentMode) {
                getString(StringIds.blurred_images) -> {
                    val isChanged = !(displayList.size == BlurDetector.blurredFiles.size)
                    if (isChanged) withContext(NonCancellable) {
                        BlurDetector.blurredFiles.clear()
                        delay(100)
                        BlurDetector.blurredFiles.addAll(displayList)
                    }
                }

                 getString(StringIds.large_files) -> {
                    val isChanged = !(displayList.size == FileScanner.largeFiles.size)
                    if (isChanged) withContext(NonCancellable) {
                        FileScanner.largeFiles.clear()
                        delay(100)
                        FileScanner.largeFiles.addAll(displayList)
                    }
                }

                 getString(StringIds.duplicate_files) -> {
                     val isChanged = !(groups.flatten().size == DuplicateFinder.results.flatten().size)
                     if (isChanged) withContext(NonCancellable) {
                         DuplicateFinder.results.clear()
                         delay(100)
                         DuplicateFinder.results = groups
                     }
                }

            }
        }
    }

}
