/*
 * Shows the splash_dialog layout in a dialog with the platform's black, title-less, full-screen
 * theme, so it covers the whole screen, status bar included.
 */
package com.gardania.starnews.hin.common.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.gardania.starnews.hin.R;

/**
 * The full-screen splash shown over the home screen while the configuration loads.
 */
public class SplashDialogFragment extends DialogFragment {

    public static SplashDialogFragment newInstance() {
        // Takes no arguments; each call gives a fresh fragment.
        return new SplashDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.splash_dialog);
        dialog.setCancelable(false);
        return dialog;
    }
}
