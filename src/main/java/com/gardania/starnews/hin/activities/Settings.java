/*
 * Settings screen with a notification on/off toggle and links to About Us, the privacy policy and
 * feedback. onCreate reads PreferencesManager.isNotificationOn to pick the toggle image, and
 * stores the same drawable id as the view's tag so later clicks can tell the current state. Each
 * of the four views routes its clicks through onClick, which calls the matching perform method.
 * Toggling flips the flag, marks it as not yet synced with the server and writes it back through
 * savePrefs.
 */
package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

public class Settings extends BaseActivity implements View.OnClickListener {

    private ImageView notificationOnOffImageView;
    private ABPTextView notificationsTextiew, aboutUsTextview, privacyPolicyTextview, feedBackTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        setHeaderInfo("Settings");
        initView();
        setNewsDetailFontInfo();
        if (PreferencesManager.getInstance().isNotificationOn) {
            // The tag must be set here before any click, because performOnOff unboxes it and a
            // null tag would throw.
            notificationOnOffImageView.setTag(new Integer(R.drawable.on_button));
            notificationOnOffImageView.setImageResource(R.drawable.on_button);
        } else {
            notificationOnOffImageView.setTag(new Integer(R.drawable.off_button));
            notificationOnOffImageView.setImageResource(R.drawable.off_button);
        }
        pABPBannerAdController.setBottomBannerInfoOrAdCriteoBannerAd(this, "restOfPageBottomBannerId");
        trackScreenView(Util.getConcatString("Setting", "", ""));
        Util.screenTracker("Setting", "Home", "Left Menu");
    }

    public void performOnOff(View view) {
        // Cleared on every toggle, whichever direction, so the new choice counts as not yet sent
        // to the server.
        PreferencesManager.getInstance().isNotificationOnOffSyncedWithServer=false;
        Util.createFirebaseEvent("LorneniaNotificationOnOff", this);
        // the tag holds the drawable currently shown
        if ((Integer) notificationOnOffImageView.getTag() == R.drawable.off_button) {
            notificationOnOffImageView.setImageResource(R.drawable.on_button);
            notificationOnOffImageView.setTag(new Integer(R.drawable.on_button));
            // Going from off to on, the image, tag, analytics opt-in and preference flag all
            // change together so they stay in step; the else branch mirrors this for opt-out.
            Util.optInEventEventForPiStat();
            PreferencesManager.getInstance().isNotificationOn = true;
        } else {
            notificationOnOffImageView.setImageResource(R.drawable.off_button);
            notificationOnOffImageView.setTag(new Integer(R.drawable.off_button));
            Util.optOutEventEventForPiStat();
            PreferencesManager.getInstance().isNotificationOn = false;
        }
        // Writes the updated flags through PreferencesManager after either branch.
        PreferencesManager.getInstance().savePrefs(this);
    }

    private void initView() {
        notificationOnOffImageView = (ImageView) findViewById(R.id.notificationOnOffImageView);
        notificationsTextiew = (ABPTextView) findViewById(R.id.notificationsTextiew);
        aboutUsTextview = (ABPTextView) findViewById(R.id.aboutUsTextview);
        privacyPolicyTextview = (ABPTextView) findViewById(R.id.privacyPolicyTextview);
        feedBackTextview = (ABPTextView) findViewById(R.id.feedBackTextview);
        // Each listener is this activity, so every tap goes through onClick's switch on the view
        // id.
        aboutUsTextview.setOnClickListener(this);
        privacyPolicyTextview.setOnClickListener(this);
        feedBackTextview.setOnClickListener(this);
        notificationOnOffImageView.setOnClickListener(this);
    }

    private void setNewsDetailFontInfo() {
        // All four labels get the same 18-size black regular font.
        notificationsTextiew.setTextFontInfo(this, 18, "#000000", "regular");
        aboutUsTextview.setTextFontInfo(this, 18, "#000000", "regular");
        privacyPolicyTextview.setTextFontInfo(this, 18, "#000000", "regular");
        feedBackTextview.setTextFontInfo(this, 18, "#000000", "regular");
    }

    public void performAboutUs(View view) {
        // About Us only needs the config to exist, while the privacy policy below also requires a
        // non-null policy URL.
        if (getChannelConfigModelInstance() != null) {
            Intent aboutUs = new Intent(this, AboutUs.class);
            aboutUs.putExtra("url", getChannelConfigModelInstance().getCorporateWebsite());
            aboutUs.putExtra("contentId", "About Us");
            startActivity(aboutUs);
        }
    }

    public void performPrivacyPolicy(View view) {
        if (getChannelConfigModelInstance() != null) {
            if (getChannelConfigModelInstance().getPrivacyPolicy() != null) {
                Intent privacyPolicy = new Intent(this, AboutUs.class);
                privacyPolicy.putExtra("url", getChannelConfigModelInstance().getPrivacyPolicy());
                privacyPolicy.putExtra("contentId", "Privacy Policy");
                startActivity(privacyPolicy);
            }
        }
    }

    public void performFeedback(View view) {
        // Feedback opens whatever the config holds, with no extras.
        startActivity(new Intent(this, Feedback.class));
    }

    @Override
    public void onClick(View view) {
        // Ids other than the four wired views match no case and do nothing.
        switch (view.getId()) {
            case R.id.notificationOnOffImageView:
                performOnOff(view);
                break;
            case R.id.aboutUsTextview:
                performAboutUs(view);
                break;
            case R.id.privacyPolicyTextview:
                performPrivacyPolicy(view);
                break;
            case R.id.feedBackTextview:
                performFeedback(view);
                break;
        }
    }
}
