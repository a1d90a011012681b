/*
 * Shows a blog card: a header, a "view more" link, up to three blog rows always visible, and the
 * remaining rows in a collapsible section. Each bind clears both row containers and rebuilds them
 * by inflating one row layout per blog. The down and up arrows toggle the hidden section, and the
 * arrows' visibility carries that state across rebinds. The first blog's section data drives the
 * "view more" screen, and tapping a row opens that blog through the host's news selection.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.CategoryNews;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class BlogVH extends BaseVH<BlogVH> implements Constants, Constants.MoreNewsFontStyleInfo, Constants.GAEventLabelName, Constants.GAEventActionName, Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {
    /**
     * blogLinearLayout holds the always-visible rows. pendingblogLinearLayout holds the rows shown
     * only after expanding, and the two arrow layouts switch between those states.
     */
    private LinearLayout blogLinearLayout;
    private LinearLayout downArrowImageLayout,upArrowImageLayout,pendingblogLinearLayout;
    private ABPTextView blogTitleTextView,blogMoreTextView;

    public BlogVH(BaseActivity context, View view) {
        super(context, view);
        blogLinearLayout = (LinearLayout) view.findViewById(R.id.blogLinearLayout);
        downArrowImageLayout = (LinearLayout) view.findViewById(R.id.downArrowImageLayout);
        upArrowImageLayout = (LinearLayout) view.findViewById(R.id.upArrowImageLayout);
        pendingblogLinearLayout = (LinearLayout) view.findViewById(R.id.pendingblogLinearLayout);
        blogTitleTextView = (ABPTextView) view.findViewById(R.id.blogTitleTextView);
        blogMoreTextView = (ABPTextView) view.findViewById(R.id.blogMoreTextView);

        // The fonts are styled once per holder, while the texts are set on each bind.
        blogTitleTextView.setTextFontInfo(context, 19, "#c10b0a", "bold");
        blogMoreTextView.setTextFontInfo(context, 16, "#3980eb", "regular");

    }

    @Override
    public void onBindViewHolder(BlogVH holder, HomeUIModel model, int position) {
        try {
            // The first blog is read before anything is set. An empty list throws
            // IndexOutOfBoundsException and a null list throws NullPointerException; both are
            // caught below, leaving the card as the previous bind left it.
            final ArrayList<FeaturedNews> blogs = model.getBlogs();
            final FeaturedNews featuredNews=blogs.get(0);

            holder.blogTitleTextView.setText(PreferencesManager.getInstance().blogsText);
            holder.blogMoreTextView.setText(PreferencesManager.getInstance().viewMoreText);
            holder.blogMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    home.trackEvent("Blog View More", "Blog");

                    // The "view more" target uses the first blog's section URL, name and English
                    // name, so the first blog decides which category screen opens.
                    Intent intent = new Intent(home, CategoryNews.class);
                    intent.putExtra("categorySectionUrl", NonNullable.getSectionUrl(featuredNews));
                    intent.putExtra("categoryName", NonNullable.getSection(featuredNews));
                    intent.putExtra("categoryNameEnglish", NonNullable.getSectionNameEnglish(featuredNews));
                    intent.putExtra("refferOrigin", "Home");
                    intent.putExtra("refferMedium", "Blog");
                    home.startActivity(intent);

                }
            });

            // Expanding hides the down arrow and shows the pending rows and the up arrow. With
            // three or fewer blogs bind hides both arrows; otherwise a rebound holder keeps its
            // expanded or collapsed state.
            holder.downArrowImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home.trackEvent("Blog Expand", "Blog");
                    holder.downArrowImageLayout.setVisibility(View.GONE);
                    holder.pendingblogLinearLayout.setVisibility(View.VISIBLE);
                    holder.upArrowImageLayout.setVisibility(View.VISIBLE);
                }
            });
            holder.upArrowImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    home.trackEvent("Blog Collapse", "Blog");
                    holder.downArrowImageLayout.setVisibility(View.VISIBLE);
                    holder.pendingblogLinearLayout.setVisibility(View.GONE);
                    holder.upArrowImageLayout.setVisibility(View.GONE);
                }
            });

                // Rows from the previous bind are removed first, so rebinding a recycled holder
                // never adds a second set of rows.
                holder.blogLinearLayout.removeAllViews();
                int size;


            // The first three blogs are always shown; the rest go into the expandable layout
            int maxFeaturedNewsSize =3;
            // size = min(blogs.size(), 3). With 5 blogs, 3 rows go here and 2 go to the pending
            // layout. With 2 blogs, 2 rows go here and the pending layout is emptied and hidden.
            if (blogs.size() >maxFeaturedNewsSize ) {
                size = maxFeaturedNewsSize;


            }else{
                size = blogs.size();

            }
                for (int i = 0; i < size; i++) {
                    final int finalI = i;
                    final FeaturedNews blog = blogs.get(i);
                    // Each row is inflated without a parent and then added by hand. It gets its
                    // own image, heading and author views.
                    View view = LayoutInflater.from(home).inflate(R.layout.blog_layout3, null);
                    ImageView newsImage = (ImageView)view.findViewById(R.id.newsImage);
                    ABPTextView newsHeadingText = (ABPTextView) view.findViewById(R.id.newsHeadingText);
                    ABPTextView uesrNameTextview = (ABPTextView) view.findViewById(R.id.uesrNameTextview);
                    newsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");
                    uesrNameTextview.setTextFontInfo(home, 12, "#8F8F8F", "regular");
                    // A null author name is shown as an empty string.
                    uesrNameTextview.setText(blog.getAuthor_name() == null ? "" : blog.getAuthor_name());
                    (home.getABPLiveApplication()).displayThumbnailImage(NonNullable.getThumbnailUrl(blog),newsImage, ABPLiveApplication.getImageCircleOptions());
                    // The image loads through displayThumbnailImage, while rows in the hidden
                    // section use displayThumbnailImageWithoutScroll.
                    setStyleSpanColorToTextView(newsHeadingText, NonNullable.getTitle(blog));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Before the selection is performed, the full list, the tapped blog
                            // and its index go to the Util helper. Visible rows pass 1012 as the
                            // card code.
                            Util.getShamDigestNewsArrayListForNewsDetail(blogs, blog, finalI);
                            (home).performNewsSelection(blog, finalI,
                                    (home).getABPLiveApplication().comeFrom, 1012, "Home", "Blog");
                        }
                    });
                    holder.blogLinearLayout.addView(view);
                }
                // The pending layout is always cleared, and rebuilt only when there are more than
                // three blogs.
                holder.pendingblogLinearLayout.removeAllViews();
                if(blogs.size()>3){
                    // The down arrow is shown only when the up arrow is hidden. A holder already
                    // expanded before this rebind stays expanded, and the pending layout's
                    // visibility is left as it was.
                    if (holder.upArrowImageLayout.getVisibility() != View.VISIBLE) {
                        holder.downArrowImageLayout.setVisibility(View.VISIBLE);
                    }
                // The loop starts at 3, so finalI equals the blog's index in the full list. With 5
                // blogs, the hidden rows get indices 3 and 4.
                for (int i = 3; i < blogs.size(); i++) {
                    final int finalI = i;
                    final FeaturedNews blog = blogs.get(i);
                    View view = LayoutInflater.from(home).inflate(R.layout.blog_layout3, null);
                    ImageView newsImage = (ImageView)view.findViewById(R.id.newsImage);
                    ABPTextView newsHeadingText = (ABPTextView) view.findViewById(R.id.newsHeadingText);
                    ABPTextView uesrNameTextview = (ABPTextView) view.findViewById(R.id.uesrNameTextview);
                    newsHeadingText.setTextFontInfo(home, 15, "#000000", "regular");
                    uesrNameTextview.setTextFontInfo(home, 12, "#8F8F8F", "regular");
                    uesrNameTextview.setText(blog.getAuthor_name() == null ? "" : blog.getAuthor_name());
                    (home.getABPLiveApplication()).displayThumbnailImageWithoutScroll(NonNullable.getThumbnailUrl(blog),newsImage,ABPLiveApplication.getImageCircleOptions());
                    setStyleSpanColorToTextView(newsHeadingText, NonNullable.getTitle(blog));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hidden rows pass 1000 as the card code, where visible rows pass
                            // 1012. Otherwise the click path is the same.
                            Util.getShamDigestNewsArrayListForNewsDetail(blogs, blog, finalI);
                            (home).performNewsSelection(blog, finalI,
                                    (home).getABPLiveApplication().comeFrom, 1000, "Home", "Blog");

                        }
                    });
                    holder.pendingblogLinearLayout.addView(view);
                }} else {
                    // With three or fewer blogs there is nothing to expand, so the emptied pending
                    // layout and both arrows are hidden.
                    holder.pendingblogLinearLayout.setVisibility(View.GONE);
                    holder.downArrowImageLayout.setVisibility(View.GONE);
                    holder.upArrowImageLayout.setVisibility(View.GONE);
                }
            } catch(Exception e){
                // Exceptions are logged and the bind stops at the failing step.
                printException(e);
            }

        }

}
