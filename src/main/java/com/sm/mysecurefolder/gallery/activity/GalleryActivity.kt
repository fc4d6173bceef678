/*
 * Lets the user pick photos or videos from device albums across two pager tabs, an all-items grid
 * and an album list that can open into one album's grid, and hands the picked models back to the
 * caller. onCreate runs initViews, which reads the photo or video mode from the intent before
 * loadImages fetches albums on the IO dispatcher. Back on the main thread, loadImages builds the
 * two fragments and the pager. Clicks from the fragments come back through the
 * GalleryClickListener methods, which flip each model's isSelected flag and keep selectedImages in
 * step, and updateSelectionUi then redraws the counter, toolbar and select-all icon. Switching
 * tabs, the back button and the done button all act on that shared selection; done copies it into
 * SelectedImagesHolder before finishing.
 */
package com.sm.mysecurefolder.gallery.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sm.mysecurefolder.R
import com.sm.mysecurefolder.activities.BillingBaseActivity
import com.sm.mysecurefolder.activities.PreviewActivity
import com.sm.mysecurefolder.databinding.ActivityGalleryBinding
import com.sm.mysecurefolder.gallery.model.AllImageModel

import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import adapter.GalleryPagerAdapter
import app.callbacks.CompletionListener
import app.gallery.ui.ImageGalleryFragment
import app.scan.SelectedImagesHolder
import app.callbacks.GalleryClickListener
import app.media.AlbumLoader
import app.storage.ActivityUtils
import app.storage.StorageConfig
import app.storage.setPagerTouchSlop

