package com.gardania.starnews.hin.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;

/** The signed-in reader's account (from the menu): their name and mail, and a button that signs them out. */
public class ActivityAbpUserProfile extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The reader's name and mail as the generation keeps them (the home's card, the citizen report), else the account's.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        TextView name = new TextView(this);
        TextView mail = new TextView(this);
        String fullName = SharedPreferenceAbp.getString("abp_user_full_name", this);
        String email = SharedPreferenceAbp.getString("abp_user_email", this);
        name.setText(getString(R.string.midpages_name_label, !fullName.isEmpty() || user == null ? fullName : user.getDisplayName()));
        mail.setText(getString(R.string.midpages_email_label, !email.isEmpty() || user == null ? email : user.getEmail()));
        Button signOut = new Button(this);
        signOut.setText(R.string.midscreens_sign_out);
        signOut.setOnClickListener(v -> {
            FirebaseAuth.getInstance().signOut();
            SharedPreferenceAbp.putBoolean("ABP_USER_FIREBASE_LOGIN", false, this);
            finish();
        });
        layout.addView(name);
        layout.addView(mail);
        layout.addView(signOut);
        setContentView(layout);
    }
}
