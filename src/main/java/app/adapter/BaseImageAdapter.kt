/*
 * Binds a list of AllImageModel entries into gallery rows and leaves what a tap or long press
 * means to subclasses through toggleSelection and onImageClicked. The held list is shared by
 * reference, so changes made through setImages or by the caller show on the next bind. A plain
 * bind redraws the whole row, sets its click handlers and sends preview taps to the
 * FileNameListener. A bind carrying the "recyclerLanguageSelection" payload also sets the tick
 * ring again. refresh and setImages both redraw every row.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.GalleryItemBinding
import app.res.ColorIds
import app.res.DrawableIds
import app.storage.setSecondTickIcon
import com.bumptech.glide.Glide
import com.sm.mysecurefolder.gallery.model.AllImageModel
import app.listeners.FileNameListener

abstract class BaseImageAdapter(context: Context, lstAllImages: ArrayList<AllImageModel>, private val previewListener: FileNameListener) : RecyclerView.Adapter<BaseImageAdapter.ImageViewHolder>() {
    private val context = context
    private var selectionMode = false
    /**
     * Holds the caller's list itself, not a copy, and is replaced by setImages.
     */
    private var images: ArrayList<AllImageModel> = lstAllImages

    /**
     * Leaves selection mode and rebinds the current list so every row redraws; the models'
     * isSelected flags are not changed here, so ticks still show whatever the models hold.
     */
    fun refresh() {
        selectionMode = false
        setImages(images)
    }

    abstract fun toggleSelection(model: AllImageModel, tickRing: AppCompatImageView)

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = GalleryItemBinding.inflate(LayoutInflater.from(context))
        return ImageViewHolder(binding)
    }

    private fun bindImage(holder: ImageViewHolder, position: Int) {
        val model = images[position]
        holder.binding().ivTickRing.setSecondTickIcon(model.isSelected)
        holder.binding().ivTickRing.visibility = View.VISIBLE

        // Audio rows show the audio badge and skip the Glide load; every other row loads imagePath
        // and shows the image placeholder until it arrives.
        if (model.isAudio) {
            holder.binding().ivAudio.visibility = View.VISIBLE
        } else {
            holder.binding().ivAudio.visibility = View.GONE
            Glide.with(context).setDefaultRequestOptions(com.bumptech.glide.request.RequestOptions().placeholder(DrawableIds.imagePlaceholder)).load(model.imagePath).into(holder.binding().ivImage)
        }

        holder.binding().ivImage.foreground = ContextCompat.getDrawable(context, if (model.isSelected) ColorIds.selectedForeground else ColorIds.normalForeground)

        if (model.isVideo) {
            holder.binding().layoutVideo.visibility = View.VISIBLE
            holder.binding().tvVideoSize.text = model.videoSize.toString()

        } else {
            holder.binding().layoutVideo.visibility = View.GONE
        }

        holder.binding().root.setOnClickListener { onImageClicked(model, holder.binding().ivTickRing) }
        // Returning true consumes the long press, so the click listener does not also run for the
        // same gesture.
        holder.binding().root.setOnLongClickListener {
            if (!selectionMode) selectionMode = true
            toggleSelection(model, holder.binding().ivTickRing)
            true
        }

        // Both the preview icon and the video badge report the position passed to this bind, not
        // one read at tap time.
        holder.binding().ivPreview.setOnClickListener {
            previewListener.onPreviewClick(position)
        }

        holder.binding().layoutVideo.setOnClickListener {
            previewListener.onPreviewClick(position)
        }
    }

    private fun bindImageWithPayloads(holder: ImageViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base Adapter's payload overload calls onBindViewHolder(holder, position), so this
        // runs a full bindImage first; the loop below then sets the tick ring again for a matching
        // payload, and any other payload value is ignored.
        super.onBindViewHolder(holder, position, payloads)
        when {
            payloads.isNotEmpty() -> {
                for (payload in payloads) {
                    when (payload) {
                        "recyclerLanguageSelection" -> {
                            holder.binding().ivTickRing.setSecondTickIcon(images[position].isSelected)
                        }
                    }
                }
            }
        }
    }

    class ImageViewHolder(private val bind: GalleryItemBinding) : RecyclerView.ViewHolder(bind.root) {
        fun binding(): GalleryItemBinding {
            return bind
        }
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        bindImage(holder, position)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int, payloads: MutableList<Any>) {
        bindImageWithPayloads(holder, position, payloads)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setImages(lstAllImages: ArrayList<AllImageModel>) {
        images = lstAllImages
        notifyDataSetChanged()
    }

    abstract fun onImageClicked(model: AllImageModel, tickRing: AppCompatImageView)
}
