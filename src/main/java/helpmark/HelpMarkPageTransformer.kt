package helpmark

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** The bullet news pager's page change: the page leaving fades out as the next one fades in. */
class HelpMarkPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = if (abs(position) >= 1f) 0f else 1f - abs(position)
    }
}
