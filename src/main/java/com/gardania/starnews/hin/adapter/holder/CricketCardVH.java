/*
 * Shows a live cricket score card: a fixed title, an optional sponsor logo and a horizontal list
 * of matches. On each bind the logo's visibility and click target come from the bound cricket
 * model. The match adapter is rebuilt only when a different model object arrives, and otherwise
 * refreshed. A single match is centred, while several fill the full width.
 */
package com.gardania.starnews.hin.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.cards.CricketCardAdapter;
import com.gardania.starnews.hin.cricket.model.CricketModel;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.view.ABPTextView;

public class CricketCardVH extends BaseVH<CricketCardVH> implements Constants.RecentNewFontStyleInfo,  Constants.CustomTextviewType, Constants, Constants.CommonNewsFontStyleInfo {

    private RecyclerView cricketRecyclerView;
    private CricketCardAdapter cricketCardAdapter;
    private ImageView cricketCardHeaderImageView;
    /**
     * The cricket model the current adapter was built from, compared by reference to decide
     * between rebuilding and notifying.
     */
    private CricketModel boundCricketModel;


    /**
     * The title view is kept only as a local, so its text comes from preferences once at
     * construction and is never refreshed on bind.
     */
    public CricketCardVH(BaseActivity context, View view) {
        super(context, view);
        ABPTextView crickteCartTitleTextView = (ABPTextView) view.findViewById(R.id.crickteCartTitleTextView);
        cricketCardHeaderImageView = (ImageView) view.findViewById(R.id.cricketCardHeaderImageView);
        cricketRecyclerView = (RecyclerView) view.findViewById(R.id.cricketRecyclerView);
        setLayoutAndParams(cricketRecyclerView);

        crickteCartTitleTextView.setTextFontInfo(context, 19, "#c10b0a", "bold");
        crickteCartTitleTextView.setText(PreferencesManager.getInstance().liveCricketScoreText);
    }

    @Override
    public void onBindViewHolder(final CricketCardVH holder, final HomeUIModel model, final int position) {
        try {
            final CricketModel cricketModel=model.getCricket();
            // With no cricket model the whole bind is skipped, and the views keep what the
            // previous bind set.
            if(cricketModel!=null) {

                // The logo shows only for a non-blank value, and whitespace alone counts as blank.
                // Otherwise it is hidden.
                if(cricketModel.getCard_sponsored_logo() != null && !cricketModel.getCard_sponsored_logo().trim().equalsIgnoreCase("")){
                    holder.cricketCardHeaderImageView.setVisibility(View.VISIBLE);
                    home.getABPLiveApplication().displayThumbnailImageWithoutScroll(cricketModel.getCard_sponsored_logo(), cricketCardHeaderImageView,ABPLiveApplication.getPollImageRoundedRectangleOptions());
                    // The logo becomes clickable only when a sponsor URL is present and not blank
                    // after trimming. The click opens that URL in the in-app web view.
                    if(cricketModel.getCard_sponsored_url() != null && !cricketModel.getCard_sponsored_url().trim().equals("")){
                        holder.cricketCardHeaderImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                home.performCricketCardInAppWebView(true,2,"Home",cricketModel.getCard_sponsored_url());
                            }
                        });
                    } else {
                        // The listener is cleared so a recycled holder does not keep a previous
                        // model's sponsor link.
                        holder.cricketCardHeaderImageView.setOnClickListener(null);
                    }
                } else {
                    holder.cricketCardHeaderImageView.setVisibility(View.GONE);
                    holder.cricketCardHeaderImageView.setOnClickListener(null);
                }

                // The adapter is built again whenever a different model is bound. Binds with the
                // same model only call notify.
                if(cricketCardAdapter==null || boundCricketModel != cricketModel) {
                    boundCricketModel = cricketModel;
                    cricketCardAdapter = new CricketCardAdapter(home,model,cricketModel);
                    cricketRecyclerView.setAdapter(cricketCardAdapter);
                } else {
                    cricketCardAdapter.notifyDataSetChanged();
                }

                // Exactly one match centres the list; zero or two or more use full width. A null
                // match list throws and is caught below.
                if (cricketModel.getMatch().size()==1){
                    setLayoutCenterHorizontal(cricketRecyclerView);
                } else {
                    setLayoutFullWidth(cricketRecyclerView);
                }

            }

        } catch (Exception e) {
            // Exceptions are logged, and the steps after the failing one are skipped.
            printException(e);
        }
    }
}
