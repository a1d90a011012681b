package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.adapter.SectionSubCategoryAdapter;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.singleton.AbpFirebaseStore;

import java.util.ArrayList;

/**
 * Lists, under the header headerName, the reader's bookmarked stories, the stories kept for reading offline
 * (isOffline) or the last search's results (isComeFromSearch); a tapped row opens its story. The list is read
 * again on each return, so a story whose bookmark or offline copy was removed on its page is gone.
 */
public class BookMarkListActivity extends BaseActivity
{
	private RecyclerView newsRecyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_news1);
		setHeaderInfo(getIntent().getStringExtra("headerName"));
		newsRecyclerView = (RecyclerView) findViewById(R.id.categoryNewsRecyclerView);
		newsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Intent intent = getIntent();
		if (intent.getBooleanExtra("isComeFromSearch", false))
		{
			setNewsList(getABPLiveApplication().searchNewsArrayList);
		}
		else if (intent.getBooleanExtra("isOffline", false))
		{
			setNewsList(AbpDB.getInstance(this).getReadOfflineData());
		}
		else
		{
			AbpFirebaseStore.getInstance().getBookMarks(this::setNewsList);
		}
	}

	private void setNewsList(ArrayList<FeaturedNews> newsList)
	{
		newsRecyclerView.setAdapter(new SectionSubCategoryAdapter(this, newsList == null ? new ArrayList<FeaturedNews>() : newsList));
	}
}
