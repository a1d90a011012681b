/*
 * Abstract base for fragments that own a ViewBinding: onCreateView gets it from the subclass's
 * getViewBinding and stores it in binding, which later helpers and subclasses read. It also holds
 * screen helpers that build topic chips opening a list screen, fill news lists, wire an election
 * tally pager to its dot indicator and load a feed widget into a layout. A payment screen is
 * started through a launcher registered at construction, and its result is rebroadcast locally.
 * View models come from the host activity's Hilt factory when that host is Hilt-generated.
 */
package com.gardania.starnews.hin.baseClasses

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.adapters.ElectionTallyAdapter
import app.adapters.HomeContentAdapter
import app.binding.SleekTallyBinding
import app.recycler.NewsAdapter
import app.taboola.TaboolaFeedView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.cyratra.android.TaboolaWidget
import com.cyratra.android.globalNotifications.GlobalNotificationReceiver
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.model.Plans
import com.gardania.starnews.hin.model.SleekTallyMaster
import com.gardania.starnews.hin.model.premium.ABPOrderModel
import com.gardania.starnews.hin.ui.BaseActivity
import com.gardania.starnews.hin.ui.HomeActivity
import com.gardania.starnews.hin.ui.premium.PaymentActivity
import com.gardania.starnews.hin.ui.taboola.PAGETYPE
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.NetworkConnection
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.util.WeakHashMap

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Assigned only in onCreateView, so reading it earlier throws; isBindingInitialized lets
     * callers check first.
     */
    lateinit var binding: VB

    /**
     * The first read is cached by lazy: read while detached it stays null for good, and a host
     * that is not a HomeActivity throws ClassCastException.
     */
    val homeActivity: HomeActivity? by lazy { activity as HomeActivity? }
    /**
     * Non-null cast, so the first read throws when detached or hosted by anything but a
     * BaseActivity; the result is cached.
     */
    val baseActivity: BaseActivity by lazy { activity as BaseActivity }

    var isWatchLoading=false
    var currentWatchPos: Int? = 0

    var dataUrl : String? =null

    /**
     * Keyed by pager so each pager has at most one registered callback; weak keys let entries go
     * once a pager is otherwise unreferenced.
     */
    private val sleekTallyPageCallbacks = WeakHashMap<ViewPager2, ViewPager2.OnPageChangeCallback>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, so a recreated view replaces the earlier binding.
        binding = getViewBinding()
        return binding.root
    }

    abstract fun getViewBinding():VB

    /**
     * The screens the DI graph injects without a Hilt base of their own create their @HiltViewModel
     * view models through the host activity's Hilt factory (the graph's fragment component hands
     * the same one on).
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val host = activity
            // Any non-Hilt host falls back to the plain fragment factory.
            return if (host is GeneratedComponentManagerHolder) {
                DefaultViewModelFactories.getActivityFactory(host, super.defaultViewModelProviderFactory)
            } else super.defaultViewModelProviderFactory
        }

    fun isBindingInitialized() = this::binding.isInitialized

    fun isNetworkAvailable(): Boolean {
        // A detached fragment has no context and reports false.
        context?.let {
            return NetworkConnection.isNetworkConnected(it)
        }
        return false
    }
    companion object {
        private fun openTopicsScreen(view: View) {
            // Fills the channel's URL template case-sensitively, e.g.
            // "x/SLUG/CONTENT_TYPE/PAGE/LIMIT" with tag "sports" becomes "x/sports/all/1/20"; with
            // no config or topics_url nothing opens.
            AppData.mSelectedChannelConfig?.topics_url?.replace("SLUG",view.tag.toString(),false)
                ?.replace("CONTENT_TYPE", "all", false)
                ?.replace("PAGE", "1", false)
                ?.replace("LIMIT", "20", false)
                ?.let {
                    CommonUtils.openViewALLScreen(view, it)
                }
        }

        private fun handlePaymentResult(fragment: BaseFragment<*>, activityResult: ActivityResult) {
            // Only OK results whose data carries a "status" extra are forwarded; others are
            // dropped.
            if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null && activityResult.data!!.hasExtra("status")) {
                // Receivers registered for this action on the local broadcast manager get status
                // (default -1), message and type copied from the result.
                val intent = Intent("closePaymentScreens")
                intent.putExtra("status", activityResult.data?.getIntExtra("status", -1))
                intent.putExtra("message", activityResult.data?.getStringExtra("message"))
                intent.putExtra("type", activityResult.data?.getStringExtra("type"))
                LocalBroadcastManager.getInstance(fragment.baseActivity).sendBroadcast(intent)
            }
        }
    }

    /**
     * Every callback is empty, so widget events are not acted on here.
     */
    private class TaboolaListener:GlobalNotificationReceiver.OnGlobalNotificationsListener{
        override fun taboolaDidReceiveAd(taboolaWidget: TaboolaWidget) {
        }

        override fun taboolaDidFailAd(taboolaWidget: TaboolaWidget, message: String) {
        }

        override fun taboolaViewResized(taboolaWidget: TaboolaWidget, value: Int) {
        }

        override fun taboolaItemDidClick(taboolaWidget: TaboolaWidget) {
        }

    }
    fun loadTaboola(linearLayout: LinearLayout, pageType: PAGETYPE, placement: String, organicThumbnail: String) {
        // Needs the fragment attached to a HomeActivity, or homeActivity is null and !! throws.
        TaboolaFeedView().initWidget(homeActivity!!,linearLayout,pageType,placement,organicThumbnail,
            TaboolaListener(),)
    }

    fun addChipToGroup(
        list: List<String?>,
        listSlug: List<String?>,
        chipGroup: ChipGroup,
        mContext: Context
    ) {
        // Clears old chips so repeated calls replace the group instead of adding to it.
        chipGroup.removeAllViews()
        // list and listSlug are paired by index; listSlug shorter than list throws
        // IndexOutOfBoundsException.
        for (i in list.indices) {
            println(i)
            val chip = Chip(mContext)
            chip.chipMinHeight = 120F
            chip.chipCornerRadius = 15F
            chipGroup.setChipSpacing(5)
            chip.typeface = Typeface.create(
                ResourcesCompat.getFont(
                    mContext,
                    R.font.abp_latin_regular
                ), Typeface.NORMAL
            )
            val hasInternationalContent = list[i]
            chip.text = hasInternationalContent
            chip.isCheckable = false
            // The slug kept here is what openTopicsScreen puts into the URL.
            chip.tag = listSlug[i]
            chip.chipBackgroundColor = ContextCompat.getColorStateList(
                mContext,
                R.color.chip_color
            )
            chipGroup.addView(chip)
            chip.setOnClickListener { openTopicsScreen(it) }
        }
    }

    fun addRelatedNews(listData: List<DataNew?>, mRecylerview: RecyclerView) {
        // Null entries are dropped before the adapter sees the list.
        val adapterNews = NewsAdapter(listData.filterNotNull())
        mRecylerview.layoutManager = LinearLayoutManager(activity)
        mRecylerview.adapter = adapterNews

    }


    fun getRelatedNews(url: String, mRecyclerView: RecyclerView) {
        mRecyclerView.adapter = HomeContentAdapter(emptyList())
    }


    @SuppressLint("ClickableViewAccessibility")
    fun setSleekTallyData(
        binding: SleekTallyBinding,
        mContext: Context,
        master: SleekTallyMaster?
    ) {
        // A null master leaves the views showing whatever they held before.
        master ?: return
        binding.tvTitle.text = master.title?:""
        // Text is always set, but a blank or whitespace-only title hides the view.
        binding.tvTitle.isVisible = master.title?.trim()?.isNotEmpty() == true
        // Null data yields zero pages and zero dots.
        val sleekTallyList = master.data?: ArrayList()
        binding.vpElection.adapter = ElectionTallyAdapter(sleekTallyList)
        // Side padding with clipToPadding and clipChildren off lets neighbouring pages show at the
        // edges.
        binding.vpElection.setPadding(
            mContext.resources.getDimensionPixelOffset(R.dimen.sleek_tally_pager_padding),
            0,
            mContext.resources.getDimensionPixelOffset(R.dimen.sleek_tally_pager_padding),
            0
        )
        // Keeps three pages on each side of the current one laid out.
        binding.vpElection.offscreenPageLimit =3
        binding.vpElection.clipToPadding = false
        binding.vpElection.clipChildren = false
        binding.dotsIndicator.initDots(sleekTallyList.size)

        class PageChangeListener(private val binding: SleekTallyBinding): ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.dotsIndicator.setDotSelection(position)
            }
        }

        val pageCallback = PageChangeListener(binding)
        // put returns any callback earlier registered on this pager; unregistering it stops
        // callbacks piling up when the same pager is bound again.
        sleekTallyPageCallbacks.put(binding.vpElection, pageCallback)?.let {
            binding.vpElection.unregisterOnPageChangeCallback(it)
        }
        binding.vpElection.registerOnPageChangeCallback(pageCallback)
        }

    /**
     * Registered as a property initializer, so it happens at construction, before the fragment is
     * created, as the AndroidX result API requires.
     */
    private val paymentRequest: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handlePaymentResult(this,it) }

    /**
     * Needs an attached activity; a null clickWidgetDetails is sent as an empty string.
     */
    fun initRazorPayActivity(plans: Plans?,data : ABPOrderModel?,clickWidgetDetails : String? = "") {
        val intent = Intent(requireActivity(), PaymentActivity::class.java)
        intent.putExtra("data", plans)
        intent.putExtra("extra_data", data)
        intent.putExtra("clicked_widget_details", clickWidgetDetails?: "")
        // The result comes back through handlePaymentResult.
        paymentRequest.launch(intent)
    }
}
