/*
 * Shows a list of XrayResponseModel entries as RecyclerView rows, each with a title, a rupee price
 * with an optional struck-through discount, an icon, a description/CTA and a main image.
 * onCreateViewHolder inflates either the supplied layout or a built-in small or regular one, and
 * ItemViewHolder finds its child views by tag; onBindViewHolder fills whichever of those views
 * exist. Remote images go through loadIcons, which asks MediaCacheLoader for the bytes and, in its
 * completion callback, either decodes a bitmap or plays a GIF, but only while the AdViewController
 * exists and is not expanded. Clicks end in companion helpers that pass the click URL and title to
 * the AdViewController and start it; the regular-size path first goes through NativeClickHandler
 * and then notifies OnItemClickListener.
 */
package xray

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adview.AdViewController
import app.audio.Logger
import app.audio.NativeClickHandler
import app.ads.request.MediaCacheLoader
import ads.nativead.GifImageView
import ads.nativead.ImageRequest
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.util.Utility
import ads.nativead2.ViewIds
import res.Colors
import res.Drawables
import res.Layouts
import java.math.BigDecimal
import java.net.URL
import java.util.Locale

/**
 * Every element of items must be an XrayResponseModel, because onBindViewHolder casts it. When
 * smallSize is false and no custom layout is given, itemWidth and itemHeight must be non-null,
 * since they are unwrapped with !! when views are created and images are bound.
 */
