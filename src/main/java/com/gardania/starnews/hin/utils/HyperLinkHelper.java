/*
 * Sends a tapped link from article content to the right screen as soon as a helper is built; each
 * constructor only stores its listeners and then calls onLinkClicked, so the object does all its
 * work during construction. Web links that hold the story-detail marker open as an in-app story,
 * through the related-item listener on tablets or the section-item listener on phones. Other web
 * links open in a WebviewFragment placed in the fragment container. Tag links have their tag
 * URL-decoded and passed to the trends-tag callback.
 */
package com.gardania.starnews.hin.utils;

import android.net.Uri;
import androidx.fragment.app.FragmentActivity;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.Log;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailArticleFragmentTab;
import com.gardania.starnews.hin.tablet.ui.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class HyperLinkHelper {

    /**
     * Set only by the four-argument constructor; while it is null, tablet story links take the
     * web-view branch instead.
     */
    private DetailArticleFragmentTab.RelatedItemClickListener mRelatedItemClickListener;
    private BaseFragment.ListItemClkListener mListItemClkListener;

    public HyperLinkHelper(FragmentActivity c, BaseFragment.ListItemClkListener listItemClkListener, String url) {
        mListItemClkListener = listItemClkListener;
        onLinkClicked(c, url);
    }

    public HyperLinkHelper(FragmentActivity c, DetailArticleFragmentTab.RelatedItemClickListener relatedItemClickListener, String url, BaseFragment.ListItemClkListener listItemClkListener) {
        mRelatedItemClickListener = relatedItemClickListener;
        mListItemClkListener = listItemClkListener;
        onLinkClicked(c, url);
    }

    private void onLinkClicked(FragmentActivity ctx, String url) {
        // Any url starting with http, https included, goes down this branch; a url that is neither
        // web nor tag gets no callback at all.
        if (url.startsWith("https") || url.startsWith("http")) {
            Log.d("Link", url);
            if (Utility.isTablet(ctx)) {

                // Example: a story-detail url on a tablet becomes a one-item list whose only entry
                // has just content_link set, opened at index 0.
                if (url.contains("Abpfeed.Manager.getStoryDetail") && mRelatedItemClickListener != null) {
                    SectionStory sectionStory = new SectionStory();
                    sectionStory.content_link = url;
                    List<SectionStory> storyList = new ArrayList<>();
                    storyList.add(sectionStory);
                    mRelatedItemClickListener.onRelatedItemClick(storyList, 0);
                } else {
                    // open using web
                    FragmentHelper.replaceAndAddFragment(ctx,
                            R.id.fragment_container, WebviewFragment.newInstance("Sample News", url, false));
                }
            } else {
                if (url.contains("Abpfeed.Manager.getStoryDetail")) {
                    SectionStory sectionStory = new SectionStory();
                    sectionStory.content_link = url;
                    // Phones get the url itself as the only entry of a string list, opened at
                    // position 0 under the "Related Stories" heading.
                    List<String> storyList = new ArrayList<String>();
                    storyList.add(url);
                    mListItemClkListener.onSectionNewsItemClicked(0, "Related Stories", storyList, "", null, null, true, "", "");

                } else {
                    // open using web
                    FragmentHelper.replaceAndAddFragment(ctx,
                            R.id.fragment_container,
                            WebviewFragment.newInstance("Sample News", url, false));
                }
            }
        } else if (url.contains("mttpkkunique:")) {
            // tag links carry the tag after '='
            String finalTag = url.split("=")[1];
            // Only the text between the first and second '=' is kept; for example a link ending in
            // "=breaking%20news" yields the tag "breaking news".
            finalTag = Uri.decode(finalTag);
            mListItemClkListener.onTrendsTagClicked(finalTag);
        }
    }

}
