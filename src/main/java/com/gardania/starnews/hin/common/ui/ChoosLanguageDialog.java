/*
 * Dialog asking the user to pick one of six languages. Views are inflated and looked up in
 * onCreateView, then onActivityCreated fills the Punjabi and Gujarati labels and wires all six to
 * onClick. A click stores the language index and the matching channel id from ConfigManager in
 * PreferencesManager, reports the channel name to analytics, dismisses the dialog and calls the
 * dismiss listener. Cancelling instead resets the channel launch count to 0 and finishes the host
 * activity.
 */
package com.gardania.starnews.hin.common.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.utils.Constans;

/**
 * <p/>
 * Dialog shown on first launch of the app asking the user to choose
 * a language
 *
 */
public class ChoosLanguageDialog extends DialogFragment implements
        View.OnClickListener, Constans.LanguageIds, Constans.ChannelIds {

    /**
     * Set by setDismissListener and cleared by cleanUp on detach; may be null, which onClick
     * checks before calling it.
     */
    private ChannelDialogListener mDismissListener;

    /**
     * One label per language, found in initViews and used as the click targets.
     */
    private StyledTextView mChooseChannelEnglish;
    private StyledTextView mChooseChannelHindi;
    private StyledTextView mChooseChannelMarathi;
    private StyledTextView mChooseChannelBengali;
    private StyledTextView mChooseChannelPunjabi;
    private StyledTextView mChooseChannelGujrati;

    /**
     * Called after a click has closed the dialog, whether or not a language was stored.
     */
    public interface ChannelDialogListener {
        public void onDialogDismiss();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content view is set, which is why the title
        // bar is removed here rather than later.
        this.getDialog().getWindow()
                .requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // attachToRoot is false because DialogFragment puts the returned view into the dialog
        // itself.
        View mView = inflater
                .inflate(
                        com.gardania.starnews.hin.R.layout.choose_channel_layout,
                        container, false);
        initViews(mView);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only these two labels get text built in code, as Spannable from Utility; the other four
        // keep their layout text. This needs initViews to have run first.
        Spannable punjabiText = Utility.getCustomPunjabiText(getActivity());
        Spannable gujaratiText = Utility.getCustomGujaratiText(getActivity());

        mChooseChannelPunjabi.setText(punjabiText);
        mChooseChannelGujrati.setText(gujaratiText);

        // Listeners are attached only after every view field is set, so each setOnClickListener
        // call has a target.
        initListeners();
    }

    /**
     * Each cast assumes the layout declares these ids as StyledTextView; an id absent from the
     * layout leaves its field null and initListeners would then throw.
     */
    private void initViews(View mView) {
        mChooseChannelEnglish = (StyledTextView) mView
                .findViewById(com.gardania.starnews.hin.R.id.choose_channel_english);
        mChooseChannelHindi = (StyledTextView) mView
                .findViewById(com.gardania.starnews.hin.R.id.choose_channel_hindi);
        mChooseChannelMarathi = (StyledTextView) mView
                .findViewById(com.gardania.starnews.hin.R.id.choose_channel_marathi);
        mChooseChannelBengali = (StyledTextView) mView
                .findViewById(com.gardania.starnews.hin.R.id.choose_channel_bangali);
        mChooseChannelPunjabi = (StyledTextView) mView
                .findViewById(com.gardania.starnews.hin.R.id.choose_channel_punjabi);
        mChooseChannelGujrati = (StyledTextView) mView
                .findViewById(com.gardania.starnews.hin.R.id.choose_channel_gujrati);

    }

    private void initListeners() {
        mChooseChannelEnglish.setOnClickListener(this);
        mChooseChannelHindi.setOnClickListener(this);
        mChooseChannelMarathi.setOnClickListener(this);
        mChooseChannelBengali.setOnClickListener(this);
        mChooseChannelPunjabi.setOnClickListener(this);
        mChooseChannelGujrati.setOnClickListener(this);

    }

    private void dismissDialogue() {
        this.dismiss();
    }

    /**
     * Setting listener to this fragment
     *
     * @param dismissListener
     */
    public void setDismissListener(ChannelDialogListener dismissListener) {
        mDismissListener = dismissListener;
    }

    /*
     * @Id strings of language and channel id are
     * 0: Hindi
     * 1: English
	 * 2: Marathi
	 * 3: Bengali
	 * 4: Punjabi
	 * 5: Gujarati
	 */

    @Override
    public void onClick(View v) {
        // A click while detached does nothing at all: no preference is written and the dialog
        // stays open.
        if (getActivity() != null) {
            PreferencesManager prefsManager = PreferencesManager
                    .getInstance(getActivity().getApplicationContext());

            ConfigManager configManager = ConfigManager.getInstance();

            // Each case writes only if ConfigManager knows a channel of that name; for example,
            // tapping Marathi with that channel present stores language id 2, stores the channel's
            // channel_ID as the language name, and sends its name to analytics.
            switch (v.getId()) {
                case com.gardania.starnews.hin.R.id.choose_channel_hindi:
                    if (configManager.getChannel("Hindi") != null) {
                        prefsManager.setLanguageId(0);
                        prefsManager.setLanguageName(configManager.getChannel(
                                "Hindi").channel_ID);
                        sendAnalytics(configManager.getChannel("Hindi").name);
                    }

                    break;
                case com.gardania.starnews.hin.R.id.choose_channel_english:
                    if (configManager.getChannel("English") != null) {
                        prefsManager.setLanguageId(1);
                        prefsManager.setLanguageName(configManager.getChannel(
                                "English").channel_ID);
                        sendAnalytics(configManager.getChannel(
                                "English").name);
                    }

                    break;
                case com.gardania.starnews.hin.R.id.choose_channel_marathi:
                    if (configManager.getChannel("Marathi") != null) {
                        prefsManager.setLanguageId(2);
                        prefsManager.setLanguageName(configManager.getChannel(
                                "Marathi").channel_ID);
                        sendAnalytics(configManager.getChannel(
                                "Marathi").name);
                    }

                    break;
                case com.gardania.starnews.hin.R.id.choose_channel_bangali:
                    if (configManager.getChannel("Bengali") != null) {
                        prefsManager.setLanguageId(3);
                        prefsManager.setLanguageName(configManager.getChannel(
                                "Bengali").channel_ID);
                        sendAnalytics(configManager.getChannel(
                                "Bengali").name);
                    }

                    break;
                case com.gardania.starnews.hin.R.id.choose_channel_punjabi:
                    if (configManager.getChannel("Punjabi") != null) {
                        prefsManager.setLanguageId(4);
                        prefsManager.setLanguageName(configManager.getChannel(
                                "Punjabi").channel_ID);
                        sendAnalytics(configManager.getChannel("Punjabi").name);
                    }

                    break;
                case com.gardania.starnews.hin.R.id.choose_channel_gujrati:
                    if (configManager.getChannel("Gujarati") != null) {
                        prefsManager.setLanguageId(5);
                        prefsManager.setLanguageName(configManager.getChannel(
                                "Gujarati").channel_ID);
                        sendAnalytics(configManager.getChannel("Gujarati").name);
                    }

                    break;

                // Any other view id stores nothing but still reaches the dismissal below.
                default:
                    break;
            }

            // Runs for every click, even when the channel was missing, so the listener cannot
            // assume a language was saved.
            dismissDialogue();
            if (mDismissListener != null) {
                mDismissListener.onDialogDismiss();
            }
        }
    }

    /**
     * Category and action come from string resources and the label is the channel name; skipped
     * when detached.
     */
    private void sendAnalytics(String name) {
        if (getActivity() != null) {
            GAmanager trackEventHelper = GAmanager
                    .getInstance(getActivity().getApplicationContext());
            // Channel change analytics
            String category = getString(com.gardania.starnews.hin.R.string.channel_selected_category);
            String action = getString(com.gardania.starnews.hin.R.string.first_launch_channel_event);
            trackEventHelper.trackEvent(category, action, name);
        }
    }

    /**
     * Cancelling without a choice resets the channel launch count to 0 and finishes the host
     * activity rather than continuing without a language.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (getActivity() != null) {
            PreferencesManager.getInstance(getActivity().getApplicationContext())
                    .setAppLaunchCountForChannel(0);
            getActivity().finish();
        }

    }

    /**
     * Phones always drop the listener; tablets keep it while the activity is changing
     * configurations, so it survives a rotation there.
     */
    @SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();
		if (getActivity() != null) {
			if(!Utility.isTablet(getActivity())){
				cleanUp();
			}else{
				if(Utility.isTablet(getActivity()) && !getActivity().isChangingConfigurations()){
					cleanUp();
				}
			}
		}
	}
    
    /**
     * Releases the dismiss listener so the dialog no longer refers to its caller.
     */
    private void cleanUp(){
    	mDismissListener = null;
    }
}
