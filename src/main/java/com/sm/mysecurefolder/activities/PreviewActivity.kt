/*
 * Shows a swipeable full-screen preview of images or videos taken from one of two shared lists,
 * chosen by an intent flag. onCreate reads the extras, and setupPager picks the list, clamps the
 * start page, attaches the inner adapter and keeps the current page and file path in step with
 * page changes. For videos, the adapter starts only the initial page's player; later pages start
 * through playVideo once a swipe settles. The active player is kept in one field that back, stop,
 * resume and destroy act on. For images, each page change sets whether swiping is allowed from the
 * new page's zoom scale.
 */
package com.sm.mysecurefolder.activities

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.CompletionListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sm.mysecurefolder.databinding.ActivityPreviewBinding
import com.sm.mysecurefolder.gallery.model.AllImageModel
import com.sm.mysecurefolder.gallery.utils.zoomImage.ZoomageView
import com.sm.mysecurefolder.model.FileModel
import app.res.DrawableIds
import app.res.IdIds
import app.res.StringIds
import app.storage.ActivityUtils
import app.storage.StorageConfig
import app.storage.showFileInfoDialog
import java.util.ArrayList

/**
 * Both lists live in the companion, so they outlive any one instance. Callers fill them before
 * launch, and onDestroy clears them once the screen finishes (not when it is recreated).
 */
