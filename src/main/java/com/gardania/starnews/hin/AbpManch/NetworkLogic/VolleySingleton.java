/*
 * Wraps one shared Volley RequestQueue in a process-wide singleton and sends this feature's
 * network calls through it: remote config, tag list, user registration, topic feeds and details,
 * follow and like toggles, anchors, comments, and analytics posts whose responses are ignored.
 * Each API method builds a URL from ABPLiveApiUrl.getManchBaseUrl() or a fixed address, builds a
 * JSON or form body, adds headers by overriding getHeaders, and queues the request with
 * addToRequestQueue; Volley later runs the response or error lambda. Success paths parse JSON into
 * Post, Comment, Author or TagObject values and pass them to a listener. JSON failures go to
 * listener.onApiFailure and to Crashlytics through sendCrashRepot, while Volley errors go to
 * onNetworkError and reportException. The "ManchUserInfo" preferences are shared state:
 * getConfigFile, getTagList and postUserInfo write to them, and postFollow reads the userId that
 * postUserInfo stored.
 */
package com.gardania.starnews.hin.AbpManch.NetworkLogic;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.AbpManch.Interfaces.AnchorsApiListner;
import com.gardania.starnews.hin.AbpManch.Interfaces.CommentApiListner;
import com.gardania.starnews.hin.AbpManch.Interfaces.CommentSubmitListner;
import com.gardania.starnews.hin.AbpManch.Interfaces.FeedDetailApiListner;
import com.gardania.starnews.hin.AbpManch.Interfaces.FeedsApiListner;
import com.gardania.starnews.hin.AbpManch.Interfaces.FollowApiListner;
import com.gardania.starnews.hin.AbpManch.Interfaces.TagListApiListner;
import com.gardania.starnews.hin.AbpManch.Interfaces.UniqueKeyApiListner;
import com.gardania.starnews.hin.AbpManch.Model.Author;
import com.gardania.starnews.hin.AbpManch.Model.Comment;
import com.gardania.starnews.hin.AbpManch.Model.Post;
import com.gardania.starnews.hin.AbpManch.Model.TagObject;
import com.gardania.starnews.hin.AbpManch.Utilities.AppState;
import com.gardania.starnews.hin.AbpManch.Utilities.Utility;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so instances are obtained only through getInstance, which creates
 * one instance and then reuses it.
 */
public class VolleySingleton {
    /**
     * Passed as the type argument of sendCrashRepot to mark failures that happened while reading a
     * response body, as opposed to TYPE_NETW, which reportException uses for Volley errors.
     */
    public static final String TYPE_JSON="Manch-JsonExcep";
    public static final String TYPE_NETW="Manch-Netw.Excep";
    private RequestQueue mRequestQueue;
    /**
     * Opened once in the constructor on the private "ManchUserInfo" file, and read and written by
     * several request callbacks below.
     */
    SharedPreferences sharedPreferences;
    private final int MY_SOCKET_TIMEOUT_MS = 10000;

    /**
     * mContext must be assigned first, because getSharedPreferences on the next line and
     * getRequestQueue both dereference it.
     */
    private VolleySingleton(Context context) {
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences("ManchUserInfo", Context.MODE_PRIVATE);
        mRequestQueue = getRequestQueue();
    }

    /**
     * Lazily fills mRequestQueue on first use and returns the cached queue on every later call, so
     * all requests from this class share one queue.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The app's one queue (VolleyHelper), as ABPLiveApplication.addToRequestQueue uses.
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            Context app = mContext.getApplicationContext();
            mRequestQueue = VolleyHelper.getInstance(app).getRequestQueue(app);
        }
        return mRequestQueue;
    }
    /**
     * The single instance, created on the first getInstance call and never replaced afterwards.
     */
    private static VolleySingleton mInstance;
    /**
     * Static and set only in the constructor, so it keeps whichever Context was passed to the
     * first getInstance call, and later callers' contexts are not stored.
     */
    private static Context mContext;

