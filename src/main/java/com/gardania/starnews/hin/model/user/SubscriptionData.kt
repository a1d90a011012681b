/*
 * Holds one user's subscription record and copies it into an Android Parcel and back out again.
 * writeToParcel writes the eleven strings in their declared order. It then writes a presence flag
 * followed by the premium subscription's own data, and a presence flag, a count and each order.
 * createFromParcel reads in exactly that order, so any change to one method must be mirrored in
 * the other.
 */
package com.gardania.starnews.hin.model.user

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionData (


	val id: String? = null,
	val abp_uuid: String? = null,
	val user_login_id: String? = null,
	val google_user_email: String? = null,
	val google_user_picture: String? = null,
	val registration_source: String? = null,
	val user_name: String? = null,
	val device_type: String? = null,
	val channel_name: String? = null,
	val registration_date: String? = null,
	val created_at: String? = null,
	val premium_subscription: PremiumSubscription?,
	val abporders: ArrayList<AbpOrder>? = ArrayList()
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {


		dest.writeString(id)
		dest.writeString(abp_uuid)
		dest.writeString(user_login_id)
		dest.writeString(google_user_email)
		dest.writeString(google_user_picture)
		dest.writeString(registration_source)
		dest.writeString(user_name)
		dest.writeString(device_type)
		dest.writeString(channel_name)
		dest.writeString(registration_date)
		dest.writeString(created_at)


		// A 0 marks null and a 1 marks that nested data follows. The reader treats any nonzero
		// flag as present.
		if (premium_subscription == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			premium_subscription.writeToParcel(dest, flags)
		}

		if (abporders == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			// The size comes before the elements so the reader knows how many orders to read. For
			// example, two orders write 1, 2 and then two order records. An empty list writes 1, 0
			// and is read back as an empty list, not null.
			dest.writeInt(abporders.size)
			abporders.forEach {
				it.writeToParcel(dest, flags)
			}


		}

	}

	companion object CREATOR : Parcelable.Creator<SubscriptionData> {

		override fun createFromParcel(parcel: Parcel): SubscriptionData {

			val id = parcel.readString()
			val abp_uuid = parcel.readString()
			val user_login_id = parcel.readString()
			val google_user_email = parcel.readString()
			val google_user_picture = parcel.readString()
			val registration_source = parcel.readString()
			val user_name = parcel.readString()
			val device_type = parcel.readString()
			val channel_name = parcel.readString()
			val registration_date = parcel.readString()
			val created_at = parcel.readString()
			// The nested creator reads from the parcel's current position, so it must consume
			// exactly what PremiumSubscription.writeToParcel wrote.
			val premium_subscription =
				if (parcel.readInt() == 0) null else PremiumSubscription.CREATOR.createFromParcel(
					parcel
				)


			// This starts as null so a 0 flag gives null. Because the value is passed explicitly,
			// the constructor's empty-list default is never used here.
			var abporders: ArrayList<AbpOrder>? = null
			if (parcel.readInt() != 0) {
				val count = parcel.readInt()
				abporders = ArrayList<AbpOrder>(count)
				for (i in 0 until count) {
					abporders.add(AbpOrder.CREATOR.createFromParcel(parcel))
				}
			}


			return SubscriptionData(
				id = id,
				abp_uuid = abp_uuid,
				user_login_id = user_login_id,
				google_user_email = google_user_email,
				google_user_picture = google_user_picture,
				registration_source = registration_source,
				user_name = user_name,
				device_type = device_type,
				channel_name = channel_name,
				registration_date = registration_date,
				created_at = created_at,
				premium_subscription = premium_subscription,
				abporders = abporders
			)

		}

		override fun newArray(size: Int): Array<SubscriptionData?> {
			return arrayOfNulls(size)
		}
	}
}
