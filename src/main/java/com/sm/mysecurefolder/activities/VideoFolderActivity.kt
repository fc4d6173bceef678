/*
 * Shows the videos kept in the app's temp video folder as a grid and lets the user select them to
 * restore, trash or share, or add more through the gallery screen. onCreate calls initView, and
 * loadIntentItems then picks a path. If the launch intent carried video paths, those files are
 * moved in first and loadVideosFromFolder scans the folder afterwards; otherwise the scan runs
 * straight away. The scan runs on IO, reads each file's duration and then builds the adapter.
 * Selection state lives in allItems, selectedItems, selectedCount and allSelected, which
 * toggleItemSelection, selectAll and clearSelection keep in step. mediaPaths caches the stored
 * original paths and is reloaded after each move, restore or trash, so later restore calls see
 * current records.
 */
package com.sm.mysecurefolder.activities

import app.adapter.BaseImageAdapter
import app.callbacks.CompletionListener
import app.listeners.FileNameListener
import app.log.LogHelper
import app.res.DrawableIds
import app.res.IdIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.StyleIds
import app.scan.SelectedImagesHolder
import app.storage.ActivityUtils
import app.storage.StorageConfig
import app.storage.clearTempFolder
import app.storage.formatDuration
import app.storage.getTempVideoDir
import app.storage.getVideoDuration
import app.storage.moveFileByType
import app.storage.restoreFileFromList
import app.storage.restoreFilesFromList
import app.storage.setSecondTickIcon
import app.storage.shareFiles
import app.storage.showCustomDialog
import app.storage.showPreviewImageDialog
import app.storage.showStorageSelectionDialog
import app.storage.trashOrRestoreImage
import android.app.Dialog
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.sm.mysecurefolder.databinding.ActivityVideoFolderBinding
import com.sm.mysecurefolder.gallery.activity.GalleryActivity
import com.sm.mysecurefolder.gallery.model.AllImageModel
import com.sm.mysecurefolder.gallery.model.getImagePath
import com.sm.mysecurefolder.gallery.model.isSelected
import com.sm.mysecurefolder.gallery.model.setSelected
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is its own completion, file-name and click listener, so the dialogs, the adapter
 * and the views it sets up call back into the methods below.
 */
