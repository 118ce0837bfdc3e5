/*
 * An idea's fields are set after the no-arg constructor and carried through a Parcel, with the
 * Parcel constructor reading ideaId, three nullable strings and timeStamp in the order
 * writeToParcel writes them.
 */
package com.norsazo.entity.myidea

import android.os.Parcel
import android.os.Parcelable

/** An idea (project) of the user: its name, description, space and creation time. */
class MyIdeaName() : Parcelable {
    var ideaId: Int = 0
    var ideaName: String? = null
    var ideaDesc: String? = null
    var spaceId: String? = null
    var timeStamp: Long = 0

    /**
     * Any change to the field order must be made here and in writeToParcel together.
     */
    constructor(parcel: Parcel) : this() {
        ideaId = parcel.readInt()
        ideaName = parcel.readString()
        ideaDesc = parcel.readString()
        spaceId = parcel.readString()
        timeStamp = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ideaId)
        dest.writeString(ideaName)
        dest.writeString(ideaDesc)
        dest.writeString(spaceId)
        dest.writeLong(timeStamp)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyIdeaName> {
            override fun createFromParcel(parcel: Parcel) = MyIdeaName(parcel)
            override fun newArray(size: Int) = arrayOfNulls<MyIdeaName>(size)
        }
    }
}
