/*
 * Feeds a RecyclerView with the rows of a home feed, where each HomeUIModel's news type number
 * picks both the row layout and the holder class. onCreateViewHolder maps types 1 to 27 to a
 * layout and a holder, each given the hosting activity. onBindViewHolder casts the holder back by
 * the same number and hands it the model and position. Attach and detach callbacks are forwarded
 * to the holders that react to scrolling on and off screen, and they toggle the activity's header
 * live TV icon. The last bound poll holder is remembered so the activity can reach it through
 * getChildHolder.
 */
package com.gardania.starnews.hin.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.adapter.holder.BaseVH;
import com.gardania.starnews.hin.adapter.holder.BengaliAdViewVH;
import com.gardania.starnews.hin.adapter.holder.BengaliBreakingNewsVH;
import com.gardania.starnews.hin.adapter.holder.BengaliCarouseViewVH;
import com.gardania.starnews.hin.adapter.holder.BengaliHeadlinesNGlimpsesNewsVH;
import com.gardania.starnews.hin.adapter.holder.BengaliLiveTvVH;
import com.gardania.starnews.hin.adapter.holder.BengaliPhotoGalleryVH;
import com.gardania.starnews.hin.adapter.holder.BengaliSangesSumanVH;
import com.gardania.starnews.hin.adapter.holder.BengaliSectionFooterVH;
import com.gardania.starnews.hin.adapter.holder.BengaliSectionHeaderVH;
import com.gardania.starnews.hin.adapter.holder.BengaliSectionNewsVH;
import com.gardania.starnews.hin.adapter.holder.BengaliSpecialCategoryVH;
import com.gardania.starnews.hin.adapter.holder.BengaliVideoGalleryVH;
import com.gardania.starnews.hin.adapter.holder.BlogVH;
import com.gardania.starnews.hin.adapter.holder.ColombiaAdVH;
import com.gardania.starnews.hin.adapter.holder.CricketCardVH;
import com.gardania.starnews.hin.adapter.holder.CricketIFrameViewHolder;
import com.gardania.starnews.hin.adapter.holder.DefaultEmptyVH;
import com.gardania.starnews.hin.adapter.holder.ElectionCardVH;
import com.gardania.starnews.hin.adapter.holder.EngageCardVH;
import com.gardania.starnews.hin.adapter.holder.FeaturedNewsVH;
import com.gardania.starnews.hin.adapter.holder.FilmyMonkeyVH;
import com.gardania.starnews.hin.adapter.holder.HomeBannerCardVH;
import com.gardania.starnews.hin.adapter.holder.IFrameViewHolder;
import com.gardania.starnews.hin.adapter.holder.LatestNewsVH;
import com.gardania.starnews.hin.adapter.holder.LiveTvVH;
import com.gardania.starnews.hin.adapter.holder.MoreNewsVH;
import com.gardania.starnews.hin.adapter.holder.MustHeadAdViewVH;
import com.gardania.starnews.hin.adapter.holder.PollVH;
import com.gardania.starnews.hin.adapter.holder.TrendingNewsVH;
import com.gardania.starnews.hin.model.HomeUIModel;

import java.util.ArrayList;

