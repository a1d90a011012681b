/*
 * Wraps an optional UserDataModel as a network response. It parcels that model as a 0/1 presence
 * flag followed by the model's own data.
 */
package com.gardania.starnews.hin.model.user

import android.os.Parcel
import android.os.Parcelable

import com.gardania.starnews.hin.network.model.BaseNetworkResponse

data class UserData (


	val data: UserDataModel?
) : BaseNetworkResponse() {



	override fun writeToParcel(dest: Parcel, flags: Int) {


		if (data == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			data.writeToParcel(dest, flags)
		}

	}
	companion object CREATOR : Parcelable.Creator<UserData> {

		override fun createFromParcel(parcel: Parcel): UserData {
// A 0 flag yields null data. Otherwise the model reads its fields from the bytes that follow the
// flag.
val data=	if (parcel.readInt() == 0) null else UserDataModel.CREATOR.createFromParcel(
				parcel
			)

			return UserData(
				data = data
			)

		}

		override fun newArray(size: Int): Array<UserData?> {
			return arrayOfNulls(size)
		}
	}
}
