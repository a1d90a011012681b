package com.gardania.starnews.hin.common.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.gardania.starnews.hin.R;

/**
 * Tells the user that there is no network. Shown by an activity that cannot go on without it, the
 * dialog's button closes that activity; shown by a screen, it only closes the dialog.
 */
public class NoNetworkDialogFragment extends DialogFragment {

    private static final String CLOSE_ACTIVITY = "com.gardania.starnews.hin.close_activity";

    public static NoNetworkDialogFragment newInstance(boolean closeActivity) {
        NoNetworkDialogFragment fragment = new NoNetworkDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(CLOSE_ACTIVITY, closeActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final boolean closeActivity = getArguments() != null && getArguments().getBoolean(CLOSE_ACTIVITY);
        setCancelable(!closeActivity);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.no_network_title)
                .setMessage(R.string.no_network_msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeActivity && getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .create();
    }
}
