package com.gardania.starnews.hin.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.gardania.starnews.hin.ABPLiveApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a report's files to the storage bucket named in the bundle ("bucketName", "bucketRegion"),
 * one after another, each under the last part of its key in s3Path; then the descriptor the
 * subclass writes for the uploaded addresses. Progress, the end and each failure go to the subclass.
 * It starts as soon as it is made.
 */
public abstract class CognitoFileUploader {
    private final View view;
    private final Bundle bundle;
    private final List<File> files;
    private final ArrayList<String> s3Path;
    private final ArrayList<String> uploadedUrls = new ArrayList<>();
    private final String bucketUrl;

    public CognitoFileUploader(Context context, View view, Bundle bundle, List<File> files, ArrayList<String> s3Path) {
        this.view = view;
        this.bundle = bundle;
        this.files = new ArrayList<>(files);
        this.s3Path = new ArrayList<>(s3Path);
        this.bucketUrl = "https://" + bundle.getString("bucketName") + ".s3." + bundle.getString("bucketRegion") + ".amazonaws.com/cj/";
        setUploadProgress(true, 0);
        upload(0);
    }

    protected abstract void onFileError(View v, Bundle bundle, int errorCode, Exception exception);

    /** The report's descriptor for the uploaded addresses, sent last; null sends none. */
    protected abstract File getFileDescriptor(ArrayList<String> url);

    protected abstract void setUploadProgress(boolean isUploading, int progress);

    private void upload(final int index) {
        final File file;
        final String key;
        if (index < files.size() && index < s3Path.size()) {
            file = files.get(index);
            key = s3Path.get(index);
        } else if (index == files.size()) {
            file = getFileDescriptor(uploadedUrls);
            key = file == null ? null : file.getName();
            if (file == null) {
                setUploadProgress(false, 100);
                return;
            }
        } else {
            setUploadProgress(false, 100);
            return;
        }
        byte[] body;
        try {
            body = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            onFileError(view, bundle, 0, e);
            return;
        }
        String name = key.substring(key.lastIndexOf('/') + 1);
        ABPLiveApplication.getInstance().addToRequestQueue(new Upload(bucketUrl + name, body, reply -> {
            uploadedUrls.add(reply.optString("url", bucketUrl + name));
            setUploadProgress(true, (index + 1) * 100 / (files.size() + 1));
            upload(index + 1);
        }, error -> onFileError(view, bundle, error.networkResponse == null ? 0 : error.networkResponse.statusCode, error)));
    }

    /** One file sent as the body of a POST; the reply is the store's JSON. */
    private static final class Upload extends Request<JSONObject> {
        private final byte[] body;
        private final Response.Listener<JSONObject> listener;

        Upload(String url, byte[] body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(Method.POST, url, errorListener);
            this.body = body;
            this.listener = listener;
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        public String getBodyContentType() {
            return "application/octet-stream";
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                return Response.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new com.android.volley.ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            listener.onResponse(response);
        }
    }
}
