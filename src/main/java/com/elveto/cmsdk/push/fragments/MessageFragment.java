/*
 * Shows a plain rich push message as three text fields: the name as title, the subtitle as body,
 * and the custom data as text. The fields are bound in onCreateView and filled by onRefresh, which
 * the base onResume calls once it has read the message.
 */
package com.elveto.cmsdk.push.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardania.starnews.hin.R;
import com.elveto.cmsdk.push.RichPushMessage;

public class MessageFragment extends BaseMessageFragment {

    private static final String TAG = "MessageFragment";
    private TextView mMessageTitle;
    private TextView mMessageBody;
    private TextView mMessageCustomData;

    /**
     * The base class reads the message back from these arguments on attach and on each resume.
     */
    public static MessageFragment newInstance(RichPushMessage contentItem) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, contentItem);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mMessageTitle = (TextView) rootView.findViewById(R.id.message_title);
        mMessageBody = (TextView) rootView.findViewById(R.id.message_body);
        mMessageCustomData = (TextView) rootView.findViewById(R.id.message_custom_data);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (contentItem == null) {
            return;
        }
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.v3_message_view;
    }

    @Override
    protected void onRefresh() {
        // contentItem is non-null here, because the base onResume returns before onRefresh when
        // the arguments hold no message.
        mMessageTitle.setText(contentItem.getName());
        mMessageBody.setText(contentItem.getSubtitle());
        // Custom data is shown through toString(); when it is null the field is set to an empty
        // string, so no earlier text remains.
        mMessageCustomData.setText(contentItem.getCustomData() != null ? contentItem.getCustomData().toString() : "");
    }
}
