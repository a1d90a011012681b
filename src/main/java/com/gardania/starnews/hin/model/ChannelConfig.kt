/*
 * Converts a channel's configuration to and from an Android Parcel so it can pass between
 * components; most of it is endpoint strings, plus a few nested objects. writeToParcel writes
 * every field in a fixed order, and the nested Creator reads them back in exactly that order, so
 * the two methods form one layout that must change together. The tab list, the nested objects Vast
 * and FooterMenu, and the invoice flag are each preceded by an int marker, 0 for null and 1 for
 * present. Plain nullable strings rely on Parcel's own null handling instead. The companion
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package com.gardania.starnews.hin.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * ChannelConfig class for all channels
 * this class should contains all endpoint for menu and other api's
 */
@SuppressLint("ParcelCreator")
data class ChannelConfig(
    val channelName: String?,
    val channelnumber: String?,
    val channelIcon: String?,
    val homeUrl: String?,
    val liveTVUrl: String?,
    val facebook: String?,
    val twitter: String?,
    val googlePlus: String?,
    val aboutus: String?,
    val privacyPolicy: String?,
    val corporateWebsite: String?,
    val code_ethics: String?,
    val searchUrl: String?,
    val website_url: String?,
    val domain: String?,
    val fullpostsurl: String?,
    val livetvwebsiteurl: String?,
    val liveTvAudioUrl: String?,
    val bottom_tabs_ordering_new: List<Tab>?,
    val home_header_tab_url: String?,
    val menu: String = "",
    val customSectionUrl: String?,
    val customSearchUrl: String?,
    val baseUrl: String?,
    val audioSectionUrl: String?,
    val podcasts_url: String = "",
    val detail_podcast_api: String?,
    val flipIcon: String?,
    val vidgyorkey: String = "",
    val Photo_Gallery_Slideshow: String?,
    val gamesUrl: String?,
    val topics_url: String,
    val latest_video_listing: String,
    val uncut_video_listing: String,
    val liveTvDetail: String,
    val widgetVisibiltyTopBar: WidgetVisibiltyTopBar = WidgetVisibiltyTopBar(""),
    val widgetVisibiltyBottomBar: WidgetVisibiltyBottomBar = WidgetVisibiltyBottomBar(""),
    val channelName_native: String?,
    val latest_news_listing: String,
    val stateImage: String,
    val vast: Vast?,
    val watchApi: String? = "",
    val watchApi_new: String? = "",
    val shortVideo: String? = "",
    val preroll_livetv: String? = "",
    val headerIconUrl: String? = "",
    val headerIcon: String? = "",
    val subscriptionPlans: String? = "",
    val adcode_exitDialog: String?,
    val adcode_watch: String?,
    val adcode_shorts: String?,
    val footerIcon: FooterMenu?,
    val footerIcon_premium: FooterMenu?,
    val homeReelUrl: String,
    val invoice: Boolean?,
    val API_KEY: String?,
    val API_SECRET: String?,
) : Parcelable {

    // Rebuilds a ChannelConfig by reading values in the same sequence writeToParcel emits them;
    // any mismatch in order or count shifts every later read onto the wrong field.
    @SuppressLint("ParcelCreator")
    class Creator : Parcelable.Creator<ChannelConfig> {
        override fun createFromParcel(parcel: Parcel): ChannelConfig {
            // Named arguments keep the mapping readable, but Kotlin still evaluates them in the
            // written order, and that order is what makes each read line up with the parcel.
            return ChannelConfig(
                channelName = parcel.readString(),
                channelnumber = parcel.readString(),
                channelIcon = parcel.readString(),
                homeUrl = parcel.readString(),
                liveTVUrl = parcel.readString(),
                facebook = parcel.readString(),
                twitter = parcel.readString(),
                googlePlus = parcel.readString(),
                aboutus = parcel.readString(),
                privacyPolicy = parcel.readString(),
                corporateWebsite = parcel.readString(),
                code_ethics = parcel.readString(),
                searchUrl = parcel.readString(),
                website_url = parcel.readString(),
                domain = parcel.readString(),
                fullpostsurl = parcel.readString(),
                livetvwebsiteurl = parcel.readString(),
                liveTvAudioUrl = parcel.readString(),
                bottom_tabs_ordering_new = if (parcel.readInt() == 0) null else {
                    // After a non-zero marker the next int is the element count: for two tabs the
                    // parcel holds 1, 2, then two Tab records, while an empty list holds 1, 0 and
                    // comes back as an empty list rather than null.
                    MutableList(parcel.readInt()) {
                        // Each Tab consumes its own fields directly from the shared parcel, so
                        // Tab's write and read layouts must also agree.
                        Tab.CREATOR.createFromParcel(parcel)
                    }
                },
                home_header_tab_url = parcel.readString(),
                menu = parcel.readString()!!,
                customSectionUrl = parcel.readString(),
                customSearchUrl = parcel.readString(),
                baseUrl = parcel.readString(),
                audioSectionUrl = parcel.readString(),
                podcasts_url = parcel.readString()!!,
                detail_podcast_api = parcel.readString(),
                flipIcon = parcel.readString(),
                vidgyorkey = parcel.readString()!!,
                Photo_Gallery_Slideshow = parcel.readString(),
                gamesUrl = parcel.readString(),
                topics_url = parcel.readString()!!,
                latest_video_listing = parcel.readString()!!,
                uncut_video_listing = parcel.readString()!!,
                liveTvDetail = parcel.readString()!!,
                widgetVisibiltyTopBar = parcelableCreator<WidgetVisibiltyTopBar>().createFromParcel(parcel),
                widgetVisibiltyBottomBar = parcelableCreator<WidgetVisibiltyBottomBar>().createFromParcel(parcel),
                channelName_native = parcel.readString(),
                latest_news_listing = parcel.readString()!!,
                stateImage = parcel.readString()!!,
                vast = if (parcel.readInt() == 0) null else Vast.CREATOR.createFromParcel(parcel),
                watchApi = parcel.readString(),
                watchApi_new = parcel.readString(),
                shortVideo = parcel.readString(),
                preroll_livetv = parcel.readString(),
                headerIconUrl = parcel.readString(),
                headerIcon = parcel.readString(),
                subscriptionPlans = parcel.readString(),
                adcode_exitDialog = parcel.readString(),
                adcode_watch = parcel.readString(),
                adcode_shorts = parcel.readString(),
                footerIcon = if (parcel.readInt() == 0) null else FooterMenu.CREATOR.createFromParcel(parcel),
                footerIcon_premium = if (parcel.readInt() == 0) null else FooterMenu.CREATOR.createFromParcel(
                    parcel
                ),
                homeReelUrl = parcel.readString()!!,
                invoice = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The second int carries the value: the pair 1,1 reads back as true, 1,0 as
                    // false, and a single 0 as null.
                    parcel.readInt() != 0
                },
                API_KEY=parcel.readString(),
                API_SECRET=parcel.readString()
            )

        }

        /**
         * Allocates an array of the requested length for Parcel's typed array reads; every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<ChannelConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on ChannelConfig, which is the name and form
         * Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelConfig> = Creator()
    }

    // Writes every field in the order the Creator reads them, forwarding flags unchanged to the
    // nested writers.
    override fun writeToParcel(out: Parcel, flags: Int) {

        // writeString accepts null and readString returns it as null, so nullable string fields
        // need no marker.
        out.writeString(channelName)
        out.writeString(channelnumber)
        out.writeString(channelIcon)
        out.writeString(homeUrl)
        out.writeString(liveTVUrl)
        out.writeString(facebook)
        out.writeString(twitter)
        out.writeString(googlePlus)
        out.writeString(aboutus)
        out.writeString(privacyPolicy)
        out.writeString(corporateWebsite)
        out.writeString(code_ethics)
        out.writeString(searchUrl)
        out.writeString(website_url)
        out.writeString(domain)
        out.writeString(fullpostsurl)
        out.writeString(livetvwebsiteurl)
        out.writeString(liveTvAudioUrl)
        // A null list is written as a single 0; otherwise the method writes a 1, the size, then
        // each Tab, which the reader mirrors with MutableList.
        if (bottom_tabs_ordering_new == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bottom_tabs_ordering_new.size)
            bottom_tabs_ordering_new.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(home_header_tab_url)
        // menu is non-null, as are podcasts_url, vidgyorkey, topics_url and the other non-nullable
        // strings, which is why the reader can apply !! to them; making one nullable means
        // changing its read as well.
        out.writeString(menu)
        out.writeString(customSectionUrl)
        out.writeString(customSearchUrl)
        out.writeString(baseUrl)
        out.writeString(audioSectionUrl)
        out.writeString(podcasts_url)
        out.writeString(detail_podcast_api)
        out.writeString(flipIcon)
        out.writeString(vidgyorkey)
        out.writeString(Photo_Gallery_Slideshow)
        out.writeString(gamesUrl)
        out.writeString(topics_url)
        out.writeString(latest_video_listing)
        out.writeString(uncut_video_listing)
        out.writeString(liveTvDetail)
        // Both widget bars are non-null and written without a marker; the reader obtains them
        // through parcelableCreator of the same types, so the parcel layouts of those classes
        // govern these entries.
        widgetVisibiltyTopBar.writeToParcel(out, flags)
        widgetVisibiltyBottomBar.writeToParcel(out, flags)
        out.writeString(channelName_native)
        out.writeString(latest_news_listing)
        out.writeString(stateImage)
        // Uses the same 0/1 presence marker as the tab list; the reader checks it before calling
        // Vast.CREATOR.
        if (vast == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            vast.writeToParcel(out, flags)
        }
        out.writeString(watchApi)
        out.writeString(watchApi_new)
        out.writeString(shortVideo)
        out.writeString(preroll_livetv)
        out.writeString(headerIconUrl)
        out.writeString(headerIcon)
        out.writeString(subscriptionPlans)
        out.writeString(adcode_exitDialog)
        out.writeString(adcode_watch)
        out.writeString(adcode_shorts)
        // footerIcon and footerIcon_premium each get their own marker, so either can be null
        // independently of the other.
        if (footerIcon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            footerIcon.writeToParcel(out, flags)
        }
        if (footerIcon_premium == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            footerIcon_premium.writeToParcel(out, flags)
        }
        out.writeString(homeReelUrl)
        // The nullable Boolean is stored as two ints, a presence marker and then 1 or 0 for true
        // or false.
        if (invoice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (invoice == true) 1 else 0)
        }
        // These two nullable strings are the last entries, so a new field must be written and read
        // at the same position on both sides.
        out.writeString(API_KEY)
        out.writeString(API_SECRET)
    }

    // Returns 0 to report no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

}
