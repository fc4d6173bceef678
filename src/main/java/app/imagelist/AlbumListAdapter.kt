/*
 * Shows a list of albums, one row per entry in albums, reading each album's name, item count and
 * first item's image path. Taps report the album's id and the row position to galleryClicks, which
 * decides what opening an album does.
 */
package app.imagelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FolderItemBinding
import app.callbacks.GalleryClickListener
import com.bumptech.glide.Glide
import com.sm.mysecurefolder.gallery.model.AllImageModel

/**
 * The picker's album list: each row shows an album's newest item, its name and how many items it
 * holds; a tap opens the album through GalleryClickListener.onAlbumSelected.
 */
class AlbumListAdapter(
    private val albums: ArrayList<AllImageModel>,
    private val context: Context,
    private val galleryClicks: GalleryClickListener
) : RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder>() {

    class AlbumViewHolder(val bind: FolderItemBinding) : RecyclerView.ViewHolder(bind.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AlbumViewHolder(FolderItemBinding.inflate(LayoutInflater.from(context)))

    override fun getItemCount(): Int = albums.size

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = albums[position]
        holder.bind.tvFolderName.text = album.albumName
        holder.bind.tvItemCount.text = album.lstImages.size.toString()
        // Both visibilities are set on every bind, so a recycled row never keeps the folder icon
        // from an earlier use.
        holder.bind.ivFolderIcon.visibility = View.GONE
        holder.bind.ivFolderImages.visibility = View.VISIBLE
        // firstOrNull gives null for an album with no items, so Glide gets a null model rather
        // than an index error.
        Glide.with(context).load(album.lstImages.firstOrNull()?.imagePath).into(holder.bind.ivFolderImages)
        // album is captured at bind time, while adapterPosition is read when the tap happens.
        holder.bind.layoutItem.setOnClickListener { galleryClicks.onAlbumSelected(album.id, holder.adapterPosition) }
    }
}
