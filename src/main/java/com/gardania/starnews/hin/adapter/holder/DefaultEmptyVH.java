package com.gardania.starnews.hin.adapter.holder;

import android.view.View;

import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.HomeUIModel;

/** The row shown for a kind the feed does not know, or a row with no data: it binds nothing. */
public class DefaultEmptyVH extends BaseVH<DefaultEmptyVH> {

    public DefaultEmptyVH(BaseActivity home, View itemView) {
        super(home, itemView);
    }

    @Override
    public void onBindViewHolder(DefaultEmptyVH holder, HomeUIModel homeUIModel, int position) {
    }
}
