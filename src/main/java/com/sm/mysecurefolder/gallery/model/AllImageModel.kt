/*
 * Holds one gallery entry, such as a media file, a folder row or a document, whose fields are
 * filled by whichever secondary constructor fits the caller's data, with the rest left at their
 * zero defaults. Instances move between Android components as a Parcelable. writeToParcel emits
 * the scalar and string fields in a fixed sequence, and the Parcel constructor reads them back in
 * exactly that sequence, so the two lists must always change together. The file and lstImages
 * fields are never written, so an unparceled copy has a null file and an empty list.
 */
package com.sm.mysecurefolder.gallery.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File

class AllImageModel() : Parcelable {
    var file: File? = null
    /**
     * Not parceled, so a recreated instance starts with a new empty list rather than the sender's
     * entries.
     */
    var lstImages = ArrayList<AllImageModel>()
    var imagePath: String? = null
    var id = 0
    var addedDate: Long = 0
    var modifiedDate: Long = 0
    var dateTaken: Long = 0
    var name: String? = null
    var videoSize: String? = null
    var title: String? = null
    var folderName: String? = null
    var folderId = 0
    var albumName: String? = null
    var isVideo = false
    var isPhoto: Boolean = false
    var isSelected: Boolean = false
    var selectionCount = 0
    var position = 0
    var height: Long = 0
    var width: Long = 0
    var isAudio: Boolean = false
    var isDocuments: Boolean = false
    var icon = 0
    var date: String? = null
    var items: String? = null
    var isDirectory = false
    var size: Long = 0
    var globalImageCount: Int = 0
    var globalVideoCount: Int = 0
    var viewPosition: Int = 0
    var isSameSelection: Boolean = false

    /**
     * Each read takes the next slot that writeToParcel filled. Adding, removing or reordering a
     * field on only one side shifts every later value, for example reading a Long where an Int was
     * written.
     */
    constructor(parcel: Parcel) : this() {
        imagePath = parcel.readString()
        id = parcel.readInt()
        addedDate = parcel.readLong()
        modifiedDate = parcel.readLong()
        dateTaken = parcel.readLong()
        name = parcel.readString()
        videoSize = parcel.readString()
        title = parcel.readString()
        folderName = parcel.readString()
        folderId = parcel.readInt()
        albumName = parcel.readString()
        // Booleans travel as a single byte, and any non-zero byte reads back as true.
        isVideo = parcel.readByte() != 0.toByte()
        isPhoto = parcel.readByte() != 0.toByte()
        isSelected = parcel.readByte() != 0.toByte()
        selectionCount = parcel.readInt()
        position = parcel.readInt()
        height = parcel.readLong()
        width = parcel.readLong()
        isAudio = parcel.readByte() != 0.toByte()
        isDocuments = parcel.readByte() != 0.toByte()
        icon = parcel.readInt()
        date = parcel.readString()
        items = parcel.readString()
        isDirectory = parcel.readByte() != 0.toByte()
        size = parcel.readLong()
        globalImageCount = parcel.readInt()
        globalVideoCount = parcel.readInt()
        viewPosition = parcel.readInt()
        isSameSelection = parcel.readByte() != 0.toByte()
    }

    /**
     * A call with one String argument, as AllImageModel(path), resolves here rather than to the
     * constructor with default flags below, because Kotlin prefers the candidate that needs no
     * defaults. Either way isDocuments and isAudio stay false.
     */
    constructor(path: String) : this() {
        imagePath = path
    }

    /**
     * The Int argument is stored in icon, not in any path field.
     */
    constructor(imagePath: String, uriPath: Int) : this() {
        this.imagePath = imagePath
        icon = uriPath
    }

    constructor(
        folderName: String,
        icon: Int,
        date: String,
        items: String,
        imagePath: String,
    ) : this() {
        this.imagePath = imagePath
        this.folderName = folderName
        this.icon = icon
        this.date = date
        this.items = items
    }

    constructor(
        folderName: String,
        icon: Int,
        date: String,
        items: String,
        path: String,
        isDirectory: Boolean,
    ) : this() {
        this.folderName = folderName
        this.icon = icon
        this.date = date
        this.items = items
        this.imagePath = path
        this.isDirectory = isDirectory
    }

    /**
     * modifiedDate is seeded from addedDate, so both start equal until a caller sets modifiedDate
     * on its own.
     */
    constructor(imagePath: String?, addedDate: Long, width: Long, height: Long, size: Long, videoSize: String, isVideo: Boolean) : this() {
        this.imagePath = imagePath
        this.addedDate = addedDate
        modifiedDate = addedDate
        this.width = width
        this.height = height
        this.size = size
        this.videoSize = videoSize
        this.isVideo = isVideo
    }

    /**
     * The same name goes into folderName and albumName, so code reading either field sees the same
     * value.
     */
    constructor(folderName: String, absolutePath: String) : this() {
        this.folderName = folderName
        albumName = folderName
        imagePath = absolutePath
    }

    constructor(path: String, videoSize: String, isVideo: Boolean) : this() {
        imagePath = path
        this.videoSize = videoSize
        this.isVideo = isVideo
    }

    constructor(path: String, isDocuments: Boolean = false, isAudio: Boolean = false) : this() {
        imagePath = path
        this.isDocuments = isDocuments
        this.isAudio = isAudio
    }

    /**
     * This field order is the format the Parcel constructor depends on, and file and lstImages are
     * left out.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(imagePath)
        parcel.writeInt(id)
        parcel.writeLong(addedDate)
        parcel.writeLong(modifiedDate)
        parcel.writeLong(dateTaken)
        parcel.writeString(name)
        parcel.writeString(videoSize)
        parcel.writeString(title)
        parcel.writeString(folderName)
        parcel.writeInt(folderId)
        parcel.writeString(albumName)
        parcel.writeByte(if (isVideo) 1 else 0)
        parcel.writeByte(if (isPhoto) 1 else 0)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeInt(selectionCount)
        parcel.writeInt(position)
        parcel.writeLong(height)
        parcel.writeLong(width)
        parcel.writeByte(if (isAudio) 1 else 0)
        parcel.writeByte(if (isDocuments) 1 else 0)
        parcel.writeInt(icon)
        parcel.writeString(date)
        parcel.writeString(items)
        parcel.writeByte(if (isDirectory) 1 else 0)
        parcel.writeLong(size)
        parcel.writeInt(globalImageCount)
        parcel.writeInt(globalVideoCount)
        parcel.writeInt(viewPosition)
        parcel.writeByte(if (isSameSelection) 1 else 0)
    }

    /**
     * Returns 0 because only plain values are written and no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AllImageModel> {
        override fun createFromParcel(parcel: Parcel): AllImageModel = AllImageModel(parcel)

        override fun newArray(size: Int): Array<AllImageModel?> = arrayOfNulls(size)
    }
}

/** The accessors VideoFolderActivity calls in their Java form. */
fun AllImageModel.getImagePath(): String? = imagePath

fun AllImageModel.isSelected(): Boolean = isSelected

/**
 * Only the flag changes, and selectionCount and isSameSelection stay as they were.
 */
fun AllImageModel.setSelected(selected: Boolean) {
    isSelected = selected
}
