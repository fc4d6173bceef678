/*
 * A base adapter for MediaPathModel rows that show a name, a number and either the name's first
 * letter or a tick. It keeps three lists: mediaList holds the shown rows, filteredList the search
 * source, and sourceList the constructor's list, against which every click is resolved with
 * indexOf. The filter searches and publishes its matches as mediaList, leaving the other two lists
 * alone. A long press always goes to applyLongTick and turns selection mode on. While that mode is
 * on, a tap goes to the subclass's applyTick instead of onSelectClick, until resetSelection turns
 * the mode off.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MediaPathItemBinding
import app.storage.setFirstTickIcon
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import java.util.Locale

abstract class MediaPathAdapter(
    context: Context,
    mediaPathModel: ArrayList<MediaPathModel>,
    onclickListener: OnMediaClickListener
) : RecyclerView.Adapter<MediaPathAdapter.MediaPathViewHolder>() {

    private val appContext = context
    private var mediaList = mediaPathModel
    /** The list the screen indexes: clicks report positions in it, also while a search shows fewer rows. */
    private val sourceList = mediaPathModel
    private val clickListener = onclickListener
    /**
     * Starts as the same object as mediaList and sourceList.
     */
    private var filteredList: List<MediaPathModel?> = mediaPathModel
    private var selectionMode = false

    interface OnMediaClickListener {
        fun onItemClick(position: Int)
        fun onSelectClick(position: Int)
    }

    class MediaPathViewHolder(val binding: MediaPathItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun resetSelection() {
        selectionMode = false
        /**
         * The shown rows stay as they are and filteredList stays the search source, so a search
         * that left 3 of 10 rows still finds all 10 afterwards.
         */
        updateList(mediaList, filteredList)
    }

    fun createFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(keyword: CharSequence?): FilterResults {
                // Filter runs this off the main thread. An empty keyword matches every row, and a
                // null entry throws at the !!.
                val matchingMedia = java.util.ArrayList<MediaPathModel>()
                matchingMedia.clear()
                for (media in filteredList) {
                    // A row matches when either its name or its number contains the keyword,
                    // ignoring case.
                    if (media!!.name.contains(keyword.toString(), true) || media.number.contains(
                            keyword.toString(),
                            true
                        )
                    ) {
                        matchingMedia.add(media)
                    }
                }
                val searchResults = FilterResults()
                searchResults.values = matchingMedia
                return searchResults
            }

            override fun publishResults(keyword: CharSequence?, filterResults: FilterResults?) {
                // The cast holds because performFiltering always stores an ArrayList.
                updateList(filterResults?.values as MutableList<MediaPathModel>, filteredList)
            }
        }

    }

    /**
     * Built on first access and then reused, so every access returns the same Filter.
     */
    val filter by lazy { createFilter() }

    /**
     * Called for a tap on a row while selection mode is on.
     */
    abstract fun applyTick(item: MediaPathModel, ivTickRing: AppCompatImageView)
    /**
     * Called for every long press, including the one that turns selection mode on.
     */
    abstract fun applyLongTick(item: MediaPathModel, ivTickRing: AppCompatImageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaPathViewHolder {
        val inflater = LayoutInflater.from(appContext)
        val binding = MediaPathItemBinding.inflate(inflater)
        return MediaPathViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaPathViewHolder, position: Int) {
        val item = mediaList[position]

        val ivTickRing = holder.binding.ivTickRing
        ivTickRing.setFirstTickIcon(item.isSelected)

        // A selected row shows the tick in place of the initial letter.
        if (item.isSelected) {
            holder.binding.ivTickRing.visibility = View.VISIBLE
            holder.binding.tvInitial.visibility = View.GONE
        } else {
            holder.binding.ivTickRing.visibility = View.GONE
            holder.binding.tvInitial.visibility = View.VISIBLE
        }

        holder.binding.tvName.text = item.name.trim()
        holder.binding.tvPath.text = item.number
        // The name must contain a non-space character, or substring throws; "  photos " gives "P".
        // Locale.ROOT keeps the upper-casing the same under every device locale.
        holder.binding.tvInitial.text = item.name.trim().substring(0, 1).uppercase(Locale.ROOT)

        // indexOf gives the first equal element in sourceList, or -1 when the item is not there,
        // such as after updateList brought in models not found in it.
        holder.binding.ivOpen.setOnClickListener { clickListener.onItemClick(sourceList.indexOf(item)) }

        // Outside selection mode a tap reports the row to onSelectClick. Once a long press has
        // started selection mode, taps go to applyTick instead.
        holder.binding.container.setOnClickListener {
            if (!selectionMode) {
                clickListener.onSelectClick(sourceList.indexOf(item))
            } else {
                applyTick(item, ivTickRing)
            }
        }

        // Returning true consumes the long press, so the tap handler does not also run.
        holder.binding.container.setOnLongClickListener {
            if (!selectionMode) {
                selectionMode = true
            }
            applyLongTick(item, ivTickRing)
            true
        }
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    fun updateList(
        mediaPathModel: List<MediaPathModel>,
        lstFiles: List<MediaPathModel?>
    ) {
        // mediaPathModel must be an ArrayList at runtime, or the cast throws. sourceList is not
        // touched, so click positions keep referring to the constructor's list.
        mediaList = mediaPathModel as ArrayList<MediaPathModel>
        filteredList = lstFiles
        notifyDataSetChanged()
    }
}
