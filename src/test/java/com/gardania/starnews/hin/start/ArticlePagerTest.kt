package com.gardania.starnews.hin.start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.breakingnews.BreakingNewsViewHolder
import android.content.Intent
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.Touch
import org.robolectric.Shadows.shadowOf
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.home.MainFragment
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailFragment
import com.gardania.starnews.hin.ui.detailPages.slidingPager.SlidingArticleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A story of a feed row opens the sliding pager over the row's stories, and its arrow moves to the next story. */
@RunWith(RobolectricTestRunner::class)
class ArticlePagerTest {

    private fun View.breakingNewsRow(): BreakingNewsViewHolder? {
        if (this is RecyclerView) (0 until childCount).map { getChildViewHolder(getChildAt(it)) }
            .filterIsInstance<BreakingNewsViewHolder>().firstOrNull()?.let { return it }
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).breakingNewsRow()?.let { return it }
        return null
    }

    /** The India row of the Read tab's home page (the India tab's page, laid out off screen beside it, holds one too). */
    private val HomeActivity.indiaRow: BreakingNewsViewHolder?
        get() = (screen as? MainFragment)?.childFragmentManager?.findFragmentByTag("f0")?.view?.breakingNewsRow()

    @Test
    fun aRowsStoryOpensThePagerAndTheArrowMovesToTheNextStory() = StartHost().use { host ->
        host.returningUser("hindi")
        val activity: HomeActivity = host.launch().get()
        host.afterSplash(activity)
        // the Read tab's India row: its lead story and the section's other stories
        host.until("the India row") { activity.indiaRow != null }
        // a touch on the lead story's title opens it
        val title = activity.indiaRow!!.itemView.findViewById<View>(R.id.tv_breaking_news_title)!!
        host.toMiddle(activity.indiaRow!!.itemView.parent as RecyclerView, title)
        Touch.tap(title)
        host.until("the pager") { activity.screen is SlidingArticleFragment }
        host.runFor(1500)
        val pager = activity.screen as SlidingArticleFragment
        fun page(n: Int) = pager.childFragmentManager.findFragmentByTag("f$n") as NewsDetailFragment
        assertEquals(0, pager.binding.viewPager.currentItem)
        assertTrue(page(0).arguments!!.getString("data")!!.endsWith("/1001"))

        Touch.tap(pager.binding.ivRight)
        host.runFor(1500)
        assertEquals(1, pager.binding.viewPager.currentItem)
        assertTrue(page(1).arguments!!.getString("data")!!.endsWith("/1002"))
        host.until("the next story's title") { page(1).binding.titleNewsDetail.text.toString() == "New metro line opens to the public" }
        assertEquals(View.VISIBLE, pager.binding.ivLeft.visibility)
        // the page scrolls its content: the headline on screen, the share button to tap, the paywall frame below
        val article = page(1).binding
        assertTrue(article.titleNewsDetail.height > 0 && article.titleNewsDetail.isShown)
        assertFalse(article.ratingBar.isShown) // a plain story, no movie review: no empty stars under its headline
        for (part in listOf(article.titleNewsDetail, article.detailActions.root, article.sytaroFrame)) {
            assertTrue(generateSequence(part.parent) { it.parent }.contains(article.nestedScrollView))
        }
        Touch.tap(article.detailActions.shareButton)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity?.action)
    }

    @Test
    fun anotherStoryOfTheRowOpensAtItsCard() = StartHost().use { host ->
        host.returningUser("hindi")
        val activity: HomeActivity = host.launch().get()
        host.afterSplash(activity)
        host.until("the India row") { activity.indiaRow != null }
        val card = activity.indiaRow!!.itemView.findViewById<ViewGroup>(R.id.list)!!.getChildAt(0)
        host.toMiddle(activity.indiaRow!!.itemView.parent as RecyclerView, card)
        Touch.tap(card)
        host.until("the pager") { activity.screen is SlidingArticleFragment }
        host.runFor(1500)
        assertEquals(1, (activity.screen as SlidingArticleFragment).binding.viewPager.currentItem)
    }

    @Test
    fun theReadTabAndItsStoryComeBackWhenTheScreenIsRecreated() = StartHost().use { host ->
        host.returningUser("hindi")
        val controller = host.launch()
        host.afterSplash(controller.get())
        host.until("the India row") { controller.get().indiaRow != null }
        // a rotation recreates the home screen: the Read tab's pager, whose tabs come twice (kept, then asked again),
        // shows the feed again and its story opens at a touch
        controller.recreate()
        val activity = controller.get()
        host.until("the India row again") { activity.indiaRow != null }
        val title = activity.indiaRow!!.itemView.findViewById<TextView>(R.id.tv_breaking_news_title)!!
        assertEquals("Monsoon reaches the capital early", title.text.toString())
        host.toMiddle(activity.indiaRow!!.itemView.parent as RecyclerView, title)
        Touch.tap(title)
        host.until("the pager") { activity.screen is SlidingArticleFragment }
        // the story page, recreated in turn, shows its story again
        controller.recreate()
        val pager = controller.get().screen as SlidingArticleFragment
        host.until("the story's title") {
            val page = pager.childFragmentManager.findFragmentByTag("f0") as? NewsDetailFragment
            page?.view?.isShown == true && page.binding.titleNewsDetail.text.toString() == "Monsoon reaches the capital early"
        }
    }
}
