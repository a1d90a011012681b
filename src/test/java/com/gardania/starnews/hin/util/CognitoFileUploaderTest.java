package com.gardania.starnews.hin.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.common.io.VolleyHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The citizen-journalism upload (CitizenJournalism's uploader) against the stand-in's store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // ABPLiveApplication joins with the DI graph
public class CognitoFileUploaderTest {

    private static StandInServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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

    @Before
    public void app() throws Exception {
        ABPLiveApplication app = new ABPLiveApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication());
        ABPLiveApplication.Companion.setAppContext(app);
    }

    /** What the uploader reported: progress steps, the addresses it saw, the end and any error. */
    private final class Report {
        final List<Integer> progress = new ArrayList<>();
        ArrayList<String> urls;
        boolean finished;
        int errorCode = -1;

        void upload(List<File> files, List<String> keys, String descriptor) {
            Bundle bundle = new Bundle();
            bundle.putString("bucketName", CognitoUtil.BUCKET_NAME);
            bundle.putString("bucketRegion", CognitoUtil.BUCKET_REGION);
            new CognitoFileUploader(RuntimeEnvironment.getApplication(), null, bundle, files, new ArrayList<>(keys)) {
                @Override
                protected void onFileError(View v, Bundle b, int code, Exception e) {
                    errorCode = code;
                }

                @Override
                protected File getFileDescriptor(ArrayList<String> url) {
                    urls = new ArrayList<>(url);
                    try {
                        File f = folder.newFile("File1.txt");
                        Files.write(f.toPath(), descriptor.getBytes(StandardCharsets.UTF_8));
                        return f;
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }

                @Override
                protected void setUploadProgress(boolean isUploading, int value) {
                    progress.add(value);
                    if (!isUploading) finished = true;
                }
            };
            for (int i = 0; i < 500 && !finished && errorCode < 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private File file(String name, String body) throws Exception {
        File f = folder.newFile(name);
        Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void uploadsEachFileThenTheDescriptorNamingTheirAddresses() throws Exception {
        Report report = new Report();
        report.upload(Arrays.asList(file("a.png", "png bytes"), file("b.mp4", "mp4 bytes")),
                Arrays.asList("citizonJournamlismFiles/Image1.png", "citizonJournamlismFiles/Video2.mp4"),
                "{\"email\":\"reader@example.com\",\"message\":\"Flooded road\"}");
        assertEquals(-1, report.errorCode);
        assertTrue(report.finished);
        assertEquals(Arrays.asList(0, 33, 66, 100, 100), report.progress);
        assertEquals(2, report.urls.size());
        assertTrue(report.urls.get(0), report.urls.get(0).endsWith("/cj/Image1.png"));
        assertTrue(report.urls.get(1), report.urls.get(1).endsWith("/cj/Video2.mp4"));
    }

    @Test
    public void aDescriptorWithoutAMessageIsRefusedAndTheUploadDoesNotFinish() throws Exception {
        Report report = new Report();
        report.upload(Arrays.asList(file("a.jpg", "jpg bytes")), Arrays.asList("citizonJournamlismFiles/Image3.jpg"),
                "{\"email\":\"reader@example.com\"}");
        assertEquals(422, report.errorCode);
        assertTrue(!report.finished);
    }
}
