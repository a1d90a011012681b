/*
 * Shows a dialog that pages through a list of news items fetched from the URL in the "data"
 * argument. Loading starts in onCreate through viewModel. observeResponse, attached in
 * onViewCreated, then swaps the progress bar for a ViewPager2 whose adapter, dots and page label
 * come from the fetched list. Built-in swiping is switched off, so pages change only through
 * showNextPage and showPreviousPage, which move currentIndex within pageCount. The touch listener
 * that drives them is attached only after the coach mark is dismissed. An activity-scoped
 * StatusViewModel's loading flag is raised while the view is created and lowered when the dialog
 * closes or is destroyed.
 */
package com.gardania.starnews.hin.ui.bulletnews

import adapters.NewsPagerAdapter
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.indicator.DotsIndicator
import helpmark.HelpMarkPageTransformer
import listeners.HelpMarkTouchListener
import listeners.TouchListener
import app.audio.PreferenceStore
import app.viewmodel.StatusViewModel

class BulletNewsPager : Hilt_BulletNewsDialogFragment(), TouchListener,
    HelpMarkTouchListener.WatchEventListener {
    /**
     * Fragment-scoped view model; onCreate calls its loadData and observeResponse renders the
     * states of its apiResponse.
     */
    private val viewModel by viewModels<BulletNewsViewModel>()
    override fun onPageRefresh() {
    }

    override fun dismissDialog() {
        dialog?.dismiss()
    }


    override fun onDetailDismissed() {

    }


    /**
     * Starts empty and is replaced with a copy of the response list on each successful load;
     * currentIndex and pageCount only make sense against this list.
     */
    private var newsList: List<DataNew> = ArrayList()

    private var bulletNewsUrl: String? = null

    private lateinit var viewPagerBulletNews: ViewPager2
    private lateinit var labelBulletPagenumber: TextView
    private lateinit var crossIcon: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var dotsIndicator: DotsIndicator
    /**
     * Overlay shown on first use; while it is visible, the pager has no touch listener attached.
     */
    private lateinit var coachMarkContinaer: FrameLayout

    /**
     * Activity-scoped, so its loading flag is shared with anything else in the activity that reads
     * it.
     */
    private var sharedViewModel: StatusViewModel? = null
    /**
     * Index of the shown page, kept here rather than read from the pager; showNextPage and
     * showPreviousPage move it, and the detail methods read the item at it.
     */
    private var currentIndex: Int = 0
    /**
     * Equals the newsList size after a successful load and is 0 before that.
     */
    private var pageCount: Int = 0

    private var pageChangeCount = 0


    /**
     * Lowers the shared loading flag before dismissing; onDestroy lowers it again, so both ways
     * out leave it false.
     */
    private fun onCrossIconClick(view: View) {
        sharedViewModel!!.loading.value = false
        dialog?.dismiss()
    }

    /**
     * Hides the coach mark and stores false so later openings skip it. Only now is the swipe
     * detector attached, so touch navigation starts after this tap.
     */
    private fun onCoachMarkClick(swipeDetector: HelpMarkTouchListener, view: View) {
        coachMarkContinaer.visibility = View.GONE
        PreferenceStore.put("coachmark_bulletnews", false)
        viewPagerBulletNews.setOnTouchListener(swipeDetector)
    }


    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        /**
         * Builds the label from the 1-based position and the list size, e.g. position 2 of 5 items
         * gives "(3/5)". The plain text is then replaced with an underlined copy.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val labelText = StringBuffer()
            val pageNumber: Int = position.plus(1)
            labelText.append("(").append(pageNumber).append("/")
                .append(getNewsList().size)
                .append(")")
            labelBulletPagenumber.setText(labelText.toString())
            //underline label text
            val spanString = SpannableString(labelText.toString())
            spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
            labelBulletPagenumber.text = spanString

            // True only when the last page is the one selected.
            if (pageNumber == getNewsList().size) {
                activity?.baseContext?.let { CommonUtils.showToast("No more articles ", it) }
            }
            dotsIndicator.setDotSelection(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }

    private fun observeResponse() {
        // Runs from onViewCreated, so it renders a load that may have begun in onCreate before the
        // view existed.
        viewModel.apiResponse.observe(viewLifecycleOwner) { it ->
            when (it) {
                is NetworkResult.Success -> {
                    val data: HeaderTab? = it.data as HeaderTab?
                    if (data != null) {
                        progressBar.visibility = View.GONE
                        // One dot per response item, sized before the list is stored.
                        dotsIndicator.initDots(data.response.size)
                        setNewsList(ArrayList(data.response))


                        pageCount = getNewsList().size

                        val newsPagerAdapter =
                            NewsPagerAdapter(this, getNewsList(), this)
                        viewPagerBulletNews.adapter = newsPagerAdapter
                        // The adapter was just set, so this reads the pager's starting item and
                        // resyncs currentIndex with it.
                        currentIndex = viewPagerBulletNews.currentItem
                        // Moving between pages is left to showNextPage and showPreviousPage.
                        viewPagerBulletNews.isUserInputEnabled = false
                        viewPagerBulletNews.registerOnPageChangeCallback(PageChangeListener())


                    }
                }

                is NetworkResult.Error -> {
                    // On error only the progress bar is hidden; the pager keeps whatever adapter
                    // it had.
                    println("error code and message is " + it.message)
                    progressBar.visibility = View.GONE

                }

                is NetworkResult.Loading -> {
                    progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    fun setNewsList(list: List<DataNew>) {
        newsList = list
    }

    /**
     * Does nothing unless newsList holds an item at currentIndex. An empty news_type falls back to "news", unlike
     * openArticleDetailWithoutDefault, which passes it through unchanged.
     */
    override fun openArticleDetail() {
        if (currentIndex !in newsList.indices) return
        val section = Section()
        section.news_type =
            newsList.get(currentIndex).news_type.ifEmpty { "news" }
        section.id = newsList.get(currentIndex).id
        // A null liveblog id becomes an empty string.
        section.abp_liveblog_id =
            newsList.get(currentIndex).abp_liveblog_id ?: ""
        // Navigation goes through the activity's host fragment, not through this dialog.
        val navController =
            (activity?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment_activity_home) as NavHostFragment).navController
        CommonUtils.openDetailScreen(navController, section)
    }

    override fun openArticleDetailWithoutDefault() {
        val navController =
            (activity?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment_activity_home) as NavHostFragment).navController
        val section = Section()
        section.id = newsList.get(currentIndex).id
        section.news_type =
            newsList.get(currentIndex).news_type
        section.abp_liveblog_id =
            newsList.get(currentIndex).abp_liveblog_id ?: ""
        CommonUtils.openDetailScreen(navController, section)
    }

    override fun showNextPage() {
        // With pageCount 5, currentIndex 4 returns here. Before any data loads, pageCount is 0, so
        // 0 >= -1 holds and nothing moves.
        if (currentIndex >= pageCount - 1) { // already on last page
            return
        }
        // currentIndex is advanced before setCurrentItem, so it already names the new page when
        // the pager reports the selection.
        currentIndex++
        incrementPageChangeCount()
        viewPagerBulletNews.setCurrentItem(currentIndex)   // goto next page
    }


    override fun showPreviousPage() {
        if (currentIndex <= 0) {
            return
        }
        currentIndex--
        incrementPageChangeCount()
        viewPagerBulletNews.setCurrentItem(currentIndex)   // goto previous page
    }

    private fun incrementPageChangeCount() {
        pageChangeCount = pageChangeCount + 1
    }

    private fun fetchBulletNews(url: String) {
        viewModel.loadData(url)
    }

    fun getNewsList(): List<DataNew> {
        return newsList
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no "data" argument, nothing is fetched.
        bulletNewsUrl = arguments?.getString("data")
        if (bulletNewsUrl != null) {
            println("bullet news url " + bulletNewsUrl)
            fetchBulletNews(bulletNewsUrl!!)
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_bullet_news_pager, container, false)
        // requestFeature has to run before the dialog's content is set, which is why the window is
        // set up here.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(true)
        dialog?.window?.setGravity(Gravity.TOP)

        sharedViewModel = requireActivity().run {
            ViewModelProvider(this)[StatusViewModel::class.java]
        }
        // Raised while the dialog is open; onCrossIconClick and onDestroy lower it.
        sharedViewModel!!.loading.value = true
        viewPagerBulletNews = view.findViewById<ViewPager2>(R.id.viewPagerBulletNews)!!
        CommonUtils.applyViewPager2RecyclerViewId(viewPagerBulletNews, R.id.rv_view_pager_bullet_news)
        return view
    }

    override fun onDestroy() {
        sharedViewModel!!.loading.value = false
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Size comes from the system display metrics. On a 1080 by 2400 display the dialog becomes
        // 1015 by 2368, since 1080 × 0.94 = 1015.2 and 2400 × 0.987 = 2368.8, each truncated.
        val displayWidth = Resources.getSystem().displayMetrics.widthPixels
        val displayHeight = Resources.getSystem().displayMetrics.heightPixels
        var dialogWindow = WindowManager.LayoutParams()
        // Copying the current attributes keeps the gravity and window animation set earlier; only
        // width and height change.
        dialogWindow.copyFrom(dialog?.window?.attributes)
        dialogWindow.width = (displayWidth * 0.94f).toInt()
        dialogWindow.height = (displayHeight * 0.987f).toInt()
        dialog?.window?.attributes = dialogWindow
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onStart runs after this and overwrites width and height, so this MATCH_PARENT size does
        // not last.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setWindowAnimations(R.style.DialogAnimation)
        labelBulletPagenumber = view.findViewById<TextView>(R.id.label_bullet_pagenumber)!!
        crossIcon = view.findViewById<ImageView>(R.id.image_cross_bulletnews)!!
        progressBar = view.findViewById<ProgressBar>(R.id.progressbar_view)!!
        dotsIndicator = view.findViewById<DotsIndicator>(R.id.dotsIndicator)!!
        coachMarkContinaer = view.findViewById<FrameLayout>(R.id.container_bullet_coachmark)!!
        // One detector serves both ways it gets attached: at once when the coach mark was already
        // seen, or later on the coach mark tap.
        val swipeDetector = HelpMarkTouchListener(this)
        crossIcon.setOnClickListener {
            onCrossIconClick(it)
        }
        coachMarkContinaer.setOnClickListener {
            onCoachMarkClick(swipeDetector, it)
        }
        viewPagerBulletNews.setPageTransformer(HelpMarkPageTransformer())
        // Defaults to true, so the coach mark shows until onCoachMarkClick stores false.
        if (PreferenceStore.get("coachmark_bulletnews", true)) {
            coachMarkContinaer.visibility = View.VISIBLE
        } else {
            coachMarkContinaer.visibility = View.GONE
            viewPagerBulletNews.setOnTouchListener(swipeDetector)
        }
        // Called last, after every view is bound, because the Success branch and the page callback
        // use the pager, label, dots and progress bar.
        observeResponse()
    }


}
