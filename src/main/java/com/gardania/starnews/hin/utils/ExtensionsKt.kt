/*
 * Top-level helpers shared across screens: span-based TextView styling, a date-keyed counter that
 * decides when to show a login prompt, user data read from PreferenceStore, plan and currency
 * label mapping, tolerant number parsing, and small view helpers such as debounced clicks and an
 * expand animation. The login helpers share two PreferenceStore keys, CURRENT_DATE and
 * TRIGGER_LOGIN: isLoginRequired reads and increments the count, and resetLoginCount rewrites both
 * keys whenever the stored day differs from today. The span helpers wrap the view's current text
 * in a SpannableStringBuilder, attach style, colour and click spans to a range, assign it back,
 * and set a movement method so taps reach the spans. Most parsers return a fallback such as 0, an
 * empty string or "Error" instead of throwing.
 */
package com.gardania.starnews.hin.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AlignmentSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import ui.click.DebouncedClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.user.UserDataModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.audio.PreferenceStore

/**
 * Returns true when CookieManager.getInstance() completes. Catching Throwable rather than
 * Exception means an Error raised while the WebView provider loads also yields false. The receiver
 * Context is never read.
 */
fun Context?.isWebViewAvailable(): Boolean {
    return try {
        CookieManager.getInstance()
        true
    } catch (e: Throwable) {
        false
    }
}

fun WebView.injectDarkModeCSS() {
    // The style is injected only below API 29 (Q); on newer versions this call does nothing. Each
    // call appends another style element to document.head, so the page must already have a head.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        this.evaluateJavascript(
            "javascript:(function() {var node = document.createElement('style');node.type = 'text/css'; node.innerHTML = 'body, label,th,p,a, td, tr,li,ul,span,table,h1,h2,h3,h4,h5,h6,h7,div,small {     color: #deFFFFFF;background-color: #232323; } '; document.head.appendChild(node);})();",
            null
        )
    }
}

