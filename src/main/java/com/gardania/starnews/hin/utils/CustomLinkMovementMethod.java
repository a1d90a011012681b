/*
 * Routes taps on links in a TextView. Plain http links open a WebviewFragment, story-detail links
 * go to a listener, and trend-tag links pass their tag to onTrendsTagClicked. getInstance stores
 * the activity and listeners in static fields that onTouchEvent reads. Every TextView shares the
 * one instance, so the latest getInstance call decides where all taps go until clear() drops them.
 */
package com.gardania.starnews.hin.utils;

import androidx.fragment.app.FragmentActivity;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.Log;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailArticleFragmentTabForPunjabi;
import com.gardania.starnews.hin.tablet.ui.WebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomLinkMovementMethod extends LinkMovementMethod {

	private static FragmentActivity sMovementContext;
	private static CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();
	private static DetailArticleFragmentTabForPunjabi.RelatedItemClickListenerForPunjabi sRelatedItemClickListener;
	private static BaseFragment.ListItemClkListener sListItemClkListener;

	/**
	 * Acts only on ACTION_UP over a URL span, and then returns true even when the URL matches no
	 * branch; every other touch falls through to LinkMovementMethod.
	 */
	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
			MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Converts view coordinates into text-layout coordinates: with a touch at x 120, left
			// padding 20 and scrollX 0, the layout x is 100.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// Collects the spans covering the tapped character; only the first one is used.
			URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
			if (link.length != 0) {
				String url = link[0].getURL();
				if(url.startsWith("https") || url.startsWith("http")) {
					Log.d("Link", url);
					// On tablets, story links reach the related-item listener only if one was
					// supplied; otherwise they open in the web view like any other link.
					if(Utility.isTablet(sMovementContext)) {
						if(url.contains("Abpfeed.Manager.getStoryDetail") && sRelatedItemClickListener != null) {
							SectionStory sectionStory = new SectionStory();
							sectionStory.content_link = url;
							List<SectionStory> storyList = new ArrayList<>();
							storyList.add(sectionStory);
							sRelatedItemClickListener.onRelatedItemClickForPunjabi(storyList,0);
						} else {
							FragmentHelper.replaceAndAddFragment(sMovementContext, R.id.fragment_container, WebviewFragment.newInstance("ABP Live",url,false));
						}
					} else {
						// Relies on getInstance having set sListItemClkListener before this branch
						// runs.
						if(url.contains("Abpfeed.Manager.getStoryDetail")) {
							SectionStory sectionStory = new SectionStory();
							sectionStory.content_link = url;
							List<String> storyUrlList = new ArrayList<String>();
							storyUrlList.add(url);
							sListItemClkListener.onSectionNewsItemClicked(0, "Related Stories", storyUrlList, "",null,null,true,"","");
						} else {
							FragmentHelper.replaceAndAddFragment(sMovementContext, R.id.fragment_container, WebviewFragment.newInstance("ABP Live", url,false));
						}
					}
				} else if(url.contains("mttpkkUnique")) {
					// Trend tag link: the tag follows the '=' in the dummy URL
					String finalTag = url.split("=")[1];
					// Only %20 is decoded, so "Delhi%20Police" becomes "Delhi Police" while any
					// other percent-escape stays as written.
					if(finalTag.contains("%20")) {
						finalTag = finalTag.replace("%20"," ");
					}
					sListItemClkListener.onTrendsTagClicked(finalTag);
				}

				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}



	public static MovementMethod getInstance(FragmentActivity c, DetailArticleFragmentTabForPunjabi.RelatedItemClickListenerForPunjabi listener, BaseFragment.ListItemClkListener listitemlistener) {
		sMovementContext = c;
		sRelatedItemClickListener = listener;
		sListItemClkListener = listitemlistener;
		return linkMovementMethod;
	}

	/**
	 * Leaves sRelatedItemClickListener as an earlier call set it.
	 */
	public static MovementMethod getInstance(FragmentActivity c,  BaseFragment.ListItemClkListener listitemlistener) {
		sMovementContext = c;
		sListItemClkListener = listitemlistener;
		return linkMovementMethod;
	}

	/**
	 * Drops the static references so the activity and listeners are no longer held.
	 */
	public static void clear() {
		sListItemClkListener = null;
		sRelatedItemClickListener = null;
		sMovementContext = null;
	}
}
