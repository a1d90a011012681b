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
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        TextView name = new TextView(this);
        TextView mail = new TextView(this);
        if (user != null) {
            name.setText(user.getDisplayName());
            mail.setText(user.getEmail());
        }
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
