/*
 * Shows six language channel buttons and three social buttons. Picking a channel records a
 * language index, which later chooses the configured channel whose Facebook, Twitter or Google+
 * link a social button opens. The clicked channel's view id is kept in mCheckedButtonId, saved
 * with the instance state and replayed through onClick after the view is recreated, so the
 * selection survives recreation. A selection is drawn by marking one channel selected and hiding
 * its matching vertical separator. A share click reads the channel from ConfigManager, starts an
 * ACTION_VIEW intent and logs an analytics event.
 */
package com.gardania.starnews.hin.tablet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.utils.Constans;

public class ABPSocialFragmentTab extends BaseFragment implements
        View.OnClickListener, Constans.LanguageIds, Constans.ChannelIds {

    /**
     * Position codes passed from onClick through onClickShare to getUrl to pick which link of the
     * channel to read.
     */
    private static final int FACEBOOK = 0;
    private static final int TWITTER = 1;
    private static final int GPLUS = 2;
    private StyledTextView mChannelHindi;
    private StyledTextView mChannelEnglish;
    private StyledTextView mChannelMarathi;
    private StyledTextView mChannelBengali;
    private StyledTextView mChannelPunjabi;
    private StyledTextView mChannelGujarati;
    /**
     * Index handed to the config's getChannel. The channel buttons in onClick set it to 0 through
     * 5, and it stays 0 until one is clicked.
     */
    private int mLanguageId = 0;
    private View mVertSeperator1;
    private View mVertSeperator2;
    private View mVertSeperator3;
    private View mVertSeperator4;
    private View mVertSeperator5;
    private View mVertSeperator6;
    private static final String SELECTED_BUTTON_ID = "selected_button_id";
    /**
     * View id of the last clicked channel button, or -1 when none; share buttons never change it.
     */
    private int mCheckedButtonId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.abp_social_layout, container, false);
        initViews(view);
        if (savedInstanceState != null) {
            // Only the id is restored here; the selection itself is applied in onViewCreated once
            // the views exist.
            mCheckedButtonId = savedInstanceState.getInt(SELECTED_BUTTON_ID, -1);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replays the saved click so mLanguageId, the selected state and the separators match the
        // earlier state. findViewById looks the id up in the new view hierarchy.
        if (mCheckedButtonId != -1) {
            onClick(view.findViewById(mCheckedButtonId));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        // Written even when it is -1, which onViewCreated treats as no selection.
        saveInstanceState.putInt(SELECTED_BUTTON_ID, mCheckedButtonId);
    }

    private void initViews(View view) {
        // With no activity it returns early, leaving every view field null and no listener
        // attached.
        if (getActivity() == null) {
            return;
        }
        // Button ids don't follow the language order: chennal_icon2 is Hindi and chennal_icon1
        // English, matching language indices 0 and 1 in onClick.
        mChannelHindi = (StyledTextView) view.findViewById(R.id.chennal_icon2);
        mChannelEnglish = (StyledTextView) view.findViewById(R.id.chennal_icon1);
        mChannelMarathi = (StyledTextView) view.findViewById(R.id.chennal_icon3);
        mChannelBengali = (StyledTextView) view.findViewById(R.id.chennal_icon4);
        mChannelPunjabi = (StyledTextView) view.findViewById(R.id.chennal_icon5);
        mChannelGujarati = (StyledTextView) view.findViewById(R.id.chennal_icon6);
        ImageView mfacebook = (ImageView) view.findViewById(R.id.img_fb_share);
        ImageView mTwitter = (ImageView) view.findViewById(R.id.img_tw_share);
        ImageView mgplus = (ImageView) view.findViewById(R.id.img_gplus_share);

        mVertSeperator1 = view.findViewById(R.id.vertical_seperator1);
        mVertSeperator2 = view.findViewById(R.id.vertical_seperator2);
        mVertSeperator3 = view.findViewById(R.id.vertical_seperator3);
        mVertSeperator4 = view.findViewById(R.id.vertical_seperator4);
        mVertSeperator5 = view.findViewById(R.id.vertical_seperator5);
        mVertSeperator6 = view.findViewById(R.id.vertical_seperator6);

        mChannelHindi.setOnClickListener(this);
        mChannelEnglish.setOnClickListener(this);
        mChannelMarathi.setOnClickListener(this);
        mChannelBengali.setOnClickListener(this);
        mChannelPunjabi.setOnClickListener(this);
        mChannelGujarati.setOnClickListener(this);

        // The Punjabi and Gujarati labels get spannable text from Utility instead of the layout's
        // text.
        Spannable punjabiText = Utility.getCustomPunjabiText(getActivity());
        Spannable gujaratiText = Utility.getCustomGujaratiText(getActivity());
        ((StyledTextView) view.findViewById(R.id.chennal_icon5)).setText(punjabiText);
        ((StyledTextView) view.findViewById(R.id.chennal_icon6)).setText(gujaratiText);

        mfacebook.setOnClickListener(this);
        mTwitter.setOnClickListener(this);
        mgplus.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        PreferencesManager preferencesManager = PreferencesManager.getInstance(getActivity().getApplicationContext());

        // Two screen views are tracked each time, both prefixed with the stored language name.
        trackScreenView(Utility.getConcatString(preferencesManager.getLanguageName(), getString(R.string.social), "", "", ""));

        // The ad listener comes from castToAdListener and is asked at once to refresh its ad.
        mAdListener = castToAdListener();
        mAdListener.onRefreshAd();

        if (mActionBarIconListener != null) {
            // changeBackBtn gets false in landscape and true in any other orientation.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mActionBarIconListener.changeBackBtn(false);
            } else {
                mActionBarIconListener.changeBackBtn(true);
            }
        }

        trackScreenView(Utility.getConcatString(preferencesManager.getLanguageName(), getString(R.string.about_abp_live_category), getString(R.string.abp_social_category), "", ""));


    }

    @Override
    public void onClick(View v) {
        String url = "";
        // Channel ids are stored so they can be saved and replayed.
        if (v.getId() != R.id.img_fb_share && v.getId() != R.id.img_tw_share
                && v.getId() != R.id.img_gplus_share) {
            mCheckedButtonId = v.getId();
        }
        // Each channel case first resets all separators and selected flags, then selects one
        // button and hides its separator. For example, tapping chennal_icon3 sets mLanguageId to
        // 2, selects Marathi and hides vertical_seperator3.
        switch (v.getId()) {
            case R.id.chennal_icon2:
                mLanguageId = 0;
                makeSeperatorsVisible();
                setButtonSelected(false);
                mChannelHindi.setSelected(true);
                mVertSeperator2.setVisibility(View.GONE);
                break;

            case R.id.chennal_icon1:
                mLanguageId = 1;
                makeSeperatorsVisible();
                setButtonSelected(false);
                mChannelEnglish.setSelected(true);
                mVertSeperator1.setVisibility(View.GONE);
                break;

            case R.id.chennal_icon3:
                mLanguageId = 2;
                makeSeperatorsVisible();
                setButtonSelected(false);
                mChannelMarathi.setSelected(true);
                mVertSeperator3.setVisibility(View.GONE);
                break;

            case R.id.chennal_icon4:
                mLanguageId = 3;
                makeSeperatorsVisible();
                setButtonSelected(false);
                mChannelBengali.setSelected(true);
                mVertSeperator4.setVisibility(View.GONE);
                break;

            case R.id.chennal_icon5:
                mLanguageId = 4;
                makeSeperatorsVisible();
                setButtonSelected(false);
                mChannelPunjabi.setSelected(true);
                mVertSeperator5.setVisibility(View.GONE);
                break;

            case R.id.chennal_icon6:
                mLanguageId = 5;
                makeSeperatorsVisible();
                setButtonSelected(false);
                mChannelGujarati.setSelected(true);
                mVertSeperator6.setVisibility(View.GONE);
                break;

            // Each share case asks onClickShare for the link and opens it only when it is
            // non-empty, so a missing config or channel produces no intent.
            case R.id.img_fb_share:
                url = onClickShare(FACEBOOK);
                if (!TextUtils.isEmpty(url)) {
                    launchShare(url);
                }
                break;
            case R.id.img_tw_share:
                url = onClickShare(TWITTER);
                if (!TextUtils.isEmpty(url)) {
                    launchShare(url);
                }
                break;
            case R.id.img_gplus_share:
                url = onClickShare(GPLUS);
                if (!TextUtils.isEmpty(url)) {
                    launchShare(url);
                }
                break;

            default:
                break;
        }

    }


    /**
     * Applies one selected flag to all six channel buttons; onClick calls it with false before
     * selecting the chosen one.
     */
    private void setButtonSelected(boolean selected) {
        mChannelHindi.setSelected(selected);
        mChannelEnglish.setSelected(selected);
        mChannelMarathi.setSelected(selected);
        mChannelBengali.setSelected(selected);
        mChannelPunjabi.setSelected(selected);
        mChannelGujarati.setSelected(selected);
    }

    /**
     * Shows all six separators so the one hidden by a previous choice returns.
     */
    private void makeSeperatorsVisible() {
        mVertSeperator1.setVisibility(View.VISIBLE);
        mVertSeperator2.setVisibility(View.VISIBLE);
        mVertSeperator3.setVisibility(View.VISIBLE);
        mVertSeperator4.setVisibility(View.VISIBLE);
        mVertSeperator5.setVisibility(View.VISIBLE);
        mVertSeperator6.setVisibility(View.VISIBLE);
    }

    /**
     * Every index from 0 to 5 makes the same getUrl(position) call; any other mLanguageId returns
     * an empty string.
     */
    private String onClickShare(int position) {
        String url = "";
        switch (mLanguageId) {
            case 0:
                url = getUrl(position);
                break;

            case 1:
                url = getUrl(position);

                break;

            case 2:
                url = getUrl(position);

                break;

            case 3:
                url = getUrl(position);

                break;

            case 4:
                url = getUrl(position);
                break;

            case 5:
                url = getUrl(position);
                break;

            default:
                break;
        }
        return url;

    }


    /**
     * Returns null when ConfigManager has no config yet; otherwise returns whatever that config
     * maps to mLanguageId.
     */
    private Channel getChannel() {
        // get channel from config manager;
        Channel channel = null;
        if (ConfigManager.getInstance().getConfig() != null) {
            channel = ConfigManager.getInstance().getConfig().getChannel(mLanguageId);
        }
        return channel;
    }


    /**
     * Maps a position code to the matching link field of the current channel. A null channel or an
     * unknown code gives an empty string, while a null link field is returned as null.
     */
    private String getUrl(int pos) {
        String url = "";
        Channel chnl = getChannel();
        if (chnl == null) {
            url = "";
        } else if (pos == FACEBOOK) {
            url = chnl.Facebook;
        } else if (pos == TWITTER) {
            url = chnl.Twitter;

        } else if (pos == GPLUS) {
            url = chnl.Google_plus;
        }
        return url;
    }

    private void launchShare(String url) {
        if (getActivity() == null) {
            return;
        }
        // Opens the link in an app that handles ACTION_VIEW for the URI, then logs it. If no app
        // handles it, startActivity throws and no event is sent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
        sendAnalytics(url);
    }

    private void sendAnalytics(String url) {
        GAmanager manager = GAmanager.getInstance(getActivity().getApplicationContext());
        // The event category is the language name joined with the social label through
        // getConcatString. The action is the social-site-visited string and the label is the URL.
        String category = Utility.getConcatString(
                PreferencesManager.getInstance(getActivity().getApplicationContext()).getLanguageName(),
                getString(R.string.abp_social), "", "", "");

        manager.trackEvent(category,
                getString(R.string.social_site_visited), url);

    }


    @Override
    @SuppressLint("NewApi")
    public void onDetach() {

        super.onDetach();
        if (getActivity() == null) {
            // no cleanup needed
            return;
        }
        // Cleanup runs only on tablets, and is skipped while the activity is changing
        // configuration.
        if (Utility.isTablet(getActivity().getApplicationContext())) {

            if (getActivity().isChangingConfigurations()) {
                // do nothing
            } else {
                cleanUp();
            }
        }
    }

    /**
     * Drops the listener references and separator views; the channel buttons are left set.
     */
    private void cleanUp() {
        mActionBarIconListener = null;
        mAdListener = null;
        mVertSeperator1 = null;
        mVertSeperator2 = null;
        mVertSeperator3 = null;
        mVertSeperator4 = null;
        mVertSeperator5 = null;
        mVertSeperator6 = null;

    }

}
