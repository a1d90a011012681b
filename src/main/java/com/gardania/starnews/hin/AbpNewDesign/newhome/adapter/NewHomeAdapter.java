/*
 * Turns a list of home-screen card models into RecyclerView rows, using each model's integer card
 * type as the view type. RecyclerView asks getItemViewType for a position's card type and passes
 * that number to onCreateViewHolder, which inflates a layout and builds the matching holder class.
 * It then calls onBindViewHolder, which casts the holder by the same number and hands it the
 * model, the position and the stored activity or fragment. The list is held by reference and read
 * on every call, so whoever changes it must notify the adapter. Live TV rows also record their
 * position on the application singleton and expose the last bound live TV holder through a public
 * field.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.BaseFragment;
import com.gardania.starnews.hin.AbpNewDesign.ViewHolders.LivetvViewHolder;
import com.gardania.starnews.hin.AbpNewDesign.ViewHolders.VideoListContainerViewHolder;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderBannerCard;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderBannerCardNew;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderBlog;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderBreakingNews;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderCricketIframe;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderEmptyView;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderEngage2;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderFeaturedNews;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderHZScrollCards;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderIframeAndroid;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderIframeAndroidTelly;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderNewsBriefs;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderPhotos;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderScrollBreakingNews;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderScrollCards;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.holder.DefaultEmptyVH;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.util.Constants;

import java.util.ArrayList;

public class NewHomeAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants.CardConstant {
    /**
     * Backing list shared with the caller; its indices are the adapter positions, and each
     * element's card type decides both the layout and the bind branch.
     */
    private final ArrayList<NewHomeUiModel> arrListHomeUIModel;
    private final String TAG = "HomeAdapter-->>";
    /**
     * Holder from the most recent 10057 or 10064 bind; null until such a row is bound, and
     * overwritten by each later live TV bind rather than cleared.
     */
    public LivetvViewHolder livetvViewHolder;
    /**
     * Inflation context for most layouts, and the activity argument passed to every bind call.
     */
    private final BaseActivity baseActivity;
    /**
     * Only the engage-card binds use this: types 10040, 10041, 10043 and 10051.
     */
    private final BaseFragment baseFragment;

    /**
     * Stores the three references without null checks; a null list is tolerated only by
     * getItemCount, which then reports zero rows.
     */
    public NewHomeAdapter(BaseFragment baseFragment, BaseActivity baseActivity, ArrayList<NewHomeUiModel> arrListHomeUIModel) {
        this.baseFragment = baseFragment;
        this.baseActivity = baseActivity;
        this.arrListHomeUIModel = arrListHomeUIModel;
    }

    /**
     * Maps each card type to a layout and holder class. The number passed to a holder's
     * constructor is separate from the RecyclerView view type, which stays the viewType argument
     * and is what onBindViewHolder switches on. Types with no case fall to the default branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;

        // For a model whose getCardType() returns 10018, this switch inflates photo_2 and builds a
        // ViewHolderPhotos, and binding later reaches the shared 10017 to 10019 photo branch.
        switch (viewType) {
            case 1001: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.home_top_feature_news, parent, false);
                viewHolder = new ViewHolderFeaturedNews(view, 1001);
            }
            break;
            case 1002: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.empty_linear_layout, parent, false);
                viewHolder = new ViewHolderEmptyView(view, 1002);
            }
            break;
            //new home banner
            case 10021: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.new_home_banner_row, parent, false);
                viewHolder = new ViewHolderBannerCard(view, 10021);
            }
            break;
            //new Tambola Banner
            case 10059: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.new_home_banner_row, parent, false);
                // Uses the same layout and constructor number as 10021, but the holder keeps view
                // type 10059, so binding still goes to the updateBannerTambola branch.
                viewHolder = new ViewHolderBannerCardNew(view, 10021);
            }
            break;


            // 1004 and 10040 have no break and fall through into 1005, so all three get the
            // horizontal scroll layout and a ViewHolderScrollCards built with their own viewType;
            // they differ only at bind time.
            case 1004:
            case 10040:
                // new engage cards


            case 1005: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.new_home_hz_scroll_view, parent, false);
                viewHolder = new ViewHolderScrollCards(view, viewType);
            }
            break;

            // Same layout and holder as the scroll cards, but it is bound through
            // updateCaraouselAdsCard.
            case 10062: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.new_home_hz_scroll_view, parent, false);
                viewHolder = new ViewHolderScrollCards(view, viewType);
            }
            break;
            case 10047: {
                // Inflates with the parent's context rather than baseActivity, and gives the
                // holder the ads background colour resolved from the activity's resources.
                View iv = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_uncut_shows_home, parent, false);
                viewHolder = new VideoListContainerViewHolder(iv, baseActivity.getResources().getColor(R.color.ads_bg_color));
            }
            break;
            case 10026:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.new_home_hz_scroll_view, parent, false);
                viewHolder = new ViewHolderScrollCards(view, 10026);
                break;
            case 10063:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.new_home_hz_scroll_view, parent, false);
                // Same layout as the scroll cards but a different holder class, which is bound
                // through updatePodcastWidget.
                viewHolder = new ViewHolderHZScrollCards(view, 10063);
                break;
            case 10022:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.adapter_iframe_row, parent, false);
                viewHolder = new ViewHolderIframeAndroid(view, 10022);
                break;
            case 10025:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.adapter_iframe_row, parent, false);
                // The constructor takes no type number, and its bind call does not receive the
                // row's model either.
                viewHolder = new ViewHolderCricketIframe(view);
                break;
            case 10024:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.adapter_iframe_row, parent, false);
                viewHolder = new ViewHolderIframeAndroidTelly(view, 10024);
                break;
            // These three header types share the empty layout and a holder built with 10010. Their
            // own view types still choose addHeaderDynamicSlate, addHeaderForGrey or
            // addHeaderLiveTv at bind time.
            case 10044:
            case 10054:
            case 10058: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.empty_linear_layout, parent, false);
                viewHolder = new ViewHolderEmptyView(view, 10010);
            }
            break;
            case 10023:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.adapter_iframe_row, parent, false);
                viewHolder = new ViewHolderIframeAndroid(view, 10023);
                break;
            case 10017: {
                // 10017, 10018 and 10019 differ only in layout file; all three use one holder
                // class and one bind call.
                view = LayoutInflater.from(baseActivity).inflate(R.layout.photo_1, parent, false);
                viewHolder = new ViewHolderPhotos(view, 10017);
            }
            break;
            case 10018: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.photo_2, parent, false);
                viewHolder = new ViewHolderPhotos(view, 10018);
            }
            break;
            case 10019: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.photo_3, parent, false);
                viewHolder = new ViewHolderPhotos(view, 10019);
            }
            break;
            case 10011: {
                // Three breaking-news layouts share ViewHolderBreakingNews and one
                // updateBreakingNewsUI bind.
                view = LayoutInflater.from(baseActivity).inflate(R.layout.breaking_new_1, parent, false);
                viewHolder = new ViewHolderBreakingNews(view, 10011);
            }
            break;
            case 10012: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.breaking_new_1_related, parent, false);
                viewHolder = new ViewHolderBreakingNews(view, 10012);
            }
            break;
            case 10013: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.breaking_new_2, parent, false);
                viewHolder = new ViewHolderBreakingNews(view, 10013);
            }
            break;
            case 1007: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.new_blog_row, parent, false);
                viewHolder = new ViewHolderBlog(view, 1007);
            }
            break;
            case 10037: {
                // 10037, 10034 and 10035 share the ads container layout and are bound with
                // Columbia ads, a Google banner and native ads respectively.
                view = LayoutInflater.from(baseActivity).inflate(R.layout.empty_linear_layout_ads, parent, false);
                viewHolder = new ViewHolderEmptyView(view, 10037);
            }
            break;
            case 10034: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.empty_linear_layout_ads, parent, false);
                viewHolder = new ViewHolderEmptyView(view, 10034);
            }
            break;

            case 10035: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.empty_linear_layout_ads, parent, false);
                viewHolder = new ViewHolderEmptyView(view, 10035);
            }
            break;
            case 1008: {
                view = LayoutInflater.from(baseActivity).inflate(R.layout.home_top_feature_news, parent, false);
                viewHolder = new ViewHolderFeaturedNews(view, 1008);
            }
            break;
            case 10014:
            case 10015:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.view_holder_scroll_breaking_news, parent, false);
                // 10014 and 10015 share one holder, which receives its real view type.
                viewHolder = new ViewHolderScrollBreakingNews(view, viewType);
                break;
            case 10057:
            case 10064:
                // Both live TV types use the same layout and holder; the holder gets both the
                // parent's context and the activity, and the two types differ only in the playback
                // method called at bind time.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_livetv, parent, false);
                viewHolder = new LivetvViewHolder(view, parent.getContext(), baseActivity);
                break;

            // home engage update cards ...
            case 10043:
            // 10043, 10042, 10041, 1009 and 10053 share one creation path. At bind time 10041 and
            // 10043 call updateEnagageCard2, while the other three call updateScrollAdapterUI.
            case 10042:
            case 10041:
            case 1009:
            case 10053:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.new_home_hz_scroll_view, parent, false);
                viewHolder = new ViewHolderScrollCards(view, viewType);
                break;
            // new view holder for viewHolederEngage2
            case 10051:
                // Engage section with its own layout, bound through updateSectionEngage with the
                // fragment.
                view = LayoutInflater.from(baseActivity).inflate(R.layout.new_engage_section, parent, false);
                viewHolder = new ViewHolderEngage2(view, viewType);
                break;

            case 10050:
                // 10050 and 10052 share layout and holder class; binding calls showNewsBriefView
                // for 10050 and showQuateToView for 10052.
                view = LayoutInflater.from(baseActivity).inflate(R.layout.abp_watch_entry_home, parent, false);
                viewHolder = new ViewHolderNewsBriefs(view, 10050);
                break;
            case 10052:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.abp_watch_entry_home, parent, false);
                viewHolder = new ViewHolderNewsBriefs(view, 10052);
                break;
            case 10049:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.new_home_hz_scroll_view, parent, false);
                viewHolder = new ViewHolderScrollCards(view, 10049);
                break;

            case 10010:
                view = LayoutInflater.from(baseActivity).inflate(R.layout.empty_linear_layout, parent, false);
                viewHolder = new ViewHolderEmptyView(view, 10010);
                break;
            // Any card type without a case, for example an unknown value from the model, gets a
            // placeholder holder. onBindViewHolder has no branch for such a type, so nothing is
            // bound to it.
            default: {
                /* Creation screen default layout */
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_default_view, parent, false);
                viewHolder = new DefaultEmptyVH(baseActivity, view);
                break;
            }
        }

        // Never null here, because every branch, including default, assigns a holder.
        return viewHolder;
    }


    /**
     * Looks up the model at the position and dispatches on holder.getItemViewType(), the type the
     * holder was created with, which equals getItemViewType for that row. Despite its name, the
     * position argument is the adapter position for every card type. Each branch casts to the
     * class onCreateViewHolder built for that type.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int liveTvPosition) {
        // Every exception during binding, such as a failed cast, an out-of-range position or a
        // null model field, is caught and printed. A bad card then keeps whatever the holder
        // showed before instead of stopping the list.
        try {
            NewHomeUiModel homeUiModel = arrListHomeUIModel.get(liveTvPosition);

            switch (holder.getItemViewType()) {
                // Both featured-news types share one bind, which is always given a trailing 0.
                case 1001:
                case 1008: {
                    ViewHolderFeaturedNews viewHolderFeaturedNews = (ViewHolderFeaturedNews) holder;
                    viewHolderFeaturedNews.updateFeatureNewsUI(viewHolderFeaturedNews, homeUiModel,
                            liveTvPosition, baseActivity, 0);
                }

                break;

                case 10047: {
                    // An empty featured list makes get(0) throw; the catch below absorbs it and
                    // the row stays unbound.
                    ArrayList<FeaturedNews> arrFeaturedNews = homeUiModel.getFeaturedNewsArrayList();
                    VideoListContainerViewHolder viewHolder = (VideoListContainerViewHolder) holder;
                    viewHolder.onUncutSliderItemBindViewHolder(baseActivity, viewHolder,
                            arrFeaturedNews, liveTvPosition, null,
                            false, 0, null,
                            null,
                            true, arrFeaturedNews.get(0).getSlug_image());
                }
                break;

                case 10034: {
                    ViewHolderEmptyView viewHolderEmptyView = (ViewHolderEmptyView) holder;
                    // Writes the website URL into the model's ads object before requesting the
                    // banner, so later binds of the same model see it already set.
                    homeUiModel.getAbpLiveAdsModel().setContextUrl(ABPLiveApiUrl.getWebsiteUrl());
                    viewHolderEmptyView.addGoogleBannerAds(baseActivity, viewHolderEmptyView,
                            homeUiModel.getAbpLiveAdsModel(), null);
                }
                break;

                case 10062: {
                    ViewHolderScrollCards viewHolderScrollAdapter = (ViewHolderScrollCards) holder;
                    viewHolderScrollAdapter.updateCaraouselAdsCard(viewHolderScrollAdapter, homeUiModel,
                            liveTvPosition, baseActivity);
                }
                break;
                case 10035: {
                    ViewHolderEmptyView viewHolderEmptyView = (ViewHolderEmptyView) holder;
                    viewHolderEmptyView.implementNativeAds(baseActivity, viewHolderEmptyView,
                            homeUiModel.getAbpLiveNativeAdsModel());
                }
                break;
                case 10037: {
                    ViewHolderEmptyView viewHolderEmptyView = (ViewHolderEmptyView) holder;
                    viewHolderEmptyView.addColumbiaAds(baseActivity, viewHolderEmptyView,
                            homeUiModel.getMyColombiaAdsStoreModel());
                }
                break;
                // Five types bind through updateScrollAdapterUI; 1004 reaches this holder class
                // through the creation fall-through.
                case 1004:
                case 10042:
                case 10053:
                case 1009:
                case 10026: {
                    ViewHolderScrollCards viewHolderScrollAdapter = (ViewHolderScrollCards) holder;
                    viewHolderScrollAdapter.updateScrollAdapterUI(viewHolderScrollAdapter, homeUiModel, liveTvPosition, baseActivity);
                }
                break;
                // Same holder class as 1004, but bound through updateTreadingTopicUI.
                case 1005: {
                    ViewHolderScrollCards viewHolderScrollAdapter = (ViewHolderScrollCards) holder;
                    viewHolderScrollAdapter.updateTreadingTopicUI(viewHolderScrollAdapter, homeUiModel, liveTvPosition, baseActivity);
                }
                break;
                case 10011:
                case 10012:
                case 10013: {
                    ViewHolderBreakingNews viewHolderBreakingNews = (ViewHolderBreakingNews) holder;
                    viewHolderBreakingNews.updateBreakingNewsUI(viewHolderBreakingNews, homeUiModel, liveTvPosition,
                            baseActivity);
                }
                break;
                case 1007: {
                    ViewHolderBlog viewHolderBlog = (ViewHolderBlog) holder;
                    viewHolderBlog.updateBlogUI(viewHolderBlog, homeUiModel, liveTvPosition, baseActivity);
                }
                break;
                // 10040 is created like 1004 through the fall-through, but binds as an engage card
                // and also receives the fragment.
                case 10040: {
                    ViewHolderScrollCards viewHolderScrollCards = (ViewHolderScrollCards) holder;
                    viewHolderScrollCards.updateEnagageCard(viewHolderScrollCards, homeUiModel, liveTvPosition,
                            baseActivity, baseFragment);
                }
                break;
                // 10041 and 10043 make the same call with the same argument order; only the card
                // type differs.
                case 10041: {
                    ViewHolderScrollCards viewHolderScrollCards = (ViewHolderScrollCards) holder;
                    viewHolderScrollCards.updateEnagageCard2(viewHolderScrollCards, homeUiModel,
                            baseActivity, baseFragment, liveTvPosition);
                }
                break;
                case 10043: {
                    ViewHolderScrollCards viewHolderScrollCards = (ViewHolderScrollCards) holder;
                    viewHolderScrollCards.updateEnagageCard2(viewHolderScrollCards, homeUiModel, baseActivity,
                            baseFragment, liveTvPosition);
                }
                break;
                case 10051: {
                    ViewHolderEngage2 viewHolderEngage2 = (ViewHolderEngage2) holder;
                    // Passes only the model's single featured item, not its list, together with a
                    // fixed false flag.
                    viewHolderEngage2.updateSectionEngage(viewHolderEngage2, homeUiModel.getFeaturedNews(),
                            liveTvPosition, baseActivity, baseFragment, false);
                }
                break;
                case 10063: {
                    ((ViewHolderHZScrollCards) holder).updatePodcastWidget(baseActivity, homeUiModel.getFeaturedNewsArrayList());
                }
                break;
                case 10010: {
                    ViewHolderEmptyView viewHolderEmptyView = (ViewHolderEmptyView) holder;
                    // 10010 rows get the plain header; 10044, 10054 and 10058 reuse this holder
                    // class with their own header methods below.
                    viewHolderEmptyView.addHeader(viewHolderEmptyView, homeUiModel, liveTvPosition, baseActivity);
                }
                break;
                // dynamic slate header
                case 10044: {
                    ViewHolderEmptyView viewHolderEmptyView = (ViewHolderEmptyView) holder;
                    viewHolderEmptyView.addHeaderDynamicSlate(viewHolderEmptyView,
                            homeUiModel, liveTvPosition, baseActivity);
                }
                break;
                case 10054: {
                    ViewHolderEmptyView viewHolderEmptyView = (ViewHolderEmptyView) holder;
                    viewHolderEmptyView.addHeaderForGrey(viewHolderEmptyView,
                            homeUiModel, liveTvPosition, baseActivity);
                }
                break;

                case 10058: {
                    ViewHolderEmptyView viewHolderEmptyView = (ViewHolderEmptyView) holder;
                    viewHolderEmptyView.addHeaderLiveTv(viewHolderEmptyView, homeUiModel, liveTvPosition,
                            baseActivity);
                }
                break;
                case 1002: {
                    ViewHolderEmptyView viewHolderEmptyView = (ViewHolderEmptyView) holder;
                    // 1002 shares the empty holder class but fills it with the top two feature
                    // news.
                    viewHolderEmptyView.addTopTwoFeatureNews(viewHolderEmptyView, homeUiModel, liveTvPosition,
                            baseActivity);
                }
                break;
                case 10025: {
                    ViewHolderCricketIframe viewHolderCricketIframe = (ViewHolderCricketIframe) holder;
                    viewHolderCricketIframe.onBindViewHolder(viewHolderCricketIframe, baseActivity);
                }
                break;
                // 10022 and 10023 bind identically and differ only in the number given to the
                // holder's constructor.
                case 10022: {
                    ViewHolderIframeAndroid viewHolderIframeAndroid = (ViewHolderIframeAndroid) holder;
                    viewHolderIframeAndroid.onBindViewHolder(viewHolderIframeAndroid, homeUiModel, liveTvPosition, baseActivity);
                }
                break;
                case 10023: {
                    ViewHolderIframeAndroid viewHolderIframeAndroid = (ViewHolderIframeAndroid) holder;
                    viewHolderIframeAndroid.onBindViewHolder(viewHolderIframeAndroid, homeUiModel, liveTvPosition, baseActivity);
                }
                break;
                case 10024: {
                    ViewHolderIframeAndroidTelly viewHolderIframeAndroid = (ViewHolderIframeAndroidTelly) holder;
                    viewHolderIframeAndroid.onBindViewHolder(viewHolderIframeAndroid, homeUiModel, liveTvPosition, baseActivity);
                }
                break;
                case 10017:
                case 10018:
                case 10019: {
                    ViewHolderPhotos viewHolderPhotos = (ViewHolderPhotos) holder;
                    viewHolderPhotos.updatePhotoGalleryUI(viewHolderPhotos, homeUiModel, liveTvPosition,
                            baseActivity);
                }
                break;
                case 10014:
                case 10015:
                    // This case has no braces, so the variable it declares stays in scope for the
                    // rest of the switch.
                    ViewHolderScrollBreakingNews viewHolderScrollBreakingNews = (ViewHolderScrollBreakingNews) holder;
                    viewHolderScrollBreakingNews.updateScrollAdapterUI(viewHolderScrollBreakingNews, homeUiModel,
                            liveTvPosition, baseActivity);
                    break;
                case 10021: {
                    ViewHolderBannerCard viewHolderBannerCard = (ViewHolderBannerCard) holder;
                    viewHolderBannerCard.updateBannerCardUI(viewHolderBannerCard, homeUiModel, liveTvPosition,
                            baseActivity);
                }
                break;

                case 10059:
                    ViewHolderBannerCardNew viewHolderBannerCardNew = (ViewHolderBannerCardNew) holder;
                    // Passes the literal "Home" as the last argument for every banner of this
                    // type.
                    viewHolderBannerCardNew.updateBannerTambola(viewHolderBannerCardNew, homeUiModel,
                            liveTvPosition, baseActivity, "Home");
                    break;


                case 10050:
                    ViewHolderNewsBriefs viewHolderNewsBriefs = (ViewHolderNewsBriefs) holder;
                    viewHolderNewsBriefs.showNewsBriefView(viewHolderNewsBriefs, homeUiModel, liveTvPosition,
                            baseActivity);
                    break;
                case 10052:
                    // Reuses the variable declared under 10050. This compiles only because neither
                    // case is braced; adding braces around 10050 would require declaring it again
                    // here.
                    viewHolderNewsBriefs = (ViewHolderNewsBriefs) holder;
                    viewHolderNewsBriefs.showQuateToView(viewHolderNewsBriefs, homeUiModel, liveTvPosition,
                            baseActivity);
                    break;


                case 10049: {
                    ViewHolderScrollCards viewHolderScrollAdapter = (ViewHolderScrollCards) holder;
                    // The model is not passed, only the holder, the position and the activity.
                    viewHolderScrollAdapter.updateMovieReviewAdapterUI(viewHolderScrollAdapter, liveTvPosition,
                            baseActivity);
                }
                break;

                case 10057: // live tv Home
                    // The position is stored on the application singleton before playback starts,
                    // and the holder is kept in the public field. A second live TV row bound later
                    // overwrites both.
                    ABPLiveApplication.getInstance().liveTvPosition = liveTvPosition;
                    livetvViewHolder = (LivetvViewHolder) holder;
                    livetvViewHolder.onShowLiveTv();
                    break;
                case 10064: // live tv news
                    ABPLiveApplication.getInstance().liveTvPosition = liveTvPosition;
                    livetvViewHolder = (LivetvViewHolder) holder;
                    // Same bookkeeping as 10057; this type only starts playback through
                    // onShowLiveTvExoPlayer instead of onShowLiveTv.
                    livetvViewHolder.onShowLiveTvExoPlayer();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view type is the model's card type unchanged, so a new card type needs a case in both
     * switches. For example, a model with card type 1007 gets new_blog_row and updateBlogUI.
     */
    @Override
    public int getItemViewType(int position) {
        return arrListHomeUIModel.get(position).getCardType();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView does not call getItemViewType or
        // onBindViewHolder, neither of which checks for null.
        return arrListHomeUIModel == null ? 0 : arrListHomeUIModel.size();
    }

    /**
     * Both attach and detach overrides only call the default implementation and add no per-holder
     * work.
     */
    @Override
    public void onViewAttachedToWindow(@androidx.annotation.NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@androidx.annotation.NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