class PreviewActivity : BillingBaseActivity<ActivityPreviewBinding>(ActivityPreviewBinding::inflate),
    CompletionListener, View.OnClickListener {
    companion object {
        private var selectedList: ArrayList<AllImageModel> = arrayListOf()
        private var displayPreviewList: ArrayList<FileModel> = arrayListOf()
        var lstDisplayPreview: ArrayList<FileModel>
            get() = displayPreviewList
            set(value) {
                displayPreviewList = value
            }
        var lstSelected: ArrayList<AllImageModel>
            get() = selectedList
            set(value) {
                // The setter copies the caller's list, so clearing it in onDestroy leaves the list
                // the caller passed in as it was.
                selectedList = ArrayList(value)
            }
    }

    /**
     * Page to open on: taken from the key_position extra, and reset to 0 in setupPager when it is
     * past the end of the list.
     */
    private var initialPosition = 0
    /**
     * Selects lstDisplayPreview (FileModel items) over lstSelected (AllImageModel items) for the
     * item count, binding and every path lookup.
     */
    private var fromDisplayStorage = false
    private var isVideo = false
    /**
     * Player treated as active: set by the prepared listener for the first page, by the info
     * listener or playVideo for later pages, and cleared in onPageSelected.
     */
    private var videoView: VideoView? = null
    /**
     * Playback position in ms, saved in onStop and restored in onResume only when above 0.
     */
    private var savedPosition = 0
    /**
     * Stays -1 until setupPager runs; the info listener checks it so a neighbouring page that
     * starts rendering does not take over videoView.
     */
    private var currentPage = -1
    private var currentFilePath: String = ""

    override fun getFragmentContainerId(): Int? =
            StringIds.activity_preview

    override fun getCompletionCallback(): CompletionListener =
            this

    /**
     * The position extra is read only for display-storage launches or when one of the two activity
     * keys is present. Example: a launch with neither opens on page 0 even if key_position is set.
     */
    private fun readIntentExtras() {
        fromDisplayStorage = intent.extras?.getBoolean("comeFromDisplayStorage") == true
        isVideo = intent.extras?.getBoolean("video_duration") == true
        initialPosition = if (fromDisplayStorage) {
            intent.getIntExtra(getString(StringIds.key_position), 0)
        } else when {
            intent.extras?.get(StorageConfig.galleryActivityKey) != null ->
                intent.getIntExtra(getString(StringIds.key_position), 0)

            intent.extras?.get(StorageConfig.imageFolderActivityKey) != null ->
                intent.getIntExtra(getString(StringIds.key_position), 0)

            else -> 0
        }
    }

    /**
     * Finds the holder for currentPage in the pager's first child, its RecyclerView, and returns
     * without playing if that holder is not bound yet.
     */
    private fun playVideo(pager: ViewPager2) {
        val rv = pager.getChildAt(0) as RecyclerView
        val holder = rv.findViewHolderForAdapterPosition(currentPage)
        val previewViewHolder = holder as? PreviewAdapter.PreviewViewHolder ?: return
        val videoView = previewViewHolder.videoView ?: return
        val mediaController = MediaController(pager.context)
        mediaController.setAnchorView( previewViewHolder.videoView)
        videoView.setMediaController(mediaController)
        videoView.start()
        videoView.requestFocus()
        this.videoView = videoView
    }

    private fun setupToolbar() {
        binding.footerLayout.titleText.text = getString(StringIds.title_preview)
        binding.footerLayout.iconMenu.visibility = View.VISIBLE
    }

    private fun setupPager(pager: ViewPager2) {
        val list = if (fromDisplayStorage) lstDisplayPreview else lstSelected
        val total = list.size
        // An empty list closes the screen, and the return keeps the lines below from indexing it.
        if (total == 0) { finish(); return }
        // Example: with 3 items and a requested position of 5, page 0 opens.
        if (initialPosition >= total) initialPosition = 0
        pager.adapter = PreviewAdapter(this)
        // Jumps straight to the page with no scroll animation.
        pager.setCurrentItem(initialPosition, false)
        currentPage = initialPosition
        // The path is set here so the info button works before any page change is reported.
        currentFilePath = if (fromDisplayStorage) {
            val data = (if (fromDisplayStorage) lstDisplayPreview else lstSelected)[currentPage]
            (data as FileModel).filePath.toString()
        } else {
            val data = (if (fromDisplayStorage) lstDisplayPreview else lstSelected)[currentPage]
            (data as AllImageModel).imagePath.toString()
        }

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // A new video starts only once the scroll settles, when onPageSelected has already
                // stopped the old player and moved currentPage to the new page.
                if (isVideo && state == ViewPager2.SCROLL_STATE_IDLE) playVideo(pager)
            }

            override fun onPageSelected(position: Int) {
                val list = if (fromDisplayStorage) lstDisplayPreview else lstSelected
                // If the list was emptied or shrank while shown, the screen closes instead of
                // indexing past the end.
                if (list.isEmpty() || position >= list.size) {
                    finish(); return
                }
                if (isVideo) {
                    // The old player is stopped and loses its controller, so stop and resume do
                    // not act on it until a new page's player is recorded.
                    videoView?.apply { stopPlayback(); setMediaController(null) }
                    videoView = null
                    currentPage = position
                } else {
                    val curPageView = pager.getChildAt(0) as RecyclerView
                    val currentPageHolder = curPageView.findViewHolderForAdapterPosition(position)
                    // If the holder for the new page is not laid out yet, its image is not zoomed,
                    // so swiping stays enabled.
                    val isAtDefaultScale = (currentPageHolder as? PreviewAdapter.PreviewViewHolder)?.isAtDefaultScale() ?: true
                    // A zoomed image (scale not 1.0) turns off user swiping, so drags on it are
                    // not read as page swipes.
                    pager.isUserInputEnabled = isAtDefaultScale
                }
                currentFilePath = if (fromDisplayStorage) {
                    val data = (if (fromDisplayStorage) lstDisplayPreview else lstSelected)[position]
                    (data as FileModel).filePath.toString()
                } else {
                    val data = (if (fromDisplayStorage) lstDisplayPreview else lstSelected)[position]
                    (data as AllImageModel).imagePath.toString()
                }
            }
        })
    }

    inner class PreviewAdapter(private val context: Context) :
        RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder>() {
        /**
         * Each holder has both views, and bindItem hides one of them depending on isVideo.
         */
        inner class PreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ZoomageView = itemView.findViewById(IdIds.zoomImageView)
            val videoView: VideoView = itemView.findViewById(IdIds.videoView)
            fun isAtDefaultScale(): Boolean = (imageView.currentScaleFactor) == 1.0f
        }

        override fun getItemCount(): Int = if (fromDisplayStorage) lstDisplayPreview.size else lstSelected.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
            val view = LayoutInflater.from(context).inflate(StringIds.item_preview, parent, false)
            return PreviewViewHolder(view)
        }

        /**
         * isVideo applies to every item, so one pager never mixes images and videos.
         */
        private fun bindItem(holder: PreviewViewHolder, position: Int) {
            val data = if (fromDisplayStorage) lstDisplayPreview[position] else lstSelected[position]
            if (isVideo) {
                holder.imageView.visibility = View.GONE
                holder.videoView.visibility = View.VISIBLE
                val path = if (fromDisplayStorage) (data as FileModel).filePath.toString()
                else (data as AllImageModel).imagePath
                // A null imagePath gives a null URI.
                holder.videoView.setVideoURI(path?.let { Uri.parse(it) })
                holder.videoView.setOnPreparedListener { mp ->
                    mp.isLooping = true
                    mp.setVolume(1f, 1f)
                    holder.videoView.seekTo(150)
                    // Only the initial page starts itself, and only while no player is active;
                    // later pages wait for playVideo.
                    if (position == initialPosition && videoView == null) {
                        val mc = MediaController(context)
                        mc.setAnchorView(holder.videoView)
                        holder.videoView.setMediaController(mc)
                        holder.videoView.start()
                        holder.videoView.requestFocus()
                        videoView = holder.videoView
                    }
                }
                // Track the player of the current page once it starts rendering
                holder.videoView.setOnInfoListener { _, what, _ ->
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && position == currentPage) {
                        videoView = holder.videoView
                    }
                    // Returning false reports the info event as not handled by this listener.
                    false
                }
            } else {
                holder.videoView.visibility = View.GONE
                holder.imageView.visibility = View.VISIBLE
                // Glide shows the placeholder drawable until the file at the path has loaded into
                // the zoomable view.
                Glide.with(context)
                    .setDefaultRequestOptions(RequestOptions().placeholder(DrawableIds.placeholder))
                    .load(if (fromDisplayStorage) (data as FileModel).filePath else (data as AllImageModel).imagePath)
                    .into(holder.imageView)
            }
        }

        override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) = bindItem(holder, position)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Playback is stopped after super handles back.
        if (isVideo) videoView?.stopPlayback()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            IdIds.ivBack -> {
                if (isVideo) videoView?.stopPlayback()
                finish()
            }

            IdIds.ivInfo -> {
                // Does nothing until a page path has been recorded.
                if (currentFilePath.isNotEmpty()) showFileInfoDialog(currentFilePath)
            }
        }
    }

    override fun onComplete() {
        // Runs when the base class reports completion, loading the banner again into the same
        // container as onCreate.
        ActivityUtils.loadBannerAd(this, binding.toolbarLayout.container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.loadBannerAd(this, binding.toolbarLayout.container)
        setupToolbar()
        binding.footerLayout.iconBack.setOnClickListener(this)
        binding.footerLayout.iconMenu.setOnClickListener(this)
        // Extras must be read before setupPager, which relies on fromDisplayStorage, isVideo and
        // initialPosition.
        readIntentExtras()
        setupPager(binding.viewPager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback stops on every destroy, including recreation, while the lists are kept in that
        // case.
        videoView?.stopPlayback()
        if (!isChangingConfigurations) {
            displayPreviewList.clear()
            selectedList.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isVideo) {
            videoView?.apply {
                // Resumes from the position saved in onStop, when there is one.
                if (savedPosition > 0) seekTo(savedPosition)
                start()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (isVideo) {
            // The position of the video shown at stop is saved, whether it is playing or paused.
            videoView?.apply {
                // A position of 0 or less is stored as 0, so onResume skips the seek.
                savedPosition = currentPosition.takeIf { it > 0 } ?: 0
                pause()
            }
        }
    }
}