fun View.isInvisible(invisible: Boolean) {
    // INVISIBLE keeps the view's layout space, unlike GONE.
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun getDateObject(date: String): Date? {
    // Uses the default locale. Parsing a day string gives midnight local time, so two parses of
    // the same day compare equal.
    val format = SimpleDateFormat("dd-MM-yyyy")
    var sdate: Date? = null
    try {
        // Any parse failure is swallowed, and the function returns null.
        sdate = format.parse(date)
    } catch (e: Exception) {
    }
    return sdate
}

fun getCurrentDateInString(): String {
    val dayDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    return dayDateFormat.format(Date())
}

/**
 * On the same day both keys are left untouched. The count drops to 0 and today's date is stored
 * only when no date is stored or the stored day differs. Dates are compared at day precision, so
 * the time of day never matters.
 */
fun resetLoginCount() {
    val storedDate = PreferenceStore.get("CURRENT_DATE", "").trim()
    if (storedDate.isNotEmpty()) {
        val previousDate = getDateObject(storedDate)
        val currentDate = getDateObject(getCurrentDateInString())
        // If the stored string fails to parse, previousDate is null and differs from today, which
        // also resets the count.
        if (previousDate != currentDate) {
            PreferenceStore.put("CURRENT_DATE", getCurrentDateInString())
            PreferenceStore.put("TRIGGER_LOGIN", 0)
        }
    } else {
        PreferenceStore.put("CURRENT_DATE", getCurrentDateInString())
        PreferenceStore.put("TRIGGER_LOGIN", 0)
    }
}

/**
 * Counts each call for a guest as one showing of the login prompt. Logged-in and premium users
 * never need it. On the stored day the counter is incremented and persisted. Once it passes 2, the
 * call returns false.
 */
fun isLoginRequired(): Boolean {
    if (isUserLoggedIn()) {
        return false
    } else if (ABPLiveApplication.isPremiumUser()) {
        return false
    } else {
        val loginTriggerDate = PreferenceStore.get("CURRENT_DATE", "").trim()
        val loginTriggerCount = PreferenceStore.get("TRIGGER_LOGIN", 0)
        if (loginTriggerDate.isNotEmpty()) {
            val previousDate = getDateObject(loginTriggerDate)
            val currentDate = getDateObject(getCurrentDateInString())

            if (previousDate == currentDate) {
                // Starting a day at 0, calls return true with counts 1 and 2, and the third call
                // reaches 3 and returns false.
                val newCount = loginTriggerCount + 1
                PreferenceStore.put("TRIGGER_LOGIN", newCount)
                if (newCount > 2) {
                    // The stored date equals today here, so resetLoginCount changes nothing. The
                    // count stays above 2, and later calls that day also return false.
                    resetLoginCount()
                    return false
                }
            } else {
                // Date changed, so we must reset the count to 0 and update the date.
                resetLoginCount()
            }
        } else {
            // No stored date yet, set the current date and reset the count to 0.
            resetLoginCount()
        }
        // Reached after a date reset, or while the same-day count is 2 or less.
        return true
    }
}

/**
 * Logged in means all of the following: the stored user_data_ string is non-empty, it parses as
 * JSON, and it maps to a UserDataModel with a non-empty userEmail.
 */
fun isUserLoggedIn(): Boolean {

    if (PreferenceStore.get("user_data_", "").isEmpty()) return false

    val userJson = PreferenceStore.get("user_data_", "")
    // Checked before Gson, so malformed text returns false instead of reaching the parser.
    val isValid = userJson.isJSONValid()
    if (!isValid) return false
    val user = Gson().fromJson(PreferenceStore.get("user_data_", ""), UserDataModel::class.java)

    return user?.userEmail?.isNotEmpty() == true
}

fun getUserData(): UserDataModel? {
    return try {
        // Any Gson exception is caught and yields null. An empty stored string also makes Gson
        // return null.
        Gson().fromJson(PreferenceStore.get("user_data_", ""), UserDataModel::class.java)
    } catch (e: Exception) {
        null
    }
}

// The property form the screens read.
@get:JvmName("userDataValue")
val userData: UserDataModel? get() = getUserData()

/**
 * Checks only that the string is non-null and has at least digitCount characters. Characters need
 * not be digits, so "abcdefg" passes with the default 7.
 */
fun String?.isValidMobileNumber(digitCount: Int = 7): Boolean {
    val mobileNumber = this
    return try {
        if (mobileNumber.isNullOrEmpty()) {
            false
        } else {
            mobileNumber.length >= digitCount
        }
    } catch (e: Exception) {
        false
    }
}

/**
 * Treats the receiver as a region code and returns its calling code with a leading plus, e.g. "IN"
 * gives "+91". Null, empty, unknown regions (code 0) and exceptions all return the literal
 * "Error", so callers must compare against that string.
 */
fun String?.getCountryCode(): String {
    return if (!this.isNullOrEmpty()) {
        try {
            val isoCode = this
            val phoneUtil = PhoneNumberUtil.getInstance()

            val countryCode = phoneUtil.getCountryCodeForRegion(isoCode)

            if (countryCode > 0) {
                "+" + countryCode.toString()
            } else {
                "Error"
            }
        } catch (e: Exception) {
            "Error"
        }
    } else {
        "Error"
    }
}

/**
 * Case-insensitive: "YEARLY" and "yearly" both give "Year". Any other value is returned unchanged,
 * and null becomes an empty string.
 */
fun String?.getPlanDuration(): String {
    val planDuration = this
    return when (planDuration?.lowercase()) {
        "yearly" -> "Year"
        "monthly" -> "Month"
        else -> {
            "${planDuration ?: ""}"
        }
    }
}

/**
 * Returns "1 " with a trailing space for yearly or monthly. Followed by getPlanDuration's result,
 * it reads "1 Year". Anything else gives an empty string.
 */
fun String?.isYearlyOrMonthlyDuration(): String {
    val planDuration = this
    return when (planDuration?.lowercase()) {
        "yearly" -> "1 "
        "monthly" -> "1 "
        else -> {
            ""
        }
    }
}

/**
 * Maps three currency codes case-insensitively. Other codes are returned as given, and null
 * becomes empty.
 */
fun String?.getCurrencySymbol(): String {
    val plan_currency = this
    return when (plan_currency?.lowercase()) {
        "inr" -> "₹"
        "usd" -> "$"
        "eur" -> "€"
        else -> {
            plan_currency ?: ""
        }
    }
}

/**
 * URL-encodes as UTF-8, writes spaces as %20 instead of +, and drops encoded double quotes. For
 * input a "b c" the steps give a+%22b+c%22, then a%20%22b%20c%22, then a%20b%20c. A literal plus
 * is encoded as %2B first, so it is not turned into %20. If encoding throws, the original string
 * is returned.
 */
fun String.removeInvalidCharacters(): String {
    var encodedStr = this
    try {
        // First, encode the string
        encodedStr = URLEncoder.encode(this, StandardCharsets.UTF_8.toString())

        // Replace '+' symbols with '%20' for spaces
        encodedStr = encodedStr.replace("+", "%20")

        // Remove unwanted double quotes
        encodedStr = encodedStr.replace("%22","")

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return encodedStr
}

/**
 * Collapses long text to its first viewMoreCharCount characters, then a newline, then viewMoreText
 * styled as a clickable link aligned to the opposite edge. ViewMoreClickable receives the full
 * text, readLessText, the colour and this view.
 */
fun TextView.setDescription(viewMoreCharCount: Int = 70, viewMoreText: String = "View More"
                            , readLessText: String = "Read Less", textColor: Int = Color.RED, isMakeBold: Boolean = true) {


    // Turns literal backslash-n pairs into real newlines before the length is measured.
    var details_desc = text.toString().replace(Regex("\\\\n"), "\n")

    if (details_desc.length < 70) {
        text = details_desc
    } else {
        details_desc = text.toString().replace(Regex("\\\\n"), "\n")
        // Text no longer than viewMoreCharCount is shown whole, with no link.
        if (details_desc.length <= viewMoreCharCount) {
            text = details_desc
            return
        }
        // For example, 150 characters with the default 70 keeps indices 0 to 69.
        val visibleString = details_desc.subSequence(0, viewMoreCharCount)

        val ssb = SpannableStringBuilder(visibleString)
        ssb.append("\n")
        ssb.append(viewMoreText)


        // Every span covers the last viewMoreText.length characters, which is exactly the appended
        // label.
        if (isMakeBold){
            ssb.setSpan(StyleSpan(Typeface.BOLD), ssb.length - viewMoreText.length, ssb.length, 0)
        }
        ssb.setSpan(
            ForegroundColorSpan(textColor),
            ssb.length - viewMoreText.length,
            ssb.length,
            0
        )
        ssb.setSpan(
            ViewMoreClickable(readLessText, textColor, details_desc, this),
            ssb.length - viewMoreText.length,
            ssb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
            ssb.length - viewMoreText.length,
            ssb.length,
            0
        )

        this.text = ssb
        // Without a movement method, the ClickableSpan would never receive taps.
        this.movementMethod = LinkMovementMethod.getInstance()


    }

}

/**
 * Takes the id from after the last hyphen. With a trailing slash, as in .../title-1234/, the id is
 * the text between that hyphen and the slash, giving 1234. Without one, as in .../title-1234, it
 * is everything after the hyphen. Null gives an empty string.
 */
fun getNewsIdFromDeepLink(deepLinkUrl: String?): String {
    var newsId = ""
    if (deepLinkUrl == null){
        return newsId
    }
    val lastForwardSlashIndex = deepLinkUrl.lastIndexOf("/")
    val lastBackSpaceSlashIndex = deepLinkUrl.lastIndexOf("-")
    if (lastForwardSlashIndex > lastBackSpaceSlashIndex){
        newsId = deepLinkUrl.substring(lastBackSpaceSlashIndex + 1, lastForwardSlashIndex)
    } else if (lastBackSpaceSlashIndex > lastForwardSlashIndex){
        newsId = deepLinkUrl.substring(lastBackSpaceSlashIndex + 1)
    } else {

        val builder = StringBuilder()
        for (index in lastForwardSlashIndex - 1 downTo 1){
            val char = builder[index]
            if (char != '-'){
                builder.append(char)
            } else {
                break
            }
        }

        newsId = builder.reverse().toString()

    }

    return newsId
}

/**
 * Each pair is a substring and its tap callback. Only the first occurrence of each substring in
 * the current text becomes bold, primary-coloured and clickable. Substrings that are not found are
 * skipped.
 */
fun TextView.setBoldClickableText(
    vararg boldClickableStrings: Pair<String, () -> Unit>
) {
    val fullText = this.text.toString()
    val spannableString = SpannableStringBuilder(fullText)

    // Loop through each bold clickable text pair and apply the styles and clickable functionality
    boldClickableStrings.forEach { (boldText, callBack) ->
        val startIndex = fullText.indexOf(boldText)
        val endIndex = startIndex + boldText.length

        if (startIndex != -1) {
            // Add bold style
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Add color style (for clickable text)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.primary
                    )
                ),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Add clickable functionality using the provided callback
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        callBack.invoke() // Trigger the callback when clicked
                    }
                },
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // Apply the styled text with clickable spans
    this.text = spannableString
    // Set after the text, so taps on the spans are dispatched through this handler.
    this.movementMethod = TextViewLinkHandler() // Ensure text can be clicked
}

