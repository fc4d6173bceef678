/*
 * Shows images in a RecyclerView and, for categories other than the gallery one, a second grid of
 * selected images. newInstance stores the category, image list and click listener in fields before
 * the fragment is created. onCreate then inflates the binding and builds the adapters from those
 * fields, so they must be set first. After that, the host pushes data through setAllImages and
 * setSelectedImages, while resetSelection swaps the content for the progress view until new
 * selections arrive.
 */
package app.gallery.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.GalleryAdapter
import app.binding.FragmentGalleryBinding
import app.imagelist.AlbumListAdapter
import app.callbacks.GalleryClickListener
import app.res.DrawableIds
import app.res.IdIds
import app.res.StringIds
import com.sm.mysecurefolder.gallery.model.AllImageModel

class ImageGalleryFragment : Fragment() {
    private var binding: FragmentGalleryBinding? = null
    private var adapter: GalleryAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var altGridLayoutManager: GridLayoutManager? = null
    private var albumListAdapter: AlbumListAdapter? = null
    private var clickListener: GalleryClickListener? = null

    private var category = ""
    private var imageList = ArrayList<AllImageModel>()
    private var selectedList = ArrayList<AllImageModel>()

    private fun initialize() {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        gridLayoutManager = GridLayoutManager(context, 3)
        // This second manager is attached only in the non-gallery branch, to altRecyclerView.
        altGridLayoutManager = GridLayoutManager(context, 3)
        binding?.recyclerView?.layoutManager = gridLayoutManager
        // The gallery category uses a single three-column grid; any other category uses
        // a two-column list plus a second grid for the selected images.
        if (category == getString(StringIds.galleryCategory)) {
            // If either clickListener or context is null, adapter stays null and the grid gets no
            // adapter.
            adapter = clickListener?.let { context?.let { hostContext -> GalleryAdapter(imageList, hostContext, it) } }
            // This re-applies the span count given to the constructor; the other branch lowers it
            // to 2.
            gridLayoutManager?.spanCount = 3
            binding?.recyclerView?.adapter = adapter
            binding?.recyclerView?.setEmptyView(binding?.emptyViewBinding?.llEmptyViewMain)
            binding?.recyclerView?.setEmptyData(getString(StringIds.emptyMessage), DrawableIds.emptyIcon, false)
        } else {
            albumListAdapter = clickListener?.let { context?.let { hostContext -> AlbumListAdapter(imageList, hostContext, it) } }
            gridLayoutManager?.spanCount = 2
            binding?.recyclerView?.adapter = albumListAdapter
            // Here adapter wraps selectedList, so resetSelection, setAllImages, setSelectedImages
            // and refreshItem all act on the selected-image grid, not on the album list.
            adapter = clickListener?.let { context?.let { hostContext -> GalleryAdapter(selectedList, hostContext, it) } }
            binding?.altRecyclerView?.layoutManager = altGridLayoutManager
            binding?.altRecyclerView?.adapter = adapter
            binding?.recyclerView?.setEmptyView(binding?.emptyViewBinding?.llEmptyViewMain)
            binding?.recyclerView?.setEmptyData(getString(StringIds.emptyMessage), DrawableIds.emptyIcon, false)
        }
    }

    fun resetSelection() {
        selectedList.clear()
        adapter?.setItems(selectedList)
        // This state holds until setSelectedImages hides the progress view and shows the content
        // again.
        binding?.progressView?.visibility = View.VISIBLE
        binding?.contentView?.visibility = View.GONE
    }

    fun refreshItem(imagePosition: Int) {
        // The string is passed as a RecyclerView payload, so the adapter's payload-aware bind can
        // update the item partially instead of fully rebinding it.
        adapter?.notifyItemChanged(imagePosition, "recyclerLanguageSelection")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating here, not in onCreateView, lets initialize wire views before any view
        // callback, and onCreateView just returns this root.
        binding = FragmentGalleryBinding.inflate(layoutInflater)
        initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This replaces the empty view set in setupRecyclerView with the one found by
        // IdIds.emptyView.
        binding?.recyclerView?.setEmptyView(view.findViewById(IdIds.emptyView))
    }

    companion object Factory {
        fun newInstance(
            passCategory: String,
            lstGalleryImages: ArrayList<AllImageModel>,
            passGalleryClickInterface: GalleryClickListener
        ): ImageGalleryFragment {
            val fragment = ImageGalleryFragment()
            val args = Bundle()
            // The Bundle stays empty, so these values exist only in fields.
            fragment.category = passCategory
            fragment.imageList = lstGalleryImages
            fragment.clickListener = passGalleryClickInterface
            fragment.arguments = args
            return fragment
        }
    }

    fun setAllImages(lstGalleryImages: ArrayList<AllImageModel>) {
        // Only the reference is replaced, so albumListAdapter still holds the list it was built
        // with.
        imageList = lstGalleryImages
        adapter?.setItems(lstGalleryImages)
    }

    fun setSelectedImages(lstGalleryImages: ArrayList<AllImageModel>) {
        // The caller's list is kept by reference, not copied.
        selectedList = lstGalleryImages
        adapter?.setItems(lstGalleryImages)
        binding?.progressView?.visibility = View.GONE
        binding?.contentView?.visibility = View.VISIBLE
    }
}
