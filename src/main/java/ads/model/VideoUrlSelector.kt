/*
 * Chooses which media files of a list of ad items get played and packs each accepted item into a
 * positional array for the player. getQualifiedVideos walks mediaItems in order. Native items are
 * packed as they are. Other items have their creative looked up through getCreative and their
 * slots narrowed by selectBestFile, which filters by type and delivery mode and then picks a
 * bitrate through selectByBitrate, sortByBitrate and binarySearchBitrate. Built arrays live in
 * qualifiedUrls and, once isCompleted is set, are copied into selectedFiles, which later calls
 * return instead of rebuilding until needsRefresh is set.
 */
package ads.model

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import app.audio.Logger
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility

class VideoUrlSelector {
    /**
     * Arrays built by getQualifiedVideos, one per accepted media item in mediaItems order; set to
     * null once selectedFiles is served and recreated on the next refresh.
     */
    private var qualifiedUrls: MutableList<Array<Any?>>? = mutableListOf()
    /**
     * Snapshot of qualifiedUrls taken when isCompleted is true; while non-empty,
     * getQualifiedVideos returns it and getDeliveryType reads from it first.
     */
    private val selectedFiles: MutableList<Array<Any?>> = mutableListOf()
    /**
     * When true at the end of getQualifiedVideos, the built list is copied into selectedFiles so
     * later calls skip rebuilding.
     */
    var isCompleted: Boolean = false
    /**
     * Forces the next getQualifiedVideos call to clear both lists and rebuild; that call resets it
     * to false.
     */
    var needsRefresh: Boolean = false
    /**
     * Holds the impressionUrl of the last slot chosen for a video item, which is written into slot
     * 1 of that item's array.
     */
    private var deliveryType: String? = "streaming"
    var cacheEnabled: Boolean=false
    var sourceUrl: String?=null
    var label: String= ""
    /**
     * Input ad items, read in order by getQualifiedVideos; getDurationSeconds uses only the first.
     */
    var mediaItems : MutableList<AdItem?>? = mutableListOf<AdItem?>()

    /**
     * Parses an "HH:MM:SS" string into seconds, e.g. "01:02:03" gives 3600 + 120 + 3 = 3723; a
     * part equal to "00" counts as zero without being parsed.
     */
    private fun parseDuration(duration: String?): Int {
        val split = duration?.split(":")
        val hours = if (split?.get(0) != "00") {
            split?.get(0)?.toInt()!!.times(3600)
        }else{
            0
        }
        val minutes = if (split?.get(1) != "00") {
            split?.get(1)?.toInt()?.times(60)
        }else{
            0
        }
        val sec = if (split?.get(2) != "00") {
            split?.get(2)?.toInt()
        }else{0}
        return hours + (minutes ?: 0) + (sec ?: 0)
    }


    /**
     * Recursively search for the bitrate in the bitrateList and returns position of it
     * @param bitrateList - List of bitrate to check
     * @param startIndex starting index to search
     * @param endIndex ending index to search
     * @param requestedBitRate bit rate to search
     * @return position of bitrate in the bitrate list
     */
    private fun binarySearchBitrate(bitrateList: List<AdTrackingUrls?>?, startIndex: Int, endIndex: Int, requestedBitRate: Int): Int {
        // Value returned once the range is empty: startIndex - 1, or 0 when startIndex is 0. On an
        // ascending list this is the largest entry below the request, or the lowest entry when
        // every entry is above it. Example with [64, 128, 500] and 200: mid 1 (128) goes right,
        // mid 2 (500) goes left, range (2,1) is empty, so index 1 (128) is returned.
        var currentIndex = if (startIndex == 0) startIndex - 0 else startIndex - 1

        if (endIndex >= startIndex) {
            currentIndex = startIndex + (endIndex - startIndex) / 2

            try {
                val rate = when {
                    // The bitrate is read from completeUrl when it is non-empty, otherwise from
                    // viewableUrl; compareBitrate and logBitrateList use the same rule.
                    !TextUtils.isEmpty(bitrateList?.get(currentIndex)?.completeUrl) -> bitrateList?.get(currentIndex)?.completeUrl
                    else -> bitrateList?.get(currentIndex)?.viewableUrl
                }

                when {
                    // An exact match returns at once; a larger value searches the lower half,
                    // anything else the upper half.
                    rate?.toInt() == requestedBitRate -> return currentIndex
                    rate != null && rate.toInt() > requestedBitRate -> return binarySearchBitrate (bitrateList, startIndex, currentIndex - 1, requestedBitRate)
                    else -> return binarySearchBitrate (bitrateList, currentIndex + 1, endIndex, requestedBitRate)
                }
            } catch (e: Exception) {
                // A value that does not parse as an integer ends the search at the current
                // midpoint.
                return currentIndex
            }
        }
        return currentIndex
    }

