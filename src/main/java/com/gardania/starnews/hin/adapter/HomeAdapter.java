/*
 * Builds the home feed from a list of HomeUIModel items, where each item's news type number picks
 * both the layout and the holder class for its row. getItemViewType reads that number, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder casts the holder
 * back by the same number and lets it fill itself from the item and position. Attach and detach
 * events switch the activity's header live TV icon for live TV rows and are passed on to latest
 * news and iframe holders. The most recently bound poll holder is kept so callers can reach it
 * through getChildHolder.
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
import com.gardania.starnews.hin.adapter.holder.AdViewVH;
import com.gardania.starnews.hin.adapter.holder.BaseVH;
import com.gardania.starnews.hin.adapter.holder.BengaliLiveTvVH;
import com.gardania.starnews.hin.adapter.holder.BengaliSectionHeaderVH;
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
import com.gardania.starnews.hin.adapter.holder.PhotoGalleryVH;
import com.gardania.starnews.hin.adapter.holder.PollVH;
import com.gardania.starnews.hin.adapter.holder.SectionFooterVH;
import com.gardania.starnews.hin.adapter.holder.SectionNewsVH;
import com.gardania.starnews.hin.adapter.holder.TrendingNewsVH;
import com.gardania.starnews.hin.adapter.holder.VideoGalleryVH;
import com.gardania.starnews.hin.model.HomeUIModel;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The hosting activity. It is passed to every holder and reports bind errors; when it is a
     * Home or BengaliHomeActivity, it also receives the header live TV icon changes.
     */
    private BaseActivity home;
    /**
     * Held as given rather than copied, so changes made by the caller appear only after the usual
     * RecyclerView notify calls. A null list counts as empty.
     */
    private ArrayList<HomeUIModel> arrListHomeUIModel;
    /**
     * The last PollVH bound by this adapter; it stays null until a row of type 10 is bound.
     */
    private BaseVH baseVH;

    public HomeAdapter(BaseActivity home, ArrayList<HomeUIModel> arrListHomeUIModel) {
        this.home = home;
        this.arrListHomeUIModel = arrListHomeUIModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case here must match the same number in onBindViewHolder, since the holder made
        // here is cast there by that number. Numbers with no case, such as 17 to 20 and 22, get an
        // empty default row.
        switch (viewType) {
            case 1: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_elecetion_view, parent, false);
                return new ElectionCardVH(home, itemView);
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_livetv_shows_videos_row, parent, false);
                return new LiveTvVH(home, itemView);
            }
            case 3: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_scrollable_breaking_news, parent, false);
                return new LatestNewsVH(home, itemView);
            }
            case 4: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_featured_more_news_row, parent, false);
                return new FeaturedNewsVH(home, itemView);
            }
            case 5: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_cricket_try_seriese, parent, false);
                return new CricketCardVH(home, itemView);
            }
            case 6: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_engage_view, parent, false);
                return new EngageCardVH(home, itemView);
            }
            case 7: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_photo_gallery_scroll_layout, parent, false);
                return new PhotoGalleryVH(home, itemView);
            }
            case 8: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_filmy_monkey_view, parent, false);
                // Types 8 and 9 inflate the same layout but are filled by different holder
                // classes.
                return new VideoGalleryVH(home, itemView);
            }
            case 9: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_filmy_monkey_view, parent, false);
                return new FilmyMonkeyVH(home, itemView);
            }
            case 10: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_poll_list_row, parent, false);
                return new PollVH(home, itemView);
            }
            case 11: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_blog_row, parent, false);
                return new BlogVH(home, itemView);
            }
            case 12: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_section_news, parent, false);
                return new SectionNewsVH(home, itemView);
            }
            case 13: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_more_news_row, parent, false);
                return new MoreNewsVH(home, itemView);
            }
            case 14: {
                //Section header view
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bengali_home_section_header_news, parent, false);
                return new BengaliSectionHeaderVH(home, itemView);
            }

            case 15: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_section_footer_news, parent, false);
                return new SectionFooterVH(home, itemView);
            }

            case 16: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_view_ads_row, parent, false);
                return new AdViewVH(home, itemView);
            }

            case 21: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_must_head_ads_view_row, parent, false);
                return new MustHeadAdViewVH(home, itemView);
            }

            case 23:{
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_banner_adapter_card_view_row, parent, false);
                return new HomeBannerCardVH(home, itemView);
            }

            case 24:{
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tranding_news_view, parent, false);
                return new TrendingNewsVH(home, itemView);
            }

            case 25:{
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_colombia_ad_row, parent, false);
                return new ColombiaAdVH(home, itemView);
            }

            case 26:{
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_iframe_row, parent, false);
                return new IFrameViewHolder(home, itemView);
            }

            case 27:{
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cricket_iframe_row, parent, false);
                return new CricketIFrameViewHolder(home, itemView);
            }

            // Unknown types also have no case in onBindViewHolder, so this row is never bound and
            // stays as inflated.
            default: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_default_view, parent, false);
                return new DefaultEmptyVH(home, itemView);
            }
        }
    }

    /**
     * Returns the poll holder remembered during binding, or null if no poll row has been bound
     * yet. The holder may no longer be on screen.
     */
    public BaseVH getChildHolder() {
        return baseVH;
    }

    /**
     * Only poll holders are stored, so no other row type can replace the reference; each new poll
     * bind overwrites the previous one.
     */
    private void setChildHolder(BaseVH baseVH) {
        if (baseVH instanceof PollVH) {
            this.baseVH = baseVH;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception from the list read, a cast or a holder's own bind is caught and passed to
        // the activity's printException, so one bad row does not stop the list. That row keeps
        // whatever it showed before.
        try {
            // Reading the item before the switch means an out-of-range position is caught below
            // rather than thrown to RecyclerView.
            HomeUIModel uiModel = arrListHomeUIModel.get(position);
            // The holder's view type came from getItemViewType for this item, so casting to the
            // class that onCreateViewHolder made for that number holds.
            switch (holder.getItemViewType()) {
                case 1:
                    ElectionCardVH electionCardVH = (ElectionCardVH) holder;
                    electionCardVH.onBindViewHolder(electionCardVH, uiModel, position);
                    break;
                case 2:
                    LiveTvVH liveTvVH = (LiveTvVH) holder;
                    liveTvVH.onBindViewHolder(liveTvVH, uiModel, position);
                    break;
                case 3:
                    LatestNewsVH latestNewsVH = (LatestNewsVH) holder;
                    latestNewsVH.onBindViewHolder(latestNewsVH, uiModel, position);
                    break;
                case 4:
                    FeaturedNewsVH featuredNewsVH = (FeaturedNewsVH) holder;
                    featuredNewsVH.onBindViewHolder(featuredNewsVH, uiModel, position);
                    break;
                case 5:
                    CricketCardVH cricketCardVH = (CricketCardVH) holder;
                    cricketCardVH.onBindViewHolder(cricketCardVH, uiModel, position);
                    break;
                case 6:
                    EngageCardVH engageCardVH = (EngageCardVH) holder;
                    engageCardVH.onBindViewHolder(engageCardVH, uiModel, position);
                    break;
                case 7:
                    PhotoGalleryVH photoGalleryVH = (PhotoGalleryVH) holder;
                    photoGalleryVH.onBindViewHolder(photoGalleryVH, uiModel, position);
                    break;
                case 8:
                    VideoGalleryVH videoGalleryVH = (VideoGalleryVH) holder;
                    videoGalleryVH.onBindViewHolder(videoGalleryVH, uiModel, position);
                    break;
                case 9:
                    FilmyMonkeyVH filmyMonkeyVH = (FilmyMonkeyVH) holder;
                    filmyMonkeyVH.onBindViewHolder(filmyMonkeyVH, uiModel, position);
                    break;
                case 10:
                    PollVH pollVH = ((PollVH) holder);
                    pollVH.onBindViewHolder(pollVH, uiModel, position);
                    // The holder is recorded after binding, so getChildHolder returns one already
                    // filled with this item.
                    setChildHolder(pollVH);
                    break;
                case 11:
                    BlogVH blogVH = (BlogVH) holder;
                    blogVH.onBindViewHolder(blogVH, uiModel, position);
                    break;
                case 12:
                    SectionNewsVH sectionNewsVH = (SectionNewsVH) holder;
                    sectionNewsVH.onBindViewHolder(sectionNewsVH, uiModel, position);
                    break;
                case 13:
                    MoreNewsVH moreNewsVH = (MoreNewsVH) holder;
                    moreNewsVH.onBindViewHolder(moreNewsVH, uiModel, position);
                    break;
                case 14:
                    BengaliSectionHeaderVH bengaliSectionHeaderVH = (BengaliSectionHeaderVH) holder;
                    bengaliSectionHeaderVH.onBindViewHolder(bengaliSectionHeaderVH, uiModel, position);
                    break;
                case 15:
                    SectionFooterVH sectionFooterVH = (SectionFooterVH) holder;
                    sectionFooterVH.onBindViewHolder(sectionFooterVH, uiModel, position);
                    break;
                case 16: {
                    AdViewVH adViewVH = (AdViewVH) holder;
                    adViewVH.onBindViewHolder(adViewVH, uiModel, position);
                    break;
                }
                case 21:
                    MustHeadAdViewVH mustHeadAdViewVH = (MustHeadAdViewVH) holder;
                    mustHeadAdViewVH.onBindViewHolder(mustHeadAdViewVH, uiModel, position);
                    break;
                case 23:{
                    HomeBannerCardVH bannerCardVH = (HomeBannerCardVH) holder;
                    bannerCardVH.onBindViewHolder(bannerCardVH, uiModel, position);
                    break;
                }
                case 24:{
                    // The braces give each case its own scope, which lets cases 23 to 25 reuse the
                    // name bannerCardVH.
                    TrendingNewsVH bannerCardVH = (TrendingNewsVH) holder;
                    bannerCardVH.onBindViewHolder(bannerCardVH, uiModel, position);
                    break;
                }
                case 25:{
                    ColombiaAdVH bannerCardVH = (ColombiaAdVH) holder;
                    bannerCardVH.onBindViewHolder(bannerCardVH, uiModel, position);
                    break;
                }

                case 26:{
                    IFrameViewHolder iFrameViewHolder = (IFrameViewHolder) holder;
                    iFrameViewHolder.onBindViewHolder(iFrameViewHolder, uiModel, position);
                    break;
                }
                case 27:{
                    CricketIFrameViewHolder cricketIFrameViewHolder = (CricketIFrameViewHolder) holder;
                    cricketIFrameViewHolder.onBindViewHolder(cricketIFrameViewHolder, uiModel, position);
                    break;
                }
            }
        } catch (Exception ex) {
            home.printException(ex);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The checks run in order and stop at the first match; holders of any other type get only
        // the base class handling.
        if (holder instanceof LiveTvVH) {
            setLiveTvStripIcon(false);
        } else if (holder instanceof BengaliLiveTvVH) {
            setLiveTvStripIcon(false);
        } else if(holder instanceof LatestNewsVH){
            LatestNewsVH latestNewsVH = (LatestNewsVH) holder;
             latestNewsVH.onViewAttachedToWindow(latestNewsVH);
        } else if(holder instanceof IFrameViewHolder){
            IFrameViewHolder iFrameViewHolder = (IFrameViewHolder) holder;
            iFrameViewHolder.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LiveTvVH) {
            setLiveTvStripIcon(true);
        } else if (holder instanceof BengaliLiveTvVH) {
            setLiveTvStripIcon(true);
        } else if(holder instanceof LatestNewsVH){
            LatestNewsVH latestNewsVH = (LatestNewsVH) holder;
            latestNewsVH.onViewDetachedFromWindow(latestNewsVH);
        } else if(holder instanceof IFrameViewHolder){
            IFrameViewHolder iFrameViewHolder = (IFrameViewHolder) holder;
            iFrameViewHolder.onViewDetachedFromWindow(holder);
        }
    }

    /**
     * Does nothing when the activity is null or is a BaseActivity other than Home or
     * BengaliHomeActivity. Each of those two gets the same call with the given status.
     */
    private void setLiveTvStripIcon(boolean status) {
        if (home != null) {
            if (home instanceof Home) {
                ((Home) home).setHeaderLiveTvIcon(status);
            } else if (home instanceof BengaliHomeActivity) {
                ((BengaliHomeActivity) home).setHeaderLiveTvIcon(status);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks getItemViewType for a
        // position and that method's unguarded list read is not reached.
        return (arrListHomeUIModel == null) ? 0 : arrListHomeUIModel.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The number returned here is the key that both switches in onCreateViewHolder and
        // onBindViewHolder use to choose layout and holder.
        return arrListHomeUIModel.get(position).getNewsType();
    }
}
