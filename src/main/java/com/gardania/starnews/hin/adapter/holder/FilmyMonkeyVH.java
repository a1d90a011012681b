/*
 * Binds the home-feed card for Filmy Monkey posts: a title, a View More link and a horizontal
 * RecyclerView of posts. The constructor only finds the views and sets up the list layout. Each
 * bind restyles both text views and makes the View More click log an event and open the full list.
 * It also gives the list a new FilmyMonkeyCardAdapter built from the model's post list. Afterwards
 * the list is centred when it holds exactly one post and stretched to full width otherwise.
 */
package com.gardania.starnews.hin.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.adapter.cards.FilmyMonkeyCardAdapter;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.view.ABPTextView;

public class FilmyMonkeyVH extends BaseVH<FilmyMonkeyVH> implements Constants.RecentNewFontStyleInfo, Constants.MoreNewsFontStyleInfo, Constants.GAScreenName, Constants.GAEventLabelName, Constants.GAEventActionName, Constants.CustomTextviewType, Constants, Constants.CommonNewsFontStyleInfo {

    private ABPTextView filmyTitleTextview;
    private ABPTextView filmyViewMoreTextView;

    private RecyclerView filmyRecyclerView;

    private FilmyMonkeyCardAdapter filmyMonkeyCardAdapter;

    public FilmyMonkeyVH(BaseActivity home, View itemView) {
        super(home, itemView);

        filmyTitleTextview = (ABPTextView) itemView.findViewById(R.id.filmyTitleTextview);
        filmyViewMoreTextView = (ABPTextView) itemView.findViewById(R.id.filmyViewMoreTextView);

        filmyRecyclerView = (RecyclerView) itemView.findViewById(R.id.filmyRecyclerView);
        setLayoutAndParams(filmyRecyclerView);
    }

    @Override
    public void onBindViewHolder(FilmyMonkeyVH holder, HomeUIModel homeUIModel, int position) {
        try {

            holder.filmyViewMoreTextView.setText("View More");


            // The click logs the tracking event before it opens the list screen.
            holder.filmyViewMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home.trackEvent("Filmy Monkey View More", "Filmy Monkey");
                    home.showFilmyMonkeyList();
                }
            });


            // Fonts are applied on every bind here, not once in the constructor.
            holder.filmyTitleTextview.setTextFontInfo(home, 19, "#c10b0a", "bold");
            holder.filmyViewMoreTextView.setTextFontInfo(home, 16, "#3980eb", "regular");

            // The adapter is built from the first model's post list. Later binds rebuild it from
            // the current model's post list.
            if (filmyMonkeyCardAdapter == null) {

                filmyMonkeyCardAdapter = new FilmyMonkeyCardAdapter(home, homeUIModel, homeUIModel.getFm_post());
                filmyRecyclerView.setAdapter(filmyMonkeyCardAdapter);

            } else {
                filmyMonkeyCardAdapter = new FilmyMonkeyCardAdapter(home, homeUIModel, homeUIModel.getFm_post());
                filmyRecyclerView.setAdapter(filmyMonkeyCardAdapter);
            }

            // A null post list skips this layout step, so the RecyclerView keeps the layout from
            // its previous bind. The adapter above has still been given the null list.
            if (homeUIModel.getFm_post() != null) {

                if (homeUIModel.getFm_post().size() == 1) {
                    setLayoutCenterHorizontal(filmyRecyclerView);
                } else {
                    setLayoutFullWidth(filmyRecyclerView);
                }
            }

        } catch (Exception e) {
            printException(e);
        }
    }
}