    /**
     * Compares two bit rates and returns their difference
     * @param first
     * @param second
     * @return the difference of two bit rates given. returns Greater than 0 if first is greater than second; equal to 0 if they're equal; less than 0 if second is greater than first
     */
    private fun compareBitrate(first: AdTrackingUrls?, second: AdTrackingUrls?): Int {
        // A missing or non-numeric value counts as 0, so such entries sort ahead of any positive
        // bitrate.
        var firstBitrate = 0
        try {
            firstBitrate = when {
                !TextUtils.isEmpty(first?.completeUrl) -> first?.completeUrl?.toInt()
                else -> first?.viewableUrl?.toInt()
            } ?: 0
        } catch (e: Exception) {
        }

        var secondBitrate = 0
        try {
            secondBitrate = when {
                !TextUtils.isEmpty(second?.completeUrl) -> second?.completeUrl?.toInt()
                else -> second?.viewableUrl?.toInt()
            } ?: 0
        } catch (e: Exception) {
        }
        // The sign gives the order: 128 against 500 gives -372, so an ascending sort puts 128
        // first.
        return firstBitrate - secondBitrate
    }

    /**
     * Filter out the unsupported video types
     */
    private fun filterSupportedTypes(videoList: List<AdTrackingUrls?>?): List<AdTrackingUrls?> {
        // Keeps only entries whose thirdQuartileUrl appears in Constants.SupportedMimeTypes; null
        // entries and null values are logged and dropped.
        val supported = ArrayList<AdTrackingUrls?>()
        videoList?.let {
            for (file in videoList) {
                if (file?.thirdQuartileUrl != null && Constants.SupportedMimeTypes.contains(file.thirdQuartileUrl!!)) {
                    supported.add(file)
                } else {
                    Logger.log.logDebug("Unsupported type: " + file?.thirdQuartileUrl)
                }
            }
        }
        return supported.toList()
    }

    /**
     * Keeps only the files of the requested delivery type
     */
    private fun filterByDeliveryType(videoList: List<AdTrackingUrls?>?, streaming: Boolean): List<AdTrackingUrls?> {
        val matching = ArrayList<AdTrackingUrls?>()
        videoList?.let {
            for (file in videoList) {
                file?.let {
                    // impressionUrl must equal "streaming" when streaming is requested and
                    // "progressive" otherwise; any other value, including null, is dropped in both
                    // modes.
                    if (streaming && "streaming" == file.impressionUrl) {
                        matching.add(file)
                    }else if (!streaming && "progressive" == file.impressionUrl) {
                        matching.add(file)
                    }
                }
            }
        }
        return matching.toList()
    }

