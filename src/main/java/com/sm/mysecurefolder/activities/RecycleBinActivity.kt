/*
 * Lists the files found in the app's trash directory, lets the user select them, and offers
 * restore and delete actions on the selection. loadMediaFiles scans the directory on the IO
 * dispatcher, fills allImages and only then builds the adapter on the main thread. Selection state
 * is spread over the per-item isSelected flag, selectedItems, selectedCount and allSelected, which
 * every selection method updates together by hand. The restore dialog leads to restoreSelected,
 * while confirming the delete dialog comes back through onPreviewSelected. Both remove the handled
 * items from allImages and then clear the selection.
 */
package com.sm.mysecurefolder.activities

import app.adapter.ImageListAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.CompletionListener
import com.sm.mysecurefolder.gallery.model.AllImageModel
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import com.sm.mysecurefolder.databinding.ActivityRecycleBinBinding
import app.media.isDocumentFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.FileNameListener
import res.ContainerIds
import app.res.DrawableIds
import app.res.IdIds
import app.res.StringIds
import app.storage.ActivityUtils

import app.storage.MediaFileUtils
import app.storage.StorageConfig
import app.storage.getTrashDir
import app.storage.restoreImage
import app.storage.restoreImageLocation
import app.storage.setSecondTickIcon
import app.storage.showCustomDialog
import app.storage.showPreviewImageDialog

