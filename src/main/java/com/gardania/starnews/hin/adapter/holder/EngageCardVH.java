/*
 * Binds the home-feed engage card, which has a title and a horizontal RecyclerView of engage
 * items. The constructor looks up both views, applies the list's layout setup and styles the title
 * once. Each bind then sets the title text, gives the list a fresh EngageCardAdapter, and centres
 * or widens the list according to its item count. Any exception during a bind is caught and passed
 * to printException, so a failing bind can leave the card partly set.
 */
package com.gardania.starnews.hin.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.cards.EngageCardAdapter;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.view.ABPTextView;

public class EngageCardVH extends BaseVH<EngageCardVH> implements Constants, Constants.MoreNewsFontStyleInfo, Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {

    private EngageCardAdapter engageCardAdapter;

    private ABPTextView eventNameTextview;

    private RecyclerView engageRecyclerView;

    public EngageCardVH(BaseActivity home, View itemView) {
        super(home, itemView);
        eventNameTextview = (ABPTextView) itemView.findViewById(R.id.eventNameTextview);
        engageRecyclerView = (RecyclerView) itemView.findViewById(R.id.engageRecyclerView);
        setLayoutAndParams(engageRecyclerView);
        eventNameTextview.setTextFontInfo(home, 19, "#c10b0a", "bold");
    }

    @Override
    public void onBindViewHolder(EngageCardVH holder, HomeUIModel homeUIModel, int position) {
        try {

            // The title comes from the channel config only when both the config and its
            // engage-card title are non-null. Otherwise the text stored in PreferencesManager is
            // used.
            if ((home.getChannelConfigModelInstance() != null) && (home.getChannelConfigModelInstance().getEngageCardTitle() != null)) {
                holder.eventNameTextview.setText(home.getChannelConfigModelInstance().getEngageCardTitle());
            } else {
                holder.eventNameTextview.setText(PreferencesManager.getInstance().engageText);
            }

            // The adapter is created on the first bind with that model's engage list. Later binds
            // give it a new adapter built from the current model's engage list.
            if (engageCardAdapter == null) {
                engageCardAdapter = new EngageCardAdapter(home, homeUIModel, homeUIModel.getEngage());
                holder.engageRecyclerView.setAdapter(engageCardAdapter);
            } else {
                engageCardAdapter = new EngageCardAdapter(home, homeUIModel, homeUIModel.getEngage());
                holder.engageRecyclerView.setAdapter(engageCardAdapter);
            }

            // A single item is centred horizontally. Other counts get the full width back.
            if (homeUIModel.getEngage().size() == 1) {
                setLayoutCenterHorizontal(engageRecyclerView);
            } else {
                setLayoutFullWidth(engageRecyclerView);
            }

        } catch (Exception e) {
            printException(e);
        }
    }
}