    /**
     * Function to select bit rate video url depending upon the requested bit rate
     * @param requiredBitRate
     * @param bitrateList
     * @return A bit rate close to given bit rate in given list.
     */
    private fun selectByBitrate(requiredBitRate: Int, bitrateList: MutableList<AdTrackingUrls?>): AdTrackingUrls? {
        // Picks the entry at or just below requiredBitRate, or the lowest entry when all are above
        // it. The list must be non-empty because an element is read at the searched index.
        Logger.log.logDebug("Checking for requestedBitRate: $requiredBitRate")
        logBitrateList(bitrateList)
        // Sorting in place is needed because binarySearchBitrate assumes ascending order; callers
        // pass a copy made with toMutableList, so their own list keeps its order.
        sortByBitrate(bitrateList)
        logBitrateList(bitrateList)

        var currentIndex = binarySearchBitrate(bitrateList, 0, bitrateList.size - 1, requiredBitRate)
        var currentBitrate = bitrateList[currentIndex]

        Logger.log.logDebug("BitRate at index: " + currentIndex + " bitrate: " + currentBitrate?.viewableUrl + " minbitrate: " + currentBitrate?.completeUrl)
        // An entry with a null viewableUrl skips the checks below and is returned as found, and an
        // empty viewableUrl returns it at once.
        currentBitrate?.viewableUrl?.let {
            if (!(it.isNotEmpty())) {
                return currentBitrate
            }
            val currentBitrateInt = when {
                !TextUtils.isEmpty(currentBitrate?.completeUrl) -> currentBitrate?.completeUrl
                else -> currentBitrate?.viewableUrl
            }?.toInt()

            // Accepts the found entry if it does not exceed the request or nothing lower exists;
            // otherwise it steps down one index.
            if (currentBitrateInt!! <= requiredBitRate || currentIndex == 0) {
                return currentBitrate
            }
            currentBitrate = bitrateList[--currentIndex]

            Logger.log.logDebug("Bitrate at index: " + currentIndex + " : " + currentBitrate?.viewableUrl + " and url: " + currentBitrate?.impressionUrl)
        }
        return currentBitrate
    }

    /**
     * Logs the given bit rate list
     * @param bitrateList
     */
    private fun logBitrateList(bitrateList: List<AdTrackingUrls?>) {
        // Builds one line of bitrates in list order, each followed by " - ", logged before and
        // after sorting.
        val str = StringBuilder()
        for (i in bitrateList.indices) {
            bitrateList[i]?.let {
                if (!TextUtils.isEmpty(it.completeUrl)) {
                    str.append(bitrateList[i]?.completeUrl)
                    str.append(" - ")
                } else {
                    str.append(bitrateList[i]?.viewableUrl)
                    str.append(" - ")
                }
            }
        }
        Logger.log.logDebug("BitrateList-->$str")
    }

    /**
     * Returns the ad unit name when it is present and non-empty, and an empty string in every
     * other case, so slot 3 of a video array is never null.
     */
    private fun getCreativeText(item: AdItem?): String? {
        var creativeText: String? = null
        return item?.adUnit?.let {
            item.adUnit?.name?.let {
                if (!TextUtils.isEmpty(item.adUnit?.name)) {
                    creativeText = item.adUnit?.name
                }
                creativeText
            }
        }?:""
    }

    /**
     * Sort the list using its bit rates
     * @param list
     */
    private fun sortByBitrate(list: MutableList<AdTrackingUrls?>) = list.sortWith { first, second -> compareBitrate(first, second) }

    /**
     * Get the delivery type at the given index. Returns progressive if the index is not present
     *
     */
    fun getDeliveryType(index:Int):String{
        var deliverytype:String? = null

        try {
            // selectedFiles is consulted first when it holds the index; otherwise qualifiedUrls is
            // used, which may be null after selectedFiles has been served.
            deliverytype = if (selectedFiles.isNotEmpty() && selectedFiles.size>index){
                selectedFiles.get(index)[1].toString()
            }else{
                if (qualifiedUrls?.size?:0>index){
                    qualifiedUrls!!.get(index)[1].toString()
                }else{
                    null
                }
            }
        }catch (e:java.lang.Exception){
        }
        // An index beyond both lists, an empty value or a caught exception such as a negative
        // index falls back to "progressive".
        return if (deliverytype == null || TextUtils.isEmpty(deliverytype)){
            "progressive"
        }else{
            deliverytype
        }
    }

