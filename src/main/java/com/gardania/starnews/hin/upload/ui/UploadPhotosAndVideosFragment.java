/*
 * Lets the reader choose photos or videos, take them with the camera or pick them through a
 * content picker, collect them as UploadItem entries and upload each one to a configured address.
 * onClick switches from the photos/videos panel to the camera/gallery panel and records the choice
 * in mIsPhotos, which the camera and gallery actions then use. Each launched activity has its own
 * request code, which onActivityResult maps back to a media type before it resolves a file path
 * and adds an item. The attachment popup lists the same mAttachmentList through
 * AttachmentListAdapter, whose deletions call back onAtchmentDeleted to lower the shown count.
 * Uploading starts one background task per item, and the instance is retained so the list, count
 * and panel flags outlive view recreation.
 */
package com.gardania.starnews.hin.upload.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.AsyncTask;
import com.gardania.starnews.hin.common.utils.Log;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.share.util.ShareHelper;
import com.gardania.starnews.hin.upload.model.UploadItem;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;

public class UploadPhotosAndVideosFragment extends BaseFragment implements View.OnClickListener,
		BaseFragment.AtchmentDeletedListener {

	private static final String TAG = "UPLOAD_PHOTOS_VIDEOS";

	/**
	 * Each launcher has its own request code, so onActivityResult can tell a camera photo, a
	 * picked photo, a recorded video and a picked video apart.
	 */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
	private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
	private static final int GET_PHOTO_ACTIVITY_REQUEST_CODE = 300;
	private static final int GET_VIDEO_ACTIVITY_REQUEST_CODE = 400;

	private static final String IMAGE = "image/*";
	private static final String VIDEO = "video/*";
	/**
	 * Folder under the app's external files directory, or else its cache directory, that receives
	 * camera photos.
	 */
	private static final String ABP_ATTACHMENTS = "ABP_Attachments";
	private static final String JPEG = ".jpeg";

	/**
	 * Part names of the multipart form sent with each file.
	 */
	private static final String USERNAME = "username";
	private static final String EMAIL = "email";

	/**
	 * Values of UploadItem.mType. The upload picks the file's MIME type from them, and an item
	 * with neither value gets no file part.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	/**
	 * True after a photos tap and false after a videos tap; the camera and gallery actions read
	 * it, so they depend on that earlier choice.
	 */
	private boolean mIsPhotos;
	/**
	 * Path of the latest camera photo, set by getImageFile before the camera starts and read back
	 * when its result arrives.
	 */
	private String mImageVideosLocation;
	/**
	 * MediaStore row the latest video recording was asked to write into. It is read back when the
	 * recorder returns no data.
	 */
	private Uri mVideoUri;

	/**
	 * Shown count, kept apart from the list size: it is raised when an item is added and lowered
	 * when the popup deletes one, so two adds and one delete show 1.
	 */
	private int mAtchmentCount = 0;

	private View mAtchmentBar;
	private TextView mAtchmentText;
	private LinearLayout mPhotosVideosView;
	private RelativeLayout mCameraGalleryView;

	/**
	 * Which panel to show when the retained fragment gets a new view; onActivityCreated applies
	 * it.
	 */
	private boolean mIsPhotosViewVisible = true;
	/**
	 * Set when the popup is shown, so that onActivityCreated reopens it on a recreated view.
	 */
	private boolean mIsAtchmentPopup;
	/**
	 * The popup adapter edits this list in place.
	 */
	private List<UploadItem> mAttachmentList = new ArrayList<UploadItem>();
	/**
	 * A single dialog per upload; every task of that upload dismisses it when it finishes.
	 */
	public ProgressDialog mProgressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.upload_photos_videos_layout, container, false);
		initViews(view);
		// Retaining the instance keeps the fields across configuration changes, while the views
		// are inflated anew here.
		setRetainInstance(true);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getView() != null) {
			if (mActionBarIconListener != null) {
				mActionBarIconListener
						.HandleIcons(1020);
				mActionBarIconListener.setHeaderName(getString(R.string.app_name_action_bar));
				mActionBarIconListener.changeBackBtn(false);
			}
			// Reports the screen view with the stored language name and the upload category label.
			trackScreenView(Utility
					.getConcatString(
							(PreferencesManager.getInstance(getActivity().getApplicationContext()))
									.getLanguageName(), getString(R.string.upload_photos_videos_category),
							"", "",
							""));

			if (mIsPhotosViewVisible) {
				mPhotosVideosView.setVisibility(View.VISIBLE);
				mCameraGalleryView.setVisibility(View.GONE);
			} else {
				mPhotosVideosView.setVisibility(View.GONE);
				mCameraGalleryView.setVisibility(View.VISIBLE);
			}

			if (mIsAtchmentPopup) {
				// The reopen waits 1000 ms on the new view's message queue instead of running at
				// once.
				getView().postDelayed(new Runnable() {

					@Override
					public void run() {
						showAttachmentPopup(getActivity());
					}
				}, 1000);
			}

		}
	}

	private void initViews(View view) {
		mAtchmentBar = view.findViewById(R.id.atcment_view_bar);
		TextView photosText = (TextView) view.findViewById(R.id.photos_textview);
		TextView videosText = (TextView) view.findViewById(R.id.videos_textview);
		TextView cameraText = (TextView) view.findViewById(R.id.camera_textview);
		TextView galleryText = (TextView) view.findViewById(R.id.gallery_textview);
		mAtchmentText = (TextView) view.findViewById(R.id.upload_atchment_text);
		Button uploadBtn = (Button) view.findViewById(R.id.upload_btn);
		ImageView attchmentUploadBtn = (ImageView) view.findViewById(R.id.atchment_view_image);
		mPhotosVideosView = (LinearLayout) view.findViewById(R.id.photos_videos_layout);
		mCameraGalleryView = (RelativeLayout) view.findViewById(R.id.camera_gallery_relative_layout);

		// Starts from the retained count, so a recreated view shows the same number as before.
		mAtchmentText.setText(getString(R.string.atchment_string) + mAtchmentCount);

		photosText.setOnClickListener(this);
		videosText.setOnClickListener(this);
		cameraText.setOnClickListener(this);
		galleryText.setOnClickListener(this);
		uploadBtn.setOnClickListener(this);
		attchmentUploadBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.photos_textview:
				mPhotosVideosView.setVisibility(View.GONE);
				mCameraGalleryView.setVisibility(View.VISIBLE);
				mIsPhotos = true;
				mIsPhotosViewVisible = false;
				break;
			case R.id.videos_textview:
				mPhotosVideosView.setVisibility(View.GONE);
				mCameraGalleryView.setVisibility(View.VISIBLE);
				mIsPhotos = false;
				mIsPhotosViewVisible = false;
				break;
			case R.id.atchment_view_image:
				showAttachmentPopup(getActivity());
				break;
			// Camera and gallery use the choice stored by the earlier photos or videos tap.
			case R.id.camera_textview:
				capturePhotosVideos(mIsPhotos);
				break;
			case R.id.gallery_textview:
				getPhotosVideosFromGallery(mIsPhotos);
				break;
			case R.id.upload_btn:
				uploadAttachment();
				break;
		}
	}

	private void capturePhotosVideos(boolean isPhotos) {
		if (getActivity() != null) {
			if (isPhotos) {
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Each getImageFile call makes a new timestamped path and overwrites
				// mImageVideosLocation. The path from the second call is therefore both the
				// camera's output and the one read back later.
				if (getImageFile() != null) {
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(getImageFile()));
				}
				startActivityForResult(cameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
			} else {
				// A new MediaStore video row, stamped with the current time, gives the recorder a
				// target URI; it is kept in mVideoUri in case the result carries no data.
				ContentValues values = new ContentValues();
				values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
				Uri videoUri = getActivity().getContentResolver().insert(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
				mVideoUri = videoUri;

				Intent videoRecordIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				if (videoUri != null) {
					videoRecordIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
				}
				// Quality 1 asks the recorder for high quality; 0 would ask for low.
				videoRecordIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(videoRecordIntent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
			}
		}
	}

	private File getImageFile() {
		File imageFile = null;
		// Falls back to the internal cache directory when external storage yields no directory.
		File imageStorageFile = getActivity().getExternalFilesDir(null);
		if (imageStorageFile == null) {
			imageStorageFile = getActivity().getCacheDir();
		}
		if (imageStorageFile != null) {
			File imageDirectory = new File(imageStorageFile.getPath() + File.separator
					+ ABP_ATTACHMENTS);
			imageDirectory.mkdirs();

			// Only a path is built here, such as <files>/ABP_Attachments/<millis>.jpeg; the camera
			// creates the file itself.
			mImageVideosLocation = imageDirectory.getAbsolutePath() + File.separator
					+ System.currentTimeMillis() + JPEG;

			imageFile = new File(mImageVideosLocation);
		}
		return imageFile;
	}

	/**
	 * Opens a picker for openable content of the chosen type; the request code tells
	 * onActivityResult whether the result is a photo or a video.
	 */
	private void getPhotosVideosFromGallery(boolean isPhotos) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		if (isPhotos) {
			intent.setType(IMAGE);
			startActivityForResult(intent, GET_PHOTO_ACTIVITY_REQUEST_CODE);
		} else {
			intent.setType(VIDEO);
			startActivityForResult(intent,
					GET_VIDEO_ACTIVITY_REQUEST_CODE);
		}

	}

	/**
	 * Builds a new full-screen, focusable popup on each call, listing mAttachmentList with a close
	 * action; it does nothing without an activity.
	 */
	private void showAttachmentPopup(Activity activity) {
		if (activity != null) {

			mIsAtchmentPopup = true;

			View view = null;

			LayoutInflater layoutInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.attachment_view_popup, null);
			final PopupWindow atchmentPopup = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			atchmentPopup.setOutsideTouchable(true);
			atchmentPopup.setBackgroundDrawable(new BitmapDrawable());

			if (atchmentPopup.isShowing()) {
				atchmentPopup.dismiss();
			} else {
				if (getView() != null) {
					atchmentPopup.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
				}
			}

			// Lets the back key dismiss the popup while its content has focus.
			onAtchmentPopupBackKeyPressed(atchmentPopup);

			TextView close = (TextView) view.findViewById(R.id.close_text);
			close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (atchmentPopup.isShowing()) {
						atchmentPopup.dismiss();
					}
					// On close the attachment bar is hidden once the list is empty, since
					// updateAttachmentCount only ever shows it.
					if (mAttachmentList != null && mAttachmentList.size() == 0
							&& mAtchmentBar != null) {
						mAtchmentBar.setVisibility(View.GONE);
					}
				}
			});

			ListView attachmentListView = (ListView) view.findViewById(R.id.atchment_list_view);
			// The adapter edits mAttachmentList directly and reports each deletion to this
			// fragment.
			AttachmentListAdapter atchmentAdapter = new AttachmentListAdapter(activity,
					mAttachmentList, this);
			attachmentListView.setAdapter(atchmentAdapter);

		}
	}

	/**
	 * The key listener returns true for every key, so all keys are consumed while the popup
	 * content has focus; only back dismisses it.
	 */
	private void onAtchmentPopupBackKeyPressed(final PopupWindow atchmentPopup) {
		View contentView = atchmentPopup.getContentView();
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						atchmentPopup.dismiss();
						break;
				}
				return true;
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (getActivity() != null) {
			// Stays 0 for an unknown request code.
			int type = 0;
			// Only a camera photo is read from the saved path; every other result goes through a
			// URI.
			boolean isCaptured = false;
			switch (requestCode) {
				case CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE:
					type = MEDIA_TYPE_IMAGE;
					isCaptured = true;
					break;
				case GET_PHOTO_ACTIVITY_REQUEST_CODE:
					type = MEDIA_TYPE_IMAGE;
					break;
				case CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE:
					type = MEDIA_TYPE_VIDEO;
					break;
				case GET_VIDEO_ACTIVITY_REQUEST_CODE:
					type = MEDIA_TYPE_VIDEO;
					break;
			}

			if (resultCode == Activity.RESULT_OK) {
				// Gallery and recorded-video results carry a content URI in data; a recorder that
				// returns none wrote the video to mVideoUri. A camera photo was written to
				// mImageVideosLocation and is handled in the else branch.
				if (!isCaptured) {
					Uri uri = data != null ? data.getData() : null;
					if (uri == null && requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
						uri = mVideoUri;
					}
					if (uri != null) {
						uri = Uri.parse(uri.toString());

						// Resolves the URI to a file path. An empty result is reported as an
						// invalid format, and nothing is added.
						String uriString = Utility.getRealPathFromURI(getActivity(), uri);
						if (!TextUtils.isEmpty(uriString)) {
							// The count is raised before the size check and lowered again on
							// rejection, so an oversized file leaves it unchanged; the early
							// return also skips updateAttachmentCount.
							mAtchmentCount++;

							File file = new File(Utility.getRealPathFromURI(getActivity(), uri));
							boolean maxSize = Utility.isMaxFileSize(file.length());
							if (maxSize) {
								Toast.makeText(getActivity().getApplicationContext(),
										"File Size too large",
										Toast.LENGTH_SHORT).show();
								mAtchmentCount--;
								return;
							}

							UploadItem item = new UploadItem();
							item.mType = type;
							item.mUrl = uriString;
							// The file name is the last path segment, so /sdcard/DCIM/clip.mp4
							// gives clip.mp4.
							String[] itemPathSplit = uriString.split(File.separator);
							item.mFileName = itemPathSplit[itemPathSplit.length - 1];
							item.mFileSize = Utility.getTotalFileSize(new File(uriString).length());
							mAttachmentList.add(item);
						} else {
							Toast.makeText(getActivity().getApplicationContext(),
									"Invalid File Format",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					mAtchmentCount++;
					// The path was fixed by getImageFile before the camera was started.
					String uriString = mImageVideosLocation;
					UploadItem item = new UploadItem();
					item.mType = type;
					item.mUrl = uriString;
					String[] itemPathSplit = uriString.split(File.separator);
					item.mFileName = itemPathSplit[itemPathSplit.length - 1];
					item.mFileSize = Utility.getTotalFileSize(new File(uriString).length());
					mAttachmentList.add(item);
				}

				// Reached only for RESULT_OK; a cancelled capture or pick changes nothing.
				updateAttachmentCount();
			}
		}

	}

	/**
	 * Shows the bar once the list has items and writes the counter into the text; it never hides
	 * the bar.
	 */
	private void updateAttachmentCount() {
		if (mAttachmentList != null && mAttachmentList.size() > 0 && mAtchmentBar != null) {
			mAtchmentBar.setVisibility(View.VISIBLE);
		}
		if (mAtchmentText != null) {
			mAtchmentText.setText(getString(R.string.atchment_string) + mAtchmentCount);
		}
	}

	private void uploadAttachment() {
		// Helpers are initialised before the login check below.
		if (ShareHelper.getInstance(getActivity()) != null) {
			ShareHelper.getInstance(getActivity()).initHelpers();
		}
		if (mAttachmentList != null && mAttachmentList.size() == 0) {
			 Toast.makeText(getActivity(), getString(R.string.attach_files), Toast.LENGTH_SHORT).show();
		} else if (mAttachmentList != null && mAttachmentList.size() > 0) {
			// With a non-empty list but no login, only a toast is shown and nothing is uploaded.
			if (!ShareHelper.getInstance(getActivity()).isLoggedIn()) {
				Utility.displayShortToast(getActivity(), getString(R.string.login_to_upload_files), Toast.LENGTH_SHORT);
			} else {
				// The dialog is not cancelled by touches outside it.
				mProgressBar = ProgressDialog.show(getActivity(), "", "Uploading..");
				mProgressBar.setCanceledOnTouchOutside(false);

				boolean isTaskStarted = false;
				// One UploadAttachmentTask is started per item. Each task dismisses the same
				// dialog and shows its own toast, so three items give three result toasts.
				for (UploadItem uploadItem : mAttachmentList) {
					// Items with no path are skipped, and so is every item while offline.
					if (uploadItem.mUrl != null && getActivity() != null
							&& Utility.isInternetOn(getActivity())) {
						new UploadAttachmentTask().execute(uploadItem);
						isTaskStarted = true;
					}
				}
				// With no task to dismiss the dialog, it is dismissed here.
				if (!isTaskStarted) {
					mProgressBar.dismiss();
				}
			}
		}

	}

	/**
	 * Uploads a single attachment in the background and reports the result.
	 */

	class UploadAttachmentTask extends AsyncTask<UploadItem, Void, Boolean> {

		@Override
		protected Boolean doInBackground(UploadItem... params) {
			// Each task receives one item and uploads it.
			return uploadAttachmentToServer(params[0]);
		}

		@Override
		protected void onPostExecute(Boolean isUploadSuccess) {
			mProgressBar.dismiss();
			// The reader may have left the screen while the upload ran; then no toast is shown.
			if (getActivity() == null) {
				return;
			}
			if (isUploadSuccess != null && isUploadSuccess) {
				Utility.displayShortToast(getActivity(), getString(R.string.upload_success), Toast.LENGTH_LONG);

			} else {
				Utility.displayShortToast(getActivity(), getString(R.string.upload_failed), Toast.LENGTH_LONG);
			}
		}
	}

	/**
	 * Runs on the task's background thread and returns true only for an HTTP 200 reply.
	 */
	private boolean uploadAttachmentToServer(UploadItem uploadItem) {

		boolean isFileUploaded = false;
		
		String uploadUrl = null;
		// Without a config or an upload address, the method returns false and sends nothing.
		if (ConfigManager.getInstance().getConfig() != null && ConfigManager.getInstance().getConfig().config != null) {
			uploadUrl = ConfigManager.getInstance().getConfig().config.upload_photos_and_video;
		}
		
		if (!TextUtils.isEmpty(uploadUrl)) {
			HttpResponse response = null;
			HttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
			HttpPost httpPostReq = new HttpPost(uploadUrl);

			// Connection attempts give up after 10 seconds, and reads after 30 seconds.
			httpclient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpclient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT,30000);

			MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			ShareHelper shareHelper = ShareHelper.getInstance(getActivity());
			
			// Name and email default to empty strings when no helper or value is available.
			String name = "";
			String email = "";

			if (shareHelper != null) {
				shareHelper.initHelpers();
				shareHelper.setUserInfo();
				if (!TextUtils.isEmpty(shareHelper.getName())) {
					name = shareHelper.getName();
				}
				if (!TextUtils.isEmpty(shareHelper.getEmail())) {
					email = shareHelper.getEmail();
				}
			}
			
			try {
				mpEntity
						.addPart(
								USERNAME,
								new StringBody(name,
										Charset.forName("UTF-8")));
				mpEntity
						.addPart(
								EMAIL,
								new StringBody(email,
										Charset.forName("UTF-8")));
				// The MIME type follows mType, not the file itself, so every video is labelled
				// video/3gp.
				if (uploadItem.mType == MEDIA_TYPE_IMAGE) {

					mpEntity.addPart("file", new FileBody(new File(uploadItem.mUrl), "image/jpeg"));
				} else if (uploadItem.mType == MEDIA_TYPE_VIDEO) {
					mpEntity.addPart("file", new FileBody(new File(uploadItem.mUrl), "video/3gp"));
				}
			} catch (UnsupportedEncodingException e1) {
				// An encoding failure is only printed; the request is still sent with whatever
				// parts were added.
				e1.printStackTrace();
			}
			
			httpPostReq.setEntity(mpEntity);

			// Network errors are printed and leave response null, which yields false.
			try {
				response = httpclient.execute(httpPostReq);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (response != null) {
				String result = Utility.retrieveInputStream(response.getEntity());
				Log.d(TAG, "getStatusCode:" + response.getStatusLine().getStatusCode()
						+ " result:" + result);
				// The body is read and logged for any status. Only 200 counts as success, so a 201
				// reply returns false.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					isFileUploaded = true;
				}
			}
		}

		return isFileUploaded;
	}

	/**
	 * Called by the adapter after it removes an item from the shared list; lowers the counter and
	 * refreshes the text.
	 */
	@Override
	public void onAtchmentDeleted() {
		mAtchmentCount--;
		updateAttachmentCount();
	}

	/**
	 * Returns from the camera/gallery panel to the photos/videos panel; does nothing when the
	 * latter is already shown.
	 */
	public void handleBackPressed() {
		if (mCameraGalleryView.getVisibility() == View.VISIBLE) {
			mCameraGalleryView.setVisibility(View.GONE);
			mPhotosVideosView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True while the photos/videos choice panel is shown.
	 */
	public boolean isPhotosVideosVisible() {
		return mPhotosVideosView.getVisibility() == View.VISIBLE;
	}

	/*
	 * To release the memory
	 */
	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();
		if (getActivity() != null) {
			// Phones always release; tablets release only when the activity is not changing
			// configuration, so their retained state survives a rotation.
			if (!Utility.isTablet(getActivity())) {
				cleanUp();
			} else if (Utility.isTablet(getActivity())
					&& !getActivity().isChangingConfigurations()) {
				cleanUp();
			}
		}
	}

	/*
	 * Cleans up resources
	 */
	private void cleanUp() {
		// Drops the view and list references; uploadAttachment and the popup's close handler check
		// these for null.
		mAtchmentBar = null;
		mPhotosVideosView = null;
		mCameraGalleryView = null;
		mAttachmentList = null;
	}
}
