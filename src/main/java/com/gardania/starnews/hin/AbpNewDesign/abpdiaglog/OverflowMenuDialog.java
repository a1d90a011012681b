/*
 * Shows a one-item menu in which any tap closes this dialog and then opens FontSizeSettingDialog
 * for the same activity.
 */
package com.gardania.starnews.hin.AbpNewDesign.abpdiaglog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** A story screen's overflow menu: the font size setting. */
public class OverflowMenuDialog extends Dialog {
    private final Activity activity;

    public OverflowMenuDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"Font size"}));
        // The tapped position is ignored because the menu holds a single entry.
        list.setOnItemClickListener((parent, view, position, id) -> {
            // This dialog is dismissed first so the two dialogs are not stacked on screen.
            dismiss();
            new FontSizeSettingDialog(activity).show();
        });
        setContentView(list);
    }
}
