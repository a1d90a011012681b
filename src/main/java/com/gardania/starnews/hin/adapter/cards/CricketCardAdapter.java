/*
 * Shows cricket match summaries from a CricketModel as cards, one for each MatchModel in its match
 * list. The row count is taken once in the constructor. Each bind styles the text views, writes
 * the event name, team flags and team names, the overs of the latest innings that has any, and up
 * to two score lines per team. The first two innings fill each team's first score line, and the
 * third and fourth innings go on the second line of whichever team name matches the batting side.
 * A tap sends analytics and, when online, opens either an in-app web view for web cards or another
 * activity.
 */
package com.gardania.starnews.hin.adapter.cards;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.cricket.model.CricketModel;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.model.MatchModel;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

public class CricketCardAdapter extends RecyclerView.Adapter<CricketCardAdapter.CricketViewHolder> implements Constants.RecentNewFontStyleInfo, Constants.CustomTextviewType, Constants, Constants.CommonNewsFontStyleInfo {

    private BaseActivity home;
    private CricketModel cricketModel;
    /**
     * Number of rows, fixed when the adapter is built. getItemCount returns this stored value
     * without rereading the model.
     */
    private int counterSize;
    /**
     * Card type that selects the in-app web view on tap. It is compared, ignoring case, with the
     * match's card type.
     */
    private final String CARD_TYPE ="web";

    /**
     *  Constructor for initialize the RecyclerView Adapter
     * @param home BaseActivity
     * @param cricketModel CricketModel
     */
    public CricketCardAdapter(BaseActivity home, HomeUIModel homeUIGson, CricketModel cricketModel) {
        this.home = home;
        this.cricketModel = cricketModel;
        this.counterSize = getSize();
    }


    /**
     * @return Record  size
     */

    private int getSize(){
        // A missing model or missing match list counts as zero rows, so the adapter shows nothing
        // instead of failing.
        int size = 0;
        if(this.cricketModel != null && this.cricketModel.getMatch() != null){
            size = this.cricketModel.getMatch().size();
        }
        return size;
    }

    /**
     * @return total number of RecyclerView list size
     */
    @Override
    public int getItemCount() {
        return counterSize;
    }


