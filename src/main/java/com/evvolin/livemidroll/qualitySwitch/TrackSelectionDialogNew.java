/*
 * Builds a quality picker from the player's current tracks and applies the choice through the
 * player's track selection parameters. It must be made with createForPlayer, because the player
 * and the dismiss listener are held only in plain fields. onCreateDialog lists "Auto" first, then
 * every supported track of each video group. The tap handler maps the chosen row back to a group
 * and a track index.
 */
package com.evvolin.livemidroll.qualitySwitch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gardania.starnews.hin.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the viewer pick the video quality of a player: "Auto" or one of the stream's video tracks.
 */
public final class TrackSelectionDialogNew extends DialogFragment {

    private Player player;
    private DialogInterface.OnDismissListener onDismissListener;

    public static TrackSelectionDialogNew createForPlayer(Player player, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialogNew dialog = new TrackSelectionDialogNew();
        dialog.player = player;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system (a recreated screen or process) without createForPlayer, it has no player to pick
        // for: it shows nothing and closes.
        if (player == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The three lists run in step. Row 0 of the dialog is "Auto", so for n of 1 or more, row n
        // shows labels[n] and its track is groups[n-1] at indexes[n-1].
        List<Tracks.Group> groups = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        labels.add(getString(R.string.evvolin_quality_auto));
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != C.TRACK_TYPE_VIDEO) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (group.isTrackSupported(i)) {
                    groups.add(group);
                    indexes.add(i);
                    // A track 720 pixels high shows as "720p".
                    labels.add(group.getTrackFormat(i).height + "p");
                }
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.evvolin_quality)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    // Row 0 drops every video override, so the track selector goes back to
                    // choosing the video track by itself.
                    if (which == 0) {
                        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                                .clearOverridesOfType(C.TRACK_TYPE_VIDEO).build());
                    } else {
                        // For example, with rows "Auto", "360p", "720p", tapping "720p" gives
                        // which = 2 and picks groups[1] at indexes[1]. The override replaces any
                        // earlier video override.
                        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                                .setOverrideForType(new TrackSelectionOverride(groups.get(which - 1).getMediaTrackGroup(), indexes.get(which - 1)))
                                .build());
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; without one, dismissal only closes the fragment.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
