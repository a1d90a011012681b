/*
 * Supplies the rows of the attachment popup list. getView inflates or reuses a row, shows its
 * zero-based index and the file name with its size, and tags the trash button with that index. A
 * trash tap removes the item at the tagged index from the list shared with the caller, refreshes
 * the list, then tells the listener.
 */
package com.gardania.starnews.hin.upload.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.upload.model.UploadItem;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListAdapter extends ArrayAdapter<UploadItem> implements View.OnClickListener {

	private List<UploadItem> mAttachments = new ArrayList<UploadItem>();
	private BaseFragment.AtchmentDeletedListener mListener;

	public AttachmentListAdapter(Context context, List<UploadItem> attachmentList,
			BaseFragment.AtchmentDeletedListener listener) {
		super(context, 0, attachmentList);
		// This is the same list object the caller passed in, so removals here also shrink the
		// caller's list.
		mAttachments = attachmentList;
		mListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_view_item, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.mAtchmentNumber = (StyledTextView) convertView.findViewById(R.id.atchment_number);
			viewHolder.mAtchmentFileName = (StyledTextView) convertView.findViewById(R.id.atchment_file_name);
			viewHolder.mTrashBtn = (ImageView) convertView.findViewById(R.id.trash_button);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows must carry their current position for deletion
		viewHolder.mTrashBtn.setTag(position);

		final UploadItem uploadItem = getItem(position);

		// The shown number is the zero-based position, so the first row reads 0.
		viewHolder.mAtchmentNumber.setText(position + "");
		viewHolder.mAtchmentFileName.setText(uploadItem.mFileName + "(" + uploadItem.mFileSize + ")");

		// One listener, this adapter, serves every row; the position tag set above tells onClick
		// which item to drop.
		viewHolder.mTrashBtn.setOnClickListener(this);

		return convertView;
	}

	public void cleanUp() {
		mAttachments = null;
		mListener = null;
	}

	private static class ViewHolder {
		StyledTextView mAtchmentNumber;
		StyledTextView mAtchmentFileName;
		ImageView mTrashBtn;
	}

	@Override
	public void onClick(View v) {
		// Reads the index that getView stored, and remove(int) removes by index, so tag 2 drops
		// the third item.
		int count = (Integer) v.getTag();
		mAttachments.remove(count);
		notifyDataSetChanged();

		if (mListener != null) {
			mListener.onAtchmentDeleted();
		}
	}
}
