/*
 * Shows a trends screen with two parts that load independently: a grid of up to four photo album
 * stories, and trending tags, where the first three tags fill fixed header text views and any
 * further tags go into a list below them. Views and header click listeners are wired in
 * onCreateView. onActivityCreated then resolves the host callbacks, refreshes the ad and starts
 * both downloads, whose callbacks fill the views only while the activity is still attached. The
 * tag list in mTrendsValues is shared by the header click handler and the list click handler, and
 * the list handler maps a row back to a tag by adding three to its position. On detach, pending
 * photo and trend requests are cancelled and the managers and listeners are released.
 */
package com.gardania.starnews.hin.explor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.explor.manager.TrendsManager;
import com.gardania.starnews.hin.photoalbum.model.PhotoAlbum;
import com.gardania.starnews.hin.photoalbum.utils.PhotoAlbumManager;
import com.gardania.starnews.hin.storyfeeds.model.Section;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment responsible for displaying trending news tags, photo tags
 */
public class TrendsFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, Constans.RequestTags {
    private ListView mTrendsListView;
    /**
     * Tags from the last successful trends download, null until then; indices 0 to 2 belong to the
     * header items and index 3 onward feeds the list.
     */
    private List<String> mTrendsValues;
    private StyledTextView mTrendsFirstItem;
    private GridView mPhotoAlbumView;
    private StyledTextView mTrendsSecondItem;
    private StyledTextView mTrendsThirdItem;
    private ProgressBar mProgBar;
    private TextView mEmptyView;
    private ProgressBar mPhotoAlbumProgressBar;
    /**
     * Resolved from the host in onActivityCreated, handed to each photo grid adapter, and nulled
     * in cleanUp.
     */
    private UtilInterface mSetImageInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are found and header listeners set here, so they exist before onActivityCreated
        // starts the downloads whose callbacks write into them.
        View view = inflater.inflate(R.layout.trends_layout, container, false);
        initView(view);
        initListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Host callbacks are resolved once the activity exists; mSetImageInterface must be set
        // before the photo download completes because setAdapter passes it to the grid adapter.
        mSetImageInterface = castToUtilInterface();
        mListItemClkListner = castToListClkListner();
        mAdListener = castToAdListener();
        mAdListener.onRefreshAd();
        // Both downloads run at the same time, and each callback hides only its own progress bar.
        downloadPhotoAlbums();
        downloadTrendsTags();
        // The tracked screen name joins the current language name, the explore and trends category
        // strings and two empty parts.
        trackScreenView(Utility.getConcatString(PreferencesManager.getInstance(
                        this.getActivity().getApplicationContext()).getLanguageName(),
                getString(R.string.explore_category),
                getString(R.string.trends_category),
                "",
                ""));
    }

    /**
     * initialize the views.
     *
     * @param view root view of the fragment
     */
    private void initView(View view) {
        mTrendsListView = (ListView) view.findViewById(R.id.trends_listview);
        mTrendsListView.setOnItemClickListener(this);
        mProgBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mEmptyView = (TextView) view.findViewById(R.id.empty_view);
        initPhotoAlbums(view);
    }

    private void initPhotoAlbums(View view) {
        // The photo grid, its progress bar and the three top tag text views all sit inside the
        // trends_header view, so they are looked up from it rather than from the root.
        View firstItem = view.findViewById(R.id.trends_header);
        mPhotoAlbumView = (GridView) firstItem.findViewById(R.id.trends_photo_view);
        mPhotoAlbumView.setOnItemClickListener(this);
        mPhotoAlbumProgressBar = (ProgressBar) firstItem.findViewById(R.id.photo_trends_progress_bar);
        mTrendsFirstItem = (StyledTextView) firstItem.findViewById(R.id.trends_list_first_item);
        mTrendsSecondItem = (StyledTextView) firstItem.findViewById(R.id.trends_list_second_item);
        mTrendsThirdItem = (StyledTextView) firstItem.findViewById(R.id.trends_list_third_item);
    }

    /**
     * initalize the required listeners.
     */
    private void initListeners() {
        mTrendsFirstItem.setOnClickListener(this);
        mTrendsSecondItem.setOnClickListener(this);
        mTrendsThirdItem.setOnClickListener(this);
    }

    /**
     * Shows the photo progress bar, builds the gallery URL for the current language and starts the
     * download; both callbacks hide the bar, and a success also fills the grid.
     */
    private void downloadPhotoAlbums() {
        if (mPhotoAlbumProgressBar != null) {
            mPhotoAlbumProgressBar.setVisibility(View.VISIBLE);
        }

        // Stays empty when there is no configuration or no channel for the current language id,
        // and the empty string is still passed to the manager.
        String finalUrl = "";
        Configuration configuration = ConfigManager.getInstance().getConfig();
        PreferencesManager preMgr =
                PreferencesManager.getInstance(getActivity().getApplicationContext());
        if (configuration != null && configuration.config != null
                && configuration.getChannel(preMgr.getLanguageId()) != null) {
            // The @page placeholder becomes 1, so only the first page of the gallery is requested.
            finalUrl = configuration.getChannel(preMgr.getLanguageId()).photogallery
                    .replace("@page", "1");
        }

        PhotoAlbumManager.getInstance().downloadPhotoAlbum(finalUrl,
                getActivity(), new PhotoAlbumManager.PhotoAlbumDownloadLister() {
                    @Override
                    public void onDownloadSuccess(PhotoAlbum response) {
                        // A callback can arrive after the fragment is detached; the getActivity
                        // check skips view updates then, and setAdapter needs the activity for its
                        // context.
                        if (getActivity() != null) {
                            if (mPhotoAlbumProgressBar != null) {
                                mPhotoAlbumProgressBar.setVisibility(View.GONE);
                            }
                            setAdapter(response);
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        if (getActivity() != null) {
                            if (mPhotoAlbumProgressBar != null) {
                                mPhotoAlbumProgressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Copies at most the first four stories into a new list; the size check runs before each add,
     * so with ten results items 0 to 3 are added and the loop breaks on the fifth pass. A null
     * response or null results set no adapter, and the grid keeps what it had.
     */
    private void setAdapter(PhotoAlbum response) {
        List<SectionStory> photos = new ArrayList<>();
        if ((response != null) && (response.searchResults != null)) {
            for (SectionStory story : response.searchResults) {
                if (photos.size() == 4) {
                    break;
                }
                photos.add(story);
            }

            PhotoAlbumGridViewAdapter adapter =
                    new PhotoAlbumGridViewAdapter(getActivity()
                            .getApplicationContext(), photos, mSetImageInterface);
            if (mPhotoAlbumView != null) {
                mPhotoAlbumView.setAdapter(adapter);
            }
        }
    }

    /**
     * Downloading trends tags from web server.
     */
    private void downloadTrendsTags() {
        // The callback hides the bar, then either stores response.tags and fills the header and
        // list, or, for a null response, only attaches the empty view to the list.
        if (mProgBar != null) {
            mProgBar.setVisibility(View.VISIBLE);
        }
        TrendsManager.getInstance().downloadTrendsTags(
                getActivity().getApplicationContext(),
                new TrendsManager.TrendsTagsDownloadListener() {
                    @Override
                    public void onTrendsTagsDownloaded(Section response) {
                        if (getActivity() != null) {
                            if (mProgBar != null) {
                                mProgBar.setVisibility(View.GONE);
                            }
                            if (response != null) {
                                // Stored before setTrendsListData runs, because it and both click
                                // handlers index into this field.
                                mTrendsValues = response.tags;
                                setTrendsListData();
                            } else {
                                mTrendsListView.setEmptyView(mEmptyView);
                            }
                        }
                    }
                });
    }


    /**
     * setting the records to list.
     */
    private void setTrendsListData() {
        // Each tag is shown with a leading #. With two tags, only the first two header items get
        // text and the third keeps its layout text.
        if (mTrendsValues.size() > 0) {
            mTrendsFirstItem.setText("#" + mTrendsValues.get(0));
        }
        if (mTrendsValues.size() > 1) {
            mTrendsSecondItem.setText("#" + mTrendsValues.get(1));
        }
        if (mTrendsValues.size() > 2) {
            mTrendsThirdItem.setText("#" + mTrendsValues.get(2));
        }

        // Only a fourth tag creates the list. With five tags, subList(3, 5) holds tags 3 and 4, so
        // list row 0 is tag 3; the sub-list is a view backed by mTrendsValues.
        if (mTrendsValues.size() > 3) {
            TrendsListAdapter trendsListAdapter = new TrendsListAdapter(
                    getActivity().getApplicationContext(),
                    mTrendsValues.subList(3, mTrendsValues.size()));
            mTrendsListView.setDivider(getResources().getDrawable(R.drawable.separator_line));
            mTrendsListView.setAdapter(trendsListAdapter);
            mTrendsListView.setEmptyView(mEmptyView);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the tags arrive, or after cleanUp nulls the listener, are ignored; each
        // header item passes its tag only if the list is long enough to hold it.
        if ((mTrendsValues != null) && (mListItemClkListner != null)) {
            switch (v.getId()) {
                case R.id.trends_list_first_item:
                    if (mTrendsValues.size() > 0) {
                        mListItemClkListner.onTrendsTagClicked(
                                mTrendsValues.get(0));
                    }
                    break;

                case R.id.trends_list_second_item:
                    if (mTrendsValues.size() > 1) {
                        mListItemClkListner.onTrendsTagClicked(
                                mTrendsValues.get(1));
                    }
                    break;

                case R.id.trends_list_third_item:
                    if (mTrendsValues.size() > 2) {
                        mListItemClkListner.onTrendsTagClicked(
                                mTrendsValues.get(2));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // cleanUp needs the activity for VolleyHelper, so it runs only while getActivity still
        // returns one.
        if (getActivity() != null) {
            cleanUp();
        }
    }

    private void cleanUp() {
        // Pending photo and trend requests are cancelled by their request tags before the managers
        // release their own state.
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.photo_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.dwnld_trend_request");

        PhotoAlbumManager.getInstance().cleanUp();
        TrendsManager.getInstance().cleanUp();
        // Fields used by callbacks and click handlers are nulled here; onClick checks
        // mListItemClkListner for null before using it.
        mTrendsListView = null;
        mSetImageInterface = null;
        mListItemClkListner = null;
        mAdListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid and the list share this listener, so the parent's type tells which was tapped;
        // a grid tap reports only that a photo was tapped, not which one.
        if (parent instanceof GridView) {
            if (mListItemClkListner != null) {
                mListItemClkListner.onPhotoItemInTrendsClicked();
            }
        } else if (parent instanceof ListView) {
            // List rows start at the fourth tag, so row 0 maps to index 3 of mTrendsValues.
            String topic = mTrendsValues.get(position + 3);
            mListItemClkListner.onTrendsTagClicked(topic);
        }
    }
}
