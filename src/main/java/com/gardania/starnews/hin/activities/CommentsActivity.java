/*
 * Shows the comments for one article and posts new comments to the comment service. onCreate reads
 * the article id and either posts a comment carried in the Intent, if it came back from login,
 * with request 8, or fetches the feed with request 13. A post response clears the input and
 * fetches the feed again. A feed response is parsed, shown with a new adapter and cached in AbpDB
 * under its URL. performSend checks the input and posts when a user model exists; otherwise it
 * opens Login with the article id and the comment.
 */
package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.adapter.CommentsAdapter;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.model.CommentModel;
import com.gardania.starnews.hin.model.CommentsList;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.util.Encryption;
import com.gardania.starnews.hin.util.Util;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * <p> Shows all comments </p>
 */
public class CommentsActivity extends BaseActivity 
{

	private RecyclerView rvComments;
	private EditText commentEditText;
	private String articleId;
	/**
	 * Stays null when the Intent has no "refferOrigin" extra, and is passed to the screen tracker
	 * as is.
	 */
	private String referOrigin;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list1);
		
		setHeaderInfo("Comments");

		rvComments = (RecyclerView)findViewById(R.id.rvComments);
		commentEditText = (EditText)findViewById(R.id.commentEditText);
		boolean isComeFromLogin = getIntent().getBooleanExtra("isComeFromLogin", false);
		articleId = getIntent().getStringExtra("articleId");
		String comment = getIntent().getStringExtra("comment");
		if(getIntent().hasExtra("refferOrigin")) {
			referOrigin = getIntent().getStringExtra("refferOrigin");
		}
		
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		rvComments.setLayoutManager(mLayoutManager);
		rvComments.setItemAnimator(new DefaultItemAnimator());

		if(isComeFromLogin)
		{
			// The comment taken from the Intent is posted here without the empty check that
			// performSend applies.
			getVukklePostCommentRequest(comment);
		}
		else
		{
			getVukkleCommentsRequest();
		}

		String screenName = Util.getConcatString("Comment List", "", "");
		trackScreenView(screenName);
		
		Util.normalScreenTracker("Comment List", referOrigin);
	}

	private void setCommentList(ArrayList<CommentsList> commentsLists)
	{
		CommentsAdapter commentsAdapter = new CommentsAdapter(this, commentsLists);
		rvComments.setAdapter(commentsAdapter);
	}

	public void getVukklePostCommentRequest(String comment)
	{
		CommentModel commentModel = new CommentModel();
		commentModel.setApiKey("YOUR_VUUKLE_API_KEY");
		commentModel.setSecretKey("YOUR_VUUKLE_SECRET_KEY");
		// Without a channel config, the host field is left unset.
		if(getChannelConfigModelInstance() != null)
		{
			commentModel.setHost(getChannelConfigModelInstance().getDomain());
		}
		commentModel.setArticleId(articleId);
	
		// Name and email are kept encrypted in preferences and are decrypted only to build this
		// request.
		String strName = Encryption.decryptMsg(PreferencesManager.getInstance().userName);
		String strEmail = Encryption.decryptMsg(PreferencesManager.getInstance().email);

		commentModel.setName(strName);
		commentModel.setEmail(strEmail);
		commentModel.setComment(comment);
		commentModel.setUrl("http://example.com");

		executeGetRequest(ABPLiveApiUrl.getPostCommentRequest("https://vuukle.com/api.asmx/postComment", commentModel), 
				8);
	}

	public void getVukkleCommentsRequest()
	{
		CommentModel commentModel = new CommentModel();
		commentModel.setApiKey("YOUR_VUUKLE_API_KEY");
		commentModel.setSecretKey("YOUR_VUUKLE_SECRET_KEY");
		commentModel.setArticleId(articleId);
		// Requests feed entries from 0 to 20 for the article.
		commentModel.setFromCount(0);
		commentModel.setToCount(20);
		if(getChannelConfigModelInstance() != null)
		{
			commentModel.setHost(getChannelConfigModelInstance().getDomain());
		}
		commentModel.setUrl("http://example.com");
		// The time zone field is filled with the current date, formatted by
		// Util.getDateInSpecificFormat.
		commentModel.setTimeZone(Util.getDateInSpecificFormat(new Date()));

		executeGetRequest(ABPLiveApiUrl.getCommentListRequest("https://vuukle.com/api.asmx/getCommentFeed?", commentModel), 
				13);

	}

	@Override
	public boolean onResponse(int requestCode, String requestUrl, JSONObject jObj) 
	{
		stopBusy();
		// The post response's content is not checked: any code 8 response clears the input and
		// reloads the feed.
		if(requestCode == 8)
		{
			commentEditText.setText("");
			getVukkleCommentsRequest();
			
		}else if(requestCode == 13){
			// Every feed response builds a new CommentsAdapter, which replaces the previous one.
			ArrayList<CommentsList> commentsLists = JsonParsing.parseComments(jObj.toString());
			setCommentList(commentsLists);
			
			AbpDB abpDB = AbpDB.getInstance(this);
			abpDB.addNetworkResponse(requestUrl, jObj.toString());
		}
		// Returns true for every request code.
		return true;
	}

	public void performSend(View v)
	{
		String comment = commentEditText.getEditableText().toString();
		// Input made only of whitespace counts as empty.
		if(comment.trim().equals(""))
		{
			showToastMessge("Please enter comment");
		}
		else
		{
			// A non-null userModel is the signal used here to post straight away instead of going
			// through Login.
			if(getABPLiveApplication().userModel != null)
			{
				getVukklePostCommentRequest(comment);
			}
			else
			{
				Intent intent = new Intent(this, Login.class);
				intent.putExtra("articleId", articleId);
				intent.putExtra("comment", comment);
				intent.putExtra("isComeFromComment", true);
				startActivity(intent);
			}
		}
	}
}