class XrayItemAdapter(
    private val items: List<*>,
    private val context: Context,
    private val layoutId: Int?,
    private val adView: JioAdView?,
    private val callback: AdViewController?,
    private val onRecyclerViewItemListener: OnItemClickListener,
    private val itemWidth: Int?,
    private val itemHeight: Int?,
    private val smallSize: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG: String = "XrayItemAdapter"
    private var currentWidth: Int? = null
    private var currentHeight: Int? = null

    init {
        this.currentWidth = itemWidth
        this.currentHeight = itemHeight
    }

    /**
     * Interface definition for a callback to be invoked when an item of this
     * adapter has been clicked.
     */
    interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item has been clicked
         *
         * @param  data model of the clicked item
         * @param  position position of clicked item
         */
        fun onItemClick(data: XrayResponseModel?, position: Int)
    }

    /**
     * The row count is simply the size of the model list.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position. That makes the childCount == 0 and getDrawable() == null checks below act as
     * first-bind guards for that row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holderMain: RecyclerView.ViewHolder, position: Int) {
        // Both casts throw ClassCastException on a foreign item or holder; onCreateViewHolder only
        // ever returns ItemViewHolder.
        val item: Any? = items[position]
        val xrayResponseModel: XrayResponseModel = item as XrayResponseModel
        val itemHolder: ItemViewHolder = holderMain as ItemViewHolder
        val title: TextView? = itemHolder.title

        if (title != null) {
            title.maxLines = 2
            title.visibility = View.VISIBLE
            title.setText(xrayResponseModel.getTitle())
        }

        val price: TextView? = itemHolder.price
        if (price != null) {
            price.visibility = View.VISIBLE

            // The positive test truncates to Int, so a price value of 0.5 counts as non-positive
            // and goes to the else branch.
            val amount = xrayResponseModel.getPriceValue().toBigDecimal()
            if (amount.toInt() > 0) {
                // Scale is the number of digits after the decimal point: 199.99 (scale 2) shows
                // "Rs. 199.99", while 1500 (scale 0) shows "Rs. 1,500" with grouping; 199.9 (scale
                // 1) takes the integer branch and shows "Rs. 199".
                if (amount.scale() > 1) {
                    price.text = String.format("Rs. %.2f", amount)
                } else {
                    price.text = String.format("Rs. %,d", amount.toInt())
                }

                val discount = itemHolder.discount
                if (discount != null) {
                    if (xrayResponseModel.getDiscountPercent() > 0) {
                        discount.visibility = View.VISIBLE
                        var strActualPrice: String
                        // The struck-through price uses the scale of the price value, not of
                        // getPrice(), to choose between two decimals and a grouped integer.
                        if (amount.scale() > 1) strActualPrice =
                            String.format("Rs. %.2f", xrayResponseModel.getPrice()) else strActualPrice =
                            String.format("Rs. %,d", xrayResponseModel.getPrice().toInt())

                        // For example, "Rs. 2,000" with a 25 percent discount becomes "Rs. 2,000
                        // (25% Off)".
                        val strPrice: String =
                            strActualPrice + " (" + xrayResponseModel.getDiscountPercent() + "% Off)"

                        // Original price struck through, the discount part coloured
                        val spannable: Spannable = SpannableString(strPrice)
                        // The strike covers only the actual-price prefix, from 0 to its length.
                        spannable.setSpan(
                            StrikethroughSpan(),
                            0,
                            strActualPrice.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Resources.getColor(int, Theme) exists only from API 23, so older devices
                        // use the one-argument form; both paths colour from "(" to the end, giving
                        // "(25% Off)".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val green: Int = context.getResources().getColor((Colors.discount), null)
                            spannable.setSpan(
                                ForegroundColorSpan(green),
                                spannable.indexOf("("),
                                spannable.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            val green: Int = context.getResources().getColor((Colors.discount))
                            spannable.setSpan(
                                ForegroundColorSpan(green),
                                spannable.indexOf("("),
                                spannable.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        discount.text = spannable
                    } else {
                        discount.visibility = View.GONE
                    }
                }
            } else {
                // A non-positive price value falls back to getPrice(), formatted by the same scale
                // rule.
                val amount = BigDecimal(xrayResponseModel.getPrice())
                if (amount.scale() > 1) {
                    price.text = String.format("Rs. %.2f", amount)
                } else {
                    price.text = String.format("Rs. %,d", amount.toInt())
                }

                val discount = itemHolder.discount
                // Only the discount text is cleared; its visibility is left unchanged.
                discount?.setText("")
            }
        }

        val iconImageUrl: String? = xrayResponseModel.getIconimage()
        val flIconContainer = itemHolder.iconContainer
        // The icon area is shown only when both a URL and a container exist; otherwise it is
        // hidden at the else branch.
        if (iconImageUrl != null && flIconContainer != null) {
            flIconContainer.visibility = View.VISIBLE

            // A case-insensitive ".svg" suffix is rendered by loading the URL into a WebView. The
            // view is added and loaded only if the container is still empty, so rebinding the same
            // holder keeps the first child.
            if (iconImageUrl.endsWith(".svg", true)) {
                val webView = WebView(context)
                if (flIconContainer.childCount == 0) {
                    flIconContainer.addView(webView)
                    webView.loadUrl(iconImageUrl)
                }
            } else {
                // Other formats get an ImageView that is filled asynchronously by loadIcons, again
                // only while the container is empty.
                val imageView = ImageView(context)
                imageView.setBackgroundColor(context.resources.getColor(Colors.iconBackground))
                if (flIconContainer.childCount == 0) {
                    flIconContainer.addView(imageView)
                    val imageRequestHashMap = HashMap<String, ImageRequest>()
                    // A blank URL adds the empty ImageView but starts no load.
                    if (!TextUtils.isEmpty(iconImageUrl.trim())) {
                        // URL() throws MalformedURLException for an unparsable string, and nothing
                        // here catches it.
                        val url = URL(iconImageUrl)
                        // The file name from the path is lowercased and checked for ".gif"
                        // anywhere in it, so "Banner.GIF" counts as a GIF.
                        val urlPath =
                            Utility.getName(url.path)!!.lowercase(
                                Locale.getDefault()
                            )
                        val isGif = urlPath.contains(".gif")
                        if (isGif) {
                            // GIF and static icons ask for different sizes (400x500 versus
                            // 200x300) and pass different final flags; each map holds a single
                            // "iconByteArray" entry.
                            imageRequestHashMap["iconByteArray"] =
                                ImageRequest(iconImageUrl, imageView, 400, 500, true)
                        } else {
                            imageRequestHashMap["iconByteArray"] =
                                ImageRequest(iconImageUrl, imageView, 200, 300, false)
                        }
                        // Every qualifying bind starts its own MediaCacheLoader.
                        this.loadIcons(imageRequestHashMap)
                    }
                }
            }
        } else {
            flIconContainer?.visibility = View.GONE
        }

        val subtitle: TextView? = itemHolder.description
        val description: String? = xrayResponseModel.getDescription()
        // The description is shown only when it is non-empty; otherwise the view is hidden.
        if (subtitle != null && !TextUtils.isEmpty(description)) {
            subtitle.visibility = View.VISIBLE
            subtitle.text = description
            // In small mode on a TV UI the whole row is clickable and focus restyles the CTA. In
            // small mode elsewhere the row click is cleared. In regular mode the description view
            // itself becomes the buy button.
            if (smallSize) {
                val current = Utility.getCurrentUIModeType(context)
                if (current == Configuration.UI_MODE_TYPE_TELEVISION) {
                    itemHolder.itemView.setOnClickListener { view: View? ->
                        onXrayClick(
                            xrayResponseModel,
                            this,
                            view
                        )
                    }

                    itemHolder.itemView.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                        onXrayFocusChange(
                            itemHolder, v, hasFocus
                        )
                    }
                } else {
                    // Removes a listener that a previous bind may have set.
                    itemHolder.itemView.setOnClickListener(null)
                }
            } else {
                subtitle.setOnClickListener { view: View? ->
                    onXrayBuyClick(
                        this,
                        xrayResponseModel,
                        position,
                        view
                    )
                }
            }
        } else {
            subtitle?.visibility = View.GONE
        }

        val imageView: ImageView? = itemHolder.image
        val imageUrl: String? = xrayResponseModel.getImageUrl()
        if (imageUrl != null && imageView != null) {
            // The placeholder set below makes the drawable non-null, so this load runs only once
            // per ImageView.
            if (imageView.getDrawable() == null) {
                // In regular mode the image is sized to itemWidth x itemHeight; a null dimension
                // throws here.
                if (!smallSize) {
                    imageView.setLayoutParams(
                        FrameLayout.LayoutParams(
                            itemWidth!!,
                            itemHeight!!
                        )
                    )
                }

                imageView.setImageResource((Drawables.placeholder))
                val imageRequestHashMap = HashMap<String, ImageRequest>()
                if (!TextUtils.isEmpty(imageUrl.trim())) {
                    val url = URL(imageUrl)
                    val urlPath =
                        Utility.getName(url.path)!!.lowercase(Locale.getDefault())
                    val isGif = urlPath.contains(".gif")
                    if (isGif) {
                        imageRequestHashMap["iconByteArray"] =
                            ImageRequest(imageUrl, imageView, 400, 500, true)
                    } else {
                        // Static images are decoded at the item's own size, while GIFs use the
                        // fixed 400x500.
                        imageRequestHashMap["iconByteArray"] = ImageRequest(
                            imageUrl,
                            imageView,
                            itemWidth!!,
                            itemHeight!!,
                            false
                        )
                    }
                    loadIcons(imageRequestHashMap)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A non-null, non-zero layoutId wins, so the view cannot be null and the !! below holds.
        if (layoutId != null && layoutId != 0) {
            val view =
                layoutId?.let { LayoutInflater.from(parent.context).inflate(it, parent, false) }
            val retValue = view?.let { ItemViewHolder(it) }
            return retValue!!
        } else {
            if (smallSize) {
                val view = LayoutInflater.from(parent.context)
                    .inflate((Layouts.xrayItemSmall), parent, false)

                return ItemViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(Layouts.xrayItem, parent, false)
                // The width is itemWidth and the height is -2 (WRAP_CONTENT), centred horizontally
                // in a FrameLayout.
                view.layoutParams =
                    FrameLayout.LayoutParams(itemWidth!!, -2)
                    .apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                return ItemViewHolder(view)
            }
        }
    }

    // Fetches the requested images and puts them into their views once cached
    private fun loadIcons(requests: HashMap<String, ImageRequest>) {
        // Builds the key-to-imageKey map that MediaCacheLoader fetches; the same keys are used to
        // match the results back to their requests.
        var imagePairs = HashMap<String, String?>()
        for (key in requests.keys) {
            val request = requests[key]
            if (request != null) {
                imagePairs[key] = request.imageKey
            }
        }

        val mediaCacheLoader = MediaCacheLoader(
            checkNotNull(context),
            imagePairs, "", "", false, JioAds.MediaType.IMAGE,
            object : MediaCacheLoader.CacheCallback {
                override fun onComplete(cacheResults: MutableMap<String?, MediaCacheLoader.CacheEntry?>?) {
                    // Results are dropped when there is no controller or it is expanded, which
                    // leaves placeholders in place.
                    if (callback != null && !callback.isExpanded && cacheResults != null) {
                        for (k in requests.keys) {
                            val imageRequest = requests[k]
                            if (imageRequest != null) {
                                // Only keys that are present in the results and have non-null byte
                                // values are applied.
                                if (cacheResults.containsKey(k)) {
                                    val cacheEntry = cacheResults[k]
                                    if (cacheEntry != null && cacheEntry.value != null) {
                                        val imageBytes = cacheEntry.value as ByteArray?
                                        if (imageBytes != null) {
                                            imageRequest.imageByteArray = imageBytes

                                            val byteArray = imageRequest.imageByteArray

                                            // When isGroup is set, a new GifImageView replaces
                                            // whatever the container holds, fills its width with
                                            // wrapped height, and is given the bytes before
                                            // loadGif() starts playback.
                                            if (imageRequest.isGroup) {
                                                Logger.log("isGif")
                                                val mediaContainer = imageRequest.container
                                                if (mediaContainer != null) {
                                                    val gifView =
                                                        GifImageView(context).target

                                                    val layoutParams = ViewGroup.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                                    )
                                                    mediaContainer.removeAllViews()
                                                    mediaContainer.addView(gifView as View, layoutParams)
                                                    mediaContainer.setVisibility(View.VISIBLE)
                                                    gifView.setGifBytes(byteArray)
                                                    gifView.loadGif()
                                                }
                                            } else {
                                                // Static bytes are decoded with sampling toward the
                                                // request's width and height, then stretched with
                                                // FIT_XY to the view bounds.
                                                val bitmap = Utility.decodeSampledBitmapFromStream(
                                                    byteArray!!,
                                                    0,
                                                    byteArray.size,
                                                    imageRequest.width,
                                                    imageRequest.height
                                                )
                                                val drawable = BitmapDrawable(
                                                    context.getResources(),
                                                    bitmap
                                                )
                                                imageRequest.imageView!!.adjustViewBounds = true
                                                imageRequest.imageView!!.scaleType =
                                                    ImageView.ScaleType.FIT_XY
                                                imageRequest.imageView!!.setImageDrawable(drawable)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            },
            true,
            ""
        )
        // Nothing is fetched until start() is called.
        mediaCacheLoader.start()
    }

    /**
     * Child views are looked up by tag rather than id; a layout missing a tag leaves that field
     * null, and onBindViewHolder then skips that part.
     */
    private class ItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var title: TextView? = null
        var price: TextView? = null
        var description: TextView? = null
        var image: ImageView? = null
        var iconContainer: FrameLayout? = null
        var discount: TextView? = null

        init {
            val names = ViewIds.Names
            this.title = view.findViewWithTag(names.title)
            this.price = view.findViewWithTag(names.price)
            // The description field holds the view tagged as the CTA, which is why focus changes
            // restyle it.
            this.description = view.findViewWithTag(names.cta)
            this.image = view.findViewWithTag(names.iconLayout)
            this.iconContainer = view.findViewWithTag(names.xrayIconLayout)
            this.discount = view.findViewWithTag(names.discount)
        }
    }

    companion object {
        /**
         * Uses the click URL when it is non-empty and the fallback URL otherwise, then hands that
         * URL and the ad title to the controller and starts it.
         */
        private fun onXrayClick(model: XrayResponseModel, adapter: XrayItemAdapter, view: View?) {
            val url: String? =
                if (!TextUtils.isEmpty(model.getClickUrl())) model.getClickUrl() else model.getFallbackUrl()
            if (adapter.callback != null) adapter.callback.setClickUrl(url)
            if (adapter.callback != null) adapter.callback.setTitle(model.getAdTitle())
            if (adapter.callback != null) adapter.callback.start()
        }

        /**
         * Swaps the CTA background between its focused and default drawables as the row gains or
         * loses focus.
         */
        private fun onXrayFocusChange(
            holder: ItemViewHolder,
            view: View?,
            hasFocus: Boolean
        ) {
            val cta = holder.description
            if (hasFocus) {
                cta?.setBackgroundResource(Drawables.ctaFocused);
            } else {
                cta?.setBackgroundResource(Drawables.ctaDefault)
            }
        }

        /**
         * Requires a non-null adView and callback, since both are unwrapped with !! when the
         * handler is built.
         */
        private fun onXrayBuyClick(
            adapter: XrayItemAdapter,
            model: XrayResponseModel,
            position: Int,
            view: View?
        ) {
            val clickHandler = NativeClickHandler(
                adapter.context,
                adapter.adView!!,
                adapter.callback!!,
                "",
                model.getClickUrl(),
                model.getFallbackUrl(),
                "",
                "", 1,
                false,
                object : NativeClickHandler.ClickCallback {
                    override fun onClick() {
                        // Once the handler reports a click, this repeats the URL choice, starts
                        // the controller and tells the listener the model and the position it was
                        // bound at, but only while the controller is not expanded.
                        if (adapter.callback != null && !adapter.callback.isExpanded) {
                            val url: String? =
                                if (TextUtils.isEmpty(model.getClickUrl())) model.getFallbackUrl() else model.getClickUrl()
                            adapter.callback?.setClickUrl(url)
                            adapter.callback?.setTitle(model.getAdTitle())
                            adapter.callback?.start()
                            adapter.onRecyclerViewItemListener?.onItemClick(model, position)
                        }
                    }
                }, model.getTrackingUrl()
            )
            // Nothing happens until handleClick() is called; onClick above runs as its callback.
            clickHandler.handleClick()
        }
    }
}