public class BengaliHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, and the item count and types are read from it on every call,
     * so the caller must notify the RecyclerView after changing it.
     */
    private ArrayList<HomeUIModel> arrListHomeUIModel;
    /**
     * Passed into every holder the adapter creates; it also receives bind errors through
     * printException and the header live TV icon updates.
     */
    private BaseActivity home;
    /**
     * Holds the most recently bound PollVH; it stays null until a poll row (type 10) has been
     * bound.
     */
    private BaseVH baseVH;

    public BengaliHomeAdapter(BaseActivity home, ArrayList<HomeUIModel> arrListHomeUIModel) {
        this.home = home;
        this.arrListHomeUIModel = arrListHomeUIModel;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the model's news type as it stands, so each number must appear as a case in
        // both switches below. For example, a model with type 10 gets a PollVH on creation and is
        // cast to PollVH on binding.
        return arrListHomeUIModel.get(position).getNewsType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Each case inflates with the parent but with attachToRoot false, so the RecyclerView, not
        // the inflater, adds the row, and the XML layout params are still applied.
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_livetv_shows_videos_row, parent, false);
                // Type 2 creates BengaliLiveTvVH, which the attach and detach callbacks below
                // treat as a live TV strip.
                return new BengaliLiveTvVH(home, view);

            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_scrollable_breaking_news, parent, false);
                return new LatestNewsVH(home, view);

            case 4:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_featured_more_news_row, parent, false);
                return new FeaturedNewsVH(home, view);

            case 5:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_cricket_try_seriese, parent, false);
                return new CricketCardVH(home, view);

            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_elecetion_view, parent, false);
                return new ElectionCardVH(home, view);

            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_engage_view, parent, false);
                return new EngageCardVH(home, view);

            case 7:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_home_photo_gallery_row, parent, false);
                return new BengaliPhotoGalleryVH(home, view);

            case 8:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_video_gallery_vh, parent, false);
                return new BengaliVideoGalleryVH(home, view);

            case 9:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_filmy_monkey_view, parent, false);
                return new FilmyMonkeyVH(home, view);

            case 10:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_poll_list_row, parent, false);
                return new PollVH(home, view);

            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_blog_row, parent, false);
                return new BlogVH(home, view);

            case 12:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_home_section_news, parent, false);
                return new BengaliSectionNewsVH(home, view);

            case 13:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_more_news_row, parent, false);
                return new MoreNewsVH(home, view);

            case 14:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_home_section_header_news, parent, false);
                return new BengaliSectionHeaderVH(home, view);

            case 15:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_home_section_footer_news, parent, false);
                return new BengaliSectionFooterVH(home, view);

            case 16:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_home_view_ads_row, parent, false);
                return new BengaliAdViewVH(home, view);

            case 17:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_breaking_news_row, parent, false);
                return new BengaliBreakingNewsVH(home, view);

            case 18:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_special_category_news_row, parent, false);
                return new BengaliSpecialCategoryVH(home, view);

            case 19:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_home_headlines_n_glimpses_news, parent, false);
                return new BengaliHeadlinesNGlimpsesNewsVH(home, view);

            case 20:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_home_sanges_suman_gallery_row, parent, false);
                return new BengaliSangesSumanVH(home, view);

            case 21:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_must_head_ads_view_row, parent, false);
                return new MustHeadAdViewVH(home, view);

            case 22:
                // reuses the sanges suman gallery layout
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bengali_home_sanges_suman_gallery_row, parent, false);
                // Types 20 and 22 are separate view types, so RecyclerView never hands a
                // BengaliSangesSumanVH to a type 22 row or the reverse, even though both inflate
                // the same layout.
                return new BengaliCarouseViewVH(home, view);

            case 23:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_banner_adapter_card_view_row, parent, false);
                return new HomeBannerCardVH(home, view);

            case 24:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tranding_news_view, parent, false);
                return new TrendingNewsVH(home, view);

            case 25:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_colombia_ad_row, parent, false);
                return new ColombiaAdVH(home, view);

            case 26:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_iframe_row, parent, false);
                return new IFrameViewHolder(home, view);

            case 27:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cricket_iframe_row, parent, false);
                return new CricketIFrameViewHolder(home, view);

            default:
                // unknown view types get an empty placeholder row
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_default_view, parent, false);
                // Binding has no case for these types, so the placeholder row is created but never
                // filled; for example, a model with type 0 or 28 lands here.
                return new DefaultEmptyVH(home, view);
        }
    }

    /**
     * Lets the activity reach the poll row; returns null until a poll has been bound.
     */
    public BaseVH getChildHolder() {
        return baseVH;
    }

    /**
     * Only PollVH holders are stored. Any other holder leaves the saved one unchanged, so a later
     * bind of a non-poll row does not clear it.
     */
    private void setChildHolder(BaseVH baseVH) {
        if (baseVH instanceof PollVH) {
            this.baseVH = baseVH;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // All bind errors are caught and passed to the activity's printException, so the exception
        // does not leave this method. These include an index past the end of the list and a holder
        // whose cast fails.
        try {
            HomeUIModel homeUIModel = arrListHomeUIModel.get(position);
            // Switches on the holder's view type, which RecyclerView sets from getItemViewType for
            // this position, so it matches the model's news type. A type with no case here, such
            // as the default placeholder, binds nothing.
            switch (holder.getItemViewType()) {
                case 2:
                    BengaliLiveTvVH liveTvViewHolder = (BengaliLiveTvVH) holder;
                    // Each holder's own onBindViewHolder receives the holder itself, the model and
                    // the adapter position.
                    liveTvViewHolder.onBindViewHolder(liveTvViewHolder, homeUIModel, position);
                    break;

                case 3:
                    LatestNewsVH latestNewsViewHolder = (LatestNewsVH) holder;
                    latestNewsViewHolder.onBindViewHolder(latestNewsViewHolder, homeUIModel, position);
                    break;

                case 4:
                    FeaturedNewsVH featuredNewsViewHolder = (FeaturedNewsVH) holder;
                    featuredNewsViewHolder.onBindViewHolder(featuredNewsViewHolder, homeUIModel, position);
                    break;

                case 5:
                    CricketCardVH cricketCardViewHolder = (CricketCardVH) holder;
                    cricketCardViewHolder.onBindViewHolder(cricketCardViewHolder, homeUIModel, position);
                    break;

                case 1:
                    ElectionCardVH electionCardViewHolder = (ElectionCardVH) holder;
                    electionCardViewHolder.onBindViewHolder(electionCardViewHolder, homeUIModel, position);
                    break;

                case 6:
                    EngageCardVH engageCardViewHolder = (EngageCardVH) holder;
                    engageCardViewHolder.onBindViewHolder(engageCardViewHolder, homeUIModel, position);
                    break;

                case 7:
                    BengaliPhotoGalleryVH photoGalleryViewHolder = (BengaliPhotoGalleryVH) holder;
                    photoGalleryViewHolder.onBindViewHolder(photoGalleryViewHolder, homeUIModel, position);
                    break;

                case 8:
                    BengaliVideoGalleryVH videoGalleryViewHolder = (BengaliVideoGalleryVH) holder;
                    videoGalleryViewHolder.onBindViewHolder(videoGalleryViewHolder, homeUIModel, position);
                    break;

                case 9:
                    FilmyMonkeyVH filmyMonkeyViewHolder = (FilmyMonkeyVH) holder;
                    filmyMonkeyViewHolder.onBindViewHolder(filmyMonkeyViewHolder, homeUIModel, position);
                    break;

                case 10:
                    PollVH pollViewHolder = (PollVH) holder;
                    pollViewHolder.onBindViewHolder(pollViewHolder, homeUIModel, position);
                    // Stored after the bind, so getChildHolder returns a poll holder that already
                    // shows this model.
                    setChildHolder(pollViewHolder);
                    break;

                case 11:
                    BlogVH blogViewHolder = (BlogVH) holder;
                    blogViewHolder.onBindViewHolder(blogViewHolder, homeUIModel, position);
                    break;

                case 12:
                    BengaliSectionNewsVH bengaliSectionNewsViewHolder = (BengaliSectionNewsVH) holder;
                    bengaliSectionNewsViewHolder.onBindViewHolder(bengaliSectionNewsViewHolder, homeUIModel, position);
                    break;

                case 13:
                    MoreNewsVH moreNewsViewHolder = (MoreNewsVH) holder;
                    moreNewsViewHolder.onBindViewHolder(moreNewsViewHolder, homeUIModel, position);
                    break;

                case 14:
                    BengaliSectionHeaderVH bengaliSectionHeaderViewHolder = (BengaliSectionHeaderVH) holder;
                    bengaliSectionHeaderViewHolder.onBindViewHolder(bengaliSectionHeaderViewHolder, homeUIModel, position);
                    break;

                case 15:
                    BengaliSectionFooterVH bengaliSectionFooterViewHolder = (BengaliSectionFooterVH) holder;
                    bengaliSectionFooterViewHolder.onBindViewHolder(bengaliSectionFooterViewHolder, homeUIModel, position);
                    break;

                case 16:
                    BengaliAdViewVH bengaliAdsViewHolder = (BengaliAdViewVH) holder;
                    bengaliAdsViewHolder.onBindViewHolder(bengaliAdsViewHolder, homeUIModel, position);
                    break;

                case 17:
                    BengaliBreakingNewsVH bengaliBreakingNewsViewHolder = (BengaliBreakingNewsVH) holder;
                    bengaliBreakingNewsViewHolder.onBindViewHolder(bengaliBreakingNewsViewHolder, homeUIModel, position);
                    break;

                case 18:
                    BengaliSpecialCategoryVH bengaliSpecialCategoryViewHolder = (BengaliSpecialCategoryVH) holder;
                    bengaliSpecialCategoryViewHolder.onBindViewHolder(bengaliSpecialCategoryViewHolder, homeUIModel, position);
                    break;

                case 19:
                    BengaliHeadlinesNGlimpsesNewsVH bengaliHeadlinesNGlimpsesNewsViewHolder = (BengaliHeadlinesNGlimpsesNewsVH) holder;
                    bengaliHeadlinesNGlimpsesNewsViewHolder.onBindViewHolder(bengaliHeadlinesNGlimpsesNewsViewHolder, homeUIModel, position);
                    break;

                case 20:
                    BengaliSangesSumanVH sangesSumanPhotoGalleryVH = (BengaliSangesSumanVH) holder;
                    sangesSumanPhotoGalleryVH.onBindViewHolder(sangesSumanPhotoGalleryVH, homeUIModel, position);
                    break;

                case 21:
                    MustHeadAdViewVH mustHeadAdViewVH = (MustHeadAdViewVH) holder;
                    mustHeadAdViewVH.onBindViewHolder(mustHeadAdViewVH, homeUIModel, position);
                    break;

                case 22:
                    BengaliCarouseViewVH carousalViewHolder = (BengaliCarouseViewVH) holder;
                    carousalViewHolder.onBindViewHolder(carousalViewHolder, homeUIModel, position);
                    break;

                case 23:
                    HomeBannerCardVH homeBannerCardVH = (HomeBannerCardVH) holder;
                    homeBannerCardVH.onBindViewHolder(homeBannerCardVH, homeUIModel, position);
                    break;
                case 24:
                    TrendingNewsVH trendingNewsVH = (TrendingNewsVH) holder;
                    trendingNewsVH.onBindViewHolder(trendingNewsVH, homeUIModel, position);
                    break;
                case 25:
                    ColombiaAdVH colombiaAdVH = (ColombiaAdVH) holder;
                    colombiaAdVH.onBindViewHolder(colombiaAdVH, homeUIModel, position);
                    break;
                case 26:
                    IFrameViewHolder iFrameHolder = (IFrameViewHolder) holder;
                    iFrameHolder.onBindViewHolder(iFrameHolder, homeUIModel, position);
                    break;
                case 27:
                    CricketIFrameViewHolder cricketIFrameHolder = (CricketIFrameViewHolder) holder;
                    cricketIFrameHolder.onBindViewHolder(cricketIFrameHolder, homeUIModel, position);
                    break;
            }
        } catch (Exception e) {
            home.printException(e);
        }
    }

    /**
     * Runs each time a row's view enters the window, which can happen many times for one holder as
     * the user scrolls.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // LiveTvVH is checked first, and the branches exclude each other, so a holder that is a
        // LiveTvVH only toggles the header icon and gets no forwarded call.
        if (holder instanceof LiveTvVH) {
            // Attaching a live TV row hides the header live TV icon with false, and detaching
            // shows it again with true, so the icon appears only while the strip is off screen.
            setLiveTvStripIcon(false);
        } else if (holder instanceof LatestNewsVH) {
            // The latest news, Bengali live TV and headlines holders each get the matching attach
            // call here and the detach call in onViewDetachedFromWindow; no other holder is told.
            LatestNewsVH latestNewsVH = (LatestNewsVH) holder;
            latestNewsVH.onViewAttachedToWindow(latestNewsVH);
        } else if (holder instanceof BengaliLiveTvVH) {
            BengaliLiveTvVH liveTvVH = (BengaliLiveTvVH) holder;
            liveTvVH.onViewAttachedToWindow(liveTvVH);
            // The holder is told first, then the header icon is hidden, as in the LiveTvVH branch.
            setLiveTvStripIcon(false);
        } else if (holder instanceof BengaliHeadlinesNGlimpsesNewsVH) {
            BengaliHeadlinesNGlimpsesNewsVH bengaliHeadlinesNGlimpsesNewsVH = (BengaliHeadlinesNGlimpsesNewsVH) holder;
            bengaliHeadlinesNGlimpsesNewsVH.onViewAttachedToWindow(bengaliHeadlinesNGlimpsesNewsVH);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Mirrors the attach handling with the same holder classes, but the live TV branches pass
        // true, so the header icon returns once the strip scrolls away.
        if (holder instanceof LiveTvVH) {
            setLiveTvStripIcon(true);
        } else if (holder instanceof LatestNewsVH) {
            LatestNewsVH latestNewsVH = (LatestNewsVH) holder;
            latestNewsVH.onViewDetachedFromWindow(latestNewsVH);
        } else if (holder instanceof BengaliHeadlinesNGlimpsesNewsVH) {
            BengaliHeadlinesNGlimpsesNewsVH bengaliHeadlinesNGlimpsesNewsH = (BengaliHeadlinesNGlimpsesNewsVH) holder;
            bengaliHeadlinesNGlimpsesNewsH.onViewDetachedFromWindow(bengaliHeadlinesNGlimpsesNewsH);
        } else if (holder instanceof BengaliLiveTvVH) {
            BengaliLiveTvVH liveTvVH = (BengaliLiveTvVH) holder;
            liveTvVH.onViewDetachedFromWindow(liveTvVH);
            // For the Bengali live TV row, the holder is told before the icon is shown again.
            setLiveTvStripIcon(true);
        }
    }

    /**
     * Only Home and BengaliHomeActivity expose the header icon; for any other BaseActivity, or a
     * null one, the call does nothing.
     */
    private void setLiveTvStripIcon(boolean isVisible) {
        if (home != null) {
            if (home instanceof Home) {
                ((Home) home).setHeaderLiveTvIcon(isVisible);
            } else if (home instanceof BengaliHomeActivity) {
                ((BengaliHomeActivity) home).setHeaderLiveTvIcon(isVisible);
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder are never asked for
        // a position in that case.
        return arrListHomeUIModel == null ? 0 : arrListHomeUIModel.size();
    }



}