class VideoFolderActivity : BillingBaseActivity<ActivityVideoFolderBinding>(
        ActivityVideoFolderBinding::inflate), CompletionListener, FileNameListener, View.OnClickListener {
    /**
     * Replaced by a new Dialog each time loadMediaPaths runs; the result handlers dismiss it if it
     * is showing.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Count of selected items, kept separately from selectedItems.size and compared with
     * allItems.size to decide whether everything is selected.
     */
    private var selectedCount = 0
    /**
     * Decides whether the select-all button selects every item or clears the selection.
     */
    private var allSelected = false
    private var adapter: BaseImageAdapter? = null
    /**
     * The adapter is built on this same list, so removing items here and then calling
     * notifyDataSetChanged or setImages updates the grid.
     */
    private var allItems: ArrayList<AllImageModel> = ArrayList()
    private var selectedItems: ArrayList<AllImageModel> = ArrayList()
    /**
     * Collects the files produced by a restore run; its size is compared with selectedItems to
     * tell whether every item succeeded.
     */
    private var pendingFiles: ArrayList<File> = ArrayList()
    /**
     * Videos named in the launch intent, which are moved into the folder before the first scan.
     */
    private var intentModels: ArrayList<AllImageModel> = ArrayList()
    /**
     * Snapshot of the database's stored paths, which is passed to the restore helpers.
     */
    private var mediaPaths: ArrayList<MediaPathModel> = arrayListOf()

    override fun getCompletionCallback(): CompletionListener = this

    override fun getFragmentContainerId(): Int? {
        return LayoutIds.videoFolder
    }

    /**
     * PreviewActivity reads the shared static list lstSelected; allItems is appended in grid order
     * so that position indexes into it.
     */
    override fun onPreviewClick(position: Int) {
        val intent = Intent(this, PreviewActivity::class.java)
            .putExtra(getString(StringIds.positionKey), position)
        PreviewActivity.lstSelected.addAll(allItems)
        intent.putExtra("video_duration",true)
        intent.putExtra(StorageConfig.imageFolderActivityKey, getString(StringIds.videos))
        navigateToDifferentScreen(intent)
    }

    /**
     * Mode 0 uses restoreFileFromList and skips a null result; any other mode adds whatever
     * restoreFilesFromList returns. The loop runs on IO and hops to Main for each UI change.
     * Example: with 3 selected, if one item throws, the catch skips it, pendingFiles ends at 2,
     * which is not 3, and the failure toast shows while the list stays unchanged.
     */
    override fun onLocationSelected(mode: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                window.setWindowAnimations(StyleIds.windowAnimation)
                binding.loadingLayout.container.visibility = View.VISIBLE
            }

            // Each pass updates the progress text, for example "2/5" on the second of five items.
            for (x in selectedItems.indices) {
                try {
                    withContext(Dispatchers.Main) {
                        binding.loadingLayout.valueOne.text = "${x + 1}/${selectedItems.size}"
                    }

                    if (mode == 0){
                        restoreFileFromList(
                            this@VideoFolderActivity,
                            File(selectedItems[x].getImagePath()),
                            mediaPaths
                        )?.let { pendingFiles.add(it) }

                    }else{
                        pendingFiles.add(
                            restoreFilesFromList(
                                this@VideoFolderActivity,
                                File(selectedItems[x].getImagePath()),
                                mediaPaths))
                    }


                } catch (e: Exception) {
                    // File processing failed, continue to next
                }
            }

            // Switch back to Main Thread to update UI and handle results
            withContext(Dispatchers.Main) {
                binding.loadingLayout.container.visibility = View.GONE
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }

                // Success only when every selected item produced a file.
                if (pendingFiles.isNotEmpty() && pendingFiles.size == selectedItems.size) {
                    allItems.removeAll(selectedItems)
                    adapter?.setImages(allItems)

                    // The restore changed the stored records, so the cache is reloaded before the
                    // next restore uses it.
                    mediaPaths = AppDatabase.getDatabase().mediaPathDao.all as ArrayList<MediaPathModel>

                    // Also clears the selection state and hides the selection bar.
                    removeSelectedFromList()
                    pendingFiles.clear()
                } else {
                    showPopUpToast(getString(StringIds.restoreFailed))
                    // Emptied on failure too, so the next run's count starts from zero.
                    pendingFiles.clear()
                }
                // The add and select-all controls are hidden once the folder is empty.
                binding.addButton.visibility = if (allItems.isNotEmpty()) View.VISIBLE else View.GONE
                binding.header.iconFilter.visibility = if (allItems.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Type 1 trashes the selected files; every other type takes the non-trash path of
     * trashOrRestoreImage.
     */
    override fun onPreviewSelected(type: Int) {
        if (type == 1) {
            applyToSelectedFiles(true)
        } else {
            applyToSelectedFiles(false)
        }
        binding.addButton.visibility = if (allItems.isNotEmpty()) View.VISIBLE else View.GONE
        binding.header.iconFilter.visibility = if (allItems.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Runs on return from another screen: resets isHomeClick, calls clearTempFolder and drops any
     * selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        isHomeClick = false
        clearTempFolder()
        clearSelection()
    }

    /**
     * Three cases: with nothing selected and no loading, the screen closes with an animation;
     * while loading is visible, a confirm dialog appears whose second action finishes the screen;
     * otherwise back only clears the selection.
     */
    override fun onBackPressed() {
        if (selectedItems.isEmpty() && binding.loadingLayout.container.visibility == View.GONE) {
            super.onBackPressed()
            ActivityUtils.finishWithAnimation(this)
            return
        }

        if (binding.loadingLayout.container.visibility == View.VISIBLE) {
            showCustomDialog(
                this,
                { },
                { finish() },
                getString(StringIds.exitDialogTitle),
                getString(StringIds.exitDialogMessage),
                getString(StringIds.exitDialogConfirm),
                getString(StringIds.exitDialogCancel),
                DrawableIds.icDialog,
                { })
            return
        }
        // clearSelection only removes items still in allItems from selectedItems, so the loop and
        // clear below handle any that remain.
        clearSelection()
        // 1. Tell all items to reset their visual state
        for (item in selectedItems) {
            item.setSelected(false)
        }
        // 2. Clear the list of items
        selectedItems.clear()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Dispatches on the clicked view's id; unknown ids and a null view do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            IdIds.backButton -> onBackPressed()
            IdIds.selectAllButton -> toggleSelectAll()
            IdIds.shareButton -> exportSelectedFiles()
            IdIds.confirmButton -> showConfirmDialog()
            IdIds.addButton -> openGallery()
            IdIds.moveButton -> showActionDialog()
        }
    }

    /**
     * The database is warmed before loadMediaPaths reads the DAO. loadIntentItems starts the
     * asynchronous folder scan, while loadMediaPaths reads the DAO directly.
     */
    private fun initView() {
        ActivityUtils.setupToolbar(this, binding.statusBarLayout.container)
        ActivityUtils.enableEdgeToEdge(this)
        initDatabase()
        setClickListeners()
        loadIntentItems()
        loadMediaPaths()
    }

    /**
     * Each view routes to onClick, which dispatches by id.
     */
    private fun setClickListeners() {

        binding.header.iconBack.setOnClickListener(this)
        binding.actionBar.tabSearch.setOnClickListener(this)
        binding.header.iconFilter.setOnClickListener(this)
        binding.actionBar.iconSearch.setOnClickListener(this)
        binding.addButton.setOnClickListener(this)
        binding.actionBar.iconProfile.setOnClickListener(this)
    }

    private fun initDatabase() {
        // Warm up the Room database instance
        AppDatabase.getDatabase()
        binding.header.titleText.text = getString(StringIds.videos)
    }

    /**
     * Called again from handleGalleryResult after new files are stored, so the cache includes
     * their records.
     */
    private fun loadMediaPaths() {
        loadingDialog = Dialog(this)
        mediaPaths = AppDatabase.getDatabase().mediaPathDao.all as ArrayList<MediaPathModel>
        LogHelper.logDebug("TAG",mediaPaths.toString())
    }

    /**
     * Shows the loading placeholder while intent files are being moved.
     */
    private fun setupEmptyView() {
        binding.recyclerView.setEmptyView(findViewById(IdIds.emptyView))
        binding.recyclerView.setEmptyData(
            getString(StringIds.loading),
            DrawableIds.icEmptyVideos,
            true
        )
    }

    /**
     * Declared as a property initializer so the launcher is registered before the activity starts,
     * which registerForActivityResult requires.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleGalleryResult(GALLERY_REQUEST_CODE, result)
            binding.addButton.visibility = if (allItems.isNotEmpty()) View.VISIBLE else View.GONE
            binding.header.iconFilter.visibility =
                if (allItems.isNotEmpty()) View.VISIBLE else View.GONE
        }

    /**
     * Acts only when the result is OK and the gallery set actionDone. The picked items come from
     * the SelectedImagesHolder singleton rather than the intent. loadMetadata moves them in, then
     * they are appended and the adapter is rebuilt.
     */
    private fun handleGalleryResult(requestCode: Int, result: ActivityResult?) {
        if (requestCode == GALLERY_REQUEST_CODE && result != null && result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null && data.getBooleanExtra("actionDone", false)) {
                val selectedImages: List<AllImageModel> =
                    SelectedImagesHolder.instance.all
                if (selectedImages.isNotEmpty()) {
                    binding.loadingLayout.container.visibility = View.VISIBLE

                    // The coroutine starts on Main; loadMetadata switches to IO by itself.
                    lifecycleScope.launch {
                        val newItems = (selectedImages).loadMetadata()
                        loadMediaPaths()

                        withContext(Dispatchers.Main) {
                            binding.loadingLayout.container.visibility = View.GONE
                            loadingDialog?.dismiss()
                            allItems.addAll(newItems)

                            setupAdapter()
                        }
                    }
                }
            }
        }
    }

    private fun toggleSelectAll() {
        if (!allSelected) selectAll() else clearSelection()
    }
    /**
     * Reapplies the same toolbar and edge-to-edge setup as initView.
     */
    override fun onComplete() {
        ActivityUtils.setupToolbar(this, binding.statusBarLayout.container)
        ActivityUtils.enableEdgeToEdge(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Clears any partial selection first so that items are not added twice; the count ends equal
     * to allItems.size, for example 4 items give "4 selected".
     */
    private fun selectAll() {
        if (selectedItems.isNotEmpty()) {
            selectedItems.clear()
            selectedCount = 0
        }
        for (item in allItems) {
            item.setSelected(true)
            selectedItems.add(item)
            selectedCount++
            binding.header.titleText.text =
                selectedCount.toString() + " " + getString(StringIds.selected)
        }
        adapter?.notifyDataSetChanged()
        allSelected = true
        setBottomBarVisible(View.VISIBLE)
        updateSelectAllIcon(true)
    }

    /**
     * Only items still in allItems are removed from selectedItems; callers that removed items from
     * allItems first must clear selectedItems themselves.
     */
    private fun clearSelection() {
        setBottomBarVisible(View.GONE)
        updateSelectAllIcon(false)
        adapter?.refresh()
        // clear all selections from items
        for (item in allItems) {
            item.setSelected(false)
            selectedItems.remove(item)
        }
        adapter?.notifyDataSetChanged()
        selectedCount = 0
        allSelected = false
    }

    /**
     * The storage dialog reports the chosen mode back through onLocationSelected.
     */
    private fun showActionDialog() { if (selectedItems.isNotEmpty()) showStorageSelectionDialog(this,this) }

    /**
     * The dialog is shown only when something is selected, with this activity as its listener.
     */
    private fun showConfirmDialog() {
        if (selectedItems.isNotEmpty()) {
            showPreviewImageDialog(

                this,
                getString(StringIds.confirmTitle),
                getString(StringIds.confirmMessage), this, false
            )
        }
    }

    /**
     * trash is true only for action type 1, from onPreviewSelected. Stored paths are reloaded
     * after the items are processed.
     */
    private fun applyToSelectedFiles(trash: Boolean) {

        // runCatching keeps one failing file from stopping the rest; every selected item is still
        // removed from the list whatever the outcome.
        for (item in selectedItems) {
            runCatching { trashOrRestoreImage(this, item, trash) }
        }

        removeSelectedFromList()
        // Reloaded after trashing or restoring so that mediaPaths matches the database.
        mediaPaths = AppDatabase.getDatabase().mediaPathDao.all as ArrayList<MediaPathModel>
    }

    /**
     * The videos string is passed as the source; the result arrives in galleryLauncher.
     */
    private fun openGallery() {
        val intent = Intent(this, GalleryActivity::class.java)
        intent.putExtra(StorageConfig.fromActivityKey, getString(StringIds.videos))
        galleryLauncher.launch(intent)
    }

    /**
     * Paths are gathered on IO and files are built on Main. The share fires only when the file
     * count reaches selectedItems.size, which is on the last iteration; for example, with 3
     * selected it fires on the third.
     */
    private fun exportSelectedFiles() {

        val realPathSelected: ArrayList<String> = ArrayList()
        val files: ArrayList<File> = ArrayList()

        lifecycleScope.launch(Dispatchers.IO) {
            for (item in selectedItems) {
                realPathSelected.add(File(item.getImagePath()).path)
            }
            withContext(Dispatchers.Main) {
                if (realPathSelected.isNotEmpty()) {
                    for (path in realPathSelected.indices) {
                        files.add(File(realPathSelected[path]))
                        if (selectedItems.size == files.size)
                            shareFiles(this@VideoFolderActivity, this@VideoFolderActivity, files)
                    }
                }
            }
        }

    }

    /**
     * Only the videos list extra is read; if the intent carries only the images key, the list
     * comes out empty and the folder is scanned directly.
     */
    private fun loadIntentItems() {
        if (intent.hasExtra(StorageConfig.imagesListKey) || intent.hasExtra(StorageConfig.videosListKey)) {
            val intentModelsArray =
                intent.getStringArrayListExtra(StorageConfig.videosListKey) ?: ArrayList<String>()
            if (intentModelsArray.isNotEmpty()) {
                for (path in intentModelsArray) {
                    intentModels.add(AllImageModel(path))
                }
            }
        }

        if (!intentModels.isNullOrEmpty()) {
            loadVideosAsync()
        } else {
            loadVideosFromFolder()
        }
    }

    /**
     * The unchecked state also resets the title from "N selected" back to the videos title.
     */
    private fun updateSelectAllIcon(icon: Boolean) {
        if (icon) binding.header.iconFilter.setImageResource(
            DrawableIds.icSelectAllChecked
        )
        else {
            binding.header.iconFilter.setImageResource(
                DrawableIds.icSelectAllUnchecked
            )
            binding.header.titleText.text = getString(StringIds.videos)
        }
    }

    /**
     * Items leave allItems first, so the clearSelection call no longer finds them there and leaves
     * them in selectedItems; the explicit clear below empties the list.
     */
    private fun removeSelectedFromList() {
        allItems.removeAll(selectedItems)

        if (selectedItems.isNotEmpty()) {
            clearSelection()
            if (selectedItems.isNotEmpty()) {
                selectedItems.clear()
            }
        }
    }

    /**
     * Builds a new adapter on the same allItems list each call; both the item click and the tick
     * click go to toggleItemSelection.
     */
    private fun setupAdapter() {
        adapter = object : BaseImageAdapter(this, allItems, this) {
            override fun onImageClicked(allImageModel: AllImageModel,ivTick: AppCompatImageView) {
                toggleItemSelection(allImageModel,ivTick)
            }

            override fun toggleSelection(allImageModel: AllImageModel, ivTick: AppCompatImageView) {
                toggleItemSelection(allImageModel, ivTick)
            }
        }
        binding.addButton.visibility = if (allItems.isNotEmpty()) View.VISIBLE else View.GONE
        binding.header.iconFilter.visibility =
            if (allItems.isNotEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.adapter = adapter
    }

    /**
     * Moves the intent files on IO, then returns to Main to start the folder scan, which launches
     * its own IO coroutine.
     */
    private fun loadVideosAsync() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Initial View Setup
            withContext(Dispatchers.Main) {
                setupEmptyView()
            }

            // File moves run in the background
            deleteIntentFiles()

            withContext(Dispatchers.Main) {
                loadVideosFromFolder()
            }
        }
    }

    /**
     * Each file is moved with moveFileByType into the videos location; failures are swallowed by
     * runCatching and that file is skipped.
     */
    private fun deleteIntentFiles() {
        if (intentModels.isNotEmpty()) {
            val size = intentModels.size
            for (i in 0 until size)
                runCatching { moveFileByType(this, File(intentModels[i].getImagePath()), getString(StringIds.videos)) }
        }
    }

    /**
     * Lists the temp video directory and reads each file's duration in milliseconds, which is
     * formatted with formatDuration. A file whose metadata can't be read, or which has no
     * duration, throws at the !! and is skipped by the empty catch.
     */
    private fun loadVideosFromFolder() {
        binding.recyclerView.setEmptyView(findViewById(IdIds.emptyView))
        binding.recyclerView.setEmptyData(
            getString(StringIds.loading),
            DrawableIds.icEmptyVideos,
            true
        )
        // Hidden until the scan finishes, then shown again only if videos were found.
        binding.addButton.visibility = View.GONE

        lifecycleScope.launch(Dispatchers.IO) {
            val videoModels = ArrayList<AllImageModel>()
            val tempVideoPath =  getTempVideoDir(this@VideoFolderActivity).toString()
            val file = File(tempVideoPath)
            val retriever = MediaMetadataRetriever()
            file.listFiles()?.forEach { f ->
                try {
                    retriever.setDataSource(this@VideoFolderActivity, Uri.fromFile(f))
                    val duration =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                    videoModels.add(
                        AllImageModel(
                            f.path.toString(),
                            duration.toLong().formatDuration(),
                            true
                        )
                    )
                } catch (e: Exception) {
                }
            }
            // The results are appended, so items already in allItems are kept.
            allItems.addAll(videoModels)
            withContext(Dispatchers.Main) {
                // Switches the empty view from the loading text to the "no videos" state, with an
                // action that opens the gallery.
                binding.recyclerView.setEmptyData(
                    getString(StringIds.noVideos),
                    DrawableIds.icEmptyVideos,
                    false,
                    getString(StringIds.addVideos)
                ) { openGallery() }
                setupAdapter()
                binding.addButton.visibility =
                    if (allItems.isNotEmpty()) View.VISIBLE else View.GONE
                binding.header.iconFilter.visibility =
                    if (allItems.isNotEmpty()) View.VISIBLE else View.GONE
            }

        }


    }

    // Moves each picked video into the folder, reads its size and duration
    // and records its original path in the database.
    private suspend fun List<AllImageModel>.loadMetadata(): ArrayList<AllImageModel> =
        withContext(Dispatchers.IO) {
            // Capacity is set to the input size, but the result can be shorter because items that
            // fail to move are skipped.
            val imageList: ArrayList<AllImageModel> = ArrayList(this@loadMetadata.size)
            val mediaPathDao = AppDatabase.getDatabase().mediaPathDao

            val retriever = MediaMetadataRetriever()
            for (x in this@loadMetadata.indices) {
                withContext(Dispatchers.Main) {
                    binding.loadingLayout.valueOne.text = "${x + 1}/${this@loadMetadata.size}"
                }

                val item = this@loadMetadata[x]
                // If the move throws or returns null, the item is skipped, gets no database record
                // and is left out of the returned list.
                val newPath = runCatching { moveFileByType(
                    this@VideoFolderActivity,
                    File(item.getImagePath()),
                    getString(StringIds.videos)
                ) }.getOrNull() ?: continue
                val file = File(newPath)

                // Width and height stay 0 when the metadata is missing, not a number, or throws.
                var width = 0L
                var height = 0L

                try {
                    retriever.setDataSource(newPath)
                    width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        ?.toLongOrNull() ?: 0L
                    height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        ?.toLongOrNull() ?: 0L
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                LogHelper.logDebug("TAG",File(newPath).exists().toString())
                imageList.add(
                    AllImageModel(
                        newPath,
                        file.lastModified(),
                        width,
                        height,
                        file.length(),
                        getVideoDuration(this@VideoFolderActivity, newPath),
                        true
                    )
                )
                // Records the item's path from before the move, read from the picked model rather
                // than newPath.
                val mediaPathModel =  MediaPathModel().apply {
                    setImagePath(item.getImagePath()!!)
                }
                mediaPathDao.insert(mediaPathModel)
            }
            // One retriever is reused for every item and released once after the loop.
            retriever.release()
            imageList
        }

    /**
     * GONE restores normal mode, with the content and a back icon; any other value switches to
     * selection mode, with the action tabs and a close icon.
     */
    private fun setBottomBarVisible(visibility: Int) {
        if (visibility == View.GONE) {
            binding.actionBar.tabSearch.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
            binding.actionBar.tabHome.visibility = View.GONE
            binding.header.iconBack.setImageResource(
                DrawableIds.icBack
            )
        } else {
            binding.actionBar.tabSearch.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
            binding.actionBar.tabHome.visibility = View.VISIBLE
            binding.header.iconBack.setImageResource(
                DrawableIds.icClose
            )
        }
    }

    /**
     * Example with 3 items: selecting two sets the count to 2, shows the bar and leaves
     * allSelected false. Selecting the third makes the count equal allItems.size, which checks the
     * icon and sets allSelected. Deselecting down to 0 resets the title, hides the bar and
     * refreshes the adapter.
     */
    private fun toggleItemSelection(data: AllImageModel, tick: AppCompatImageView) {
        if (data.isSelected()) {
            selectedCount--
            data.setSelected(false)
            tick.setSecondTickIcon( false)
            if (selectedItems.isNotEmpty()) {
                data.setSelected(false)
                updateSelectAllIcon(false)
                selectedItems.remove(data)
                binding.header.titleText.text =
                    selectedCount.toString() + " " + getString(StringIds.selected)
                allSelected = false
            }
            if (selectedCount == 0) {
                updateSelectAllIcon(false)
                data.setSelected(false)
                allSelected = false
                binding.header.titleText.text = getString(StringIds.videos)
                setBottomBarVisible(View.GONE)
                adapter?.refresh()
            }
        } else {
            selectedCount++
            data.setSelected(true)
            selectedItems.add(data)
            binding.header.titleText.text = selectedCount.toString() + " " + getString(StringIds.selected)
            tick.setSecondTickIcon( true)
        }

        // allSelected is reset here on every toggle, and set again just below only when every item
        // is selected.
        if (selectedCount > 0) {
            setBottomBarVisible(View.VISIBLE)
            allSelected = false
        } else {
            setBottomBarVisible(View.GONE)
            allSelected = false
        }
        // When every item is selected one by one, the state matches what selectAll produces.
        if (selectedCount == allItems.size) {
            updateSelectAllIcon(true)
            allSelected = true
            binding.header.titleText.text =
                selectedCount.toString() + " " + getString(StringIds.selected)
        }
        adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Passed to handleGalleryResult by galleryLauncher and checked there; it only tags that
         * callback.
         */
        private const val GALLERY_REQUEST_CODE = 1070
    }
}
