/*
 * Shows one rich push message in a fragment and runs its action button, while subclasses supply
 * the layout and fill their own views. The message is read from the arguments under KEY_ITEM on
 * attach and read again on each resume. Each resume with a message also sets the activity title
 * and shows or hides the button before calling onRefresh. A button click reports the message to
 * CMSDKManager, then sends the deep link registered for its action name, or else the default
 * pending intent. Subclasses must call super.onCreateView so mButton is bound before
 * onActivityCreated sets its listener.
 */
package com.elveto.cmsdk.push.fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gardania.starnews.hin.R;
import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdk.managers.push.PushNotificationManager;
import com.elveto.cmsdk.push.RichPushMessage;
import com.elveto.cmsdkCore.util.Logger;

/**
 * Base message view.
 */
public abstract class BaseMessageFragment extends Fragment implements View.OnClickListener {
    /**
     * Arguments key under which each newInstance factory stores the message and under which this
     * class reads it back.
     */
    protected static final String KEY_ITEM = "CONTENT_ITEM";
    private static final String TAG = "BaseMessageFragment";
    /**
     * Message being shown; null until onAttach, and stays null when the arguments hold nothing
     * under KEY_ITEM, in which case subclasses skip their setup.
     */
    protected RichPushMessage contentItem;
    /**
     * Looked up in the layout from layoutToInflate, so it is null until onCreateView has run.
     */
    protected Button mButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires an arguments bundle, which the newInstance factories set.
        contentItem = getArguments().getParcelable(KEY_ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(layoutToInflate(), container, false);
        mButton = (Button) rootView.findViewById(R.id.message_action_button);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onCreateView, so it relies on onCreateView having already bound
        // mButton.
        mButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing is refreshed while detached, since the steps below set the activity title.
        if (!isAdded()) {
            return;
        }
        if(getLifecycleActivity() == null){
            return;
        }
        // With no message in the arguments, the earlier contentItem is kept and title, button and
        // onRefresh are all skipped.
        RichPushMessage contentItemResumed = getArguments().getParcelable(KEY_ITEM);
        if (contentItemResumed == null) {
            return;
        }
        contentItem = contentItemResumed;
        getLifecycleActivity().setTitle(contentItem.getName());
        // Empty or null action name hides the button; INVISIBLE rather than GONE keeps its space
        // in the layout.
        if (TextUtils.isEmpty(contentItem.getActionName())) {
            mButton.setVisibility(View.INVISIBLE);
        } else {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(contentItem.getActionButtonText());
        }
        // Runs after contentItem is set and the button updated, so implementations can rely on
        // contentItem being non-null.
        onRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_action_button) {
            if (contentItem != null) {
                // The click is reported before any deep link lookup, so it is reported even when
                // no intent ends up being sent.
                CMSDKManager.getInstance().onRichPushMessageButtonClicked(contentItem);
                PendingIntent deeplink = null;
                String actionName = contentItem.getActionName();
                // Lookup order: a link registered for the action name is used first; with none
                // registered, or a null action name, the default pending intent is used; if that
                // is null too, the click sends nothing.
                if (actionName != null) {
                    Logger.log(TAG,"Looking up registered deep link for action: " + actionName);
                    deeplink = PushNotificationManager.getInstance().getPushDeepLink(actionName);
                }
                if (deeplink == null) {
                    Logger.log(TAG,"Using default pending intent, no registered deep link for action: " + actionName);
                    deeplink = PushNotificationManager.getInstance().getPushDefaultPendingIntent();
                }
                if (deeplink == null) {
                    return;
                }
                // Extras merged into the pending intent on send: action_id only when non-empty,
                // action always, even when null.
                Intent intent = new Intent();
                if(!TextUtils.isEmpty(contentItem.getActionID())) {
                    intent.putExtra("action_id", contentItem.getActionID());
                }
                intent.putExtra("action", actionName);

                try {
                    // A canceled pending intent is caught and logged, leaving the screen
                    // unchanged.
                    deeplink.send(getLifecycleActivity(),0, intent);
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                    Logger.log(TAG, "onClick", e); }
            }
        }
    }

    /**
     * The activity this fragment is attached to, or null while it is detached.
     */
    protected FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public boolean allowCompactPlayerToDisplay() {
        return true;
    }

    /**
     * The inflated layout must contain a Button with id message_action_button, because
     * onCreateView casts it into mButton.
     */
    protected abstract int layoutToInflate();

    /**
     * Called at the end of each onResume that finds a message, after the title and button are set.
     */
    protected abstract void onRefresh();
}
