/*
 * Shows AllImageModel files in CardItemBinding rows and offers a search over their file names. The
 * adapter keeps two lists: allImages holds the rows on screen and filteredList holds the rows a
 * search runs over. updateList replaces both lists and redraws every row. The filter from
 * createFilter picks its matches out of filteredList and publishes them as the new allImages while
 * keeping filteredList, so each search starts again from the full source. Row clicks go to the
 * FileClickListener with the row's position in allImages.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.callbacks.FileClickListener
import app.res.DrawableIds
import app.storage.formatSize
import app.storage.setThrottledClickListener
import app.storage.setSecondTickIcon
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sm.mysecurefolder.gallery.model.AllImageModel
import java.io.File

class AllImageAdapter(context: Context, lstAllImages: ArrayList<AllImageModel>,
    clickFileManager: FileClickListener
) : RecyclerView.Adapter<AllImageAdapter.AllImageViewHolder>() {

    private val appContext = context
    private var allImages = lstAllImages
    private val clickManager = clickFileManager
    /**
     * Turned on by a long press on any row and turned off only by resetSelection.
     */
    private var selectionMode = false



    /**
     * Starts as the same list object as allImages. After a search the two lists differ, and this
     * one still holds every searchable row.
     */
    private var filteredList: List<AllImageModel?> = lstAllImages


    class AllImageViewHolder(val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun resetSelection() {
        selectionMode = false
        /**
         * The shown rows stay as they are and filteredList stays the search source, so a search
         * that left 2 of 8 images still finds all 8 afterwards.
         */
        updateList(allImages, filteredList)
    }

   fun createFilter(): Filter {
       return object : Filter() {
           /**
            * Filter runs this off the main thread. A row matches when its file name, not its full
            * path, contains the keyword, ignoring case: "img" matches /a/IMG_01.jpg. An empty
            * keyword matches every row, and a null entry in filteredList throws at the !!.
            */
           override fun performFiltering(keyword: CharSequence?): Filter.FilterResults {
               val matchingImages = ArrayList<AllImageModel>()
               matchingImages.clear()
               for (image in filteredList) {
                   val file = File(image!!.imagePath)
                   if (file.name.contains(keyword.toString(), true)) {
                       matchingImages.add(image)
                   }
               }
               val searchResults = Filter.FilterResults()
               searchResults.values = matchingImages
               return searchResults
           }

           override fun publishResults(keyword: CharSequence?, filterResults: Filter.FilterResults?) {
               // The cast holds because performFiltering always stores an ArrayList; the matches
               // become the shown rows.
               updateList(filterResults?.values as MutableList<AllImageModel>, filteredList)
           }
       }
   }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllImageViewHolder {
        val inflater = LayoutInflater.from(appContext)
        val binding = CardItemBinding.inflate(inflater)
        return AllImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AllImageViewHolder, position: Int) {
        val allImageModel = allImages[position]

        val ivTickRing = holder.binding.ivTickRing
        ivTickRing.setSecondTickIcon(allImageModel.isSelected)

        // A TextView only runs a marquee while it is selected, so the title is marked selected on
        // every bind.
        holder.binding.titleLabel.isSelected = true

        // setSecondTickIcon runs first, but this branch sets the tick image again from isSelected,
        // so the branch decides what shows. The ring is visible in both cases.
        if (allImageModel.isSelected) {
            holder.binding.ivTickRing.visibility = View.VISIBLE
            holder.binding.ivTickRing.setImageResource(DrawableIds.tickOne)
        } else {
            holder.binding.ivTickRing.visibility = View.VISIBLE
            holder.binding.ivTickRing.setImageResource(DrawableIds.tickZero)
        }

        // The image thumbnail is hidden. Every row shows a type icon in typeThumb instead, picked
        // by isDocuments.
        holder.binding.imageThumb.visibility = View.GONE
        holder.binding.typeThumb.visibility = View.VISIBLE

        // Rows with isDocuments set get pdfImg and all others get docsImage. noGlideCompress shows
        // until Glide has finished.
        if (allImageModel.isDocuments) {
            Glide.with(appContext)
                .setDefaultRequestOptions(RequestOptions()
                    .placeholder(DrawableIds.noGlideCompress))
                .load(DrawableIds.pdfImg)
                .into(holder.binding.typeThumb)
        } else {
            Glide.with(appContext)
                .setDefaultRequestOptions(RequestOptions()
                    .placeholder(DrawableIds.noGlideCompress))
                .load(DrawableIds.docsImage)
                .into(holder.binding.typeThumb)
        }

        holder.binding.titleLabel.text = File(allImageModel.imagePath).name
        // File.length() returns 0 for a file that does not exist, so such a row shows the
        // formatted size of 0 instead of failing.
        holder.binding.subtitleLabel.text = formatSize(File(allImageModel.imagePath).length()).toString()

        // position is the one at bind time. updateList calls notifyDataSetChanged, so every row is
        // rebound and these listeners are renewed after each list change.
        holder.binding.typeThumb.setThrottledClickListener {
            clickManager.onPreviewClick(position, allImageModel)
        }

        holder.binding.container.setOnClickListener {
            clickManager.onItemClick(position, allImageModel)
        }

        // Returning true consumes the long press, so the plain click on container does not also
        // fire.
        holder.binding.container.setOnLongClickListener {
            if (!selectionMode) {
                selectionMode = true
            }
            clickManager.onItemLongClick(position, allImageModel)
            true
        }
    }

    override fun getItemCount(): Int {
        return allImages.size
    }

    /**
     * lstAllImages must be an ArrayList at runtime, or the cast throws. Both lists are kept by
     * reference, not copied.
     */
    fun updateList(lstAllImages: List<AllImageModel>, lstFiles: List<AllImageModel?>) {
        allImages = lstAllImages as kotlin.collections.ArrayList<AllImageModel>
        filteredList = lstFiles
        notifyDataSetChanged()
    }
}
