/*
 * Shows the bell's thank-you note as a single TextView built in code. newInstance stores two
 * strings in the fragment's arguments bundle.
 */
package com.gardania.starnews.hin.GhantiBajao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gardania.starnews.hin.R;

/** The bell's thank-you note, shown once its form has been sent. */
public class ThankYouFragment_GB extends Fragment {

    /**
     * Arguments go in a Bundle rather than fields because the platform recreates fragments with
     * the no-argument constructor and restores only the bundle.
     */
    public static ThankYouFragment_GB newInstance(String param1, String param2) {
        ThankYouFragment_GB fragment = new ThankYouFragment_GB();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built from the inflater's context, so the text picks up the host screen's theme.
        TextView note = new TextView(inflater.getContext());
        note.setText(R.string.midscreens_ghanti_thank_you);
        return note;
    }
}
