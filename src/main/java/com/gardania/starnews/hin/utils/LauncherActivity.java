/*
 * Acts as a pass-through entry screen. It picks the tablet or phone home activity from the
 * isTablet boolean resource and copies the incoming intent's data and extras onto the new intent.
 * It then finishes itself so it does not stay on the back stack.
 */
package com.gardania.starnews.hin.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.HomeActivity;
import com.gardania.starnews.hin.tablet.ui.HomeActivityTab;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchHomeActivity(getIntent());
    }

    private void launchHomeActivity(Intent launcherIntent) {
        Intent intent = new Intent(this, getResources().getBoolean(R.bool.isTablet) ? HomeActivityTab.class : HomeActivity.class);
        if (launcherIntent != null) {
            intent.setData(launcherIntent.getData());
            if (launcherIntent.getExtras() != null)
                intent.putExtras(launcherIntent.getExtras());

        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent that reaches this activity while it still exists is forwarded in the same
        // way.
        launchHomeActivity(intent);

    }

}
