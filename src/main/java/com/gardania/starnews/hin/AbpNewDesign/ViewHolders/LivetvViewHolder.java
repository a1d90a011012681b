package com.gardania.starnews.hin.AbpNewDesign.ViewHolders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;

/** The live TV row of the new home: a tap opens the live TV page (the home's own row and the news row alike). */
public class LivetvViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final BaseActivity baseActivity;

    public LivetvViewHolder(View itemView, Context context, BaseActivity baseActivity) {
        super(itemView);
        this.context = context;
        this.baseActivity = baseActivity;
    }

    public void onShowLiveTv() {
        showEntry("LIVE_TV_HOME");
    }

    public void onShowLiveTvExoPlayer() {
        showEntry("LIVE_TV_NEWS");
    }

    private void showEntry(String refferMedium) {
        ViewGroup row = (ViewGroup) itemView;
        row.removeAllViews();
        TextView entry = new TextView(context);
        entry.setText(R.string.live_tv_txt);
        entry.setOnClickListener(v -> baseActivity.performLiveTV("Home", refferMedium, false));
        row.addView(entry);
    }
}
