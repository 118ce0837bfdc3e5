/*
 * A parcelable search hit whose three strings are written and read back in the same order: id,
 * name, type.
 */
package com.norsazo.model

import android.os.Parcel
import android.os.Parcelable

/** One search hit: a colour or product by id and name. */
class SearchResult(val id: String?, val name: String?, val type: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResult> {
            override fun createFromParcel(source: Parcel) =
                SearchResult(source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<SearchResult>(size)
        }
    }
}
