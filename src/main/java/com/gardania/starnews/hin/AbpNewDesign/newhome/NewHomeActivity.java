package com.gardania.starnews.hin.AbpNewDesign.newhome;

import android.os.Bundle;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;

/**
 * The middle generation's home screen (Welcome opens it): the channel's home feed in its one tab. A row that asks for
 * another tab (the uncut shows' view-all) gets the feed's tab, the only one it has.
 */
public class NewHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.new_home_container, new NewHomeFragment()).commit();
        }
    }

    /** Selects the tab at position; the feed is the only tab, which stays shown. */
    public void moveTabToPosition(int position) {
    }
}
