/*
 * Holds one chapter entry as five optional strings that can pass between Android components as a
 * Parcelable or through Java serialization. The CREATOR rebuilds an instance by reading strings
 * back in exactly the order writeToParcel writes them, so the two must be changed together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BookChapter(
    var id: String? = null,
    var name: String? = null,
    var subName: String? = null,
    var time: String? = null,
    var link: String? = null
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<BookChapter> {
        override fun createFromParcel(parcel: Parcel): BookChapter {
            // Positional arguments map the reads to id, name, subName, time and link in that
            // order; a null written comes back as null.
            return BookChapter(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BookChapter?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(subName)
        out.writeString(time)
        out.writeString(link)
    }
}
