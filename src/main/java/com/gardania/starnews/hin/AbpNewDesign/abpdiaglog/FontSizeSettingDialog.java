/*
 * Shows the font sizes from Constants as a single-choice list with the saved choice checked. A tap
 * stores that choice's index in PreferencesManager, saves it and closes the dialog.
 */
package com.gardania.starnews.hin.AbpNewDesign.abpdiaglog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;

/** Lets the reader pick the stories' font size; the choice is saved in the preferences. */
public class FontSizeSettingDialog extends Dialog {
    private final Activity activity;

    public FontSizeSettingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] sizes = Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY;
        String[] labels = new String[sizes.length];
        // Each label is the size followed by " sp"; for example, a size array of {12, 14, 16}
        // gives "12 sp", "14 sp" and "16 sp".
        for (int i = 0; i < sizes.length; i++) labels[i] = sizes[i] + " sp";
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, labels));
        // The saved value is an index into the size array, not a size, so reordering the array
        // changes which size a saved choice stands for.
        list.setItemChecked(PreferencesManager.getInstance().fontSizeName, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            PreferencesManager.getInstance().fontSizeName = position;
            // The preferences are saved before dismiss, so the choice is stored even though the
            // dialog then closes.
            PreferencesManager.getInstance().savePrefs(activity);
            dismiss();
        });
        setTitle("Font size");
        setContentView(list);
    }
}
