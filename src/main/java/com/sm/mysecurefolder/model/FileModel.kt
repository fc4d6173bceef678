/*
 * Describes one file by its path, size, a numeric hash and its extension, plus a mutable selection
 * flag, and carries it between Android components as a Parcelable whose read order mirrors its
 * write order.
 */
package com.sm.mysecurefolder.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class FileModel(
    val filePath: File,
    val fileSize: Long,
    val hash: Long = 0,
    val extension: String,
) : Parcelable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and a copy() starts with it
     * false.
     */
    var isSelected = false

    /**
     * A null path or extension reads back as an empty string instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        File(parcel.readString() ?: ""),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString() ?: ""
    ) {
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath.path)
        parcel.writeLong(fileSize)
        parcel.writeLong(hash)
        parcel.writeString(extension)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FileModel> {
        override fun createFromParcel(parcel: Parcel): FileModel = FileModel(parcel)

        override fun newArray(size: Int): Array<FileModel?> = arrayOfNulls(size)
    }
}