    /**
     * Synchronized so that two threads calling it for the first time cannot both see null and
     * build two instances; after the first call the context argument is ignored.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    /**
     * Uses the context argument, not mContext. It returns false when the system reports no active
     * network, in which case getActiveNetworkInfo returns null, and also when a network exists but
     * is not connected.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }

    /**
     * Downloads the remote config object and copies the listed keys into preferences;
     * ABPLiveApplication.configFetched is set only after every required key was read and
     * committed.
     */
    public void getConfigFile() {
        String configUrl = "https://static.newsapp.example/config.json";
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET,
                configUrl, null, response -> {
                    Log.d("config console", response.toString());
                    try {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // getString throws JSONException when a key is absent, so one missing
                        // required key skips all remaining puts and the commit: nothing is stored
                        // and configFetched stays as it was.
                        editor.putString("show_tabs", response.getString("show_tabs"));
                        editor.putString("show_tabs_english", response.getString("show_tabs_english"));
                        editor.putString("show_tabs_hindi", response.getString("show_tabs_hindi"));
                        editor.putString("show_tabs_bengali", response.getString("show_tabs_bengali"));
                        editor.putString("show_tabs_gujrati", response.getString("show_tabs_gujrati"));
                        editor.putString("show_tabs_marathi", response.getString("show_tabs_marathi"));
                        editor.putString("show_tabs_punjabi", response.getString("show_tabs_punjabi"));
                        editor.putString("sticky_ads_id", response.getString("sticky_ads_id"));
                        editor.putString("native_ads_id_master", response.getString("native_ads_id_master"));
                        editor.putString("native_ads_id_medium", response.getString("native_ads_id_medium"));
                        editor.putString("native_ads_id_bottom", response.getString("native_ads_id_bottom"));
                        // ads_position is the only optional key; has() guards it so that a config
                        // without it still commits.
                        if (response.has("ads_position"))
                            editor.putString("ads_position", response.getString("ads_position"));
                        // commit writes synchronously, so the stored values are already persisted
                        // by the time configFetched is set to true on the next line.
                        editor.commit();
                        ABPLiveApplication.getInstance().configFetched = true;

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // getMessage can be null, in which case an empty string is reported so
                        // that the message concatenation in sendCrashRepot still has a value.
                        sendCrashRepot(TYPE_JSON, "config.json",e.getMessage()!=null? e.getMessage():"");
                    }
                }, error -> reportException(error,configUrl)
        );

