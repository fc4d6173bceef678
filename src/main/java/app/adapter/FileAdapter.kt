/*
 * Shows file thumbnails in a RecyclerView. It picks a type icon and padding from each file's
 * extension and then lets Glide load the file itself over that icon. The extension lists are read
 * once, when the adapter is built. Every row's click reports the same passingName string to
 * StringCallback, whichever file was tapped.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FileThumbItemBinding
import app.callbacks.StringCallback
import app.res.DimenIds
import app.res.DrawableIds
import app.storage.getAudioExtensions
import app.storage.getDocumentExtensions
import app.storage.getImageExtensions
import app.storage.getVideoExtensions
import com.bumptech.glide.Glide
import com.sm.mysecurefolder.model.FileModel

class FileAdapter(
    passingName : String, context: Context,
    lstFiles: List<FileModel>,
    documentListInterface: StringCallback
) : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {

    private val itemName = passingName
    private val appContext = context
    private var files = lstFiles
    private val listener = documentListInterface

    private val imageExtensions = getImageExtensions()
    private val videoExtensions = getVideoExtensions()
    private val audioExtensions = getAudioExtensions()
    private val documentExtensions = getDocumentExtensions()

    class FileViewHolder(val binding: FileThumbItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val inflater = LayoutInflater.from(appContext)
        val binding = FileThumbItemBinding.inflate(inflater)
        return FileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val fileModel = files[position]
        val extension = fileModel.extension

        // Determine icon and padding for the file type
        val (fileIcon, padding) = when {
            extension in imageExtensions -> DrawableIds.imageFile to DimenIds.docsImagePadding
            extension in videoExtensions -> DrawableIds.videoFile to DimenIds.docsImagePadding
            extension in documentExtensions -> DrawableIds.docsFile to DimenIds.docsPdfPadding
            extension in audioExtensions -> DrawableIds.audioFile to DimenIds.docsPdfPadding
            else -> DrawableIds.docsFile to DimenIds.docsPdfPadding
        }

        // getDimensionPixelSize turns the dimension resource into whole pixels for the current
        // display.
        val paddingNumber = appContext.resources.getDimensionPixelSize(padding)
        holder.binding.ivFile.setPadding(paddingNumber, paddingNumber, paddingNumber, paddingNumber)
        // The icon is set at once and also handed to Glide as placeholder, so it stays until Glide
        // has loaded filePath; centerCrop fills the view.
        holder.binding.ivFile.setImageResource(fileIcon)

        // Load image with Glide
        Glide.with(appContext)
            .asDrawable()
            .load(fileModel.filePath)
            .centerCrop()
            .placeholder(fileIcon)
            .into(holder.binding.ivFile)

        // itemName is fixed at construction, so neither position nor file affects what is
        // reported.
        holder.binding.root.setOnClickListener {
            listener.onResult(itemName)
        }
    }

    /**
     * The list is kept by reference. Entries are read as non-null when bound, so it must hold no
     * null.
     */
    fun updateFiles(lstFiles: ArrayList<FileModel?>) {
        files = lstFiles as List<FileModel>
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = files.size
}
