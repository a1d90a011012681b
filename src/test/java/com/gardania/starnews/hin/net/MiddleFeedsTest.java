package com.gardania.starnews.hin.net;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.jsonconfig.ConfigResponse;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The middle generation's Volley requests (ABPLiveApplication's queue, net listeners) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class MiddleFeedsTest {

    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.start(new File("stubs/server/data"));
        System.setProperty(VolleyHelper.HOST_PROPERTY, server.url().substring("http://".length()));
    }

    @AfterClass
    public static void stop() {
        System.clearProperty(VolleyHelper.HOST_PROPERTY);
        server.stop();
    }

    /** Result of one request, as the net listeners hand it on. */
    private static final class Result implements ResponseListener {
        String body;
        VolleyError error;

        public boolean onResponse(int code, String url, String response) {
            body = response;
            return true;
        }

        public void onErrorResponse(int code, String url, VolleyError e, Bundle bundle) {
            error = e;
        }

        public boolean onResponse(int code, String url, JSONObject response) {
            return false;
        }

        public boolean onResponse(int code, String url, String response, Bundle bundle) {
            return false;
        }

        public boolean onResponse(int code, String url, JSONObject response, View view) {
            return false;
        }

        public boolean onResponse(int code, String url, String response, FrameLayout a, FrameLayout b, ProgressBar c,
                                  ImageView d, PlayerView e, ImageView f) {
            return false;
        }
    }

    private static Result get(String url) throws Exception {
        ABPLiveApplication app = new ABPLiveApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication());
        Result result = new Result();
        app.addToRequestQueue(new StringRequest(Request.Method.GET, url, new ABPResponseListener(1, url, result),
                new ABPErrorResponseListener(1, url, result)));
        for (int i = 0; i < 500 && result.body == null && result.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    private static ChannelConfigModel hindi() throws Exception {
        // The app's own config URL (util.ABPLiveApiUrl.getAppConfigRequestUrl for the test feeds build).
        Result config = get("https://feeds.newsportal.example/testfeeds/android_getConfig/index");
        ConfigResponse response = new Gson().fromJson(config.body, ConfigResponse.class);
        for (ChannelConfigModel channel : response.getChannels()) {
            if (channel.getChannelID().equals("hindi")) return channel;
        }
        throw new AssertionError("no hindi channel in " + config.body);
    }

    @Test
    public void sectionListThenItsFirstArticle() throws Exception {
        ChannelConfigModel channel = hindi();
        Result section = get(channel.getCustomSectionUrl().replace("ABPLive_SECTION_NAME", "india"));
        JSONArray rows = new JSONObject(section.body).getJSONArray("sections");
        assertEquals(3, rows.length());
        assertEquals("Monsoon reaches the capital early", rows.getJSONObject(0).getString("title"));

        Result post = get(channel.getFullpostsurl().replace("newsId", rows.getJSONObject(1).getString("id")));
        JSONObject content = new JSONObject(post.body).getJSONObject("content");
        assertEquals("New metro line opens to the public", content.getString("title"));
        assertEquals(2, content.getJSONArray("relatedNewsArrayList").length());
    }

    @Test
    public void unknownPostGetsTheErrorReply() throws Exception {
        Result post = get(hindi().getFullpostsurl().replace("newsId", "9999"));
        assertNotNull(post.error);
        assertEquals(404, post.error.networkResponse.statusCode);
        assertTrue(new String(post.error.networkResponse.data, StandardCharsets.UTF_8).contains("no such post: 9999"));
    }
}
