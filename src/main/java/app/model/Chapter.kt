/*
 * Carries a chapter's four optional strings, a nullable list of image strings and an unlock flag,
 * and can be passed as a Parcelable or through Java serialization. writeToParcel and
 * createFromParcel must agree on the layout: four strings, then the string list, then the flag
 * stored as an int.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class Chapter(
    var id: String? = null,
    var name: String? = null,
    var time: String? = null,
    var link: String? = null,
    var listImage: ArrayList<String>? = null,
    var unlock: Boolean = false
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel): Chapter {
            // createStringArrayList yields null when a null list was written, so a missing
            // listImage survives the round trip as null.
            return Chapter(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Chapter?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(name)
            writeString(time)
            writeString(link)
            writeStringList(listImage)
            // True is stored as 1 and false as 0, and the reader treats any nonzero value as true.
            writeInt(if (unlock) 1 else 0)
        }
    }
}