    /**
     * @param parent return the parent view
     * @param viewType return the column type
     * @return return the row data holder
     */
    @NonNull
    @Override
    public CricketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // infalte the row view
        View view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.cricket_info_horizental_layout1, parent, false);
        return new CricketViewHolder(view);
    }

    /**
     * @param holder return the holder
     * @param position return the coulmn position of the ui row
     */
    @Override
    public void onBindViewHolder(@NonNull CricketViewHolder holder, int position) {
        // Any exception while binding is logged and not rethrown. The row keeps whatever was set
        // before the exception.
        try {

            final MatchModel matchModel = cricketModel.getMatch().get(position);
            // set full width
            Util.setFullWidth(holder.layout,home);


            // Font, size and colour are set on every bind: black for time and scores, grey for
            // overs, team names and event name.
            holder.matchTimeTextView.setTextFontInfo(home,15,"#000000","regular");

            holder.oversTextView.setTextFontInfo(home,15,"#BFBFBF","regular");

            holder.firstTeamScoreTextview.setTextFontInfo(home,15,"#000000","regular");
            holder.firstTeamScore2Textview.setTextFontInfo(home,15,"#000000","regular");
            holder.secondTeamScoreTextview.setTextFontInfo(home,15,"#000000","regular");
            holder.secondTeamScore2Textview.setTextFontInfo(home,15,"#000000","regular");

            holder.firstTeamNameTextview.setTextFontInfo(home,15,"#BFBFBF","regular");
            holder.secondTeamNameTextview.setTextFontInfo(home,15,"#BFBFBF","regular");

            holder.eventNameTextview.setTextFontInfo(home,15,"#BFBFBF","regular");
            holder.eventNameTextview.setText(matchModel.getEvent());

            // Both team flags go through the application's thumbnail loader with circle image
            // options.
            home.getABPLiveApplication().displayThumbnailImage(matchModel.getTeamAFlag(), holder.firstTeamImageView, ABPLiveApplication.getImageCircleOptions());
            home.getABPLiveApplication().displayThumbnailImage(matchModel.getTeamBFlag(), holder.secondTeamImageview, ABPLiveApplication.getImageCircleOptions());


            // logic based on match starttus
            if (matchModel.getFourthInningOvers() !=null &&
                    !matchModel.getFourthInningOvers().equals("") &&
                    !matchModel.getFourthInningOvers().equals("0")){

                // Innings are checked from the fourth down, and the first whose overs value is
                // non-null, non-empty and not "0" is shown. For example, fourth "" and third
                // "18.2" gives "18.2 Overs".
                holder.oversTextView.setText(matchModel.getFourthInningOvers() +" Overs");

            } else if (matchModel.getThirdInningOvers() != null &&
                    !matchModel.getThirdInningOvers().equals("") &&
                    !matchModel.getThirdInningOvers().equals("0")){
                holder.oversTextView.setText(matchModel.getThirdInningOvers()+ " Overs");

            } else if (matchModel.getSecInningOvers() != null &&
                    !matchModel.getSecInningOvers().equals("") &&
                    !matchModel.getSecInningOvers().equals("0")){

                holder.oversTextView.setText(matchModel.getSecInningOvers() + " Overs");
            }else {
                // Fallback: the first innings' overs are used without the empty or "0" checks, and
                // only null becomes an empty field.
                holder.oversTextView.setText(matchModel.getFirstInningOvers() != null ? matchModel.getFirstInningOvers()+ " Overs" : "");
            }



            // All four score fields are cleared first because holders are recycled; without this a
            // row could keep the scores of the match it showed before.
            holder.firstTeamScoreTextview.setText("");
            holder.firstTeamScore2Textview.setText("");
            holder.secondTeamScoreTextview.setText("");
            holder.secondTeamScore2Textview.setText("");
            // The first innings total goes on the first team's main line as score/wickets, so 245
            // and 7 give "245/7". A null, empty or "0" total leaves the line blank.
            if (matchModel.getFirstInningTotalScore() != null &&
                    !matchModel.getFirstInningTotalScore().equals("") &&
                    !matchModel.getFirstInningTotalScore().equals("0")){
                holder.firstTeamScoreTextview.setVisibility(View.VISIBLE);
                holder.firstTeamScoreTextview.setText(matchModel.getFirstInningTotalScore() +"/"+  matchModel.getFirstInningTotalWickets());
            }

            // The second innings total fills the second team's main line under the same checks.
            if (matchModel.getSecInningTotalScore() !=null &&

                    !matchModel.getSecInningTotalScore().equals("") &&
                    !matchModel.getSecInningTotalScore().equals("0")){
                holder.secondTeamScoreTextview.setVisibility(View.VISIBLE);
                holder.secondTeamScoreTextview.setText(matchModel.getSecInningTotalScore()+"/" +  matchModel.getSecInningTotalWickets());

            }

            // The third innings score goes on the second line of whichever team batted third,
            // compared by name ignoring case. If neither name matches, nothing is written.
            if (matchModel.getThirdInningTotalScore() != null &&
                    !matchModel.getThirdInningTotalScore().equals("") &&
                    !matchModel.getThirdInningTotalScore().equals("0")){

                if (matchModel.getFirstingBatTeam().equalsIgnoreCase(matchModel.getThirdInningBatTeam())){
                    holder.firstTeamScore2Textview.setVisibility(View.VISIBLE);
                    holder.firstTeamScore2Textview.setText(matchModel.getThirdInningTotalScore() +"/"+ matchModel.getThirdInningTotalWickets());

                }else if (matchModel.getSecingBatTeam().equalsIgnoreCase(matchModel.getThirdInningBatTeam())){
                    holder.secondTeamScore2Textview.setVisibility(View.VISIBLE);
                    holder.secondTeamScore2Textview.setText(matchModel.getThirdInningTotalScore() +"/"+ matchModel.getThirdInningTotalWickets());

                }

            }

            if (matchModel.getFourthInningTotalScore() !=null &&
                    !matchModel.getFourthInningTotalScore().equals("") &&
                    !matchModel.getFourthInningTotalScore().equals("0")){

                // The fourth innings checks the second-batting team first, then the first. A score
                // written here replaces any third innings text already on the same line.
                if (matchModel.getSecingBatTeam().equalsIgnoreCase(matchModel.getFourthInningBatTeam())){

                    holder.secondTeamScore2Textview.setVisibility(View.VISIBLE);
                    holder.secondTeamScore2Textview.setText(matchModel.getFourthInningTotalScore() + "/" + matchModel.getFourthInningTotalWickets());

                }else if (matchModel.getFirstingBatTeam().equalsIgnoreCase(matchModel.getFourthInningBatTeam())){
                    holder.firstTeamScore2Textview.setVisibility(View.VISIBLE);
                    holder.firstTeamScore2Textview.setText(matchModel.getFourthInningTotalScore() + "/" + matchModel.getFourthInningTotalWickets());

                }

            }


            // Team name labels follow the batting order, matching the score lines filled above.
            holder.firstTeamNameTextview.setText(matchModel.getFirstingBatTeam());
            holder.secondTeamNameTextview.setText(matchModel.getSecingBatTeam());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Analytics are sent before the network check, so offline taps are still
                    // tracked. The screen name uses the 1-based position read at click time, so
                    // position 0 gives "Home:Cricket Score Card 1".
                    home.trackEvent("Cricket Card","Cricket Card");
                    home.trackScreenView(Util.getConcatString("Home:Cricket Score Card " + (holder.getAdapterPosition() + 1), "", ""));
                    if(Util.isNetworkAvailables(home)) {
                        // Only a "web" card with a non-empty URL opens the in-app web view. Any
                        // other card type, or a web card without a URL, goes to startNewActivity
                        // with a fixed identifier.
                        if(CARD_TYPE.equalsIgnoreCase(matchModel.getCardType()) && !TextUtils.isEmpty(matchModel.getUrl())) {
                            home.performCricketCardInAppWebView(true, 2, "Home", matchModel.getUrl());
                        } else {
                            home.startNewActivity("com.si.abp");
                        }
                    } else {
                        home.showToastMessge("You don't have internet connection");
                    }

                }
            });

        }catch (Exception e){
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG,e);
        }
    }


    /**
     * View Holder class for recycler view details
     */
    class CricketViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private ImageView firstTeamImageView, secondTeamImageview;
        private ABPTextView matchTimeTextView, oversTextView, eventNameTextview,firstTeamScoreTextview,firstTeamScore2Textview,
                secondTeamScoreTextview,secondTeamScore2Textview,firstTeamNameTextview,secondTeamNameTextview;

        /**
         * Looks up every view once per holder. The root layout, id cv, is the view stretched to
         * full width on each bind.
         */
        CricketViewHolder(View itemView) {
            super(itemView);

            layout =  itemView.findViewById(R.id.cv);

            firstTeamImageView =  itemView.findViewById(R.id.firstTeamImageView);
            secondTeamImageview =  itemView.findViewById(R.id.secondTeamImageview);
            matchTimeTextView =  itemView.findViewById(R.id.matchTimeTextView);
            oversTextView =  itemView.findViewById(R.id.oversTextView);
            eventNameTextview =  itemView.findViewById(R.id.eventNameTextview);
            firstTeamScoreTextview =  itemView.findViewById(R.id.firstTeamScoreTextview);
            firstTeamScore2Textview =  itemView.findViewById(R.id.firstTeamScore2Textview);
            secondTeamScoreTextview =  itemView.findViewById(R.id.secondTeamScoreTextview);
            secondTeamScore2Textview =  itemView.findViewById(R.id.secondTeamScore2Textview);
            firstTeamNameTextview =  itemView.findViewById(R.id.firstTeamNameTextview);
            secondTeamNameTextview =  itemView.findViewById(R.id.secondTeamNameTextview);


        }
    }

}
