/*
 * Shows the premium plan screen and hands the chosen package to the next premium screen.
 * onViewCreated asks the activity-scoped PremiumViewModel for plans from an endpoint built for the
 * current channel, then observes apiResponse. Each Success response is stored in premiumPlan and
 * rendered as one tab per package, plus product features and FAQs. Selecting a tab rebinds the
 * price area for that package. The buy button reads the selected tab index back into premiumPlan,
 * posts that package to plansResponse, sends tracking and navigates with the arguments received in
 * onCreate.
 */
package com.gardania.starnews.hin.ui.premium

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import premium.HiltPremiumPlanFragment
import com.google.android.material.tabs.TabLayout
import com.gardania.starnews.hin.model.FaqData
import com.gardania.starnews.hin.model.Plans
import com.gardania.starnews.hin.model.PremiumFeature
import com.gardania.starnews.hin.model.PremiumPlan
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.utils.AbpUrlUtil
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.getCurrencySymbol
import com.gardania.starnews.hin.utils.getPlanDuration
import com.gardania.starnews.hin.utils.isUserLoggedIn
import com.gardania.starnews.hin.utils.safeRoundToInt
import com.gardania.starnews.hin.utils.strikeOut
import app.binding.ItemPremiumFaqBinding
import app.binding.PremiumFeaturesBinding
import app.binding.PremiumPlanBinding
import app.binding.PremiumPlanFeaturesBinding

/**
 * The view model is scoped to the host activity, so the package posted to plansResponse stays
 * readable by other fragments of that activity after this one is gone.
 */
class PremiumPlanFragment : HiltPremiumPlanFragment<PremiumPlanBinding>() {
    /**
     * Null until the first Success response arrives. onBuyClick reads it, so a tap before any data
     * loads posts null but still navigates.
     */
    private var premiumPlan: PremiumPlan? = null

    private val viewModel: PremiumViewModel by activityViewModels()

    private var landingPageTitle: String? = ""
    private var websiteUrl: String? = ""
    private var contentId: String? = ""
    private var paywallId: String? = ""
    private var clickedWidgetDetails: String? = ""

    override fun getViewBinding(): PremiumPlanBinding = PremiumPlanBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The five keys read here are written back unchanged in onBuyClick, so a key renamed in
        // one place must be renamed in the other. A missing key leaves the field null.
        arguments?.apply {
            contentId = getString("extra_id")
            websiteUrl = getString("websiteUrl")
            landingPageTitle = getString("landingPageTitle")
            paywallId = getString("paywallId")
            clickedWidgetDetails = getString("clicked_widget_details")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is sent before the observer is attached. Because the LiveData belongs to the
        // activity, a value it already holds is delivered as soon as observing starts, so a plan
        // loaded earlier renders at once.
        loadSubscriptionPlan()
        trackPageLoad()
        setClickListeners()
        observeApiResponse()
    }

    private fun setClickListeners() {
        binding.viewPlansText.setOnClickListener { onBuyClick() }
        binding.backIcon.setOnClickListener { homeActivity?.supportFragmentManager?.popBackStack() }
    }