    /**
     * Synchronized on the instance, so concurrent calls on one selector run one at a time and see
     * consistent qualifiedUrls and selectedFiles.
     */
    @Synchronized
    fun getQualifiedVideos(context: Context?, jioAdView: JioAdView?): List<Array<Any?>>? {
        try {
            if (needsRefresh) {
                // clear returns Unit for an existing list, so the run block only creates a new
                // list when qualifiedUrls was set to null earlier.
                qualifiedUrls?.clear()?:run {
                    qualifiedUrls = mutableListOf()
                }
                selectedFiles.clear()
                needsRefresh = false
            }
            if (selectedFiles.isEmpty()) {
                // Counts accepted items. An array is appended only while qualifiedUrls holds fewer
                // entries than this count, so a rerun over the same items without a refresh does
                // not append entries already built.
                var nativeIndex = 0
                if (!mediaItems.isNullOrEmpty()) {
                    mediaItems?.forEach { item ->
                        if (item != null && item.isNativeAd()){
                            nativeIndex++
                            qualifiedUrls?.run {
                                if (this.size < nativeIndex) {
                                    // Native layout: ad id at 0, duration at 4, click url at 5,
                                    // true at 9, skip offset at 10, companion url at 11, false at
                                    // 12 and priority at 14; slot 1 stays null.
                                    val selectedFiles: Array<Any?> = arrayOf(
                                        item.getAdId(),//0
                                        null,//1
                                        null,//2
                                        null,//3
                                        item.getDuration(),//4
                                        item.getClickUrl(),//5
                                        null,//6
                                        null,//7
                                        null,//8
                                        true, //native flag//9
                                        item.getSkipOffset(),//10
                                        item.getCompanionUrl(), //Set companion url here//11
                                        false,//12
                                        null,//13
                                        item.getPriority()//14
                                    )
                                    Logger.log.logDebug(" added in qualifiedVideoUrlList " + item.getAdId())
                                    qualifiedUrls?.add(selectedFiles)
                                }
                            }
                        }
                        else  {
                            // Non-native items count only if their creative has slots and at least
                            // one slot has a supported type.
                            val bundle = getCreative(item = item)
                            if (item != null && bundle != null && bundle.getSlots() != null) {
                                val slots = bundle.getSlots()!!
                                if (filterSupportedTypes(slots).isNotEmpty()) {
                                    nativeIndex++
                                    qualifiedUrls?.run {
                                        if (this.size < nativeIndex) {
                                            var isStreamingEnabled = false
                                            // Without an ad view controller, streaming stays false
                                            // and progressive files are preferred.
                                            jioAdView?.getAdViewController()?.let {
                                                isStreamingEnabled =
                                                    it.isStreamingEnabled(item.getMediaType())
                                            }
                                            val slot: AdTrackingUrls? =
                                                selectBestFile(
                                                    bundle.getSlots(),
                                                    context,
                                                    jioAdView,
                                                    isStreamingEnabled
                                                )
                                            slot?.let {
                                                val url = slot.getErrorUrl()
                                                deliveryType =
                                                    slot.getImpressionUrl()
                                                // entityName is the ad unit id and entityType is the
                                                // first bidder's format; each falls back to an empty
                                                // string when absent or empty.
                                                val entityName: String?
                                                val entityType: String?
                                                if (item.getAdUnit()
                                                        ?.getAdUnitId() != null &&
                                                    item.getAdUnit()
                                                        ?.getAdUnitId()?.isNotEmpty() == true
                                                ) {
                                                    entityName =
                                                        item.getAdUnit()?.getAdUnitId()
                                                            .toString()
                                                } else {
                                                    entityName = ""
                                                }
                                                if (item.getAdUnit() != null &&
                                                    item.getAdUnit()?.getBidders() != null &&
                                                    item.getAdUnit()?.getBidders()
                                                        ?.isNotEmpty() == true
                                                ) {
                                                    if (item.getAdUnit()?.getBidders()
                                                            ?.get(0)?.getFormat() != null &&
                                                        item.getAdUnit()?.getBidders()
                                                            ?.get(0)
                                                            ?.getFormat()?.isNotEmpty() == true
                                                    ) {
                                                        entityType =
                                                            item.getAdUnit()?.getBidders()
                                                                ?.get(0)
                                                                ?.getFormat()?.toString()
                                                    } else {
                                                        entityType = ""
                                                    }
                                                } else {
                                                    entityType = ""
                                                }

                                                // The duration comes from the creative's version
                                                // string, converted by Utility.convertTimeToSec.
                                                val adDurationInSeconds: Int =
                                                    Utility.convertTimeToSec(
                                                        getCreative(item = item)?.getVersion()
                                                    )
                                                val customDataAdded = item.getCustomData()
                                                    ?.isNotEmpty() == true
                                                // Video layout: error url 0, delivery type 1, media
                                                // type 2, creative text 3, first-quartile url 4,
                                                // midpoint url 5, sequence as text 6, entity name 7,
                                                // entity type 8, false at 9, nulls at 10 and 11,
                                                // custom-data flag 12, format 13, duration seconds
                                                // 14. getDeliveryType reads slot 1.
                                                val selectedFiles: Array<Any?> = arrayOf(
                                                    url,//0
                                                    deliveryType,//1
                                                    item.getMediaType(),//2
                                                    getCreativeText(item = item),//3
                                                    slot.getFirstQuartileUrl(),//4
                                                    slot.getMidpointUrl(),//5
                                                    item.getSequence().toString(),//6
                                                    entityName,//7
                                                    entityType,//8
                                                    false, //native flag false for video ad//9
                                                    null,//10
                                                    null, //companion url null for video//11
                                                    customDataAdded,//12
                                                    item.getFormat(),//13
                                                    adDurationInSeconds //14
                                                )

                                                Logger.log.logDebug(
                                                    "added in qualifiedVideoUrlList " + url
                                                )
                                                qualifiedUrls?.add(selectedFiles)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Once a snapshot exists, the working list is dropped and the snapshot is returned
                // as is, so isCompleted is not checked on this path.
                qualifiedUrls?.clear()
                qualifiedUrls = null
                return selectedFiles
            }
        } catch (exception: Exception) {
            // Any exception is only logged; arrays appended before it remain and still go through
            // the completion step below.
            Logger.log.logError(Utility.printStacktrace(exception))
        }

        // The copy is taken only when completion is flagged; without it, the next call resumes
        // from the current qualifiedUrls.
        if (isCompleted && qualifiedUrls != null) {
            selectedFiles.clear()
            selectedFiles.addAll(qualifiedUrls!!)
        }
        return qualifiedUrls
    }

    /**
     * Returns the first bidder's impressions, or the second bidder's when the first gives none and
     * the second has a non-null list.
     */
    fun getAdUrl(item: AdItem?): List<*>? {
        var adUrlList: List<*>? = null
        var bidder: AdSlot? = item?.getAdUnit()?.getBidders()?.let {
            if (it.isNotEmpty() == true) {
                item.getAdUnit()?.getBidders()?.get(
                    0
                )
            } else {
                null
            }
        }
        if (bidder != null) {
            adUrlList = bidder.getImpressions()
        }
        if ((adUrlList == null || adUrlList.isEmpty()) && item != null) {
            val bidders = item.getAdUnit()?.getBidders()
            if (bidders != null) {
                if ((bidders.size > 1) && (bidders.get(1)?.getImpressions() != null)) {
                    bidder = item.getAdUnit()?.getBidders()?.get(1)
                    adUrlList = bidder?.getImpressions()
                }
            }
        }
        return adUrlList
    }
    fun selectBestFile(
        mediaFiles: List<AdTrackingUrls?>?,
        context: Context?,
        jioAdView: JioAdView?,
        isHLSStreamingAd: Boolean
    ): AdTrackingUrls? {
        // Narrows to supported types, then to the requested delivery type unless that leaves
        // nothing, and picks one entry from what remains.
        val filteredUrls = filterSupportedTypes(mediaFiles)

        var arraytoQualitfy = filteredUrls

        // Falls back to all supported files when none match the delivery type.
        val correctVideoList = filterByDeliveryType(filteredUrls, isHLSStreamingAd)
        if (correctVideoList.isNotEmpty()){
            arraytoQualitfy = correctVideoList
        }
        var mediaFile: AdTrackingUrls? = null
        val isMinimumSizeQualified = arraytoQualitfy.isNotEmpty()
        if (isMinimumSizeQualified) {
            // With one candidate, or with no context, the first candidate is taken without any
            // bitrate check.
            if (arraytoQualitfy.size > 1 && context != null) {
                val connectionType = Utility.getNetworkConnectionType(context)
                var maxBitrate = 0
                // Getting user set video bit rate
                val userSetVideoBitRate = jioAdView?.getVideoBitRate()

                // A bitrate above 1 from the ad view overrides the network-based cap.
                if (userSetVideoBitRate != null && userSetVideoBitRate > 1) {
                    Logger.log.logDebug( "Developer requested bitrate: $userSetVideoBitRate")
                    mediaFile =
                        selectByBitrate(
                            userSetVideoBitRate,
                            arraytoQualitfy.toMutableList()
                        )
                } else {
                    if (connectionType != null) {
                        // Each connection code maps to a cap that is larger in television UI mode
                        // and, for codes "3" and "4", larger on tablets. An unlisted code leaves
                        // the cap at 0, which selectByBitrate resolves to the lowest bitrate.
                        when (connectionType) {
                            "3" -> {
                                    maxBitrate = if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) {
                                        160
                                    }else  {
                                        if (Utility.isDeviceTypeTablet(context)) 128 else 64
                                    }
                                    Logger.log.logDebug( "Connection type is " + "2G" + " and max bit rate is: " + maxBitrate)
                            }
                            "4" -> {
                                    maxBitrate = if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) {
                                        320
                                    }else  {
                                        if (Utility.isDeviceTypeTablet(context)) 160 else 128
                                    }
                                    Logger.log.logDebug( "Connection type is " + "3G" + " and max bit rate is: " + maxBitrate)
                            }
                            "5" -> {
                                maxBitrate = if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) {
                                    2000
                                }else  {
                                    500
                                }
                                Logger.log.logDebug( "Connection type is " + "4G" + " and max bit rate is: " + maxBitrate)
                            }
                            "6" -> {
                                maxBitrate = if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) {
                                    3500
                                }else  {
                                    1200
                                }
                                Logger.log.logDebug( "Connection type is " + "5G" + " and max bit rate is: " + maxBitrate)
                            }
                            "1", "7" -> {
                                maxBitrate =  if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) {
                                    3500
                                }else  {
                                    640
                                }
                                Logger.log.logDebug( "Connection type is " + "LAN/wifi" + " and max bit rate is: " + maxBitrate)
                            }
                            else -> {
                            }
                        }
                    }
                        // Example: code "5" on a phone gives 500, so among 128, 400 and 800 the
                        // search returns index 1 and the 400 entry is picked.
                        mediaFile =
                            selectByBitrate(
                                maxBitrate,
                                arraytoQualitfy.toMutableList()
                            )
                }
            }
            else  {
                Logger.log.logDebug( "only 1 media file present")
                // The single remaining candidate is returned, or null if that entry is null.
                mediaFile = if (arraytoQualitfy[0] != null) arraytoQualitfy[0] else null
            }
        }
        return mediaFile
    }

    /**
     * Returns the first bidder's bundle, or the second bidder's when the first has none and the
     * second has one.
     */
    fun getCreative(item: AdItem?): AdBundle? {
        var bidder: AdSlot? = item?.getAdUnit()?.getBidders()?.let {
            if (it.isNotEmpty() == true) {
                item.getAdUnit()?.getBidders()?.get(
                    0
                )
            } else {
                null
            }
        }
        var bundle = bidder?.getBundle()

        if (bundle == null && item != null) {
            val bidders = item.getAdUnit()?.getBidders()
            if (bidders != null) {
                if ((bidders.size > 1) && (bidders.get(1)?.getBundle() != null)) {
                    bidder = item.getAdUnit()?.getBidders()?.get(1)
                    bundle = bidder?.getBundle()
                }
            }
        }
        return bundle
    }

    /**
     * Applies the same first-then-second fallback as getCreative, but over the request config's
     * keywords.
     */
    fun getInlineCreative(item: AdItem?): AdBundle? {
        var keyword: AdSlot? = null
        var bundle: AdBundle? = null
        if (!item?.getRequestConfig()?.getKeywords().isNullOrEmpty()) {
            keyword = item?.getRequestConfig()?.getKeywords()?.get(0)
            bundle = keyword?.getBundle()
        }
        if (bundle == null && item != null) {
            var bundles =
            item?.getRequestConfig()?.getKeywords()
            if (!bundles.isNullOrEmpty()) {
                if (bundles!!.size > 1) {
                    keyword = bundles[1]
                    bundle = keyword?.getBundle()
                }
            }
        }
        return bundle
    }

    /**
     * Duration in seconds of the first media item's first bidder bundle version, or 0 when there
     * are no items or any link in the chain is missing; e.g. "00:01:30" gives 90.
     */
    fun getDurationSeconds(): Int =
        if(!mediaItems.isNullOrEmpty())
            mediaItems?.get(0)?.getAdUnit()?.getBidders()?.firstOrNull()?.getBundle()?.getVersion()?.let { parseDuration(it) } ?: 0
        else 0
}
