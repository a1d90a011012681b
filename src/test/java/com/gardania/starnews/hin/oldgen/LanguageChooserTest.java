/*
 * One Robolectric test covers the first launch: with no preferences set beforehand, HomeActivity
 * shows ChoosLanguageDialog. The test polls for the dialog, taps the Hindi channel, and waits for
 * the Hindi home's headline. It then checks that "Hindi" and a launch count of one were stored.
 * The chooser helper finds the dialog fragment among the activity's fragments on each poll.
 */
package com.gardania.starnews.hin.oldgen;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.Touch;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.common.ui.ChoosLanguageDialog;
import com.gardania.starnews.hin.common.ui.HomeActivity;
import com.gardania.starnews.hin.common.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ABPLiveApplication.class)
public class LanguageChooserTest {

    /**
     * Scans the fragments currently added and returns the first ChoosLanguageDialog, or null while
     * none is added.
     */
    private static ChoosLanguageDialog chooser(HomeActivity home) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChoosLanguageDialog) {
                return (ChoosLanguageDialog) f;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchAsksForTheChannelAndOpensItsHome() throws Exception {
        try (StandIn standIn = new StandIn()) {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            // closed as Android closes it also when a check fails: its onDestroy clears the process-wide managers
            try {
                HomeActivity home = controller.get();
                // getDialog() is non-null only once the dialog fragment has created its dialog.
                StandIn.waitFor(() -> chooser(home) != null && chooser(home).getDialog() != null);
                Dialog dialog = chooser(home).getDialog();
                // The dialog has its own window, so its views are searched from that window rather
                // than the activity's.
                View root = dialog.getWindow().getDecorView();
                StandIn.waitFor(() -> StandIn.shows(root, home.getString(R.string.channel_hindi_txt)));

                Touch.tap(root.findViewById(R.id.choose_channel_hindi));

                // The headline is searched in the activity's window, which shows that the chooser
                // led to the Hindi home.
                StandIn.waitFor(() -> StandIn.shows(home.getWindow().getDecorView(), "Home side wins the test series"));
                PreferencesManager prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
                assertEquals("Hindi", prefs.getLanguageName());
                assertEquals(1, prefs.getAppLaunchCountForChannel());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }
}
