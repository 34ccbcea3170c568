/*
 * Carries shared text and file metadata across Android Parcel boundaries. writeToParcel writes the
 * text, then the file count, then each FileMeta. createFromParcel must read them back in exactly
 * that order, using the count to size the array.
 */
package md.medici.medici.data.dto

import android.os.Parcel
import android.os.Parcelable
import md.medici.files.FileMeta

class SharedContent(
    val text: String? = null,
    val files: Array<FileMeta> = emptyArray()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(files.size)
        for (file in files) {
            parcel.writeParcelable(file, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True when the text is non-empty or at least one file is present, so null or "" text with no
     * files gives false.
     */
    val hasContent: Boolean
        get() = (text?.isNotEmpty() ?: false) || files.isNotEmpty()

    companion object CREATOR : Parcelable.Creator<SharedContent> {
        override fun createFromParcel(parcel: Parcel): SharedContent {
            val text = parcel.readString()
            val filesSize = parcel.readInt()
            // Entries are taken as read, without a null check
            @Suppress("UNCHECKED_CAST")
            val files = Array(filesSize) {
                parcel.readParcelable<FileMeta>(SharedContent::class.java.classLoader)
            } as Array<FileMeta>
            return SharedContent(text, files)
        }

        override fun newArray(size: Int): Array<SharedContent?> {
            return arrayOfNulls(size)
        }
    }
}