class RecycleBinActivity :
    BillingBaseActivity<ActivityRecycleBinBinding>(ActivityRecycleBinBinding::inflate),
    CompletionListener, FileNameListener, View.OnClickListener {
    /**
     * Kept in step with selectedItems by hand and shown zero-padded in the footer title, so 5 is
     * shown as "05 selected".
     */
    private var selectedCount: Int = 0
    /**
     * Decides whether toggleSelectAll selects every item or clears the selection.
     */
    private var allSelected: Boolean = false
    private lateinit var imageListAdapter: ImageListAdapter
    /**
     * The adapter is given this same list, so any change to it needs a notifyDataSetChanged to
     * reach the screen.
     */
    private val allImages = ArrayList<AllImageModel>()
    /**
     * Replaced by a synchronous read of every row from mediaPathDao in loadMediaPaths.
     */
    private var mediaPaths: ArrayList<MediaPathModel> = ArrayList()
    private val selectedItems = ArrayList<AllImageModel>()
    /**
     * Collects each File returned by restoreImageLocation and keeps growing across repeated
     * restores.
     */
    private val restoredFiles = arrayListOf<File>()
    /**
     * On return from the chooser the result is ignored; only the shared
     * BillingBaseActivity.isHomeClick flag is cleared.
     */
    private val chooserLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            BillingBaseActivity.isHomeClick = false
        }

    /**
     * Does nothing with an empty selection. Confirming calls back into onPreviewSelected because this
     * activity is passed as the FileNameListener.
     */
    private fun showEmptyBinDialog() {
        if (selectedItems.isNotEmpty()){
            showPreviewImageDialog(
                this,
                getString(StringIds.deleteTitle),
                getString(StringIds.deleteMessage),
                previewListener = this,
                isFromApps = true
            )
        }
    }

    /**
     * Only the confirm callback does any work; the other two lambdas are empty, so cancelling just
     * closes the dialog.
     */
    private fun showRestoreDialog() {
        if (selectedItems.isNotEmpty()){
            showCustomDialog(
                this,
                {
                    restoreSelected()
                },
                {

                },
                getString(StringIds.restoreTitle),
                getString(StringIds.restoreMessage),
                getString(StringIds.restore),
                getString(StringIds.cancel),
                DrawableIds.icRestore,
                {

                }
            )
        }
    }

    private fun openFile(path: String) {
        val file = File(path)
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for this package, or getUriForFile throws before the try below is reached.
        val uri: Uri = FileProvider.getUriForFile(
            this,
            "$packageName.provider",
            file
        )

        // Intent to view the file or any type of file
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, getMimeType(path))
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Launching throws when no installed app can handle the intent, and that case is reported
        // with a toast.
        try {
            val chooser = Intent.createChooser(intent, "Open with")
            chooserLauncher.launch(chooser)
        } catch (e: Exception) {
            val text = getString(StringIds.noAppToOpen)
            showPopUpToast(text)
        }
    }

    // Helper function to get MIME type from file path using file extension
    private fun getMimeType(path: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }


    /**
     * Clearing first stops items from being added twice when part of the list was already
     * selected. The title is rewritten on every pass and the last pass wins, so 12 items end as
     * "12 selected" and 7 items as "07 selected".
     */
    private fun selectAll() {
        if (selectedItems.size > 0) {
            selectedItems.clear()
            selectedCount = 0
        }
        allImages.forEach { model ->
            model.isSelected = true
            selectedItems.add(model)
            selectedCount++
            binding.footerLayout.titleText.text =
                (if (selectedCount < 10) "0$selectedCount" else selectedCount).toString() + " " + getString(
                    StringIds.selected
                )
        }

        imageListAdapter.notifyDataSetChanged()
        updateViewVisibility(View.VISIBLE)
        allSelected = true
        updateSelectAllIcon(true)
    }

    /**
     * Both the toggle callback and the tick callback go to toggleItemSelection, so a tap on either
     * one changes the selection in the same way.
     */
    private fun setupAdapter() {
        imageListAdapter = object : ImageListAdapter(this@RecycleBinActivity, allImages) {
            override fun toggleSelection(model: AllImageModel, ivTick: AppCompatImageView) {
                toggleItemSelection(model, ivTick)
            }

            override fun onItemSelected(model: AllImageModel) {
                val intent =
                    Intent(this@RecycleBinActivity, PreviewActivity::class.java)
                // PreviewActivity.lstSelected is shared static state; this appends to it rather
                // than replacing it.
                PreviewActivity.lstSelected.add(model)
                // The list index travels under the "video_duration" key and is -1 if the model is
                // not in allImages.
                intent.putExtra("video_duration", allImages.indexOf(model))
                intent.putExtra(
                    StorageConfig.imageFolderActivityKey,
                    getString(StringIds.recycleBinScreen)
                )
                navigateToDifferentScreen(intent)
            }

            override fun onItemOpen(model: AllImageModel) {
                if (model.isVideo) {
                    val intent =
                        Intent(this@RecycleBinActivity, PreviewActivity::class.java)
                    PreviewActivity.lstSelected.add(model)
                    // Under the same key this branch sends model.isVideo, which is a Boolean,
                    // instead of an index.
                    intent.putExtra("video_duration", model.isVideo)
                    intent.putExtra(
                        StorageConfig.imageFolderActivityKey,
                        getString(StringIds.recycleBinScreen)
                    )
                    navigateToDifferentScreen(intent)
                } else {
                    // Any item that is not a video, images included, is opened in an external app
                    // through openFile.
                    openFile(model.imagePath.toString())

                }
            }

            override fun showSelectionTick(model: AllImageModel, ivTick: AppCompatImageView) {
                toggleItemSelection(model, ivTick)
            }

        }
        // The select-all icon is hidden when the trash holds no files.
        binding.footerLayout.iconFilter.visibility =
            if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.setAdapter(imageListAdapter)
    }

    /**
     * The back icon, the title and both panels are handled in onClick, while the filter icon calls
     * toggleSelectAll directly.
     */
    private fun setupListeners() {
        binding.footerLayout.iconBack.setOnClickListener(this)
        binding.footerLayout.titleText.setOnClickListener(this)
        binding.panelEnd.setOnClickListener(this)
        binding.panelStart.setOnClickListener(this)
        binding.footerLayout.iconFilter.setOnClickListener { toggleSelectAll() }
    }


    /**
     * With 3 items of which 2 are selected, tapping a selected one brings the count to 1, removes
     * it and shows "01 selected".
     */
    private fun toggleItemSelection(model: AllImageModel, view: AppCompatImageView) {
        if (model.isSelected) {
            selectedCount--

            model.isSelected = false
            setSecondTickIcon(view, model.isSelected)
            if (selectedItems.isNotEmpty()) {
                model.isSelected = false
                // Passing false here also resets the title to the "select items" text, which is
                // why the count text is written after this call.
                updateSelectAllIcon(model.isSelected)
                selectedItems.remove(model)
                binding.footerLayout.titleText.text =
                    (if (selectedCount < 10) "0$selectedCount" else selectedCount).toString() + " " + getString(
                        StringIds.selected
                    )
                allSelected = false
            }

            // Once the last item is deselected, the action panel is hidden and the title goes back
            // to its prompt.
            if (selectedCount == 0) {
                updateSelectAllIcon(model.isSelected)
                model.isSelected = false
                allSelected = false
                binding.footerLayout.titleText.text = getString(StringIds.selectItems)
                updateViewVisibility(View.GONE)
                imageListAdapter.clearSelection()
            }
        } else {
            selectedCount++
            model.isSelected = true
            selectedItems.add(model)
            binding.footerLayout.titleText.text =
                (if (selectedCount < 10) "0$selectedCount" else selectedCount).toString() + " " + getString(
                    StringIds.selected
                )
            setSecondTickIcon(view, model.isSelected)
        }

        // Any explicit select-all state is dropped here and is restored only by the full-selection
        // check below.
        if (selectedCount > 0) {
            updateViewVisibility(View.VISIBLE)
            allSelected = false
        } else {
            updateViewVisibility(View.GONE)
            allSelected = false
        }
        // With 4 items, selecting the fourth makes the count equal the list size, so the icon
        // switches to check-all and the next toggle deselects all.
        if (selectedCount == allImages.size) {
            updateSelectAllIcon(true)
            allSelected = true
        }
        imageListAdapter.notifyDataSetChanged()
    }


    /**
     * Sets the header to the recycle bin title with the back icon shown; the list content is
     * filled in later by loadMediaFiles.
     */
    private fun showEmptyState() {
        val mediaDatabase = AppDatabase.getDatabase()
        binding.footerLayout.iconBack.visibility = View.VISIBLE
        binding.footerLayout.titleText.text = getString(StringIds.recycleBinTitle)
    }

    /**
     * The file scan runs asynchronously, while loadMediaPaths reads the database on the calling
     * thread, here the main thread.
     */
    private fun initialize() {
        ActivityUtils.setupToolbar(this@RecycleBinActivity, binding.headerLayout.container)
        ActivityUtils.enableEdgeToEdge(this@RecycleBinActivity)
        showEmptyState()
        setupListeners()
        loadMediaFiles()
        loadMediaPaths()

    }

    /**
     * The false branch also overwrites the title, so callers that want to show a count must set
     * the title after this call.
     */
    private fun updateSelectAllIcon(selected: Boolean) {
        if (selected) {
            binding.footerLayout.iconFilter.setImageResource(DrawableIds.icCheckAll)
        } else {
            binding.footerLayout.iconFilter.setImageResource(DrawableIds.icUncheckAll)
            binding.footerLayout.titleText.text = getString(StringIds.selectItems)
        }
    }

    /**
     * deselectAll removes only the items still found in allImages. After restoreSelected has
     * removed the handled items from that list, the extra clear is what empties selectedItems.
     */
    private fun clearSelection() {
        if (selectedItems.isNotEmpty()) {
            deselectAll()
            if (selectedItems.isNotEmpty()) {
                selectedItems.clear()
            }
        }
    }

    /**
     * Resets every item flag and hides the action panel, then sets the counters to zero to match.
     */
    private fun deselectAll() {
        updateViewVisibility(View.GONE)
        updateSelectAllIcon(false)
        imageListAdapter.clearSelection()
        allImages.forEach { model ->
            model.isSelected = false
            selectedItems.remove(model)
        }
        imageListAdapter.notifyDataSetChanged()
        selectedCount = 0
        allSelected = false
    }

    /**
     * Files are classified by trying image, video, audio, APK and document checks in that order,
     * and the first match wins. Only images and videos get the isPhoto or isVideo flag, and files
     * that match nothing also get the document icon.
     */
    private fun loadMediaFiles() {
        binding.recyclerView.setEmptyView(findViewById(IdIds.emptyView))
        binding.recyclerView.setEmptyData(getString(StringIds.loading), true)
        lifecycleScope.launch(Dispatchers.IO) {
            val list: ArrayList<AllImageModel> = ArrayList()
            // listFiles returns null when the directory is missing or cannot be read, and that
            // gives an empty list.
            val listFiles = File(getTrashDir(this@RecycleBinActivity).toString()).listFiles()
            if (listFiles != null) {
                for (file in listFiles) {
                    if (MediaFileUtils.isImageFile(file.path)) {
                        val imageModel = AllImageModel(
                            imagePath = file.path.toString(),
                            uriPath = DrawableIds.icImage
                        )
                        imageModel.isPhoto = true
                        list.add(imageModel)
                    } else if (MediaFileUtils.isVideoFile(file.path)) {
                        val imageModel = AllImageModel(
                            imagePath = file.path.toString(),
                            uriPath = DrawableIds.icVideo
                        )
                        imageModel.isVideo = true
                        list.add(imageModel)
                    } else if (MediaFileUtils.isAudioFile(file.path)) {
                        val imageModel = AllImageModel(
                            imagePath = file.path.toString(),
                            uriPath = DrawableIds.icAudio
                        )
                        list.add(imageModel)
                    } else if (MediaFileUtils.isApkFile(file.path)) {
                        val imageModel = AllImageModel(
                            imagePath = file.path.toString(),
                            uriPath = DrawableIds.icApk
                        )
                        list.add(imageModel)
                    } else if (isDocumentFile(file.path)) {
                        val imageModel = AllImageModel(
                            imagePath = file.path.toString(),
                            uriPath = DrawableIds.icDocument
                        )
                        list.add(imageModel)
                    } else {
                        val imageModel = AllImageModel(
                            imagePath = file.path.toString(),
                            uriPath = DrawableIds.icDocument
                        )
                        list.add(imageModel)
                    }
                }
            }
            // allImages is filled on the IO thread before the adapter exists, so no adapter is
            // reading it while it changes.
            allImages.addAll(list)
            withContext(Dispatchers.Main) {
                binding.recyclerView.setEmptyData(
                    getString(StringIds.noFilesFound),
                    DrawableIds.icEmptyBin,
                    false
                )
                // imageListAdapter stays uninitialized until this point, which is why
                // toggleSelectAll checks isInitialized.
                setupAdapter()
            }
        }

    }

    /**
     * Applies the toolbar and edge-to-edge setup again once the base class reports completion.
     */
    override fun onComplete() {
        ActivityUtils.setupToolbar(this@RecycleBinActivity, binding.headerLayout.container)
        ActivityUtils.enableEdgeToEdge(this@RecycleBinActivity)
    }

    private fun loadMediaPaths() {
        val mediaDatabase = AppDatabase.getDatabase()
        mediaPaths = mediaDatabase.mediaPathDao.getAll() as ArrayList<MediaPathModel>
    }

    /**
     * runCatching turns a failing item into null, so one failure does not stop the other items.
     * Every selected item is still removed from allImages, whether or not its restore succeeded.
     */
    private fun restoreSelected() {
        selectedItems.forEach {
            val restoreImageLocation = runCatching { restoreImageLocation(this, it) }.getOrNull()
            restoreImageLocation?.let { restoredItem -> restoredFiles.add(restoredItem) }
        }
        allImages.removeAll(selectedItems)
        // The screen is refreshed through deselectAll, which clearSelection calls and which ends
        // with notifyDataSetChanged.
        clearSelection()
        binding.footerLayout.iconFilter.visibility =
            if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun getCompletionCallback(): CompletionListener = this


    override fun getFragmentContainerId(): Int? = ContainerIds.recycleBin
    override fun onLocationSelected(count: Int) {

    }

    /**
     * The hours argument is not used. Items are removed only if at least one restoreImage call
     * returned a file, and then all selected items go: with 3 selected and one success, all 3
     * leave the list.
     */
    override fun onPreviewSelected(hours: Int) {
        val files: ArrayList<File> = arrayListOf()
        selectedItems.forEach {
            val restoreImage = restoreImage(this, it)
            restoreImage?.let { restoredItem -> files.add(restoredItem) }
        }
        if (files.isNotEmpty()) {
            allImages.removeAll(selectedItems)
            imageListAdapter.notifyDataSetChanged()
            clearSelection()
        }

        binding.footerLayout.iconFilter.visibility =
            if (allImages.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Sends the whole list into the shared static preview list together with the tapped position,
     * so the preview can page through every item.
     */
    override fun onPreviewClick(position: Int) {
        val intent = Intent(this,PreviewActivity::class.java)
            .putExtra(getString(StringIds.positionKey), position)
        PreviewActivity.lstSelected.addAll(allImages)
        intent.putExtra(StorageConfig.imageFolderActivityKey, getString(StringIds.recycleBinScreen))
        navigateToDifferentScreen(intent)
    }

    /**
     * While a selection exists, back clears the selection instead of leaving the screen; with
     * nothing selected it finishes the activity with an animation.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (selectedItems.size == 0) {
            super.onBackPressed()
            ActivityUtils.finishWithAnimation(this@RecycleBinActivity)
        } else {
            deselectAll()
            selectedItems.forEach {
                it.isSelected = false
            }
            selectedItems.clear()
            imageListAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            IdIds.actionIcon -> onBackPressed()
            IdIds.countText -> toggleSelectAll()
            IdIds.deleteButton -> showEmptyBinDialog()
            IdIds.restoreButton -> showRestoreDialog()
        }
    }

    /**
     * Any value other than GONE is treated as visible: the action container is shown, the divider
     * is hidden and the back icon becomes a close icon.
     */
    private fun updateViewVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            binding.divider.visibility = View.VISIBLE
            binding.container.visibility = View.GONE
            binding.footerLayout.iconBack.setImageResource(DrawableIds.icBack)
        } else {
            binding.divider.visibility = View.GONE
            binding.container.visibility = View.VISIBLE
            binding.footerLayout.iconBack.setImageResource(DrawableIds.icClose)
        }
    }


    private fun toggleSelectAll() {
        // Nothing can be selected until the trash scan has built the adapter.
        if (!::imageListAdapter.isInitialized) return
        // This only calls selectAll or deselectAll, and those methods update allSelected
        // themselves.
        if (!allSelected)
            selectAll()
        else deselectAll()
    }

    /**
     * All setup is delegated to initialize once the base class has set up the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }
}
