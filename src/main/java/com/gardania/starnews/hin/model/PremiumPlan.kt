/*
 * Describes one premium product with its packages, features and FAQ entries, filled by Gson and
 * passed between Android components through a Parcel. writeToParcel first writes eight strings.
 * Each nullable collection or object then gets a presence flag, 0 for null and 1 for present. A
 * list also gets its size, then a flag per element followed by that element's own parcel form.
 * createFromParcel reads the same sequence in the same order, so any change to one side must be
 * made on the other too.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PremiumPlan(
    val product_name: String? = "",
    val product_id: String? = "",
    val product_slug: String? = "",
    val product_description: String? = "",
    val product_english: String? = "",
    val product_image: String? = "",
    val product_status: String? = "",
    val site_id: String? = "",
    @SerializedName("package") val planPackage: ArrayList<Plans?>? = arrayListOf(),
    val productfeatures: ArrayList<PremiumFeature?>? = arrayListOf(),
    val product_feature: PremiumFeature? = null,
    val faq: ArrayList<FaqData?>? = arrayListOf()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(product_name)
            writeString(product_id)
            writeString(product_slug)
            writeString(product_description)
            writeString(product_english)
            writeString(product_image)
            writeString(product_status)
            writeString(site_id)
            // For example, a list [p, null] is written as 1, 2, 1, p's fields, 0.
            if (planPackage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(planPackage.size)
                // The per-element flag keeps null entries, which the element type allows.
                planPackage.forEach { plans -> if (plans == null) writeInt(0) else { writeInt(1); plans.writeToParcel(this, flags) } }
            }

            if (productfeatures == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(productfeatures.size)
                productfeatures.forEach { feature -> if (feature == null) writeInt(0) else { writeInt(1); feature.writeToParcel(this, flags) } }
            }

            // A single nullable object gets only a presence flag and no size.
            if (product_feature == null) {
                writeInt(0)
            } else {
                writeInt(1)
                product_feature.writeToParcel(this, flags)
            }

            if (faq == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(faq.size)
                faq.forEach { data -> if (data == null) writeInt(0) else { writeInt(1); data.writeToParcel(this, flags) } }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PremiumPlan> {
        override fun createFromParcel(parcel: Parcel): PremiumPlan {
            return PremiumPlan(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<Plans?>().apply {
                    // The size is read only after a list flag of 1. A flag of 0 gives null rather
                    // than an empty list, mirroring the writer.
                    val size = parcel.readInt()
                    repeat(size) {
                        add(if (parcel.readInt() == 0) null else Plans.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else ArrayList<PremiumFeature?>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(if (parcel.readInt() == 0) null else PremiumFeature.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else PremiumFeature.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ArrayList<FaqData?>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        // Each element's 0 flag becomes a null entry, so the list keeps its
                        // written size.
                        add(if (parcel.readInt() == 0) null else FaqData.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PremiumPlan?> {
            return arrayOfNulls(size)
        }
    }
}