    private fun loadSubscriptionPlan() {
        // The LANGUAGE_ID placeholder becomes the lowercased channel id, or "english" when there
        // is none. For example, a channel id of "HINDI" gives "hindi" in the URL.
        var endPoint = AbpUrlUtil.getSubscriptionPlan().replace(
            "LANGUAGE_ID",
            CommonUtils.getCurrentChannelId()?.lowercase() ?: "english"
        )
        endPoint?.let {
            viewModel.getSubscriptionPlans(it)
        }
        // The whole content area is hidden only when the built endpoint string is empty.
        binding.parentLayout.visibility = if (endPoint?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    private fun observeApiResponse() = viewModel.apiResponse.observe(viewLifecycleOwner) {
        // The spinner is shown only while Loading. Error results hide it but leave whatever was
        // rendered before.
        binding.progressPlan.progressBar.visibility = if (it is NetworkResult.Loading) View.VISIBLE else View.GONE
        (it as? NetworkResult.Success)?.data?.response?.let { response ->
            premiumPlan = response
            showPlan(response)
        }
    }

    private fun setupPlanTabs(b: PremiumPlan) {
        binding.cardPlans.visibility = if (b.planPackage.isNullOrEmpty()) View.GONE else View.VISIBLE
        val tabLayout = binding.tabLayout
        // The listener is cleared before the tabs are removed, so the old listener, which captured
        // the previous plan, is not called while tabs are rebuilt. Rebuilding on every Success
        // response does not stack listeners or duplicate tabs.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.removeAllTabs()

        // A null package still gets a tab with an empty label. Selecting it leaves the previous
        // price bindings, because bindPlanPackage returns early.
        b.planPackage?.forEach { pkg ->
            tabLayout.addTab(
                tabLayout.newTab().setText(pkg?.package_name.orEmpty())
            )
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                onPlanTabSelected(tab?.position ?: 0, b)
            }

            // Reselection also rebinds, and this matters at start-up. The first tab added is
            // selected automatically before the listener exists, so the select call below reaches
            // the listener as a reselect.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                onPlanTabSelected(tab?.position ?: 0, b)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        // Tab positions match planPackage indices. This call binds package 0 as soon as the tabs
        // are built.
        tabLayout.getTabAt(0)?.select()
    }

    private fun onPlanTabSelected(position: Int, b: PremiumPlan) {
        bindPlanPackage(position, b)
    }

    @Suppress("SetTextI18n")
    private fun bindPlanPackage(index: Int, b: PremiumPlan) {
        // A null or out-of-range package leaves all price views as they were.
        val pkg = b.planPackage?.getOrNull(index) ?: return
        binding.apply {
            planDurationText.text = "${pkg.package_name} "
            perMonthText.text = "/${pkg.packageDuration?.getPlanDuration() ?: ""}"
            planAmountText.text = "${pkg.package_currency?.getCurrencySymbol() ?: ""}${pkg.final_price ?: ""}"

            // The struck-through old price is shown only when total_price is non-empty. Its text
            // and strike styling are set either way.
            val b = pkg.total_price?.isNotEmpty() == true
            oldAmountText.text = "${pkg.package_currency?.getCurrencySymbol() ?: ""}${pkg.total_price ?: ""}"
            oldAmountText.strikeOut()
            oldAmountText.visibility = if (b) View.VISIBLE else View.GONE

            discountText.visibility = if (pkg.package_discount?.isNotEmpty() == true) View.VISIBLE else View.GONE
            // The discount type "percentage" gives text like "SAVE 20%" for a discount of "20".
            // Any other type puts the currency symbol before the amount instead.
            discountText.text = if (pkg.package_discount?.isNotEmpty() == true) {
                if (pkg.package_discountType == "percentage") {
                    "SAVE ${pkg.package_discount}%"
                } else {
                    "SAVE ${pkg.package_currency?.getCurrencySymbol() ?: ""}${pkg.package_discount}"
                }
            } else ""
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between tabs.
            recommandedText.visibility = if (pkg.isRecommended == true) View.VISIBLE else View.INVISIBLE
            showPackageFeatures(pkg.packageFeatures)
            showSpecialFeatures(pkg.special_featured_text)
        }
    }

    private fun showFeatures(feature: PremiumFeature?) {
        // The section is visible only when both the icon and the text lists are non-empty. Rows
        // are still built while it is hidden.
        binding.premiumPlanDetailsLayout.visibility = if (!feature?.featured_icon.isNullOrEmpty() && !feature?.featured_text.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.premiumFeaturesLayout.removeAllViews()

        feature?.featured_text?.forEachIndexed { index, data ->
            val itemBinding = PremiumFeaturesBinding.inflate(
                LayoutInflater.from(context), binding.premiumFeaturesLayout, false
            )
            itemBinding.featureTitle.text = data.orEmpty()
            // Icons are paired with texts by index. A text without a matching icon keeps the image
            // view's default content.
            feature.featured_icon?.getOrNull(index)?.let {
                ImageUtil.loadImage(
                    itemBinding.featureImage, it
                )
            }
            // With three texts, only index 2 (size - 1) hides its divider, so no line is drawn
            // under the last row.
            itemBinding.bottomLine.visibility = if (index == feature.featured_text.size - 1) View.INVISIBLE else View.VISIBLE
            binding.premiumFeaturesLayout.addView(itemBinding.root)
        }
    }

    private fun showFaqs(list: ArrayList<FaqData?>?) {
        // Answers start collapsed. Each title toggles only its own row's answer.
        binding.premiumFaqLayout.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.premiumFaqList.removeAllViews()
        list?.forEach { data ->
            val itemBinding = ItemPremiumFaqBinding.inflate(
                LayoutInflater.from(context), binding.premiumFaqList, false
            )
            itemBinding.tvFaqTitle.text = data?.question ?: ""
            itemBinding.tvFaqSubTitle.text = data?.answer.orEmpty()
            itemBinding.tvFaqSubTitle.visibility = View.GONE
            itemBinding.tvFaqTitle.setOnClickListener { toggleFaqAnswer(itemBinding) }
            binding.premiumFaqList.addView(itemBinding.root)
        }
    }

    private fun showPackageFeatures(list: ArrayList<String>?) {
        binding.planFeaturesLayout.removeAllViews()
        list?.forEach { text ->
            val itemBinding = PremiumPlanFeaturesBinding.inflate(
                LayoutInflater.from(binding.planFeaturesLayout.context), binding.planFeaturesLayout, false
            )
            // A null entry is inflated but never added, because inflation does not attach to the
            // parent.
            text?.let {
                itemBinding.title.text = it
                binding.planFeaturesLayout.addView(itemBinding.root)
            }
        }
    }

    private fun showSpecialFeatures(list: ArrayList<String>?) {
        binding.specialFeaturesLayout.removeAllViews()
        list?.forEach { text ->
            val itemBinding = PremiumPlanFeaturesBinding.inflate(
                LayoutInflater.from(binding.specialFeaturesLayout.context),
                binding.specialFeaturesLayout,
                false
            ).apply {
                // Special-feature rows reuse the plan-feature layout but without the icon and with
                // italic text.
                icon.visibility = View.GONE
                text?.let {
                    title.setTypeface(title.typeface, Typeface.ITALIC)
                    title.text = it
                    binding.specialFeaturesLayout.addView(root)
                }
            }
        }
    }

    private fun toggleFaqAnswer(itemBinding: ItemPremiumFaqBinding) {
        itemBinding.tvFaqSubTitle.visibility = if (itemBinding.tvFaqSubTitle.isVisible) View.GONE else View.VISIBLE
        // This reads the visibility just set on the line above. A shown answer gets rotation 0f
        // and a hidden one 45f.
        itemBinding.ivClose.rotation = if (itemBinding.tvFaqSubTitle.isVisible) 0f else 45f
    }

    private fun showPlan(plan: PremiumPlan) {
        setupPlanTabs(plan)
        showFeatures(plan.product_feature)
        showFaqs(plan.faq)
        // Runs on every Success response, so each refresh sends another VIEW event.
        createSytaroViewEvent()
    }

    private fun onBuyClick() {
        // selectedTabPosition is -1 when no tab is selected, and getOrNull then gives null. The
        // apply block changes the package object held inside premiumPlan itself, copying the
        // parent product's fields onto it.
        val selectedPlanPackage = premiumPlan
            ?.planPackage
            ?.getOrNull(binding.tabLayout.selectedTabPosition)
            ?.apply {
                productId = premiumPlan?.product_id
                productSlug = premiumPlan?.product_slug
                siteId = premiumPlan?.site_id
                productName = premiumPlan?.product_name
                productDescription = premiumPlan?.product_description
                productEnglish = premiumPlan?.product_english
                productImage = premiumPlan?.product_image
                productStatus = premiumPlan?.product_status
            }

        // The value is posted even when null. Tracking below runs only for a real package, and
        // navigation always runs.
        viewModel.plansResponse.postValue(selectedPlanPackage)
        selectedPlanPackage?.let { createSytaroEventAndAnalytics(it) }

        val bundle = Bundle().apply {
            putString("extra_id", contentId)
            putString("landingPageTitle", landingPageTitle)
            putString("websiteUrl", websiteUrl)
            putString("paywallId", paywallId)
            putString("clicked_widget_details", clickedWidgetDetails)
        }
        // Premium screen to open next, depending on whether the user is logged in
        val type = if (isUserLoggedIn()) 914 else 913
        CommonUtils.navigateToPremiumScreens(
            binding.viewPlansText,
            type,
            bundle = bundle
        )
    }

    private fun createSytaroViewEvent() {
        // A VIEW event at location "SLP". Null arguments are sent as empty strings, and userAgent
        // is always sent empty.
        viewModel.trackEvent(
            eventType = "VIEW",
            eventLocation = "SLP",
            contentId = contentId.orEmpty(),
            apiCall = {
                addProperty("userAgent", "")
                addProperty("paywallId", paywallId.orEmpty())
                addProperty("url", websiteUrl.orEmpty())
                addProperty("landingPageId", contentId.orEmpty())
                addProperty("landingPageTitle", landingPageTitle.orEmpty())
            }
        )
    }

    private fun createSytaroEventAndAnalytics(plan: Plans) {
        // A CLICK event with action BUY_NOW, carrying the package's tier and subscription ids, or
        // empty strings when they are null.
        viewModel.trackEvent(
            eventType = "CLICK",
            eventLocation = "SLP",
            contentId = contentId.orEmpty(),
            clickAction = "BUY_NOW",
            apiCall = {
                addProperty("userAgent", "")
                addProperty("landingPageId", contentId.orEmpty())
                addProperty("landingPageTitle", landingPageTitle.orEmpty())
                addProperty("tierId", plan.tierId.orEmpty())
                addProperty("subId", plan.subscriptionId.orEmpty())
            }
        )

        // For product "Gold", package "Annual" and total price 999, the details string is "Gold |
        // Annual | 999". Prices are rounded with safeRoundToInt before sending.
        CommonAnalytics.addDynamicEvents(
            "paywall_plan_selected",
            addCommonNode = false,
            isFBNode = false,
            bundle = Bundle().apply {
                putString(
                    "subscription_plan_details",
                    "${plan.productName} | ${plan.package_name} | ${plan.total_price?.safeRoundToInt()}"
                )
                putString("clicked_widget_details", clickedWidgetDetails)
                putString("content_cmsid", contentId)
                putString("value", plan.final_price?.safeRoundToInt().toString())
                putString("currency", plan.package_currency)
                putString("content_language", CommonUtils.getCurrentChannelId()?.lowercase())
            }
        )
    }

    private fun trackPageLoad() {
        // Sent from onViewCreated, so it fires on every view creation, including a return from the
        // back stack.
        CommonAnalytics.addDynamicEvents(
            "paywall_lan_page_load",
            addCommonNode = false,
            isFBNode = false,
            bundle = Bundle().apply {
                putString("clicked_widget_details", clickedWidgetDetails)
                putString("content_cmsid", contentId)
                putString("content_language", CommonUtils.getCurrentChannelId()?.lowercase())
            }
        )
    }
}
