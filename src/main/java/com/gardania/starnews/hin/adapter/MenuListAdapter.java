/*
 * Builds the navigation drawer rows from a label array, choosing the layout by position: 0 is the
 * user header, 1 to 6 are channel rows and later positions are action rows. The header shows the
 * decrypted user name and profile image when a user model exists, and otherwise the array's own
 * label and icon. The header's views are kept in fields so action row clicks can pass them to
 * openActivity.
 */
package com.gardania.starnews.hin.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.model.UserModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Encryption;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

public class MenuListAdapter extends ArrayAdapter<String> implements
        Constants.CommonNewsFontStyleInfo, Constants.FirebaseEventTitle {

    private String[] listString;
    private BaseActivity baseActivity;
    private LayoutInflater inflater;
    /**
     * Set only when position 0 is built, and null before that. Action row clicks pass these to
     * openActivity.
     */
    private ImageView userImageView;
    private ABPTextView userNameTextView;

    public MenuListAdapter(BaseActivity context, String[] listString) {
        super(context, R.layout.user_info_layout, listString);
        baseActivity = context;
        this.listString = listString;
        inflater = (LayoutInflater) baseActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView,
                        @NonNull ViewGroup parent) {

        // Each call inflates a new row; convertView is never reused.
        View rowView = null;
        ImageView menuImageView;

        // inflate a different layout for the first item (user info) and for the other items
        if (position == 0) {

            rowView = inflater.inflate(R.layout.user_info_layout, null);

            ImageView userImageView1 = (ImageView) rowView.findViewById(R.id.userProfileImageView);
            ABPTextView userNameTextView1 = (ABPTextView) rowView
                    .findViewById(R.id.userNameTextView);
            ABPTextView helloTextView = (ABPTextView) rowView.findViewById(R.id.helloTextView);

            userImageView = userImageView1;
            userNameTextView = userNameTextView1;

            if (ABPLiveApplication.getInstance().userModel != null) {


                UserModel userModel = ABPLiveApplication.getInstance().userModel;
                // The stored name and image URL are decrypted with Encryption.decryptMsg before
                // display.
                userNameTextView1.setText(Encryption.decryptMsg(userModel.userName));

                String imageUrl = Encryption.decryptMsg(userModel.userProfileImageUrl);
                ImageLoader.getInstance().displayImage(imageUrl, userImageView1, ABPLiveApplication.getImageCircleOptions());

            } else {
                userNameTextView1.setText(listString[position]);
                // Icons come from BaseActivity.menuImageArray indexed by the same position as the
                // label array, so both arrays must be at least as long as the list.
                userImageView1.setImageResource(BaseActivity.menuImageArray[position]);
            }

            userNameTextView1.setTextFontInfo(baseActivity, 14, "#FFFFFF", "regular");
            helloTextView.setTextFontInfo(baseActivity, 14, "#FFFFFF", "regular");

        } else if (position >= 1 && position <= 6) {

            rowView = inflater.inflate(R.layout.channel_list_row, null);

            menuImageView = (ImageView) rowView
                    .findViewById(R.id.menuImageView);

            ABPTextView menuTextView = (ABPTextView) rowView
                    .findViewById(R.id.menuTextview);

            String menuName = listString[position];

            // Language keys are offset by one from rows: row 1 uses languageNameArray[0] and row 6
            // uses index 5.
            final String languageName = Constants.AllLanguageNameKeys.languageNameArray[position - 1];

            int menuImage = BaseActivity.menuImageArray[position];

            menuTextView.setText(menuName);
            menuTextView.setTextFontInfo(baseActivity, 14, "#000000", "regular");

            // No else branch is needed to reset the background, because every row is freshly
            // inflated.
            if (PreferencesManager.getInstance().channelSelection.equals(languageName))
                rowView.setBackgroundResource(R.drawable.selection_color);
            menuImageView.setImageResource(menuImage);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the channel that is already selected only closes the drawer. Any
                    // other channel also logs a "ChannelSwitch" Firebase event and switches.
                    if (PreferencesManager.getInstance().channelSelection.equals(languageName))
                        closeDrawer();
                    else {
                        closeDrawer();
                        Util.createFirebaseEvent("ChannelSwitch", baseActivity);
                        baseActivity.performChannelSelection(languageName);
                    }
                }
            });

        } else if (position > 6) {
            try {
                rowView = inflater.inflate(
                        R.layout.notifications_count_layout, null);

                menuImageView = (ImageView) rowView
                        .findViewById(R.id.menuImageView);
                final ABPTextView textView = (ABPTextView) rowView
                        .findViewById(R.id.menuTextview);

                textView.setTextFontInfo(baseActivity, 14, "#000000", "regular");

                String menuName = listString[position];
                // A "login" label, in any case, is shown as "Logout" while a user model exists.
                if (menuName.equalsIgnoreCase("login") && ABPLiveApplication.getInstance() != null
                        && ABPLiveApplication.getInstance().userModel != null) {
                    menuName = "Logout";
                }
                final String menuNameTemp = menuName;

                int menuImage = BaseActivity.menuImageArray[position];
                textView.setText(menuName);
                menuImageView.setImageResource(menuImage);

                rowView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The array entry is rewritten to "Login" so the next getView shows it.
                        // openActivity still receives the old label "Logout".
                        if ("Logout".equalsIgnoreCase(menuNameTemp)) {
                            listString[position] = "Login";
                            textView.setText(listString[position]);
                        }
                        baseActivity.openActivity(menuNameTemp, userImageView, userNameTextView);
                    }
                });
            } catch (Exception e) {
                baseActivity.printException(e);
            }
        }

        return rowView;

    }

    /**
     * Any activity that is not a BengaliHomeActivity is cast to Home, so baseActivity must be one
     * of these two types or the cast throws.
     */
    private void closeDrawer() {

        if (baseActivity instanceof BengaliHomeActivity)
            ((BengaliHomeActivity) baseActivity).closeDrawer();
        else
            ((Home) baseActivity).closeDrawer();
    }
}