        // Add the request to the RequestQueue.
        addToRequestQueue(jsonObjRequest);
    }

    /**
     * Records a non-fatal exception whose message joins the three arguments. For example, type
     * TYPE_NETW, url U and ex "timeout" produce "Manch-Netw.Excep --> U --> timeout".
     */
    public void sendCrashRepot(String type,String url,String ex)
    {
        // The try-catch keeps a failure inside crash reporting from escaping into the Volley
        // callback that called it.
        try {
            FirebaseCrashlytics.getInstance().recordException(new Exception(type+" --> "+url+" --> "+ex));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Picks the first available description of a Volley error, in this order: the error's own
     * message, then its cause's localized message, then the network response as text, and finally
     * the error's toString.
     */
    public void reportException(VolleyError e,String url)
    {
        String excep="";

        if(e.getMessage()!=null)
        {
            sendCrashRepot(TYPE_NETW,url,e.getMessage());
        }
        else if(e.getCause()!=null && e.getCause().getLocalizedMessage()!=null)
        {
            sendCrashRepot(TYPE_NETW,url,e.getCause().getLocalizedMessage());
        }else if(e.networkResponse!=null)
        {
            // String.valueOf on the NetworkResponse uses its toString; excep is only filled in
            // this branch.
            excep=String.valueOf(e.networkResponse);
            sendCrashRepot(TYPE_NETW,url,excep);
        }
        else
        {
            sendCrashRepot(TYPE_NETW,url,e.toString());
        }

    }

    /**
     * Generic so that JsonObjectRequest, JsonArrayRequest and StringRequest can all be queued. It
     * goes through getRequestQueue rather than the field, so the queue is created if it is still
     * null.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }


    /**
     * Fetches all tags with the token as the authorization header, caches the raw data array in
     * preferences under "availableTags", and then converts each element to a TagObject.
     */
    public void getTagList(final String token, final TagListApiListner listner) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "term/all";

        StringRequest jsObjRequest = new StringRequest(Request.Method.GET,
                url, response -> {
                    try {
                        ArrayList<TagObject> tagObjectArrayList = new ArrayList<>();
                        // The StringRequest delivers raw text, so it is parsed here; text that is
                        // not a JSON object, or that has no "data" array, ends up in the
                        // JSONException handler.
                        JSONObject mainObject = new JSONObject(response);
                        JSONArray dataArray = mainObject.getJSONArray("data");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The cache is written with apply before the loop runs, so the raw array
                        // is saved even if a later element fails to parse and the listener
                        // receives onApiFailure.
                        editor.putString("availableTags", dataArray.toString());
                        editor.apply();
                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject tagObject = dataArray.getJSONObject(i);
                            // Each element must have tId, cat_slug, pId and tStatus; one missing
                            // field aborts the whole list, and the listener gets no partial
                            // result.
                            TagObject currentTagObj = new TagObject(
                                    tagObject.getString("tId"),
                                    tagObject.getString("cat_slug")
                            );
                            currentTagObj.setParentId(tagObject.getString("pId"));
                            currentTagObj.setStatus(tagObject.getString("tStatus"));
                            tagObjectArrayList.add(currentTagObj);
                        }
                        // The token is handed back with the list, giving the listener the same
                        // value the request was made with.
                        listner.onApiSuccess(token, tagObjectArrayList);

                    } catch (JSONException e) {
                        listner.onApiFailure(e);
                        e.printStackTrace();
                        sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():""));
                    }
                }, error -> {
            // The listener is told first and the crash report is sent afterwards, both for the
            // same error.
            listner.onNetworkError(error);
            reportException(error,url);
                })
        {

            // Volley calls getHeaders when it sends the request; the token captured from the
            // method argument becomes the authorization header.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("authorization", token);
                return params;
            }
        };


        addToRequestQueue(jsObjRequest);
    }

    /**
     * Registers a user by posting name, email, token and a fixed user_type of 0, with the same
     * token also sent as the authorization header. On success the returned ids are stored in
     * preferences.
     */
    public void postUserInfo(final Map<String, String> userInfo, final UniqueKeyApiListner listner, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "user/new";

        JSONObject jsonParamObj = new JSONObject();
        try {
            jsonParamObj.put("name", userInfo.get("name"));
            jsonParamObj.put("email", userInfo.get("email"));
            jsonParamObj.put("user_type", 0);
            jsonParamObj.put("token", userInfo.get("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonParamObj,
                response -> {
                    try {
                        Log.d("user response", response.toString());
                        // A tStatus of 0 is treated as success with a null result, and nothing is
                        // stored. Any other response must carry userId and emailId, while dispName
                        // is optional.
                        if (response.has("tStatus") && response.getInt("tStatus") == 0) {
                            listner.onApiSuccess(null);
                        } else {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // If userId or emailId is missing, the JSONException is thrown before
                            // commit, so no partial user record is saved.
                            editor.putString("userId", response.getString("userId"));
                            if (response.has("dispName"))
                                editor.putString("username", response.getString("dispName"));
                            editor.putString("emailAddress", response.getString("emailId"));
                            // Committed before the callback, so a listener that reads userId or
                            // emailAddress from preferences already sees the new values.
                            editor.commit();
                            listner.onApiSuccess(response.getString("emailId"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listner.onApiFailure(e);
                        // When the exception has no message, the whole response text is reported
                        // instead.
                        sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():response.toString()));
                    }

                }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("authorization", userInfo.get("token"));
                return params;
            }
        };

        addToRequestQueue(jsObjRequest);
    }


    /**
     * Requests one page of topics as a single-object JSON array. The offset argument is used in
     * two ways: when isRefresh is false, offset 20 yields [{"langId":L,"offset":20}]; when
     * isRefresh is true, it yields [{"langId":L,"offset":0,"lastArticleID":20}]. In both cases
     * userId is added when a user is signed in.
     */
    public void getTopicList(final boolean isRefresh, final int offset, final FirebaseUser firebaseUser, final FeedsApiListner listner, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "topic/list";

        JSONArray jsonParamArray = new JSONArray();
        JSONObject jsonParamObj = new JSONObject();
        try {
            // The language id is sent as a string, not a number.
            jsonParamObj.put("langId", String.valueOf(AppState.selectedLanguageId));
            if (firebaseUser != null) {
                jsonParamObj.put("userId", firebaseUser.getUid());
            }
            if (isRefresh) {
                jsonParamObj.put("offset", 0);
                jsonParamObj.put("lastArticleID", offset);
            } else {
                jsonParamObj.put("offset", offset);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonParamArray.put(jsonParamObj);

        Log.d("posts offeset", jsonParamArray.toString());
        JsonArrayRequest jsObjRequest = new JsonArrayRequest(Request.Method.POST,
                url, jsonParamArray,
                response -> {
                    Log.d("posts====", response.toString());
                    // An empty array is reported as onApiSuccess(null), not as an empty list, so
                    // listeners of this method must handle a null result.
                    if (response.length() == 0) {
                        listner.onApiSuccess(null);
                    } else {
                        try {
                            ArrayList<Post> posts = new ArrayList<>();
                            for (int i = 0; i < response.length(); i++) {
                                // Every element goes through Utility.getPostFromJson with the
                                // current user; if any element fails, the whole page is dropped
                                // and onApiFailure is called.
                                posts.add(Utility.getPostFromJson(response.getJSONObject(i), firebaseUser));
                            }
                            listner.onApiSuccess(posts);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listner.onApiFailure(e);
                            sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():response.toString()));
                        }
                    }

                }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        }) {
        };

        addToRequestQueue(jsObjRequest);
    }

    /**
     * Uses the same endpoint and paging rules as getTopicList, with anchorId added to narrow the
     * feed. Unlike getTopicList, an empty response array arrives as an empty list, not as null.
     */
    public void getAnchorTopics(final boolean isRefresh, final int offset, final FirebaseUser firebaseUser, final FeedsApiListner listner, String anchorId, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "topic/list";

        JSONArray jsonParamArray = new JSONArray();
        JSONObject jsonParamObj = new JSONObject();
        try {
            if (firebaseUser != null) {
                jsonParamObj.put("userId", firebaseUser.getUid());
            }
            if (isRefresh) {
                jsonParamObj.put("offset", 0);
                jsonParamObj.put("lastArticleID", offset);
            } else {
                jsonParamObj.put("offset", offset);
            }
            jsonParamObj.put("anchorId", anchorId);
            jsonParamObj.put("langId", String.valueOf(AppState.selectedLanguageId));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonParamArray.put(jsonParamObj);
        Log.d("anchorReq======", jsonParamArray.toString());

        JsonArrayRequest jsObjRequest = new JsonArrayRequest(Request.Method.POST,
                url, jsonParamArray,
                response -> {
                    Log.d("anchorposts======", response.toString());
                    try {
                        ArrayList<Post> posts = new ArrayList<>();
                        for (int i = 0; i < response.length(); i++) {
                            posts.add(Utility.getPostFromJson(response.getJSONObject(i), firebaseUser));
                        }
                        listner.onApiSuccess(posts);
                    } catch (JSONException e) {
                        listner.onApiFailure(e);
                        e.printStackTrace();
                        // The " (Anchor)" suffix separates these parse failures in crash reports
                        // from getTopicList failures, which use the same URL.
                        sendCrashRepot(TYPE_JSON,url+" (Anchor)", ((e.getMessage()!=null)? e.getMessage():response.toString()));
                    }
                }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        });

        addToRequestQueue(jsObjRequest);
    }


    /**
     * Posts the caller's JSON object unchanged to a fixed endpoint. Both the response and error
     * listeners are empty, so the caller never learns the outcome; the try covers only building
     * and queueing the request.
     */
    public void postGhantiBajaoData(JSONObject request) {
        try {
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                    "https://ghanti.newsapi.example/dev/ghanti-bajao", request,
                    response -> {
                    }, error -> {
            });

            addToRequestQueue(jsObjRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the active-user report. The token lookup is asynchronous, so the post is queued later
     * from the completion callback, not before this method returns.
     */
    public void sendUserDatatoServer() {
        getFCMToken();
    }

    /**
     * Obtains the instance token and then calls postUserDetailonOpenAPP. An unsuccessful task or
     * an exception while registering the listener still triggers the post, with an empty token, so
     * the report is sent either way.
     */
    private void getFCMToken() {
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        postUserDetailonOpenAPP("");
                        return;
                    }
                    // getResult is read only after isSuccessful has been checked, because the
                    // early return above handles the failed task.
                    String token = task.getResult().getToken();
                    postUserDetailonOpenAPP(token);

                }
            });
        } catch (Exception e) {
            postUserDetailonOpenAPP("");
        }
    }

    /**
     * Builds a device record with the device id, the token, the current channel, the app version
     * and the last access time, and posts it with no response handling.
     */
    public void postUserDetailonOpenAPP(String token) {
        try {
            JSONObject jsObj = new JSONObject();
            jsObj.put("device_id", Util.getDeviceID());
            jsObj.put("fcm_token", token);
            jsObj.put("language", Util.getCurrentChannelId());
            jsObj.put("app_version", "10.0.7");
            // Converts milliseconds to whole seconds by integer division; for example, 1234567 ms
            // becomes 1234.
            jsObj.put("last_access", System.currentTimeMillis() / 1000);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    "https://activeusers.newsapi.example/dev/activeusers", jsObj,
                    response -> {
                    }, error -> {
            });
            // Logs the full request body at error level before it is queued.
            Log.e("CM ", jsObj.toString());
            // Goes through getInstance(mContext), which returns this same instance once it exists,
            // so this has the same effect as calling addToRequestQueue directly.
            VolleySingleton.getInstance(mContext).addToRequestQueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the rating and the feedback text exactly as passed, both as strings, with the device
     * id, the app version and a time in whole seconds; the response and any error are ignored.
     */
    public void postAppRatingFeeback(String userRating, String userFeedback) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("https://rating.newsapi.example/prod/androidStarRating");
            JSONObject jsObj = new JSONObject();
            jsObj.put("device_id", Util.getDeviceID());
            jsObj.put("feedback", userFeedback);
            jsObj.put("rating", userRating);
            jsObj.put("app_version", "10.0.7");
            jsObj.put("datetime", System.currentTimeMillis() / 1000);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    sb.toString(), jsObj,
                    response -> {
                    }, error -> {
            });
            VolleySingleton.getInstance(mContext).addToRequestQueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one topic by id with a POST. userId goes in the body and UserID in the headers only
     * when a user is signed in, and the response must contain a "topic" object, which is converted
     * with the current user.
     */
    public void getTopicDetail(final FirebaseUser firebaseUser, String topicId, final FeedDetailApiListner listner, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "topic/getByid/" + topicId;

        JSONObject jsonParamObj = new JSONObject();
        try {
            if (firebaseUser != null) {
                jsonParamObj.put("userId", firebaseUser.getUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("detailRequest", jsonParamObj.toString());
        JsonObjectRequest imageReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonParamObj,
                response -> {
                    Log.d("response detail", response.toString());
                    try {
                        // A missing "topic" key throws inside the try, so the listener gets
                        // onApiFailure instead of a null post.
                        listner.onApiSuccess(Utility.getPostFromJson(response.getJSONObject("topic"), firebaseUser));
                    } catch (JSONException e) {
                        sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():response.toString()));
                        listner.onApiFailure(e);
                    }
                }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                if (firebaseUser != null) {
                    params.put("UserID", firebaseUser.getUid());
                }
                return params;
            }
        };
        addToRequestQueue(imageReq);
    }

    /**
     * Loads watch-list data for one topic. The topicId is added only together with userId, so with
     * no signed-in user the body is empty. The caller's post is passed to Utility.getWatchList
     * along with the response.
     */
    public void getTopicWatchListDetail(final String token, final FirebaseUser firebaseUser, String topicId, final FeedDetailApiListner listner, Post post) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "topic/getTopicWatchlist";

        JSONObject jsonParamObj = new JSONObject();
        try {
            if (firebaseUser != null) {
                jsonParamObj.put("userId", firebaseUser.getUid());
                jsonParamObj.put("topicId", topicId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("detailRequest", jsonParamObj.toString());
        JsonObjectRequest imageReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonParamObj,
                response -> {
                    Log.d("response detail", response.toString());
                    try {
                        listner.onApiSuccess(Utility.getWatchList(post, response, firebaseUser));
                    } catch (JSONException e) {
                        sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():response.toString()));
                        listner.onApiFailure(e);
                    }
                }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The authorization header is left out entirely when the token is null.
                if (token != null) {
                    params.put("authorization", token);
                }
                return params;
            }
        };
        addToRequestQueue(imageReq);
    }

    /**
     * Fetches a topic with a GET whose path holds the selected language id and the topic id, with
     * no body and no custom headers. The parsing is the same as in getTopicDetail.
     */
    public void getTopicDetailFromS3(final FirebaseUser firebaseUser, String topicId, final FeedDetailApiListner listner, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "topic/details/" + AppState.getSelectedLanguageId() + "/" + topicId;

        JSONObject jsonParamObj = new JSONObject();
        try {
            if (firebaseUser != null) {
                jsonParamObj.put("userId", firebaseUser.getUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("detailRequest", jsonParamObj.toString());

        JsonObjectRequest imageReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                response -> {
                    Log.d("response detail", response.toString());
                    try {
                        listner.onApiSuccess(Utility.getPostFromJson(response.getJSONObject("topic"), firebaseUser));
                    } catch (JSONException e) {
                        sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():response.toString()));
                        listner.onApiFailure(e);
                    }
                }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        }) {
        };
        addToRequestQueue(imageReq);
    }


    /**
     * Resolves an article by its URL into a Post. The fixed source "2" and isID "0" flags, the
     * channel from AppState.languageInText, and the article URL are sent in the body.
     */
    public void getArticleFeedDetail(final FirebaseUser firebaseUser,String articleUrl,final FeedDetailApiListner listner, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "topic/fetcharticle";

        JSONObject jsonParamObj = new JSONObject();
        try {
            if (firebaseUser != null) {
                jsonParamObj.put("userId", firebaseUser.getUid());
            }
            else
            {
                // Anonymous callers are sent as userId "0", both here and in the header below, so
                // the field is never absent.
                jsonParamObj.put("userId", "0");
            }
            jsonParamObj.put("source","2");
            jsonParamObj.put("channelId", AppState.languageInText);
            jsonParamObj.put("articleUrl",articleUrl);
            jsonParamObj.put("isID", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("articleUrlReq", jsonParamObj.toString());

        JsonObjectRequest imageReq =new JsonObjectRequest(Request.Method.POST,
                url, jsonParamObj,
                response -> {
                    Log.d("response detail", response.toString());
                    try {
                        listner.onApiSuccess(Utility.getPostFromJson(response.getJSONObject("topic"),firebaseUser));
                    } catch (JSONException e) {
                        sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():response.toString()));
                        listner.onApiFailure(e);
                    }
                }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                if (firebaseUser != null) {
                    params.put("userId", firebaseUser.getUid());
                }
                else
                {
                    params.put("userId", "0");
                }
                return params;
            }
        };
        addToRequestQueue(imageReq);
    }


    /**
     * Toggles following for a post with a form-encoded POST, because StringRequest sends getParams
     * as the body. The user id comes from preferences, not from firebaseUser. On a non-blank
     * response the post's local state is flipped and handed to the listener.
     */
    public void postFollow(final FirebaseUser firebaseUser, final Post post, final FollowApiListner listner, final String actType, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "topic/follow";

        StringRequest jsObjRequest = new StringRequest(Request.Method.POST,
                url, response -> {
            Log.d("follow", response);
            // A null or whitespace-only response changes nothing, and the listener receives no
            // callback at all.
            if (response != null && !response.trim().equals("")) {

                if (post.isFollowing()) {
                    // The follower count is kept as a string and must parse as an integer; for
                    // example, "12" while following becomes "11" and following becomes false.
                    post.setFollowers(String.valueOf(Integer.parseInt(post.getFollowers()) - 1));
                    post.setFollowing(false);
                } else {

                    post.setFollowing(true);
                    post.setFollowers(String.valueOf(Integer.parseInt(post.getFollowers()) + 1));
                }
                listner.onApiSuccess(post);
            }
        }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Both the header and the userId parameter read the userId stored by postUserInfo;
                // getString returns null here if no userId has been stored yet.
                params.put("authorization", sharedPreferences.getString("userId", null));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("tId", post.getId());
                params.put("userId", sharedPreferences.getString("userId", null));
                // actType is passed through unchanged; the local toggle above depends only on
                // post.isFollowing(), not on this value.
                params.put("actType", actType);
                Log.d("follow", params.toString());

                return params;
            }
        };
        addToRequestQueue(jsObjRequest);
    }

    /**
     * Toggles a like with a form-encoded POST, authorized by the token argument. As in postFollow,
     * only a non-blank response updates the post and notifies the listener.
     */
    public void postLike(final FirebaseUser firebaseUser, final Post post, final FollowApiListner listner, final String type, final String token, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "topic/like";

        StringRequest jsObjRequest = new StringRequest(Request.Method.POST,
                url, response -> {
            if (response != null && !response.trim().equals("")) {

                if (post.isLiked()) {
                    // Unliking parses the current count, so it must be numeric; for example, "4"
                    // becomes "3".
                    post.setLikeCount(String.valueOf(Integer.parseInt(post.getLikeCount()) - 1));
                    post.setLiked(false);
                } else {

                    post.setLiked(true);
                    // When liking, a null count is treated as zero and becomes "1", while "4"
                    // becomes "5".
                    if (post.getLikeCount() == null) {
                        post.setLikeCount(String.valueOf(1));
                    } else {
                        post.setLikeCount(String.valueOf(Integer.parseInt(post.getLikeCount()) + 1));
                    }
                }
                listner.onApiSuccess(post);
            }
        }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("authorization", token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("topic_id", post.getId());
                // getParams runs when Volley builds the body, so firebaseUser must be non-null by
                // then; it is dereferenced here without a check.
                params.put("user_id", firebaseUser.getUid());
                params.put("type", type);
                Log.d("like params", params.toString());
                return params;
            }

        };
        addToRequestQueue(jsObjRequest);
    }

    /**
     * Lists anchors for AppState.selectedLanguageId. Each entry needs dispName, userId and
     * dispPic, which become an Author with its image URL.
     */
    public void getAllAnchors(final AnchorsApiListner listner, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "user/anchor/list/" + AppState.selectedLanguageId;
        JsonObjectRequest imageReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                response -> {
                    ArrayList<Author> allAuthors = new ArrayList<>();
                    Log.d("anchor response detail", response.toString());
                    try {
                        JSONArray allUsers = response.getJSONArray("data");
                        for (int i = 0; i < allUsers.length(); i++) {
                            JSONObject currentAuthor = allUsers.getJSONObject(i);
                            Author savedAnchor = new Author(currentAuthor.getString("dispName"),
                                    currentAuthor.getString("userId"));
                            savedAnchor.setImageUrl(currentAuthor.getString("dispPic"));
                            allAuthors.add(savedAnchor);
                        }

                    } catch (JSONException e) {
                        sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():response.toString()));
                        listner.onApiFailure(e);
                        // Returning here means the listener gets exactly one callback,
                        // onApiFailure, and never a partial list from onApiSuccess.
                        return;
                    }
                    listner.onApiSuccess(allAuthors);
                }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        });

        // Add the request to the RequestQueue.
        addToRequestQueue(imageReq);
    }

    /**
     * Fetches a page of comments for a topic, starting at offset. A response without a "comments"
     * key counts as success with an empty list.
     */
    public void getCommentsByTopic(String topicID, final boolean fetchFirst, final int offset, final FirebaseUser firebaseUser, final CommentApiListner listner, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "topic/comment/getByid/" + topicID;

        JSONObject jsonParamObj = new JSONObject();
        try {
            if (firebaseUser != null) {
                jsonParamObj.put("userId", firebaseUser.getUid());
            }
            jsonParamObj.put("offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("response comments", jsonParamObj.toString());

        JsonObjectRequest imageReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonParamObj,
                response -> {
                    Log.d("response comments", response.toString());
                    try {
                        ArrayList<Comment> commentArrayList = new ArrayList<>();
                        if (response.has("comments")) {
                            JSONArray commentsArray = response.getJSONArray("comments");
                            for (int i = 0; i < commentsArray.length(); i++) {
                                JSONObject comment = commentsArray.getJSONObject(i);
                                Log.d("comment detail", comment.toString());
                                Comment currentComment = new Comment(comment.getString("cId"), comment.getString("commentText"));

                                // get throws when "user" is absent; a JSON null value reads back
                                // as the text "null", so comments with a null user are skipped and
                                // not added.
                                if (comment.get("user") != null && !comment.getString("user").equals("null")) {
                                    JSONObject userObject = comment.getJSONObject("user");
                                    Author currentAuthor = new Author(userObject.getString("dispName"),
                                            userObject.getString("userId")
                                    );
                                    currentAuthor.setImageUrl(userObject.getString("dispPic"));
                                    currentComment.setAuthor(currentAuthor);
                                    // Utility.getCommentFromJson fills the remaining fields from
                                    // the same object; a null result is skipped, so that comment
                                    // is left out of the list.
                                    currentComment = Utility.getCommentFromJson(comment, currentComment);
                                    if (currentComment != null) {
                                        commentArrayList.add(currentComment);
                                    }
                                }
                            }
                        }
                        listner.onApiSuccess(commentArrayList);

                    } catch (JSONException e) {
                        sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():response.toString()));
                        listner.onApiFailure(e);
                    }
                }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                if (firebaseUser != null) {
                    params.put("UserID", firebaseUser.getUid());
                }
                return params;
            }
        };
        addToRequestQueue(imageReq);
    }


    /**
     * Fetches comments newer than prevCommentID for a topic, sending userId as a plain string in
     * both the body and the UserID header. Each comment is parsed inline and does not go through
     * Utility.getCommentFromJson.
     */
    public void getLatestCommentsByTopic(String topicID, final boolean fetchFirst, final int prevCommentID, final String userId, final CommentApiListner listner, String callback) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "topic/latest/comment/getByid/" + topicID;

        JSONObject jsonParamObj = new JSONObject();
        try {
            jsonParamObj.put("userId", userId);
            jsonParamObj.put("prevCommentID", prevCommentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("response", jsonParamObj.toString());

        JsonObjectRequest imageReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonParamObj,
                response -> {
                    Log.d("TAG", response.toString());
                    try {
                        ArrayList<Comment> commentArrayList = new ArrayList<>();
                        if (response.has("comments")) {
                            JSONArray commentsArray = response.getJSONArray("comments");
                            for (int i = 0; i < commentsArray.length(); i++) {
                                JSONObject comment = commentsArray.getJSONObject(i);
                                Log.d("comment detail", comment.toString());
                                Comment cmnt = new Comment(comment.getString("cId"), comment.getString("commentText"));

                                if (comment.get("user") != null && !comment.getString("user").equals("null")) {
                                    JSONObject userObject = comment.getJSONObject("user");
                                    Author currentAuthor = new Author(
                                            userObject.getString("dispName"),
                                            userObject.getString("userId")
                                    );
                                    currentAuthor.setImageUrl(userObject.getString("dispPic"));
                                    cmnt.setAuthor(currentAuthor);

                                    if (comment.has("comment_activities")) {
                                        JSONArray comment_activities = comment.getJSONArray("comment_activities");
                                        // Flags only ever change from false to true, so one like
                                        // activity and one report activity on the same comment set
                                        // both flags.
                                        for (int j = 0; j < comment_activities.length(); j++) {
                                            JSONObject comment_activity = comment_activities.getJSONObject(j);
                                            int comment_actType = comment_activity.getInt("commentActType");
                                            // 3 marks a like, 5 a report
                                            switch (comment_actType) {
                                                case 3:
                                                    cmnt.setLiked(true);
                                                    break;
                                                case 5:
                                                    cmnt.setReported(true);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                    // These fields are read with getString, so a comment missing
                                    // any of them fails the whole response, which goes to
                                    // onApiFailure.
                                    cmnt.setTopicId(comment.getString("tId"));
                                    cmnt.setCreatedAt(comment.getString("createDate"));
                                    cmnt.setLikedCount(comment.getString("likeCount"));
                                    cmnt.setDislikeCount(comment.getString("dislikeCount"));
                                    cmnt.setReportCount(comment.getString("reportedCount"));
                                    cmnt.setReplyCount(comment.getString("replyCount"));
                                    commentArrayList.add(cmnt);
                                }
                            }
                        }
                        listner.onApiSuccess(commentArrayList);

                    } catch (JSONException e) {
                        sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():response.toString()));
                        listner.onApiFailure(e);
                    }
                }, error -> {
            listner.onNetworkError(error);
            reportException(error,url);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("UserID", userId);
                return params;
            }
        };

        addToRequestQueue(imageReq);

    }

    /**
     * The caller supplies the entire request body. On success the Comment is built locally from
     * the returned cId and createDate, the text argument, and the signed-in user's name and photo,
     * so firebaseUser must not be null.
     */
    public void submitComment(JSONObject jsonParamObj, final String text, final FirebaseUser firebaseUser, final String token, final CommentSubmitListner listener) {
        String url = ABPLiveApiUrl.getManchBaseUrl() + "comment/create";

        JsonObjectRequest imageReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonParamObj,
                response -> {
                    Log.d("comment created", response.toString());
                    try {
                        Comment comment = new Comment(response.getString("cId"), text);
                        Author author = new Author(firebaseUser.getDisplayName(), firebaseUser.getUid());
                        // The photo URL is optional; without one the author keeps no image URL.
                        if (firebaseUser.getPhotoUrl() != null)
                            author.setImageUrl(firebaseUser.getPhotoUrl().toString());
                        comment.setAuthor(author);
                        comment.setCreatedAt(response.getString("createDate"));
                        listener.onSubmitSuccess(comment);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendCrashRepot(TYPE_JSON,url, ((e.getMessage()!=null)? e.getMessage():response.toString()));
                        listener.onApiFailure(e);
                    }
                }, error -> {
            listener.onNetworkError(error);
            reportException(error,url);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("authorization", token);
                return params;
            }
        };
        addToRequestQueue(imageReq);
    }


    public void getRecoSenseAuthToken(Context context) {
    }

    /**
     * Cancels queued and in-flight requests whose tag equals apiTAG. Because the queue is the
     * app-wide one from VolleyHelper, requests queued elsewhere with the same tag are cancelled
     * too.
     */
    public void cancelApi(String apiTAG) {
        getRequestQueue().cancelAll(apiTAG);
    }

}
