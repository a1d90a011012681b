/*
 * Collects the reader's feedback text, e-mail and optional name, checks them in a fixed order, and
 * hands the composed message to a mail app through the system chooser. The click handler does the
 * checking and builds the body, while sendFeedback only packs that body into a send intent and
 * shows a toast when starting it fails.
 */
package com.gardania.starnews.hin.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.gardania.starnews.hin.R;

/**
 * The reader's feedback form (from the menu and the settings): the text, the reader's e-mail and name; a filled form
 * with a valid e-mail opens a mail to the feedback address, the name before the text.
 */
public class Feedback extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        EditText feedbackText = findViewById(R.id.feedback_text);
        EditText emailText = findViewById(R.id.femail_text);
        EditText nameText = findViewById(R.id.name_text);
        findViewById(R.id.submit_feedback_btn).setOnClickListener(v -> {
            String feedback = feedbackText.getText().toString();
            String email = emailText.getText().toString();
            // Empty text is checked first, so a blank form shows only the blank-feedback message
            // even when the e-mail is also invalid.
            if (TextUtils.isEmpty(feedback)) {
                Toast.makeText(this, R.string.feedback_blank_msg, Toast.LENGTH_SHORT).show();
            } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Toast.makeText(this, R.string.invalid_email_id, Toast.LENGTH_SHORT).show();
            } else {
                String name = nameText.getText().toString();
                // A name is put before the text with a colon, so the name Reader and the text Hi
                // give Reader:Hi; with no name, the text goes alone.
                sendFeedback(TextUtils.isEmpty(name) ? feedback : name + ":" + feedback);
            }
        });
    }

    private void sendFeedback(String text) {
        Intent mail = new Intent(Intent.ACTION_SEND);
        mail.setType("text/message");
        // EXTRA_EMAIL takes an array of recipients, here holding only the feedback address from
        // the resources.
        mail.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_email)});
        mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        mail.putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(Intent.createChooser(mail, getString(R.string.sending_mail)));
        } catch (ActivityNotFoundException e) {
            // If starting the chooser throws ActivityNotFoundException, the reader gets a long
            // toast and stays on the form.
            Toast.makeText(this, R.string.feed_back_alert_msg, Toast.LENGTH_LONG).show();
        }
    }
}
