/*
 * Shows a grid of images in a folder screen and lets the user select, trash, restore, share or add
 * them. On create, image paths passed in the intent under imagesListKey are each handed to
 * moveFileByType, and then the temp images directory is listed into imageList, which backs the
 * adapter. Selection state lives in three places that must change together: each model's
 * isSelected flag, selectedImages and selectedCount. setSelectionMode and updateSelectHeader
 * redraw the header from that state. Gallery picks come back through galleryLauncher into
 * onActionResult, which reads SelectedImagesHolder, adds each file to the grid and records its
 * path in the media path table. Delete, restore and share all act on selectedImages, and dbPaths
 * is reloaded from the database after each change.
 */
package com.sm.mysecurefolder.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.adapter.BaseImageAdapter
import app.callbacks.CompletionListener
import app.listeners.FileNameListener
import app.scan.SelectedImagesHolder
import app.storage.applyStatusBarPadding
import app.storage.StorageConfig.fromActivityKey
import app.storage.StorageConfig.imageFolderActivityKey
import app.storage.clearTempFolder

import app.storage.getTempImagesDir

import app.storage.StorageConfig.imagesListKey
import app.storage.moveFileByType
import app.storage.onScreenClosed
import app.storage.restoreFileFromList
import app.storage.restoreFilesFromList
import app.storage.setSecondTickIcon
import app.storage.setupWindow
import app.storage.shareFiles
import app.storage.showCustomDialog
import app.storage.showPreviewImageDialog
import app.storage.showStorageSelectionDialog
import app.storage.trashOrRestoreImage
import com.common.module.utils.REQ_IMAGE_FOLDER
import app.storage.StorageConfig.videosListKey
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.databinding.ActivityImageFolderBinding
import com.sm.mysecurefolder.gallery.activity.GalleryActivity
import com.sm.mysecurefolder.gallery.model.AllImageModel
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ImageFolderActivity : BillingBaseActivity<ActivityImageFolderBinding>({ ActivityImageFolderBinding.inflate(it) }),
    CompletionListener, FileNameListener, View.OnClickListener  {
    private var dialog: Dialog?= null
    private var adapter: BaseImageAdapter? = null
    // Number of selected images. It should equal selectedImages.size; toggleImageSelection and
    // clearSelection switch between selection mode and the default header when it reaches zero.
    private var selectedCount = 0
    // Decides what the select-all icon does: false selects every image, true clears the selection.
    private var allSelected = false
    // Images passed in through the intent. Only readIntentImages fills this list, and only
    // processAllImages reads it.
    private var allImages = ArrayList<AllImageModel>()
    // The list behind the adapter. setupAdapter passes this same list to BaseImageAdapter, so
    // items appended elsewhere show up once the adapter is notified.
    private var imageList = ArrayList<AllImageModel>()
    private var selectedImages = ArrayList<AllImageModel>()
    // Results of one restore run in onLocationSelected. The list is emptied at the end of every
    // run, whatever the outcome.
    private var processedFiles = ArrayList<File>()
    // Snapshot of every row in the media path table, passed to the restore helpers. It is reloaded
    // after each insert, trash and restore.
    private var dbPaths = ArrayList<MediaPathModel>()
    // REQ_IMAGE_FOLDER has to match the check at the top of onActionResult, or the gallery result
    // is ignored.
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onActionResult(REQ_IMAGE_FOLDER, result)
        // onActionResult only launches a coroutine and returns, so these visibilities reflect the
        // list before the picked files are added. setupAdapter sets them again when that work
        // ends.
        binding.addButton.setVisibility(if (imageList.isEmpty()) View.GONE else View.VISIBLE)
        binding.header.iconFilter.setVisibility(if (imageList.isEmpty()) View.GONE else View.VISIBLE)
    }

    // Only the image key is read. If the intent carries only videosListKey, paths is empty and the
    // screen goes straight to listing the folder. Both branches end in loadFolderImages, because
    // loadImagesAsync calls it after processing.
    private fun readIntentImages() {
        if (intent.hasExtra(imagesListKey) || intent.hasExtra(videosListKey)) {
            val paths = intent.getStringArrayListExtra(imagesListKey) ?: ArrayList<String>()
            if (paths.isNotEmpty()) {
                for (i in paths.indices) {
                    allImages.add(AllImageModel(paths[i]))
                }
            }
        }

        if (allImages.isNotEmpty()) {
            loadImagesAsync()
        } else {
            loadFolderImages()
        }
    }

    // Lists the temp images directory on the IO dispatcher and appends every file it finds to
    // imageList. listFiles returns null for a missing directory, which gives an empty list. The
    // list is appended to, not replaced, so each extra call adds the same files again.
    private fun loadFolderImages() {
        binding.recyclerView.setEmptyView(findViewById(R.id.emptyView))
        binding.recyclerView.setEmptyData(getString(R.string.loading), true)
        binding.addButton.setVisibility(View.GONE)

        lifecycleScope.launch(Dispatchers.IO) {
            val list = ArrayList<AllImageModel>()
            val files = File(getTempImagesDir(this@ImageFolderActivity).toString()).listFiles()
            if (files != null) {
                for (file in files) {
                    list.add(AllImageModel(file.path.toString()))
                }
            }
            imageList.addAll(list)

            withContext(Dispatchers.Main) {
                binding.addButton.setVisibility(View.VISIBLE)
                // Once loading is done, the empty view's add action opens the gallery.
                binding.recyclerView.setEmptyData(getString(R.string.no_images), R.drawable.ic_no_images, false, getString(R.string.add)) {
                    openGallery()
                }
                setupAdapter()
            }
        }
    }

    // Builds a new adapter over imageList each time it is called; after a gallery result it
    // replaces the old one. A tap on the image and a tap on the tick both toggle selection.
    private fun setupAdapter() {
        adapter = object : BaseImageAdapter(this, imageList, this) {
            override fun toggleSelection(model: AllImageModel, ivTick: AppCompatImageView) {
                toggleImageSelection(model, ivTick)

            }
            override fun onImageClicked(model: AllImageModel, ivTick: AppCompatImageView) {
                toggleImageSelection(model, ivTick)
            }
        }

        binding.addButton.setVisibility(if (imageList.isEmpty()) View.GONE else View.VISIBLE)
        binding.header.iconFilter.setVisibility(if (imageList.isEmpty()) View.GONE else View.VISIBLE)
        binding.recyclerView.setAdapter(adapter)

    }
    // Filter icon visibility is first set from whether the list is empty. The VISIBLE branch then
    // forces the icon on anyway.
    private fun setSelectionMode(visibility: Int) {
        binding.header.iconFilter.setVisibility(if (imageList.isEmpty()) View.GONE else View.VISIBLE)

        // GONE brings back the default layout with the back arrow. Any other value (callers pass
        // VISIBLE) shows the action bar with delete and the close icon.
        if (visibility == View.GONE) {
            binding.actionBar.iconHome.setVisibility(View.GONE)
            binding.defaultLayout.setVisibility(View.VISIBLE)
            binding.actionBar.tabHome.setVisibility(View.GONE)
            binding.header.iconBack.setImageResource(R.drawable.ic_back)

        } else {
            binding.actionBar.iconHome.setVisibility(View.VISIBLE)
            binding.header.iconFilter.setVisibility(View.VISIBLE)
            binding.defaultLayout.setVisibility(View.GONE)
            binding.actionBar.tabHome.setVisibility(View.VISIBLE)

            binding.header.iconBack.setImageResource(R.drawable.ic_close)

        }
    }
    // Starts from an empty selection so the count isn't doubled. For example, with 2 of 5 already
    // selected, the list is cleared and the loop adds all 5, so the title ends at "5 selected".
    // With an empty imageList the count stays 0, but the screen still enters selection mode.
    private fun selectAll() {
        if (selectedImages.isNotEmpty()) {
            selectedImages.clear()
            selectedCount = 0
        }

        imageList.forEach { model ->
            model.isSelected = true
            selectedImages.add(model)
            selectedCount++
            binding.header.titleText.setText("$selectedCount "+getString(R.string.selected))
        }

        adapter?.notifyDataSetChanged()
        allSelected = true

        setSelectionMode(View.VISIBLE)
        updateSelectHeader(true)
    }
    private fun toggleSelectAll() {
        if (!allSelected) {
            selectAll()
        } else {
            clearSelection()
        }
    }
    // Toggles one image and redraws the header. Example: 3 images with 1 selected, and the user
    // taps it. The count drops to 0, the model leaves selectedImages, the title goes back to the
    // folder name and the default layout returns. Tapping the last unselected image when 2 of 3
    // are selected makes the count 3, which equals imageList.size, so allSelected becomes true and
    // the all-selected icon is shown.
    private fun toggleImageSelection(model: AllImageModel, ivTick: AppCompatImageView) {

        if (model.isSelected) {
            selectedCount--
            model.isSelected = false
            setSecondTickIcon(ivTick, false)
            if (selectedImages.isNotEmpty()) {

                model.isSelected = false
                // updateSelectHeader(false) resets the title to the folder name. The next lines
                // write the count back over it.
                updateSelectHeader(false)
                selectedImages.remove(model)
                binding.header.titleText.setText("$selectedCount "+getString(R.string.selected))
                allSelected = false
            }

            if (selectedCount == 0) {
                updateSelectHeader(false)
                model.isSelected = false
                allSelected = false
                binding.header.titleText.setText(getString(R.string.folder))
                setSelectionMode(View.GONE)
                adapter?.refresh()
            }
        } else {
            selectedCount++
            model.isSelected = true
            selectedImages.add(model)
            binding.header.titleText.setText("$selectedCount "+getString(R.string.selected))

            setSecondTickIcon(ivTick, true)

        }

        // allSelected is reset here and set again below only when every image is selected.
        if (selectedCount > 0) {
            setSelectionMode(View.VISIBLE)
            allSelected = false
        }
        else {
            setSelectionMode(View.GONE)
            allSelected = false
        }

        if (selectedCount == imageList.size) {
            updateSelectHeader(true)
            allSelected = true
            binding.header.titleText.setText("$selectedCount " + getString(R.string.selected))
        }

        adapter?.notifyDataSetChanged()
    }
    // Shows the loading message while the intent images are being processed.
    private fun setupEmptyView() {
        binding.recyclerView.setEmptyView(findViewById(R.id.emptyView))
        binding.recyclerView.setEmptyData(getString(R.string.loading), R.drawable.ic_no_images,true)
    }

    private fun setClickListeners() {
        binding.header.iconBack.setOnClickListener(this)
        binding.actionBar.iconHome.setOnClickListener(this)
        binding.header.iconFilter.setOnClickListener(this)
        binding.actionBar.iconSearch.setOnClickListener(this)
        binding.addButton.setOnClickListener(this)
        binding.actionBar.iconProfile.setOnClickListener(this)
    }
    override fun getCompletionCallback(): CompletionListener {
        return this
    }
    // Puts the header in its default state, with back and filter icons showing and the folder
    // title.
    private fun setupBottomBar() {
        AppDatabase.getDatabase()

        binding.header.iconBack.setVisibility(View.VISIBLE)
        binding.header.iconFilter.setVisibility(View.VISIBLE)
        binding.header.titleText.text = getString(R.string.folder)
    }

    // readIntentImages starts background work and returns, so loadMediaFromDb fills dialog and
    // dbPaths on the main thread before that work ends.
    private fun initViews() {
        applyStatusBarPadding(this, binding.statusBarLayout.container)
        setupWindow(this)
        setupBottomBar()
        setClickListeners()
        readIntentImages()
        loadMediaFromDb()
    }
    // Shows the loading view on the main thread, processes the intent files on IO, then lists the
    // folder, which starts its own IO job.
    private fun loadImagesAsync() {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                setupEmptyView()
            }

            processAllImages()

            withContext(Dispatchers.Main) {
                loadFolderImages()
            }
        }
    }

    // Each file runs inside runCatching, so a failure on one path doesn't stop the rest. What
    // moveFileByType returns is not used here.
    private fun processAllImages() {
        if (allImages.isNotEmpty()) {
            for (i in allImages.indices) {
                val file = File(allImages[i].imagePath)
                runCatching { moveFileByType(this, file, getString(R.string.folder)) }
            }
        }
    }

    // Leaves selection mode and unmarks every image in imageList. Models already removed from
    // imageList are not visited here, which is why removeSelectedFromList clears selectedImages
    // itself afterwards.
    private fun clearSelection() {
        setSelectionMode(View.GONE)
        updateSelectHeader(false)
        adapter?.refresh()
        for (model in imageList) {
            model.isSelected = false
            selectedImages.remove(model)

        }

        adapter?.notifyDataSetChanged()
        allSelected = false
        selectedCount = 0
    }
    // Removes the selected models from the grid's list before clearing the selection.
    // clearSelection walks imageList, so the removed models keep their flags, and the explicit
    // clear below empties selectedImages.
    private fun removeSelectedFromList() {
        imageList.removeAll(selectedImages)

        if (selectedImages.isNotEmpty()) {
            clearSelection()
            selectedImages.clear()
        }
    }

    // Creates the dialog that the result and restore paths dismiss if it is showing, and loads
    // every media path row on the calling thread.
    private fun loadMediaFromDb() {
        dialog = Dialog(this)
        dbPaths = AppDatabase.getDatabase().mediaPathDao().all as ArrayList<MediaPathModel>

    }

    // false also resets the title to the folder name. Callers that need a count in the title set
    // it after this call.
    private fun updateSelectHeader(allSelected: Boolean) {
        if (allSelected) {
            binding.header.iconFilter.setImageResource(R.drawable.ic_all_selected)
        } else {
            binding.header.iconFilter.setImageResource(R.drawable.ic_all_unselected)
            binding.header.titleText.setText(getString(R.string.folder))
        }
    }

    // Acts only on this request code with RESULT_OK and an actionDone extra of true. The picked
    // files are read from the shared SelectedImagesHolder, not from the intent.
    private fun onActionResult(requestCode: Int, result: ActivityResult?) {
        if (requestCode == REQ_IMAGE_FOLDER && result != null && result.resultCode == Activity.RESULT_OK) {
            val actionDone = result.data?.getBooleanExtra("actionDone", false)
            if (actionDone!!) {
                val files = SelectedImagesHolder.selectedImages
                if (files.isNotEmpty()) {
                    lifecycleScope.launch(Dispatchers.IO) {
                            withContext(Dispatchers.Main) {
                                binding.loadingLayout.container.setVisibility(View.VISIBLE)

                            }
                        insertMediaPaths(files)

                        withContext(Dispatchers.Main) {
                            binding.loadingLayout.container.setVisibility(View.GONE)
                            if (dialog!= null && dialog!!.isShowing) {
                                dialog!!.dismiss()
                            }
                            setupAdapter()
                        }
                    }
                }
            }
        }
    }

    // Shows progress as position over total, so the second of 5 files shows "2/5". A file whose
    // move throws or returns null is skipped, together with its database insert. The row stores
    // the picked file's original path, not the moved file. One MediaPathModel is reused for every
    // insert, with its path overwritten each time, and dbPaths is reloaded after each insert.
    private suspend fun  insertMediaPaths(files: ArrayList<AllImageModel>) {
        if (files.isEmpty()) {
            return
        }

        val mediaPath = MediaPathModel()

        for (i in files.indices) {
            withContext(Dispatchers.Main) {
                binding.loadingLayout.valueOne.text = "${i + 1}/${files.size}"
            }
            val file = runCatching { moveFileByType(this, File(files[i].imagePath), getString(R.string.folder)) }.getOrNull() ?: continue
            // Appended on the main thread, where the adapter reads the list.
            withContext(Dispatchers.Main) {
                imageList.add(AllImageModel(file))
                adapter?.notifyItemInserted(imageList.size - 1)
            }

            mediaPath.setImagePath(files[i].imagePath!!)
            AppDatabase.getDatabase().mediaPathDao().insert(mediaPath)
            dbPaths = AppDatabase.getDatabase().mediaPathDao().all as ArrayList<MediaPathModel>
        }
    }

    // The user's answer comes back through onPreviewSelected.
    private fun showDeleteConfirmation() {
        if (selectedImages.isNotEmpty()) {
            showPreviewImageDialog(this, getString(R.string.delete_android_59),getString(R.string.are_you_sure_you_want_to_delete_android_56), this,false)

        }
    }
    // Shares the selected files. Paths are collected on IO, File objects are built on the main
    // thread, and shareFiles is called once, when the list size reaches the selection size, which
    // happens on the last item.
    private fun prepareFilesForMove() {
        val paths = ArrayList<String?>()
        val files = ArrayList<File?>()

        lifecycleScope.launch(Dispatchers.IO) {
            for (i in selectedImages.indices) {
                paths.add(File(selectedImages[i].imagePath).path)
            }

            withContext(Dispatchers.Main) {
                if (paths.isNotEmpty()) {
                    for (i in paths.indices) {
                        files.add(File(paths[i]))
                        if (selectedImages.size == files.size) {
                            shareFiles(this@ImageFolderActivity, this@ImageFolderActivity, files)
                        }
                    }
                }
            }
        }
    }

    // fromActivityKey tells GalleryActivity which screen opened it. The result arrives in
    // galleryLauncher.
    private fun openGallery() {
        val intent = Intent(this, GalleryActivity::class.java).apply {
            putExtra(fromActivityKey, getString(R.string.folder))
        }
        galleryLauncher.launch(intent)
    }
    // The chosen target comes back through onLocationSelected.
    private fun showMoveDialog() {
        if (selectedImages.isNotEmpty()) {
            showStorageSelectionDialog(this, this)
        }
    }

    // Appends the whole grid to PreviewActivity's static list and opens the preview at the tapped
    // position.
    override fun onPreviewClick(position: Int) {
        val intent = Intent(this, PreviewActivity::class.java).putExtra(getString(R.string.position), position)
        PreviewActivity.lstSelected.addAll(imageList)
        intent.putExtra(imageFolderActivityKey, getString(R.string.actionImg))
        navigateToDifferentScreen(intent)

    }

    // A dialog answer of 1 trashes the selected images; any other answer passes false to
    // trashOrRestoreImage.
    override fun onPreviewSelected(position: Int) {
        if (position == 1) {
            applyToSelected(true)
        }
        else {
            applyToSelected(false)
        }

        binding.addButton.setVisibility(if (imageList.isEmpty()) View.GONE else View.VISIBLE)
        binding.header.iconFilter.setVisibility(if (imageList.isEmpty()) View.GONE else View.VISIBLE)
    }

    // Each image runs in its own runCatching. The selection is removed from the grid whether or
    // not the call for that image succeeded.
    private fun applyToSelected(trash: Boolean) {
        for (model in selectedImages) {
            runCatching { trashOrRestoreImage(this, model, trash) }
        }

        removeSelectedFromList()

        dbPaths = AppDatabase.getDatabase().mediaPathDao().all as ArrayList<MediaPathModel>
    }

    // Position 0 uses restoreFileFromList and skips null results. Every other position adds
    // whatever restoreFilesFromList returns. An exception on one file skips only that file.
    // Progress uses the same "i/total" text as insertMediaPaths.
    override fun onLocationSelected(position: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                window.setWindowAnimations(R.style.windowAnimations)
                binding.loadingLayout.container.setVisibility(View.VISIBLE)
            }
            for (i in selectedImages.indices) {
                try {
                    withContext(Dispatchers.Main) { binding.loadingLayout.valueOne.text = "${i + 1}/${selectedImages.size}" }
                    if (position == 0) {
                        val file = restoreFileFromList(
                            this@ImageFolderActivity,
                            File(selectedImages[i].imagePath),
                            dbPaths
                        )
                        if (file != null) {
                            processedFiles.add(file)
                        }
                    } else {
                           processedFiles.add(
                              restoreFilesFromList(
                                  this@ImageFolderActivity,
                                  File(selectedImages[i].imagePath),
                                  dbPaths
                              )
                          )
                    }
                } catch (ignored: Exception) {
                }
            }

            withContext(Dispatchers.Main) {
                binding.loadingLayout.container.setVisibility(View.GONE)
                if (dialog!= null && dialog!!.isShowing) {
                    dialog!!.dismiss()

                }
                // The list changes only if every selected file gave a result. With 5 selected and
                // 4 restored, the toast is shown and imageList stays as it was. Either way the
                // results are cleared, so the next run counts from zero.
                if (!processedFiles.isEmpty() && processedFiles.size == selectedImages.size) {
                    // removeSelectedFromList then finds nothing left to remove from imageList. It
                    // still clears the selection flags and selectedImages.
                    imageList.removeAll(selectedImages)
                    adapter?.setImages(imageList)
                    dbPaths = AppDatabase.getDatabase().mediaPathDao().all as ArrayList<MediaPathModel>
                    removeSelectedFromList()
                    processedFiles.clear()
                }
                else {
                    val string = getString(R.string.no_files_were_found_to_restore)
                    showPopUpToast(string)
                    processedFiles.clear()
                }

                binding.addButton.setVisibility(if (imageList.isEmpty()) View.GONE else View.VISIBLE)
                binding.header.iconFilter.setVisibility(if (imageList.isEmpty()) View.GONE else View.VISIBLE)

            }
        }
    }
    // Handles results that come back through the older callback: it resets isHomeClick, empties
    // the temp folder and drops any selection.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        isHomeClick = false
        clearTempFolder()
        clearSelection()
    }
    // Routes a click by view id. A registered view whose id matches none of these cases does
    // nothing.
    override fun onClick(v: View?) {
        val id = v?.id

        when (id) {
            R.id.ivBack -> {
                onBackPressed()
            }

            R.id.deleteButton -> {
                showDeleteConfirmation()
            }

            R.id.selectAllButton -> {
                toggleSelectAll()
            }

            R.id.moveButton -> {
                showMoveDialog()
            }

            R.id.addButton -> {
                openGallery()
            }

            R.id.shareButton -> {
                prepareFilesForMove()
            }
        }
    }
    // With nothing selected and no loading shown, back works as usual and onScreenClosed runs.
    // While the loading layout is visible, a dialog appears instead, and one of its actions
    // finishes the screen. Otherwise back only clears the selection and the screen stays open.
    override fun onBackPressed() {
        if (selectedImages.isEmpty() && binding.loadingLayout.container.getVisibility() == View.GONE) {
            super.onBackPressed()
            onScreenClosed(this)
        }
        else if (binding.loadingLayout.container.getVisibility() == View.VISIBLE) {
            showCustomDialog(this, { view: View? ->
            }, { view: View? -> finish() },
              getString(R.string.removing_files_from_the_folder), getString(R.string.hide_ads), getString(R.string.close), getString(R.string.please_wait), R.drawable.ic_alert,
              {}
            )
        }
        else {
            clearSelection()

            for (model in selectedImages) {
                model.isSelected = false
            }

            selectedImages.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    // Applies the status bar padding and window setup again when the completion callback fires.
    override fun onComplete() {
        applyStatusBarPadding(this, binding.statusBarLayout.container)
        setupWindow(this)
    }

    override fun getFragmentContainerId(): Int? {
        return R.layout.activity_image_folder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }
}
