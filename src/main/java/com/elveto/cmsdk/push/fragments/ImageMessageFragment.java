/*
 * Shows a rich push message as a zoomable image downloaded from the message's link URI. After the
 * base class has read the message, onActivityCreated starts an ImageTask built on
 * Utils.DownloadImageTask. The task shows the progress bar before the download and, on the result,
 * hides it, lets the base task handle the bitmap, resets zoom, shows the image and reports the
 * message as played. A null result also shows an error toast first.
 */
package com.elveto.cmsdk.push.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gardania.starnews.hin.R;
import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdk.push.RichPushMessage;
import com.elveto.cmsdk.push.views.TouchImageView;
import com.elveto.cmsdkCore.managers.util.ToastManager;
import com.elveto.cmsdkCore.util.Utils;

/**
 * ImageMessage view.
 */
public class ImageMessageFragment extends BaseMessageFragment {

    private static final String TAG = "ImageMessageFragment";
    /**
     * Bound to the view with id html_box in the image layout.
     */
    private TouchImageView photoView;
    private ProgressBar progressBar;

    public static ImageMessageFragment newInstance(RichPushMessage item) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, item);
        ImageMessageFragment fragment = new ImageMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        photoView = (TouchImageView) rootView.findViewById(R.id.html_box);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        return rootView;
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected int layoutToInflate() {
        return R.layout.v3_message_image_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (contentItem == null) {
            return;
        }
        // One download per onActivityCreated; with no message nothing is fetched.
        ImageTask task = new ImageTask(photoView);
        task.execute(contentItem.getLinkUri());
    }

    class ImageTask extends Utils.DownloadImageTask {


        public ImageTask(ImageView imageView) {
            super(imageView);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown after the base pre-execute step, before the download runs.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The toast appears even if the fragment has since been detached; everything after the
            // isAdded check is skipped in that case.
            if (result == null) {
                ToastManager.getInstance().displayShortToastMessage(R.string.browser_error);
            }
            if (!isAdded()) {
                return;
            }

            progressBar.setVisibility(View.GONE);
            // For a null result these steps still run after the toast, so the image view is shown
            // and the message reported as played.
            super.onPostExecute(result);
            photoView.resetZoom();
            photoView.setVisibility(View.VISIBLE);
            // Reported at most once per download, and only while the fragment is attached.
            CMSDKManager.getInstance().onRichPushMessagePlayed(contentItem);
        }
    }
}
