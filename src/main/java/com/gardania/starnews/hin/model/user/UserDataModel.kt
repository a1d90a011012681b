/*
 * Holds a user's profile as JSON-mapped fields and lets it cross Android Parcel boundaries. Gson
 * maps each field through its SerializedName key, and googleIdToken, which has none, uses its
 * field name. The parcel constructor reads thirteen strings in the exact order writeToParcel
 * writes them. CREATOR builds instances through that constructor, so the read and write lists must
 * change together.
 */
package com.gardania.starnews.hin.model.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gardania.starnews.hin.utils.Constants

/**
 * Most fields default to an empty string, but phone defaults to null and deviceType to a shared
 * constant.
 */
data class UserDataModel(
    @SerializedName("user_login_id")
    var id: String? = "",
    @SerializedName("user_name")
    var userName: String? = "",
    @SerializedName("user_email")
    var userEmail: String? = "",
    var googleIdToken: String? = "",
    @SerializedName("mobile_code")
    var countryCode: String? = "",
    @SerializedName("user_phone")
    var phone: String? = null,
    @SerializedName("user_picture")
    var userPicture: String? = "",
    @SerializedName("device_type")
    var deviceType: String? = Constants.USER_CONSTANT.DEVICE_TYPE,
    @SerializedName("channel_name")
    var channelName: String? = "",

    @SerializedName("user_city")
    var city: String? = "",
    @SerializedName("user_state")
    var state: String? = "",
    @SerializedName("user_gender")
    var gender: String? = "",
    @SerializedName("abp_uuid")
    var abpId: String? = ""
) : Parcelable {
    /**
     * Reads by position only. Because every field is a String, a mismatch with writeToParcel's
     * order would silently shift values between fields. A null that was written comes back as
     * null, not as the default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Keep this order identical to the parcel constructor's arguments.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userName)
        parcel.writeString(userEmail)
        parcel.writeString(googleIdToken)
        parcel.writeString(countryCode)
        parcel.writeString(phone)
        parcel.writeString(userPicture)
        parcel.writeString(deviceType)
        parcel.writeString(channelName)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(gender)
        parcel.writeString(abpId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates the creator through this companion, which must be named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<UserDataModel> {
        override fun createFromParcel(parcel: Parcel): UserDataModel {
            return UserDataModel(parcel)
        }

        override fun newArray(size: Int): Array<UserDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
