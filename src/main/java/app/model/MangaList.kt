/*
 * Describes one manga entry with nullable strings and can travel as either Parcelable or
 * Serializable. Parcels carry no field names, so the writer and the creator must keep the same
 * field order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

@androidx.annotation.Keep
data class MangaList(
    var id:String? = null,
    var img:String? = null,
    var link:String? = null,
    var title:String? = null,
    var timeAgo:String? = null,
    var type:String? = null,
    var chapter:String? = null,
    var titleMore:String? = null): Parcelable, Serializable{
    override fun describeContents(): Int =0

    /**
     * Writes all eight fields in constructor order; writeString accepts null, so absent fields
     * come back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int){
        out.writeString(id)
        out.writeString(img)
        out.writeString(link)
        out.writeString(title)
        out.writeString(timeAgo)
        out.writeString(type)
        out.writeString(chapter)
        out.writeString(titleMore)
    }

    override fun toString(): String {
        return "MangaList(id=$id, img=$img, link=$link, title=$title, timeAgo=$timeAgo, type=$type, chapter=$chapter, titleMore=$titleMore)"
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MangaList> = MangaListCreator()
    }
    class MangaListCreator : Parcelable.Creator<MangaList> {
        override fun createFromParcel(parcel: Parcel): MangaList {
            // Reads in the same order as writeToParcel, so the first string becomes id and the
            // eighth becomes titleMore.
            return MangaList(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MangaList?> {
            return arrayOfNulls(size)
        }
    }
}
