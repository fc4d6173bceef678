/*
 * Shows the files of one duplicate group as rows, each with a thumbnail picked by extension
 * category, the parent folder name, the size, a selection tint and, for videos only, a duration
 * read off the main thread. bindFile does the full bind, and the payload path redraws the
 * selection look when it gets the "recyclerLanguageSelection" payload. Taps, long presses and
 * preview taps go to the DuplicateActionListener with the group index given at construction and
 * the row position. setImages swaps the backing list and redraws every row.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.DuplicateFileItemBinding
import app.res.R
import app.storage.formatBytes
import app.storage.getAudioExtensions
import app.storage.getDocumentExtensions
import app.storage.getImageExtensions
import app.storage.getVideoExtensions
import app.listener.DuplicateActionListener
import com.bumptech.glide.Glide
import com.sm.mysecurefolder.model.FileModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class DuplicateFileAdapter(private val context: Context, private var lstImages: ArrayList<FileModel>,private val groupIndex: Int,private val duplicateInterface: DuplicateActionListener) :
    RecyclerView.Adapter<DuplicateFileAdapter.FileViewHolder>() {
    class FileViewHolder(val binding: DuplicateFileItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The duration job of the file this holder shows; a rebind cancels it, so it never writes
         * into the row of another file.
         */
        var loadJob: Job? = null
    }

    /**
     * The extension sets are fetched once per adapter; bindFile tests image, then video, document
     * and audio, so an extension found in two sets takes the earlier branch.
     */
    private val imageTypes = getImageExtensions()

    private val videoTypes = getVideoExtensions()

    private val audioTypes = getAudioExtensions()

    private val documentTypes = getDocumentExtensions()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val binding = DuplicateFileItemBinding.inflate(LayoutInflater.from(context))
        return FileViewHolder(binding)
    }

    override fun getItemCount() = lstImages.size

    /**
     * Shared by the full bind and the payload bind: the check icon and a colour overlay drawn as
     * the thumbnail's foreground both follow the file's isSelected flag.
     */
    private fun updateSelection(holder: FileViewHolder, selected: Boolean) {
        val icon = if (selected) R.drawable.ic_selected_icon else R.drawable.ic_not_selected_icon

        holder.binding.checkIcon.setImageResource(icon)

        val colorOverlayRes = if (selected) R.color.bg_button else R.color.transparent

        holder.binding.thumbnail.foreground = ContextCompat.getDrawable(context, colorOverlayRes)
    }

    private fun loadDuration(holder: FileViewHolder, path: String) {
        holder.binding.durationText.visibility = View.VISIBLE

        // Metadata is read on the IO dispatcher and the text is posted back on Main; the job is
        // kept on the holder so bindFile can cancel it when the row is reused.
        holder.loadJob=CoroutineScope(Dispatchers.IO).launch {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                // Missing or non-numeric duration metadata becomes 0, which formats as "00:00".
                val durationMs =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                        ?: 0L

                val hours= TimeUnit.MILLISECONDS.toHours(durationMs)
                // For 3725000 ms, hours is 1 and minutes is 62 - 60 = 2.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs) - TimeUnit.HOURS.toMinutes(hours)

                // Seconds are what is left after whole minutes: 3725 - 62 * 60 = 5, so 3725000 ms
                // shows "01:02:05", and 95000 ms gives hours 0, minutes 1, seconds 35 and shows
                // "01:35".
                val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs))

                val durationFormatted = if (hours > 0) {
                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                } else {
                    String.format("%02d:%02d", minutes, seconds)
                }

                withContext(Dispatchers.Main) {
                    holder.binding.durationText.text = durationFormatted
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    holder.binding.durationText.setText(R.string.default_duration)
                }
            } finally {
                // The retriever is released on both the success and the failure path.
                retriever.release()
            }
        }
    }

    /**
     * Full bind: resets the row state left by an earlier file, then sets thumbnail, labels,
     * selection and listeners from lstImages[position].
     */
    private fun bindFile(holder: FileViewHolder, position: Int) {
        holder.binding.folderName.isSelected = true
        val file = lstImages[position]
        val extension = file.extension
        // The earlier file's duration job and label go; loadDuration shows the label for a video.
        holder.loadJob?.cancel()
        holder.binding.durationText.visibility = View.GONE

        // Pair<Icon Resource ID, Padding Resource ID>
        val (iconRes, paddingRes) = when {
            imageTypes.contains(extension) -> {
                holder.binding.playIcon.visibility = View.GONE
                holder.binding.previewButton.visibility = View.VISIBLE
                R.drawable.ic_preview_image_1 to R.dimen._zero_dp
            }

            // Only this branch starts a duration job, so the label stays hidden for other types
            // after the reset above.
            videoTypes.contains(extension) -> {

                loadDuration(holder, file.filePath.toString())

                holder.binding.playIcon.visibility = View.VISIBLE
                holder.binding.previewButton.visibility = View.VISIBLE
                R.drawable.ic_preview_video_1 to R.dimen._zero_dp
            }

            documentTypes.contains(extension) -> {
                holder.binding.playIcon.visibility = View.GONE
                holder.binding.previewButton.visibility = View.VISIBLE
                R.drawable.ic_preview_default to R.dimen._2_dp
            }

            audioTypes.contains(extension) -> {
                holder.binding.playIcon.visibility = View.GONE
                holder.binding.previewButton.visibility = View.VISIBLE
                R.drawable.ic_file_icon_1 to R.dimen._2_dp
            }

            else -> {
                holder.binding.playIcon.visibility = View.GONE
                holder.binding.previewButton.visibility = View.GONE
                R.drawable.ic_preview_default to R.dimen._2_dp
            }
        }

        // Apply padding dynamically
        val padding = context.resources.getDimensionPixelSize(paddingRes)
        holder.binding.thumbnail.setPadding(padding, padding, padding, padding)

        // Set drawable
        holder.binding.thumbnail.setImageResource(iconRes)

        // Load image with Glide
        Glide.with(context).asDrawable().load(file.filePath).centerCrop().override(200, 200).error(iconRes).into(holder.binding.thumbnail)

        updateSelection(holder, file.isSelected)

        // A path with no parent directory shows the unknown_folder string.
        val folderName =  file.filePath.parentFile?.name ?: context.getString(R.string.unknown_folder)

        holder.binding.folderName.text = folderName
        holder.binding.sizeText.text = formatBytes(file.fileSize,context)

        // Item click and actions
        holder.binding.root.setOnClickListener { duplicateInterface.onFileClick(groupIndex,position,file) }
        holder.binding.root.setOnLongClickListener {
            duplicateInterface.onFileLongClick(groupIndex,position,file)
            // Returning true consumes the long press so the plain click listener does not also
            // fire.
            true
        }
        holder.binding.previewButton.setOnClickListener { duplicateInterface.onPreviewClick(groupIndex,position,file) }
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        bindFile(holder, position)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // The string must equal the payload the caller passes to notifyItemChanged; any
                // other payload leaves the row as it is here.
                if (payload == "recyclerLanguageSelection") {
                    updateSelection(holder, lstImages[position].isSelected)
                }
            }
        } else {
            bindFile(holder, position)
        }
    }

    /**
     * The new list is used by reference, and every row is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setImages(lstImages: ArrayList<FileModel>) {
        this.lstImages = lstImages
        notifyDataSetChanged()
    }
}
