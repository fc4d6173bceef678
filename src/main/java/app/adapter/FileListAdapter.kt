/*
 * Binds a list of stored files to rows that show a type icon, a thumbnail and, for videos, a
 * duration read in the background. Each bind picks an icon and padding from the file's extension,
 * then asks Glide to load the file itself over that icon as placeholder. Selection state is drawn
 * by one helper that both full binds and "recyclerLanguageSelection" payload binds use. Duration
 * loads run as children of loadJob, and each holder keeps its own job so a rebind can cancel a
 * load that is still running for a recycled row.
 */
package app.adapter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.FileItemBinding
import app.callbacks.FileActionListener
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StringIds
import app.storage.formatBytes
import app.storage.getAudioExtensions
import app.storage.getDocumentExtensions
import app.storage.getImageExtensions
import app.storage.getVideoExtensions
import com.bumptech.glide.Glide
import com.sm.mysecurefolder.model.FileModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Row taps are forwarded to the FileActionListener as rename, delete or preview events, keyed by
 * the position the row had when it was bound.
 */
class FileListAdapter(
    private val context: Context,
    lstFiles: List<FileModel>,
    private val itemSelectionListener: FileActionListener,
    private val showDuration: Boolean,
) : RecyclerView.Adapter<FileListAdapter.FileViewHolder>() {

    class FileViewHolder(val bind: FileItemBinding) : RecyclerView.ViewHolder(bind.root) {
        /** The duration load of the video this holder shows; a rebind cancels it. */
        var durationJob: Job? = null
    }

    private var files: List<FileModel> = lstFiles
    /**
     * Parent of every duration load, so cancelling it stops all of them.
     */
    val loadJob: Job = SupervisorJob()
    /**
     * The four extension collections are fetched once per adapter, so each bind only does
     * membership tests against them.
     */
    private val imageExtensions = getImageExtensions()
    private val videoExtensions = getVideoExtensions()
    private val audioExtensions = getAudioExtensions()
    private val documentExtensions = getDocumentExtensions()


    /**
     * Makes the duration label visible at once, then reads the file's metadata on the IO
     * dispatcher and posts "mm:ss" or "hh:mm:ss" (or the fallback string on any exception) back to
     * the same binding on the main thread.
     */
    private fun loadDuration(holder: FileViewHolder, path: String) {
        val binding = holder.bind

        // Show the duration label
        binding.tvDuration.visibility = View.VISIBLE

        // The job is stored on the holder so bindItem can cancel it, and loadJob as parent lets
        // one cancel stop every pending load.
        holder.durationJob = CoroutineScope(Dispatchers.IO + loadJob).launch {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)

                // Extract duration in milliseconds (returns String?)
                val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // A missing or non-numeric duration becomes 0, which formats as "00:00" rather
                // than failing.
                val durationMs = durationStr?.toLongOrNull() ?: 0L

                // Format milliseconds to mm:ss or hh:mm:ss
                val hours = TimeUnit.MILLISECONDS.toHours(durationMs)
                // Each unit subtracts what the larger unit took: for 3725000 ms, hours is 1,
                // minutes is 62 - 60 = 2 and seconds is 3725 - 3720 = 5.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs) - TimeUnit.HOURS.toMinutes(hours)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(durationMs))

                // The hour field appears only when it is nonzero, so 3725000 ms gives "01:02:05"
                // while 65000 ms gives "01:05".
                val formatted = if (hours > 0) {
                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                } else {
                    String.format("%02d:%02d", minutes, seconds)
                }

                // Update UI on main thread
                withContext(Dispatchers.Main) {
                    binding.tvDuration.text = formatted
                }
            } catch (e: Exception) {
                // A source that cannot be opened or read lands here, and the row shows the
                // fallback text instead of a duration.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    binding.tvDuration.setText(StringIds.durationFallback)
                }
            } finally {
                // The retriever is released on success, failure and cancellation alike.
                retriever.release()
            }
        }
    }


    /**
     * Sets the tick icon and the thumbnail overlay together so both always show the same state;
     * the selection icon is made visible on every call.
     */
    private fun updateSelection(holder: FileViewHolder, isSelected: Boolean) {
        with(holder.bind) {
            ivSelect.setImageResource(
                if (isSelected) DrawableIds.icSelected
                else DrawableIds.icUnselected
            )
            ivSelect.visibility = View.VISIBLE
            // The overlay is a drawable resource chosen by state and placed on the thumbnail's
            // foreground, above whatever Glide loads.
            ivThumbnail.foreground = ContextCompat.getDrawable(
                context,
                if (isSelected) ColorIds.selectedForeground
                else ColorIds.defaultForeground
            )
        }
    }

    /**
     * Plain tap means rename, long tap means delete and consumes the event, and a tap on the
     * preview icon reports the model as changed.
     */
    private fun bindClickListeners(holder: FileViewHolder, model: FileModel, position: Int) {
        with(holder.bind) {
            root.setOnClickListener { itemSelectionListener.onRename(position) }
            root.setOnLongClickListener {
                itemSelectionListener.onDelete(position)
                true
            }
            ivPreview.setOnClickListener { itemSelectionListener.onItemChanged(position, model) }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val binding = FileItemBinding.inflate(LayoutInflater.from(context))
        return FileViewHolder(binding)
    }


    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onBindViewHolder(
        holder: FileViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        bindItemPayloads(holder, position, payloads)
    }

    override fun getItemCount(): Int = files.size

    /**
     * Full bind: cancels any running duration load, wires clicks, picks icon and padding by
     * extension, draws selection, starts the Glide load and fills the name and size row.
     */
    fun bindItem(holder: FileViewHolder, position: Int) {
        val model = files[position]
        // Cancelling first matters because holders are reused; without it a load started for an
        // earlier video could write its duration onto this row.
        holder.durationJob?.cancel()

        bindClickListeners(holder, model, position)

        val extension: String = model.extension
        // Pick the fallback icon and its padding by file type
        val (iconRes, paddingRes) = when {
            // Branches are tested in order, so an extension found in more than one set takes the
            // first matching type; every branch sets both visibilities because the holder may keep
            // the previous row's values.
            extension in imageExtensions -> {
                holder.bind.llVideoInfo.visibility = View.GONE
                holder.bind.ivPreview.visibility = View.VISIBLE
                DrawableIds.icImageFile to DimenIds.mediaIconPadding
            }

            extension in videoExtensions -> {
                val path = model.filePath.toString()
                // Only video rows start a duration load and show the video info strip.
                loadDuration(holder, path)
                holder.bind.llVideoInfo.visibility = View.VISIBLE
                holder.bind.ivPreview.visibility = View.VISIBLE
                DrawableIds.icVideoFile to DimenIds.mediaIconPadding
            }

            extension in documentExtensions -> {
                holder.bind.llVideoInfo.visibility = View.GONE
                holder.bind.ivPreview.visibility = View.VISIBLE
                DrawableIds.icDocumentFile to DimenIds.fileIconPadding
            }

            extension in audioExtensions -> {
                holder.bind.llVideoInfo.visibility = View.GONE
                holder.bind.ivPreview.visibility = View.VISIBLE
                DrawableIds.icAudioFile to DimenIds.fileIconPadding
            }

            else -> {
                // Unknown extensions get the document icon and no preview button.
                holder.bind.llVideoInfo.visibility = View.GONE
                holder.bind.ivPreview.visibility = View.GONE
                DrawableIds.icDocumentFile to DimenIds.fileIconPadding
            }
        }
        // The dimension is resolved to pixels and applied on all four sides, so media icons and
        // file icons are inset by different amounts.
        val padding = context.resources.getDimensionPixelSize(paddingRes)
        val fileIcon = holder.bind.ivThumbnail
        fileIcon.setPadding(padding, padding, padding, padding)
        fileIcon.setImageResource(iconRes)


        updateSelection(holder, model.isSelected)

        // Glide loads the file itself into the thumbnail, keeping the type icon as placeholder
        // until it finishes or if it cannot decode the file.
        Glide.with(context)
            .asDrawable()
            .load(model.filePath)
            .centerCrop()
            .placeholder(iconRes)
            .into(holder.bind.ivThumbnail)
        // Show/hide title and size
        if (showDuration) {
            // The showDuration flag controls the name and size row, which shows the file name and
            // its byte count formatted by formatBytes.
            holder.bind.llFileInfo.visibility = View.VISIBLE
            holder.bind.tvFileName.text = model.filePath.name  // file name
            holder.bind.tvFileSize.text = formatBytes(model.fileSize, context)
        } else {
            holder.bind.llFileInfo.visibility = View.GONE
        }
    }

    fun bindItemPayloads(holder: FileViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base implementation calls onBindViewHolder(holder, position), so a full bind happens
        // first and matching payloads then reapply the selection look.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                // Partial update: refresh only the selection state
                if (payload == "recyclerLanguageSelection") {
                    updateSelection(holder, files[position].isSelected)
                }
            }
        }
    }

    /**
     * Replaces the backing list and redraws every row, so positions already held by click
     * listeners refer to the new list.
     */
    fun setFiles(lstFiles: ArrayList<FileModel>) {
        files = lstFiles
        notifyDataSetChanged()
    }
}
