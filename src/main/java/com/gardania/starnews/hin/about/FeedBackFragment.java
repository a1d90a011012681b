/*
 * Collects feedback text, an e-mail address and a name, checks them, and opens a mail chooser
 * addressed to the app's feedback address. onClick checks in a fixed order: non-empty feedback,
 * then network, then a valid e-mail, and only then calls postFeedback. The chooser is started with
 * request code 100, and onActivityResult pops the back stack when it returns. The window's
 * soft-input mode is set to resize in onActivityCreated and onStart and reset in cleanUp.
 */
package com.gardania.starnews.hin.about;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;

import java.text.MessageFormat;

/**
 * 
 * <p>Description: A fragment which displays the form for giving the feedback.</p>
 *
 */
public class FeedBackFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * MIME type set on the send intent, so the chooser lists apps that accept it.
	 */
	private static final String SHARE_INTENT_TYPE = "text/message";
	private EditText mFeedbackTxt;
	private EditText mUserEmailTxt;
	private EditText mUserName;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedback_layout, container, false);
		mFeedbackTxt = (EditText) view.findViewById(R.id.feedback_text);
		mUserEmailTxt = (EditText) view.findViewById(R.id.femail_text);
		mUserName=(EditText) view.findViewById(R.id.name_text);
		Button submitBtn = (Button) view.findViewById(R.id.submit_feedback_btn);
		submitBtn.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Resizing makes the window shrink when the keyboard opens, which keeps the form fields
		// reachable.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		trackScreenView(Utility.getConcatString(
						PreferencesManager.getInstance(
								getActivity().getApplicationContext())
								.getLanguageName(),
						getString(R.string.about_abp_live_category),
						getString(R.string.feedback), "", ""));
		
		if(null != mActionBarIconListener){
			// In landscape the back button is hidden and in portrait it is shown.
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				mActionBarIconListener.changeBackBtn(false);
			}else{
				mActionBarIconListener.changeBackBtn(true);
			}
		}
		//Cast directly to the Interface.
		mAdListener = castToAdListener();
		mAdListener.onRefreshAd();
	}

	@Override
	public void onClick(View v) {
		// An empty feedback field only shows the blank-message toast, without checking the
		// network. With text and a network, an address that Utility.isEmailValid rejects shows the
		// invalid-email toast. The typed e-mail is checked but not placed in the intent.
		if (v.getId()==R.id.submit_feedback_btn && null != mFeedbackTxt) {
			String feedback = mFeedbackTxt.getText().toString();
			String feedbackMail= mUserEmailTxt.getText().toString();
			String userName=mUserName.getText().toString();
			if (!TextUtils.isEmpty(feedback)) {
				if (Utility.isInternetOn(getActivity().getApplicationContext())) {
					if (Utility.isEmailValid(feedbackMail)) {
						postFeedback(feedback,userName);
					} else {
						Utility.displayShortToast(getActivity(),
								getString(R.string.invalid_email_id),
								Toast.LENGTH_SHORT);
					}
				} else {
					showNoNetworkDialogAndDismiss();
				}
			} else {
				Utility.displayShortToast(getActivity(), getString(R.string.feedback_blank_msg), Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Opens a mail chooser with the feedback addressed to the feedback e-mail.
	 * @param feedBack
	 * @param userName
	 */
	public void postFeedback(String feedBack,String userName) {
		if (getActivity()!=null) {
			// A name becomes a prefix. For example, name "abc" and feedback "Good" give
			// "abc:Good", while an empty name leaves just "Good".
			String username= "";
			if(!TextUtils.isEmpty(userName)){
				username=userName+":";
			}
			String feedbackEmail = getString(R.string.feedback_email);
			// When the feedback_email resource is empty, nothing is sent and no message is shown.
			if (!TextUtils.isEmpty(feedbackEmail)) {
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType(SHARE_INTENT_TYPE);
				shareIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { feedbackEmail });
				shareIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.feedback_subject));
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Utility.getFeedbackExtraSubject(getActivity(),
								MessageFormat.format("{0}{1}", username,feedBack)));
				
				try {
					// Request code 100 is the one onActivityResult tests. If no app can handle the
					// chooser, a long toast is shown instead.
					startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.sending_mail)), 100);
				} catch (ActivityNotFoundException e) {
					Utility.displayShortToast(getActivity(), getString(R.string.feed_back_alert_msg),Toast.LENGTH_LONG);
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if(getActivity() != null) {
			// Reapplies resize mode when the fragment becomes visible again, for example after
			// returning from the mail app.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();
		// Same rule as in the other about screens: on a tablet cleanup is skipped while it
		// rotates.
		if (getActivity() != null) {
			if(!Utility.isTablet(getActivity())){
				cleanUp();
			}else if(Utility.isTablet(getActivity()) && !getActivity().isChangingConfigurations()){
				cleanUp();
			}
		} 
	}
	
	/**
	 * Method set listener to null.
	 */
	private void cleanUp(){
			// Restores the no-adjust keyboard mode for the screens that follow this form.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			mActionBarIconListener = null;
			mAdListener = null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code pops the back stack, so the form closes whether the mail was sent or
		// cancelled.
		if(requestCode == 100) {
			if (getActivity() != null) {
				FragmentHelper.popBackStackImmediate(getActivity());
			}
		}
	}
}