/**
 * Replaces the first character of input with the quote drawable, scaled to a square of dimensId
 * pixels. The drawable must resolve, because it is force-unwrapped. Empty input gets no span, and
 * the remaining characters stay plain text.
 */
fun TextView.setQuoteText(quoteIcon: Int, input: String, dimensId: Int = R.dimen.dp_15) {
    val stringBuilder = SpannableStringBuilder()

    val drawable: Drawable? = ContextCompat.getDrawable(context, quoteIcon)
    drawable?.setBounds(0, 0, context.resources.getDimensionPixelSize(dimensId), context.resources.getDimensionPixelSize(dimensId))
    val quoteIcon = ImageSpan(drawable!!, ImageSpan.ALIGN_BASELINE)

    val spannableString = SpannableString(input)
    if (input.isNotEmpty()) {
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at index 0 join the image span.
        spannableString.setSpan(quoteIcon, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    text = spannableString
}

/**
 * Styles only index 0 as bold, orange and dp_35 in size. The spannable must be non-empty, or
 * setSpan over 0..1 throws.
 */
private fun Spannable.applyQuoteFormatting(context: Context) {
    // Apply bold style
    val boldSpan = StyleSpan(Typeface.BOLD)
    // Apply text color (e.g., orange color for the quote mark)
    val colorSpan = ForegroundColorSpan(Color.parseColor("#FFA500"))
    // Set the size of the quote mark
    val sizeSpan = TextAppearanceSpan(null, 0,
        context.resources.getDimensionPixelSize(R.dimen.dp_35), null, null)

    this.setSpan(boldSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)  // First character bold
    this.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // First character orange
    this.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)  // First character larger

}

// Apply formatting for the rest of the text
private fun Spannable.applyRestFormatting(context: Context) {
    // Italicize the rest of the text
    val italicSpan = StyleSpan(Typeface.ITALIC)
    // Set text color (e.g., black for the rest)
    val textColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.black))
    // Set the text size
    val sizeSpan = TextAppearanceSpan(null, 0,
        context.resources.getDimensionPixelSize(R.dimen.dp_15), null, null)

    // The italic, black and dp_15 spans cover the whole text, index 0 included.
    this.setSpan(italicSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.setSpan(textColorSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.setSpan(sizeSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

}

/**
 * Parses whole seconds and divides by 60 as integers, so "125" gives "2". Null, decimals such as
 * "12.5" and non-numbers give an empty string.
 */
fun String?.secondsToMinutes(): String {
    return if (this != null){
        try {
            (this.toInt() / 60).toString()
        }catch (e: Exception){
            ""
        }
    }else {
        ""
    }
}

/**
 * Each button runs its action and then dismisses the dialog. The negative button is added only
 * when negativeButtonText is not null.
 */
fun Context.showAlertDialog(title: String, message: String, positiveButtonText: String, positiveButtonAction: () -> Unit, negativeButtonText: String? = null, negativeButtonAction: () -> Unit = {}) {
    val builder = MaterialAlertDialogBuilder(this)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setPositiveButton(positiveButtonText) { dialogInterface, which ->
        positiveButtonAction.invoke()
        dialogInterface.dismiss()
    }
    if (negativeButtonText != null){
        builder.setNegativeButton(negativeButtonText) { dialogInterface, which ->
            negativeButtonAction.invoke()
            dialogInterface.dismiss()
        }
    }
    builder.create().show()
}

/**
 * Compares lineCount times lineHeight with the current height. For example, 3 lines of 40px
 * against a 100px height gives 120 > 100, which is true.
 */
fun TextView.isTruncated(): Boolean {
    val lineCount = this.lineCount
    val lineHeight = this.lineHeight
    val textHeight = lineCount * lineHeight
    val height = this.height
    return textHeight > height
}

// The property form the election tally reads.
@get:JvmName("seatsValueOf")
val String?.seatsValue: Float get() = getSeatsValue()

/**
 * A range "a-b" gives its midpoint rounded to a whole number: "40-45" gives 42.5, rounded to 43.0.
 * A plain number is parsed as is. Anything unparsable, null or empty gives 0.
 */
fun String?.getSeatsValue(): Float {
    var finalValue =  0F
    if (!this.isNullOrEmpty()){
        val string = this.trim()
        if (string.contains("-")){
            val values = string.split("-")
            val value1 = values[0].toFloatOrNull()
            val value2 = values[1].toFloatOrNull()
            if (value1 != null && value2 != null){
                finalValue = ((value1.plus(value2)).div(2)).roundToInt().toFloat()
            }
        } else if (string.contains(Regex("\\d+"))){
            val value = string.toFloatOrNull()
            if (value != null){
                finalValue = value
            }
        }
    }

    return finalValue
}

/**
 * "4.6" gives "5". Non-numeric text is returned unchanged, and null becomes empty. "NaN" parses
 * but makes roundToInt throw, so the catch returns the input.
 */
fun String?.safeRoundToInt(): String {
    val fallback = this ?: ""

    return try {
        val number = this?.toDoubleOrNull()
        number?.roundToInt()?.toString() ?: fallback
    } catch (e: Exception) {
        fallback
    }
}

/**
 * Splits on single spaces and keeps only the first two parts, so "A B C" gives ("A", "B").
 */
fun String?.toFirstNameAndLastName(): Pair<String, String> {
    if (this.isNullOrEmpty() || this.trim().isEmpty()) return Pair("", "")
    val values = this.split(" ")
    val firstName = values[0]
    val lastName = if (values.size > 1) values[1] else ""
    return Pair(firstName, lastName)
}

/**
 * Pops only when the current destination is currentFragmentId. Inclusive true removes that
 * destination as well.
 */
fun NavController.popBackStackIfNeeded(currentFragmentId: Int) {
    if (currentDestination?.id == currentFragmentId) {
        popBackStack(currentFragmentId, true)
    }
}

/**
 * True when every entry is in the allowed list, and also when the list is empty. Matching is
 * case-sensitive.
 */
fun isValidNode(node: ArrayList<String>): Boolean {
    val allowedNodesForBackPressed = arrayListOf("read", "listen", "watch", "shorts", "generic", "premium")
    if (node.isNotEmpty()){
        for (pathValue in node){
            if (!allowedNodesForBackPressed.contains(pathValue)){
                return false
            }
        }
    }
    return true
}

/**
 * Tries a JSON object first, then an array, and either success gives true. Exceptions other than
 * JSONException propagate.
 */
fun String?.isJSONValid(): Boolean {
    try {
        JSONObject(this)
    } catch (ex: JSONException) {
        try {
            JSONArray(this)
        } catch (ex1: JSONException) {
            return false
        }
    }
    return true
}

/**
 * Only the exact string "1" is premium; " 1" and "01" return false.
 */
fun String?.isPremiumArticle() : Boolean {
    if (this.isNullOrEmpty()){
        return false
    }
    if (this == ""){
        return false
    } else if (this == "0"){
        return false
    } else if (this == "1"){
        return true
    } else {
        return false
    }
}

/**
 * Unlike isPremiumArticle, any integer text equal to 1 counts, e.g. "01" or "+1".
 */
fun String?.isArticleSponsored() : Boolean {

    if (this == null) {
        return false
    } else {
        return this.toIntOrNull() == 1
    }

}


/**
 * Returns the values of list1 that are absent from list2. Duplicates are collapsed and first-seen
 * order is kept: [3,1,3,2] minus [2] gives [3,1].
 */
fun findDifference(list1: ArrayList<Int>, list2: ArrayList<Int>) : List<Int> {
    val set1 = list1.toMutableSet()
    val set2 = list2.toMutableSet()
    val difference = set1.subtract(set2)
    return difference.toList()
}

/**
 * Keeps the first occurrence of each string, in order, and returns a new list. The receiver is not
 * changed.
 */
fun ArrayList<String>.removeDuplicates(): ArrayList<String> {
    return this.distinct().toCollection(ArrayList<String>())
}

fun View.setSingleClickListener(onSingleClick: (View) -> Unit) {
    // Uses DebouncedClickListener's default interval.
    this.setOnClickListener(DebouncedClickListener {
        onSingleClick.invoke(it)
    })
}

fun View.setSingleClickListener(debounceTime: Int, onSingleClick: (View) -> Unit) {
    // debounceTime is passed to DebouncedClickListener as given.
    this.setOnClickListener(DebouncedClickListener(debounceTime) {
        onSingleClick.invoke(it)
    })
}

fun String.isValidCountryCodeFormat(): Boolean {
    // Return false if the string is empty
    if (this.isEmpty()) return false

    // A plus followed by one or more digits and nothing else: "+91" matches, but "91" and "+" do
    // not.
    val regex = "^\\+\\d+$".toRegex()  // Regex for validating the format
    return this.matches(regex)
}
fun JsonObject?.isValidJson(): Boolean {
    // True only for a non-null, non-JsonNull object with at least one member.
    return this != null && !this.isJsonNull && !this.isEmpty
}

fun millisToSeconds(millis: Long?): Long {
    return if (millis != null) {
        // Integer division truncates, so 1999 ms gives 1.
        millis / 1000
    } else {
        0
    }

}

fun getPieValue(dailyQuota : Float , quotaUsed: Float): Float{
    // Converts usage to degrees of a full circle: a quota of 10 with 4 used gives 144. A zero
    // quota gives infinity, or NaN when usage is also 0.
    return (360*quotaUsed) / dailyQuota
}

fun getProgressValue(dailyQuota : Float , quotaUsed: Float): Float{
    // The same ratio as a percentage: 4 of 10 gives 40.
    return (100*quotaUsed) / dailyQuota
}

fun TextView.strikeOut() {
    // ORs the flag in, so other paint flags are kept.
    paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG
}
fun isValidCityOrStateName(name: String): Boolean {
    // Allows only ASCII letters, spaces, ampersands and hyphens. Digits, dots, accented letters
    // and the empty string all fail.
    val regex = "^[a-zA-Z&\\- ]+$".toRegex() // Regex for validating the format
    return name.matches(regex)
}
/**
 * Measures the view's natural height at the parent's width, then animates the layout height from
 * 1px up to that value. At the end the height switches to WRAP_CONTENT, so later content changes
 * resize the view. If the parent width is unknown, the width is measured unconstrained.
 */
fun expand(v: View) {
    val parentWidth = (v.parent as? View)?.width ?: 0
    val widthSpec = if (parentWidth > 0)
        View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
    else
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val targetHeight = v.measuredHeight

    v.layoutParams.height = 1
    v.visibility = View.VISIBLE
    val a = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // The final frame swaps the fixed height for WRAP_CONTENT.
            v.layoutParams.height = if (interpolatedTime == 1f)
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            else
                (targetHeight * interpolatedTime).toInt()
            v.requestLayout()
        }

        // True tells the framework that the view's bounds change during the animation.
        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    // 1dp/ms
    a.duration = (targetHeight / v.context.resources.displayMetrics.density).toInt().toLong()
    // Each frame of the running animation calls applyTransformation, which sets the height and
    // requests layout.
    v.startAnimation(a)
}
