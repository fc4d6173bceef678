/*
 * Shows app icons with their names in a RecyclerView and marks the selected ones. Each bind loads
 * the icon through Glide and sets the marker from isSelected. A tap on the icon reports the row's
 * position to OnImageClickListener. The adapter never changes isSelected itself, so any change to
 * the selection is made through the listener and shows after a rebind.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppIconItemBinding
import app.res.DrawableIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sm.mysecurefolder.model.AppIconModel

class AppIconAdapter(
    context: Context,
    appIconModel: ArrayList<AppIconModel>,
    onImageClickListener: OnImageClickListener
) : RecyclerView.Adapter<AppIconAdapter.AppIconViewHolder>() {

    private val appContext = context
    /**
     * The list is kept by reference, so changes made to it show on the next notify.
     */
    private var appIcons = appIconModel
    private val clickListener = onImageClickListener


    interface OnImageClickListener {
        fun onImageClick(position: Int)
    }

    class AppIconViewHolder(val binding: AppIconItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppIconViewHolder {
        val inflater = LayoutInflater.from(appContext)
        val binding = AppIconItemBinding.inflate(inflater)
        return AppIconViewHolder(binding)
    }

    /**
     * Only the icon view takes clicks, not the whole row. The position is captured at bind time.
     */
    override fun onBindViewHolder(holder: AppIconViewHolder, position: Int) {
        val appIconModel = appIcons[position]
        // Glide shows noGlideCompress until the icon has loaded.
        Glide.with(appContext)
            .setDefaultRequestOptions(
                RequestOptions()
                    .placeholder(DrawableIds.noGlideCompress)
            )
            .load(appIconModel.icon)
            .into(holder.binding.ivAppIcon)

        holder.binding.tvAppName.text = appIconModel.name

        // A null isSelected counts as not selected. The flag is kept, so the tick stays through
        // any rebind, such as a scroll or a notify.
        if (appIconModel.isSelected == true) {
            holder.binding.ivSelected.visibility = View.VISIBLE
        } else {
            holder.binding.ivSelected.visibility = View.GONE
        }

        // Handle item click
        holder.binding.ivAppIcon.setOnClickListener {
            clickListener.onImageClick(position)  // Trigger click listener with position
        }
    }

    override fun getItemCount(): Int {
        return appIcons.size
    }
}