class GalleryActivity : BillingBaseActivity<ActivityGalleryBinding>(ActivityGalleryBinding::inflate),
    CompletionListener, GalleryClickListener {

    /**
     * Index of the pager page in view: 0 is the images tab and 1 the albums tab. Most methods use
     * it to choose between images and albumImages.
     */
    private var currentTab = 0
    private var pagerAdapter: GalleryPagerAdapter? = null
    /**
     * Replaced in loadImages by the first album's lstImages list itself, so selection flags set
     * through it are set on that album's own models too.
     */
    private var images: ArrayList<AllImageModel> = arrayListOf()
    private var albums: ArrayList<AllImageModel> = arrayListOf()
    private var pageFragments: ArrayList<ImageGalleryFragment> = arrayListOf()
    private var imagesFragment: ImageGalleryFragment? = null
    private var albumsFragment: ImageGalleryFragment? = null
    /**
     * Only read in syncSelectionState, where the number of times a path occurs becomes that
     * image's selectionCount.
     */
    private val selectedPaths = arrayListOf<String>()
    private val selectedImages = arrayListOf<AllImageModel>()
    /**
     * Images of the album opened from the albums tab. onBackPressed takes this list being
     * non-empty as meaning an album is open.
     */
    private val albumImages = arrayListOf<AllImageModel>()
    private var albumName = ""
    /**
     * Passed unchanged to AlbumLoader.getAlbums.
     */
    private var limit: Int = 0

    private var isVideoMode = false


    override fun getCompletionCallback(): CompletionListener? {
        return this
    }

    /**
     * The size argument, not the list, decides the icon: with 10 items in the current list, size
     * 10 shows the inactive select-all icon and size 3 the active one. Size 0 first runs
     * resetSelection, which sets the active icon, but an empty current list still ends on the
     * inactive icon because 0 equals 0.
     */
    private fun updateSelectionUi(size: Int,) {
        val sourceList = if (currentTab == 0) images else albumImages
        binding.tvDone.text = String.format(getString(R.string.selected_photos_), selectedImages.size)
        if (size == 0) {
            resetSelection()
        } else {
            showSelectionMode()
        }
        binding.toolbar.iconFilter.setImageResource(
            if (sourceList.size == size) {
                R.drawable.ic_deactive_select_all
            } else {
                R.drawable.ic_active_select_all
            }
        )
    }

    private fun loadImages() {
        binding.progressBar.visibility = View.VISIBLE
        // Albums are loaded off the main thread, and every view change waits for the
        // withContext(Main) block below.
        lifecycleScope.launch(Dispatchers.IO) {
            albums.clear()
            val fetchedAlbums = AlbumLoader(this@GalleryActivity).getAlbums(limit, isVideoMode)
            if (fetchedAlbums.isNotEmpty()) {
                albums.addAll(fetchedAlbums.filterNotNull())
                // Nulls from the loader are dropped first, so index 0 is the first non-null album.
                // That album is marked selected and supplies the images tab.
                albums[0].isSelected = true
            }
            if (albums.isNotEmpty()) {
                images = albums[0].lstImages
            }
            withContext(Dispatchers.Main) {
                binding.progressBar.visibility = View.GONE
                // Selection is re-applied before the fragments exist, and createAdapters then
                // hands them the updated lists.
                syncSelectionState()
                if (selectedImages.isNotEmpty()) {
                    binding.llSelectionBar.visibility = View.VISIBLE
                }
                binding.clContent.visibility = View.VISIBLE
                createAdapters()
                imagesFragment?.setAllImages(images)
            }
        }
    }

    private fun readModeFromIntent() {
        // A missing extra, or any value other than the photos or videos strings, leaves
        // isVideoMode at its default false.
        val from = intent.extras?.get(StorageConfig.getFromActivityKey()) as String?
        when (from) {
            getString(R.string.photos_) -> isVideoMode = false
            getString(R.string.videos_) -> isVideoMode = true
        }
    }

    private fun toggleSelectAll() {
        val currentListImages = if (currentTab == 0) images else albumImages
        // Equal counts mean everything is already selected, so this press clears; otherwise it
        // fills in the rest. Example: 5 items with 2 selected adds the 3 unselected ones, bringing
        // selectedImages to 5 and switching the icon to inactive.
        if (selectedImages.size == currentListImages.size) {
            for (position in currentListImages.indices) {
                if (currentListImages[position].isSelected) {
                    currentListImages[position].isSelected = false
                    val tabFragment = if (currentTab == 0) imagesFragment else albumsFragment
                    // Only rows whose flag actually changed are redrawn.
                    tabFragment?.refreshItem(position)
                }
            }
            selectedImages.clear()
            updateSelectionUi(selectedImages.size)
        } else {
            for (position in currentListImages.indices) {
                if (!currentListImages[position].isSelected) {
                    currentListImages[position].isSelected = true
                    selectedImages.add(currentListImages[position])
                    val tabFragment = if (currentTab == 0) imagesFragment else albumsFragment
                    tabFragment?.refreshItem(position)
                }
            }
            updateSelectionUi(selectedImages.size)
        }
    }

    private fun finishWithSelection() {
        val data = Intent()
        data.putExtra("actionDone", true)
        // The result intent carries only the actionDone flag, and the chosen models travel through
        // the shared SelectedImagesHolder list. That list is cleared first so an earlier pick does
        // not linger.
        SelectedImagesHolder.selectedImages.clear()
        SelectedImagesHolder.selectedImages.addAll(selectedImages)
        setResult(RESULT_OK, data)
        finish()
    }

    private fun onDoneClicked() {
        if (selectedImages.isNotEmpty()) {
            finishWithSelection()
        } else {
            // With nothing picked, a toast is shown instead of finishing.
            showPopUpToastDefaults(getString(R.string.choose_up_to_images_a_limit_is_applied, 1))
        }
    }

    private fun setupClickListeners() {
        binding.toolbar.iconBack.setOnClickListener {
            onBackPressed()
        }
        binding.toolbar.iconFilter.setOnClickListener {
            toggleSelectAll()
        }
        binding.tvDone.setOnClickListener {
            onDoneClicked()

        }
    }



    /**
     * Repeats the same two ActivityUtils calls that initViews makes at start-up.
     */
    override fun onComplete() {
        ActivityUtils.showInContainer(this, binding.layoutContainer.container)
        ActivityUtils.prepare(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Re-applies the stored selection to the loaded images and refreshes the current tab.
     */
    private fun syncSelectionState() {
        // An empty list leaves both the models and the fragments untouched.
        if (images.isNotEmpty()) {
            for (i in images.indices) {
                val checkedImage = images[i]
                if (checkedImage.selectionCount == 0) {
                    checkedImage.isSelected = false
                }
                // A path listed in selectedPaths swaps in the matching model from selectedImages,
                // carrying over its isSelected state. Its selectionCount is set to how often the
                // path occurs, so a path present twice gives 2. Any other image is unselected.
                if (selectedPaths.contains(checkedImage.imagePath)) {
                    for (selectedImage in selectedImages) {
                        if (checkedImage.imagePath == selectedImage.imagePath) {
                            selectedImage.selectionCount =
                                Collections.frequency(selectedPaths, checkedImage.imagePath)
                            images[i] = selectedImage
                        }
                    }
                } else {
                    checkedImage.isSelected = false
                }
            }
            if (currentTab == 0) {
                imagesFragment?.setAllImages(images)
            } else {
                albumsFragment?.setSelectedImages(albumImages)
            }
        }
    }

    /**
     * Called once per load from loadImages, and both fragments receive the list objects
     * themselves. The order of pageFragments fixes the page order: images at 0, albums at 1.
     */
    private fun createAdapters() {
        imagesFragment = ImageGalleryFragment.newInstance(
            getString(R.string.all_photos),
            images,
            this
        )
        albumsFragment = ImageGalleryFragment.newInstance(
            getString(R.string.photos_),
            albums,
            this
        )

        imagesFragment?.let { pageFragments.add(it) }
        albumsFragment?.let { pageFragments.add(it) }

        setupViewPager()
    }

    private fun setDefaultTitle() {
        binding.toolbar.titleText.text = getString(R.string.photos)
    }

    private fun setupViewPager() {

        // With two pages this keeps both fragments alive while swiping.
        binding.vpImagesAlbum.offscreenPageLimit = 2

        // Tab titles
        val titles = arrayListOf(
            getString(R.string.images),
            getString(R.string.album)
        )

        // Without fragments the adapter stays null and the pager is left empty.
        if (pageFragments.isNotEmpty()) {
            pagerAdapter =
                GalleryPagerAdapter(supportFragmentManager, lifecycle, this, pageFragments)
        }
        binding.vpImagesAlbum.adapter = pagerAdapter
        binding.vpImagesAlbum.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        setPagerTouchSlop(binding.vpImagesAlbum, 6)


        TabLayoutMediator(binding.tabLayout, binding.vpImagesAlbum) { tab: TabLayout.Tab, position: Int ->
            configureTab(titles, tab, position)
        }.attach()

        binding.vpImagesAlbum.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any tab change drops the selection and any open album, so a selection never
                // spans both tabs. The select-all icon is then shown only on the images tab, and
                // only when it has items.
                currentTab = position
                selectedImages.clear()
                albumImages.clear()
                resetSelection()
                albumsFragment?.resetSelection()
                updateSelectionUi(selectedImages.size)
                binding.toolbar.titleText.text = getString(R.string.photos)
                binding.toolbar.iconFilter.visibility =
                    if (position == 0 && images.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        })


        for (i in 0 until binding.tabLayout.tabCount) {
            // Long-press hints on tabs are suppressed: API 26 and up clears the tooltip text, and
            // older versions remove the long-click listener.
            if (Build.VERSION.SDK_INT >= 26) {
                binding.tabLayout.getTabAt(i)?.view?.tooltipText = null
            } else {
                binding.tabLayout.getTabAt(i)?.view?.setOnLongClickListener(null)
            }
        }

        val selectedTypeface=  ResourcesCompat.getFont(this,R.font.cabin_medium)
        val unselectedTypeface = ResourcesCompat.getFont(this,R.font.cabin_regular)
        // Selected tabs use the medium font and the others the regular one. This expects the tab
        // view's second child to be its TextView; a different tab layout would make the cast
        // throw.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { selectedTab->
                    (selectedTab.view.getChildAt(1) as TextView).typeface=selectedTypeface
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { unselectedTab->
                    (unselectedTab.view.getChildAt(1) as TextView).typeface=unselectedTypeface
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun configureTab(titles: MutableList<String>, tab: TabLayout.Tab, position: Int) {
        // Positions above 1 reuse the last title, so position 2 would still read as the album
        // title.
        tab.text = titles[if (position > 1) 1 else position]
    }

    private fun resetSelection() {
        selectedImages.clear()
        // selectedImages is emptied first, then every flag in both lists is cleared, so the
        // fragments redraw with nothing checked.
        for (position in images.indices) {
            images[position].isSelected = false
        }
        for (position in albumImages.indices) {
            albumImages[position].isSelected = false
        }
        binding.toolbar.titleText.text =
            if (currentTab == 1) albumName else getString(R.string.photos)
        binding.llSelectionBar.visibility = View.GONE
        // Outside selection mode the back icon is a cross, and showSelectionMode swaps it back to
        // the arrow.
        binding.toolbar.iconBack.setImageResource(R.drawable.ic_cross)
        imagesFragment?.setAllImages(images)
        albumsFragment?.setAllImages(albumImages)
        binding.toolbar.iconFilter.setImageResource(R.drawable.ic_active_select_all)
    }

    private fun showSelectionMode() {
        binding.toolbar.iconFilter.visibility = View.VISIBLE
        binding.llSelectionBar.visibility = View.VISIBLE
        binding.toolbar.iconBack.setImageResource(R.drawable.ic_back)
    }

    override fun onImageClick(position: Int) {
        val sourceList = if (currentTab == 0) images else albumImages

        val intent = Intent(this, PreviewActivity::class.java)
            .putExtra(getString(R.string.preview_pos), position)

        // The whole current list is appended to PreviewActivity's shared list. The clicked
        // position is sent along so the preview can start at that item.
        PreviewActivity.lstSelected.addAll(sourceList)
        if (isVideoMode) {
            intent.putExtra("video_duration", true)
        }
        intent.putExtra(
            StorageConfig.galleryActivityKey,
            getString(R.string.photos)
        )

        navigateToDifferentScreen(intent)
    }


    override fun onItemToggle(position: Int, size: Int) {
        val sourceList = if (currentTab == 0) images else albumImages
        // A position past the end of the list falls back to the first item. refreshItem below still
        // gets the original position.
        val itemIndex = if (position >= sourceList.size) 0 else position
        val imageModel = sourceList[itemIndex]

        // The same model object is added and removed, so the remove relies on selectedImages
        // holding that exact instance.
        if (imageModel.isSelected) {
            imageModel.isSelected = false
            selectedImages.remove(imageModel)
        } else {
            imageModel.isSelected = true
            selectedImages.add(imageModel)
        }

        if (currentTab == 0) imagesFragment?.refreshItem(position) else albumsFragment?.refreshItem(position)

        updateSelectionUi(selectedImages.size)
    }

    /**
     * click logic
     */
    override fun onItemClick(position: Int, size: Int,) {
        // Same toggle as onItemToggle, including the fallback to index 0 for out-of-range
        // positions.
        val sourceList = if (currentTab == 0) images else albumImages
        val itemIndex = if (position >= sourceList.size) 0 else position
        val imageModel = sourceList[itemIndex]

        if (imageModel.isSelected) {
            imageModel.isSelected = false
            selectedImages.remove(imageModel)
        } else {
            imageModel.isSelected=true
            selectedImages.add(imageModel)
        }

        if (currentTab == 0) imagesFragment?.refreshItem(position) else albumsFragment?.refreshItem(position)

        updateSelectionUi(selectedImages.size)
    }



    override fun onAlbumSelected(albumId: Int, position: Int) {
        // position indexes albums as loaded; albumId is not used here.
        albumName = albums[position].albumName.toString()
        binding.toolbar.titleText.text = albumName

        albumImages.clear()
        // The album's models are added by reference, so selecting in the album tab marks the same
        // objects held by albums.
        albumImages.addAll(albums[position].lstImages)

        albumsFragment?.setSelectedImages(albumImages)
        binding.toolbar.iconFilter.visibility = View.VISIBLE
        binding.toolbar.iconFilter.setImageResource(R.drawable.ic_active_select_all)
    }


    override fun onBackPressed() {

        // Back unwinds one step at a time: first any selection, then an open album on tab 1, and
        // only then the activity itself.
        if (selectedImages.isNotEmpty()) {
            resetSelection()
        } else if (currentTab == 1 && albumImages.isNotEmpty()) {
            binding.toolbar.iconFilter.visibility = View.GONE
            albumImages.clear()
            albumsFragment?.resetSelection()
            binding.toolbar.titleText.text = getString(R.string.photos)
        } else {
            super@GalleryActivity.onBackPressed()
        }
    }

    private fun initViews() {
        ActivityUtils.showInContainer(this, binding.layoutContainer.container)
        ActivityUtils.prepare(this)

        setDefaultTitle()
        setupClickListeners()
        // The mode must be read before loadImages, which passes isVideoMode to the loader.
        readModeFromIntent()
        loadImages()
        binding.vpImagesAlbum.setCurrentItem(0, true)
    }

    override fun getFragmentContainerId(): Int? {
        return 0
    }

}
