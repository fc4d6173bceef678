/*
 * Shows AllImageModel entries as folder and file rows, with a name filter and with clicks sent to
 * a FileClickListener. directories holds the rows on screen and files holds the list the filter
 * searches; after construction both point at the same list passed in. A filter pass builds a new
 * list of matches and hands it to updateData as directories while keeping files. Narrowing and
 * widening the query therefore both search the full source. Clicks, long presses and image taps
 * each report the bound item and the holder's current position.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import app.binding.FolderItemBinding
import app.res.DrawableIds
import app.res.StringIds
import app.storage.setThrottledClickListener
import com.bumptech.glide.Glide
import com.sm.mysecurefolder.gallery.model.AllImageModel
import app.callbacks.FileClickListener
import java.io.File

class FolderListAdapter(private val context: Context, lstDirectories: ArrayList<AllImageModel>, private val clickFileManager: FileClickListener) : RecyclerView.Adapter<FolderListAdapter.FolderViewHolder>() {
    private var selectionMode = false
    private var directories: ArrayList<AllImageModel> = lstDirectories
    private var files = ArrayList<AllImageModel>()

    init {
        this.files = lstDirectories
    }

    override fun getItemCount(): Int {
        return directories.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        directories.clear()
        files.clear()
        notifyDataSetChanged()
    }

    fun resetSelection() {
        selectionMode = false
        // The shown rows stay; files stays the filter source, so later searches cover every row.
        updateData(directories, files)
    }

    fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the Filter's worker thread. Matching is a case-insensitive substring test on
             * folderName: an empty query matches every entry that has a folderName, entries with a
             * null folderName never match, and a null constraint is searched as the text "null"
             * through Kotlin's nullable toString.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredList: MutableList<AllImageModel> = ArrayList<AllImageModel>()
                filteredList.clear()
                for (entry in files) {
                    if (entry.folderName?.contains(constraint.toString(), ignoreCase = true) == true) filteredList.add(entry)
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Runs on the main thread; a null result leaves the rows unchanged.
                results?.values?.let { updateData(it as MutableList<AllImageModel>, files) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val binding = FolderItemBinding.inflate(LayoutInflater.from(context))
        return FolderViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(lstDirectories: MutableList<AllImageModel>, lstFiles: ArrayList<AllImageModel>) {
        this.directories = lstDirectories as ArrayList<AllImageModel>
        this.files = lstFiles
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val binding = holder.bind
        val rowEntry = directories[position]
        binding.tvFolderName.text = rowEntry.folderName
        binding.tvItemCount.text = rowEntry.items

        // files show the item count next to the date, directories in their own view
        if (!rowEntry.isDirectory) {
            // INVISIBLE keeps the count view's space in the row while its text moves into the date
            // line, as the date followed by the separator and then items.
            binding.tvItemCount.visibility = View.INVISIBLE
            binding.ivSelect.visibility = View.VISIBLE
            binding.tvDate.text = rowEntry.date + context.getString(StringIds.itemsSeparator) + rowEntry.items
        } else {
            binding.tvDate.text = rowEntry.date
            binding.tvItemCount.visibility = View.VISIBLE
            binding.ivSelect.visibility = View.GONE
        }

        // when select file than image change
        if (rowEntry.isSelected) {
            binding.ivSelect.setImageResource(DrawableIds.icSelected)
        } else {
            binding.ivSelect.setImageResource(DrawableIds.icNotSelected)
        }

        // files load their image, directories their icon
        if (!rowEntry.isDirectory) {
            // File rows use the entry's own icon as the placeholder while imagePath loads;
            // directory rows load that icon itself, with the generic placeholder.
            binding.ivFolderImages.visibility = View.VISIBLE
            binding.ivFolderIcon.visibility = View.GONE
            Glide.with(context).setDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().placeholder(rowEntry.icon)).load(rowEntry.imagePath).into(binding.ivFolderImages)
        } else {
            binding.ivFolderImages.visibility = View.GONE
            binding.ivFolderIcon.visibility = View.VISIBLE
            Glide.with(context).setDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().placeholder(DrawableIds.imagePlaceholder)).load(rowEntry.icon).into(binding.ivFolderIcon)
        }
        // holder.adapterPosition is read at click time and can be RecyclerView.NO_POSITION while
        // an update is pending; rowEntry is the item from this bind.
        binding.ivFolderImages.setThrottledClickListener {
            clickFileManager.onItemClick(holder.adapterPosition, rowEntry)
        }
        // Returning true consumes the press, so onItemSelect does not also fire for the same
        // gesture.
        binding.layoutItem.setOnLongClickListener {
            if (!selectionMode) selectionMode = true
            clickFileManager.onItemLongClick(holder.adapterPosition, rowEntry)
            true
        }
        binding.layoutItem.setOnClickListener {
            clickFileManager.onItemSelect(holder.adapterPosition, rowEntry)
        }

        // the overlay shows only when the path is not a regular file
        val file = File(rowEntry.imagePath)
        // isFile is false both for directories and for paths that do not exist, so either case
        // shows the overlay.
        if (file.isFile) {
            binding.ivOverlay.visibility = View.GONE
        } else {
            binding.ivOverlay.visibility = View.VISIBLE
        }
    }

    class FolderViewHolder(val bind: FolderItemBinding) : RecyclerView.ViewHolder(bind.root)
}
