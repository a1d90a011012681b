/*
 * Shows a certificate decision dialog built from intent extras and returns the user's choice to
 * SSLTrustManager.interactResult under the decision id from the intent, then finishes. The dialog
 * is built and shown on every resume and dismissed on pause. Dismissing does not fire the cancel
 * listener, so a pause sends no decision and the dialog returns on resume. Button presses map to
 * codes 2 or 3 for "once" or "always", and any other button, or cancelling, maps to 1.
 */
package com.gardania.starnews.hin.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.gardania.starnews.hin.R;

/**
 * Shows the SSL trust error dialog and passes the user's decision to SSLTrustManager.
 *
 */
public class SSLTrustErrorActivity extends Activity implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {

    private AlertDialog mDialog;
    private int mDecisionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        showErrorDialog();
    }

    private void showErrorDialog() {
        Intent intent = getIntent();
        // Get information from the intent
        mDecisionId = intent.getIntExtra(".starnews.hin.common.utils.DECISION.decisionId", 0);
        int titleId = intent.getIntExtra(".starnews.hin.common.utils.DECISION.titleId", R.string.ssl_error_accept_cert);
        String message = intent.getStringExtra(".starnews.hin.common.utils.DECISION.cert");
        mDialog = new AlertDialog.Builder(this).setTitle(titleId).setMessage(message)
                .setPositiveButton(R.string.ssl_error_decision_once, this)
                .setNeutralButton(R.string.ssl_error_decision_always, this)
                .setNegativeButton(R.string.ssl_error_decision_abort, this).setOnCancelListener(this).create();
        mDialog.setIcon(android.R.drawable.ic_dialog_alert);
        mDialog.show();
    }

    @Override
    protected void onPause() {
        // mDialog is always set here, because onResume creates it before any pause can happen.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int decisionCode;
        // Decision codes: 1 = abort, 2 = once, 3 = always
        switch (which) {
            case AlertDialog.BUTTON_NEUTRAL:
                decisionCode = 3;
                break;
            case AlertDialog.BUTTON_POSITIVE:
                decisionCode = 2;
                break;
            // The negative button and any unexpected button value both count as abort.
            default:
                decisionCode = 1;
                break;
        }
        sendDecision(decisionCode);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back-key cancellation is treated like the abort button.
        sendDecision(1);
    }

    private void sendDecision(int decision) {
        SSLTrustManager.interactResult(mDecisionId, decision);
        // Finishing right after reporting means each activity instance sends at most one decision.
        finish();
    }

}
