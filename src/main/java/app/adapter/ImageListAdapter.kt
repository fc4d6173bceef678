/*
 * Base adapter for a searchable list of vault files, where subclasses decide what tick, selection
 * and open actions do. It holds two lists: allImages is what the rows show and count, while
 * filteredImages is the pool a search scans. The filter matches file names against the query on
 * its worker thread and publishes results through updateLists, which keeps the pool unchanged so
 * each new search starts from every item. Binding shows a Glide thumbnail for images and a static
 * type thumbnail otherwise, and routes taps to the abstract hooks.
 */
package app.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.res.DrawableIds

import app.storage.formatSize
import app.storage.isImageFile
import app.storage.setSecondTickIcon
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sm.mysecurefolder.gallery.model.AllImageModel
import java.io.File
import java.util.ArrayList

/**
 * Subclasses implement the four hooks; the adapter only decides which user action calls which one.
 */
abstract class ImageListAdapter(
    private val context: Context,
    lstAllImages: ArrayList<AllImageModel>,
) : RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>() {

    class ImageViewHolder(val bind: CardItemBinding) : RecyclerView.ViewHolder(bind.root)

    /**
     * Shown rows; getItemCount and bindItem both index into this list.
     */
    private var allImages: ArrayList<AllImageModel> = lstAllImages
    /**
     * Search pool; performFiltering reads only this list, and updateLists sets it to whatever the
     * caller passes.
     */
    private var filteredImages: List<AllImageModel> = lstAllImages
    /**
     * Set to true on the first long press and back to false by clearSelection.
     */
    private var isSelecting = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(context))
        return ImageViewHolder(binding)
    }

    abstract fun showSelectionTick(model: AllImageModel, view: AppCompatImageView)

    abstract fun toggleSelection(model: AllImageModel, view: AppCompatImageView)

    abstract fun onItemSelected(model: AllImageModel)

    abstract fun onItemOpen(model: AllImageModel)


    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return allImages.size
    }

    /**
     * The first list must be an ArrayList at runtime or the cast throws ClassCastException; all
     * rows are then redrawn.
     */
    fun updateLists(lstAllImages: List<AllImageModel>, lstFiles: List<AllImageModel>) {
        allImages = lstAllImages as ArrayList<AllImageModel>
        filteredImages = lstFiles
        notifyDataSetChanged()
    }


    fun clearSelection() {
        isSelecting = false
        // The shown items stay; filteredImages stays the pool, so later searches cover every item.
        updateLists(allImages, filteredImages)
    }

    /** The vault screens read the filter as a property (adapter?.filter?.filter(query)). */
    @get:JvmName("filterProperty")
    val filter: Filter get() = getFilter()

    /**
     * Each call returns a new Filter, so no search state is held between queries.
     */
    fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter's worker thread and keeps each pool item whose file name contains
             * the query, ignoring case: "img" matches "IMG_01.jpg", and an empty query keeps every
             * item.
             */
            override fun performFiltering(charInput: CharSequence?): FilterResults {
                val filteredList = ArrayList<AllImageModel>()
                filteredList.clear()
                for (item in filteredImages) {
                    val file = File(item.imagePath)
                    if (file.name.contains(charInput.toString(), ignoreCase = true)) {
                        filteredList.add(item)
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            /**
             * Runs on the main thread; the matches become the shown rows, while filteredImages is
             * passed back unchanged so later searches still cover the whole pool.
             */
            override fun publishResults(charInput: CharSequence?, results: FilterResults?) {
                updateLists(
                    results?.values as MutableList<AllImageModel>,
                    filteredImages
                )
            }
        }
    }

    /**
     * Full bind: sets the ring tick from the model's selection, shows a thumbnail in one of two
     * views, fills name and size, and wires the four click routes.
     */
    fun bindItem(holder: ImageViewHolder, position: Int) {
        val model = allImages[position]

        val imgTick = holder.bind.ivTickRing
        imgTick.setSecondTickIcon(model.isSelected)

        // The ring is forced visible and its icon set from isSelected on every bind, so a reused
        // holder cannot keep the previous item's tick.
        holder.bind.ivTickRing.visibility = View.VISIBLE
        if (model.isSelected)
            holder.bind.ivTickRing.setImageResource(DrawableIds.icTickRingSelected)
        else
            holder.bind.ivTickRing.setImageResource(DrawableIds.icTickRing)

        // Images load into imageThumb; every other type shows a static thumbnail in typeThumb. The
        // hidden view is set to GONE each time because holders are reused.
        if (isImageFile(model.imagePath)) {
            holder.bind.imageThumb.visibility = View.VISIBLE
            holder.bind.typeThumb.visibility = View.GONE

            val requestOptions = RequestOptions()
                .placeholder(DrawableIds.placeholder)
            Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(model.imagePath)
                .into(holder.bind.imageThumb)
        } else {
            holder.bind.imageThumb.visibility = View.GONE
            holder.bind.typeThumb.visibility = View.VISIBLE

            // Documents and audio load a fixed drawable resource; any other non-image type loads
            // the drawable named by model.icon through an android.resource URI built from the
            // app's package name.
            if (model.isDocuments) {
                val requestOptions = RequestOptions()
                    .placeholder(DrawableIds.placeholder)
                Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(DrawableIds.icDocumentThumb)
                    .into(holder.bind.typeThumb)
            } else if (model.isAudio) {
                val requestOptions = RequestOptions()
                    .placeholder(DrawableIds.placeholder)
                Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(DrawableIds.icAudioThumb)
                    .into(holder.bind.typeThumb)
            } else {
                val requestOptions = RequestOptions()
                    .placeholder(DrawableIds.placeholder)
                Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(
                        Uri.parse(
                            "android.resource://" + context.packageName + "/drawable/" + model.icon
                        )
                    )
                    .into(holder.bind.typeThumb)
            }
        }

        // Name and size are read from the path; java.io.File.length() gives 0 when the file is
        // missing, so the subtitle then shows a formatted zero.
        holder.bind.titleLabel.text = File(model.imagePath).name
        holder.bind.subtitleLabel.text = formatSize(File(model.imagePath).length())

        holder.bind.root.setOnClickListener {
            showSelectionTick(model, holder.bind.ivTickRing)
        }

        // A long press enters selecting mode, then toggles this item, and returns true so the
        // plain tap handler does not also run.
        holder.bind.root.setOnLongClickListener {
            if (!isSelecting) {
                isSelecting = true
            }
            toggleSelection(model, holder.bind.ivTickRing)
            true
        }

        // Only one of the two thumbnails is visible per row, so non-image rows open through
        // onItemOpen and image rows go to onItemSelected.
        holder.bind.typeThumb.setOnClickListener {
            onItemOpen(model)
        }

        holder.bind.imageThumb.setOnClickListener {
            onItemSelected(model)
        }
    }
}
