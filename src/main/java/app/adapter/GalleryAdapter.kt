/*
 * Binds gallery images and videos to grid cells with a selection tick, a thumbnail and a size
 * strip for videos. A full bind resets the tick, applies the model's selection state, wires clicks
 * and starts a Glide load with a placeholder and crossfade. The "recyclerLanguageSelection"
 * payload path reuses the same tick helper so only selection needs redrawing. Clicks are forwarded
 * to the GalleryClickListener with the bound position and, for taps, the model id.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.GalleryItemBinding
import app.callbacks.GalleryClickListener
import app.res.ColorIds
import app.res.DrawableIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sm.mysecurefolder.gallery.model.AllImageModel
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.ArrayList

class GalleryAdapter(
    lstAllImageVideo: ArrayList<AllImageModel>,
    private val context: Context,
    private val galleryClicks: GalleryClickListener
) : RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {

    class GalleryViewHolder(val bind: GalleryItemBinding) : RecyclerView.ViewHolder(bind.root)

    private var items: ArrayList<AllImageModel> = lstAllImageVideo


    /**
     * The tick icon and the thumbnail's foreground overlay are switched together so they never
     * disagree.
     */
    private fun updateTick(holder: GalleryViewHolder, isSelected: Boolean) {
        with(holder.bind) {
            if (isSelected) {
                ivSelect.setImageResource(DrawableIds.icSelected)
            } else {
                ivSelect.setImageResource(DrawableIds.icUnselected)
            }
            ivThumbnail.foreground = ContextCompat.getDrawable(
                context,
                if (isSelected) ColorIds.selectedForeground
                else ColorIds.defaultForeground
            )
        }
    }

    /**
     * Tap and long tap both pass the position and model id; the long tap returns true so the tap
     * listener does not also fire, and the preview icon passes only the position.
     */
    private fun bindClickListeners(model: AllImageModel, holder: GalleryViewHolder, position: Int) {
        with(holder.bind){
            root.setOnClickListener {
                galleryClicks.onItemClick(position, model.id)
            }
            root.setOnLongClickListener {
                galleryClicks.onItemLongClick(position, model.id)
                true
            }
            ivPreview.setOnClickListener {
                galleryClicks.onPreviewClick(position)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val binding = GalleryItemBinding.inflate(LayoutInflater.from(context))
        return GalleryViewHolder(binding)
    }


    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        bindItem(holder, position)
    }


    override fun onBindViewHolder(
        holder: GalleryViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        bindItemPayloads(holder, position, payloads)
    }


    override fun getItemCount(): Int = items.size


    /**
     * The tick is reset to visible and unselected before updateTick applies the real state, so a
     * recycled cell cannot keep the previous model's tick.
     */
    fun bindItem(holder: GalleryViewHolder, position: Int) {
        val model = items[position]

        holder.bind.ivSelect.visibility = View.VISIBLE
        holder.bind.ivSelect.setImageResource(DrawableIds.icUnselected)

        updateTick(holder, model.isSelected)
        bindClickListeners(model, holder, position)
        val requestOptions = RequestOptions()
            .placeholder(DrawableIds.placeholder)
        // The placeholder shows while the image loads, and the crossfade blends the loaded image
        // in over it.
        Glide.with(context)
            .setDefaultRequestOptions(requestOptions)
            .load(model.imagePath)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.bind.ivThumbnail)

        // Video cells show the info strip with videoSize as text; other cells hide it, which
        // clears a recycled video cell's strip.
        if (model.isVideo) {
            holder.bind.llVideoInfo.visibility = View.VISIBLE
            holder.bind.tvVideoSize.text = model.videoSize.toString()
        } else holder.bind.llVideoInfo.visibility = View.GONE
    }

    fun bindItemPayloads(holder: GalleryViewHolder, position: Int, payloads: MutableList<Any?>) {
        // The base call runs the full bindItem, then each matching payload refreshes the tick from
        // the current item's selection state.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                // Partial update: refresh only the selection state
                if (payload == "recyclerLanguageSelection") {
                    updateTick(holder, items[position].isSelected)
                }
            }
        }
    }

    /**
     * Swaps the list and redraws every cell; getItemCount and binds read the new list afterwards.
     */
    fun setItems(lstAllImageVideo: ArrayList<AllImageModel>) {
        items = lstAllImageVideo
        notifyDataSetChanged()
    }
}
