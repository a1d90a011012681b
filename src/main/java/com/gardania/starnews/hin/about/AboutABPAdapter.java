package com.gardania.starnews.hin.about;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.gardania.starnews.hin.R;

/**
 * The rows of the about screen, in the order the screens handle their positions: about us,
 * feedback, social links, share the app.
 */
public class AboutABPAdapter extends ArrayAdapter<String> {

    public AboutABPAdapter(Context context) {
        super(context, R.layout.about_abp_list_item, R.id.about_item_text,
                context.getResources().getStringArray(R.array.about_abp_items));
    }
}
