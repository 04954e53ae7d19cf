package com.dalmeren.businesstravel.hotel.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Parcels a bean as its JSON text (one string), so a bean's fields need no parcel code of their
 * own; JsonCreator reads it back.
 */
interface JsonParcelable : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))
}

class JsonCreator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), type)

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}
