package com.gardania.starnews.hin.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.jsonconfig.ConfigResponse;
import com.gardania.starnews.hin.model.FirbaseEvent;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.listener.VideoConstans;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The constant interfaces are implemented so their constants can be used here unqualified.
 */
public class Util implements Constants.CustomTextviewType, Constants.AllLanguageNameKeys, Constants.FirebaseConstant, DataLayerKeys, VideoConstans {

    static float convertPixelToDP(float pixel, CirclePageIndicator ctx) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi / 160. At 320 dpi the factor is 2, so 10 becomes 20.
        float dp = pixel * (metrics.densityDpi / 160f);
        return dp;
    }

    public static String getPostUrl(String newsId, Context context,String channelid) {
        String urlString = "";
        try {
            String url = ABPLiveApiUrl.getAppConfigRequestUrl();

            String respString = getDataAvailableForUrl(url,context);
            ConfigResponse appConfigData = JsonParsing.parseAppConfigJson(respString);
            Log.d("Util-->>", "getPostUrl: "+respString);
            if (appConfigData != null) {
                for (int i = 0; i < appConfigData.getChannels().size(); i++) {
                    ChannelConfigModel channel = (ChannelConfigModel) appConfigData.getChannels().get(i);
                    // Channel ids are matched case-insensitively. A null channelid throws here,
                    // and the caller gets "".
                    if (channel.getChannelID().toLowerCase().equals(channelid.toLowerCase())) {

                        urlString = channel.getFullpostsurl();
                        // Every literal "newsId" in the configured URL is replaced with the id
                        // minus any query part.
                        urlString =  urlString.replace("newsId", filterNewsId(newsId));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>","getPostUrl: ", e);
        }

        // Empty when no config is cached, no channel matches, or parsing fails.
        return urlString;

    }

    public static String getDataAvailableForUrl(String url,Context ctx) {
        String respString = AbpDB.getInstance(ctx).getResponseDataForUrl(url);
        // Callers always get a non-null string; a missing cache entry becomes "".
        if (respString == null || respString.equals("")) {
            respString = "";

        }
        return respString;
    }

    /**
     * Strips from the first "?": "123?src=x" gives "123". Null or empty ids are returned
     * unchanged.
     */
    private static String filterNewsId(String newsId){
        String filteredString = newsId;
        if(!TextUtils.isEmpty(newsId)) {
            if (newsId.contains("?")) {
                int index = newsId.indexOf("?");
                filteredString = newsId.substring(0, index);
            }
        }
        return filteredString;
    }

    /**
     * Null if the provider query fails or throws.
     */
    public static String getFileName(Uri uri, Context context) {
        String result = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                cursor.moveToFirst();
                result = cursor.getString(nameIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "getFileName: ", e);
        }
        return result;
    }

    public static boolean copyFileFromUri(Context context, Uri fileUri,
                                          String DIR, String fileName) {

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File targetFile = new File(DIR + "/" + fileName);
            // A name like "../x" resolves outside DIR and is refused here, before any stream or
            // file is opened, so nothing is written outside the directory.
            if (!isInsideDirectory(new File(DIR + "/"), targetFile)) {
                throw new IOException("File name resolves outside target directory: " + fileName);
            }
            inputStream = context.getContentResolver().openInputStream(fileUri);
            outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1000];
            int read;

            // read returns -1 only at end of stream, so the loop copies every chunk. A 2500-byte
            // source is written as 1000, 1000 and 500 bytes.
            while ((read = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                outputStream.write(buffer, 0, read);
            }
            // True means the whole copy finished. Failures while closing are only logged and do
            // not change this result.
            return true;
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>","copyFileFromUri: ", e);

            return false;
        } finally {

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                ABPLogs.getInstance().e("Util-->>", "copyFileFromUri: ", e);
            }
        }
    }

    /**
     * The separator is appended before the prefix test so that a sibling such as "media2" does not
     * pass as inside "media". Canonical paths resolve ".." and symbolic links first, and a target
     * equal to the directory itself is rejected.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String basePath = dir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    public static void screenTracker(String contentId, String refferOrigin, String refferMedium) {
        // Logged at error level regardless of the values passed.
        ABPLogs.getInstance().e("screenTracker", "screenTracker: contentId :: " + contentId + " :: refferOrigin :: " + refferOrigin + " :: refferMedium :: " + refferMedium);
    }

    public static File directorLocation() {
        try {
            File f = null;
            int currentapiVersion = Build.VERSION.SDK_INT;

            // Up to API 20 the media folder sits under the external storage root, and later under
            // the app's private files directory. The parts are joined by string concatenation,
            // with no separator added here.
            if (currentapiVersion <= Build.VERSION_CODES.KITKAT_WATCH) {

                f = new File(getStorageFile() + getCitizenJournalismDirectoryName()+ getCitizenJournalismMediaFile());
            } else {
                f = new File((ABPLiveApplication.getInstance().getFilesDir()) + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            }

            return f;
        } catch(Exception e){
            ABPLogs.getInstance().e("Util-->>", "directorLocation: ", e);
            return null;
        }

    }

    public static File getStorageFile() {

        File filepath = null;

        // The two branches are exact opposites, so filepath is always assigned. mkdir creates only
        // the last level.
        if (Environment.getExternalStorageState() == null) {
            // create a File object for the parent directory
            File directory = new File(Environment.getDataDirectory().toString());
            // have the object build the directory structure, if needed.
            if (!directory.exists()) {
                directory.mkdir();
            }
            // create a File wrapper around our directory.
            filepath = new File(directory.toString());
        } else if (Environment.getExternalStorageState() != null) {
            // create a File object for the parent directory
            File directory = new File(Environment.getExternalStorageDirectory().toString());
            // have the object build the directory structure, if needed.
            if (!directory.exists()) {
                directory.mkdir();
            }
            // create a File wrapper around our directory.
            filepath = new File(directory.toString());
        }

        return filepath;
    }

    public static File createAndGetImageFileForCitizenJournalism(String mediaPath) {

        File f = null;
        try {
            File root;
            int currentapiVersion = Build.VERSION.SDK_INT;

            if (currentapiVersion <= Build.VERSION_CODES.KITKAT_WATCH) {
                root = new File(getStorageFile() + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            } else {
                root = new File(ABPLiveApplication.getInstance().getFilesDir() + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            }

            if (!root.exists()) {
                root.mkdirs();
            }

            String fName = null;

            if (mediaPath == null) {
                fName = "Image" + System.currentTimeMillis() + ".jpg";
            } else //mediaPath != null
            {
                // Only the last path segment is kept. "a/b/pic.jpg" gives "pic.jpg".
                fName = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
            }

            // If createNewFile throws, f is already assigned and still returned, so a non-null
            // result does not prove the file exists. An existing file with the same name is
            // reused, not truncated.
            f = new File(root, fName);
            f.createNewFile();
        } catch (FileNotFoundException e) {
            ABPLogs.getInstance().e("Util-->>", "createAndGetImageFileForCitizenJournalism: ", e);
        } catch (IOException e) {
            ABPLogs.getInstance().e("Util-->>", "createAndGetImageFileForCitizenJournalism: ", e);
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "createAndGetImageFileForCitizenJournalism: ", e);
        }

        return f;
    }

    public static void removeAllFilesOfCitizenJournalism(){

        File DIR = null;
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;

            if (currentapiVersion <= Build.VERSION_CODES.KITKAT_WATCH) {
                DIR = new File(getStorageFile() + getCitizenJournalismDirectoryName()+ getCitizenJournalismMediaFile());
            } else {
                DIR = new File(ABPLiveApplication.getInstance().getFilesDir() + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            }
            removeDirectory(DIR);
            // The "shared" folder under the files directory is cleared along with the media
            // folder.
            removeDirectory(new File(ABPLiveApplication.getInstance().getFilesDir(), "shared"));
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>","removeAllFilesOfCitizenJournalism: ", e);
        }
    }

    /**
     * A missing directory counts as removed. Removal stops at the first entry that cannot be
     * deleted, leaving the rest in place.
     */
    private static boolean removeDirectory(File dir) {
        if(dir==null)
        {
            return false;
        }

        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }

        String[] list = dir.list();
        if(list!=null) {
            for (String aList : list) {
                File entry = new File(dir, aList);

                if (entry.isDirectory()) {
                    if (!removeDirectory(entry))
                        return false;
                } else {
                    if (!entry.delete())
                        return false;
                }

            }
        }
        // delete succeeds only once the directory is empty, so children must go first.
        return dir.delete();
    }

    public static void removeFileFromDirectory(File dir,String fileName) {
        if(dir==null)
        {
            return;
        }
        if (!dir.exists()) {
            return;
        }
        if (!dir.isDirectory()) {
            return;
        }

        String[] list = dir.list();
        if(list!=null) {
            for (String aList : list) {
                File entry = new File(dir, aList);
                // Only the first exact match is deleted, and its result is ignored. fileName must
                // be non-null whenever the directory has entries.
                if(fileName.equals(aList)) {
                    entry.delete();
                    break;
                }
            }
        }
    }

    public static List<File> getAllFilesOfCitizenJournalism(){

        List<File> filesList = null;
        File DIR = null;
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;

            if (currentapiVersion <= Build.VERSION_CODES.KITKAT_WATCH) {
                DIR = new File(getStorageFile() + getCitizenJournalismDirectoryName()+ getCitizenJournalismMediaFile());
            } else {
                DIR = new File(ABPLiveApplication.getInstance().getFilesDir() + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            }

            File[] files = DIR.listFiles();
            if(files!=null)
                filesList = Arrays.asList(files);
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>","getAllFilesOfCitizenJournalism: ", e);
        }
        // Null when the directory is missing or unreadable. Arrays.asList gives a fixed-size list,
        // so callers cannot add or remove items.
        return filesList;
    }

    public static File createAndGetVideoFileForCitizenJournalism() {

        File f = null;
        try {
            File root;
            int currentapiVersion = Build.VERSION.SDK_INT;

            if (currentapiVersion <= Build.VERSION_CODES.KITKAT_WATCH) {
                root = new File(getStorageFile() + getCitizenJournalismDirectoryName()+ getCitizenJournalismMediaFile());
            } else {
                root = new File(ABPLiveApplication.getInstance().getFilesDir() + getCitizenJournalismDirectoryName() + getCitizenJournalismMediaFile());
            }

            if (!root.exists()) {
                root.mkdirs();
            }

            // Names come from the millisecond clock, so two calls within the same millisecond get
            // the same file.
            String fName = "ArticleVideo" + System.currentTimeMillis() + ".mp4";
            f = new File(root, fName);
            f.createNewFile();
        } catch (FileNotFoundException e) {
            ABPLogs.getInstance().e("Util-->>", "createAndGetVideoFileForCitizenJournalism: ", e);
        } catch (IOException e) {
            ABPLogs.getInstance().e("Util-->>", "createAndGetVideoFileForCitizenJournalism: ", e);
        }
        return f;
    }

    public static void resizeCaptureImage(Uri imageUri,File fName, Context c) {
        // Notifies observers of the URI before decoding it.
        c.getContentResolver().notifyChange(imageUri, null);
        ContentResolver cr = c.getContentResolver();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, imageUri);
            compressBitmapInFile(bitmap, fName);
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "resizeCaptureImage: ", e);
        }
    }

    private static void compressBitmapInFile(Bitmap bitmap,File fName){
        if(fName!=null){
            try {
                if (fName.exists())
                    fName.delete();

                FileOutputStream out1 = new FileOutputStream(fName);
                // Quality 40 of 100 trades image detail for a smaller upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out1);
            } catch (Exception e) {
                ABPLogs.getInstance().e("Util-->>", "compressBitmapInFile: ", e);
            }
        }
    }

    public static void resizeGalleryImage(Uri imageUri,File fName, Context c) {
        c.getContentResolver().notifyChange(imageUri, null);
        ContentResolver cr = c.getContentResolver();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, imageUri);
            compressBitmapInFile(bitmap, fName);
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "resizeGalleryImage: ", e);
        }
    }

    /*Latest news layout default value*/
    public static void getLatestNewsAccordingChannel(final Context ctx){
        // Runs off the calling thread, so the text is not yet set when this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String channelId =  getCurrentChannelId();
                // 0 English, 1 Hindi, 2 Bengali, 3 Punjabi, 4 Gujarati, 5 Marathi
                int lang = -1;
                // A switch on a String throws on null, so getCurrentChannelId must return
                // non-null.
                switch (channelId) {
                    case "english":
                        lang = 0;
                        break;
                    case "hindi":
                        lang = 1;
                        break;
                    case "bengali":
                        lang = 2;
                        break;
                    case "punjabi":
                        lang = 3;
                        break;
                    case "gujarati":
                        lang = 4;
                        break;
                    case "marathi":
                        lang = 5;
                        break;
                }
                switch (lang) {
                    case 0:
                        PreferencesManager.getInstance().latestNewsText = "Latest News";
                        break;
                    case 1:
                        PreferencesManager.getInstance().latestNewsText = "\u0924\u093e\u091c\u093c\u093e \u0916\u092c\u0930";
                        break;
                    case 2:
                        PreferencesManager.getInstance().latestNewsText = "\u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u0996\u09ac\u09b0";
                        break;
                    case 3:
                        PreferencesManager.getInstance().latestNewsText = "\u0a24\u0a3e\u0a1c\u0a3c\u0a3e \u0a16\u0a3c\u0a2c\u0a30";
                        break;
                    case 4:
                        PreferencesManager.getInstance().latestNewsText = "\u0aa4\u0abe\u0a9c\u0abe \u0a96\u0aac\u0ab0";
                        break;
                    case 5:
                        PreferencesManager.getInstance().latestNewsText = "\u0924\u093e\u091c\u0940 \u092c\u093e\u0924\u092e\u0940";
                        break;
                }
                // An unknown channel leaves lang at -1, so the text keeps its old value but
                // preferences are still saved.
                PreferencesManager.getInstance().saveLanugagePrefs(ctx);
            }
        }).start();
    }

    public static void getCricketScoreAccordingChannel(final Context ctx){

        new Thread(new Runnable() {
            @Override
            public void run() {
                String channelId =  getCurrentChannelId();
                // 0 English, 1 Hindi, 2 Bengali, 3 Punjabi, 4 Gujarati, 5 Marathi
                int lang = -1;
                switch (channelId) {
                    case "english":
                        lang = 0;
                        break;
                    case "hindi":
                        lang = 1;
                        break;
                    case "bengali":
                        lang = 2;
                        break;
                    case "punjabi":
                        lang = 3;
                        break;
                    case "gujarati":
                        lang = 4;
                        break;
                    case "marathi":
                        lang = 5;
                        break;
                }
                switch (lang) {
                    case 0:
                        PreferencesManager.getInstance().liveCricketScoreText = "CRICKET SCORE";
                        break;
                    case 1:
                        PreferencesManager.getInstance().liveCricketScoreText = "\u0915\u094d\u0930\u093f\u0915\u0947\u091f \u0938\u094d\u0915\u094b\u0930\u00a0";
                        break;
                    case 2:
                        PreferencesManager.getInstance().liveCricketScoreText = "\u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f \u09b8\u09cd\u0995\u09cb\u09b0";
                        break;
                    case 3:
                        PreferencesManager.getInstance().liveCricketScoreText = "\u0a15\u0a4d\u0a30\u0a3f\u0a15\u0a1f \u0a38\u0a15\u0a4b\u0a30";
                        break;
                    case 4:
                        PreferencesManager.getInstance().liveCricketScoreText = "\u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f \u0ab8\u0acd\u0a95\u0acb\u0ab0";
                        break;
                    case 5:
                        PreferencesManager.getInstance().liveCricketScoreText = "\u0915\u094d\u0930\u093f\u0915\u0947\u091f \u0938\u094d\u0915\u094b\u0905\u0930";
                        break;
                }
                // Saved even when no case matched, as in getLatestNewsAccordingChannel.
                PreferencesManager.getInstance().saveLanugagePrefs(ctx);
            }
        }).start();
    }

    public static void createFirebaseEvent(String event,Context ctx){
        try {

            FirbaseEvent eventModal=new FirbaseEvent();
            eventModal.setAppVersion(ABPLiveApplication.getInstance().appVersion);
            eventModal.setDeviceId(ABPLiveApplication.getInstance().deviceSerialNumber);
            eventModal.setEventType(event);
            eventModal.setFirebaseToken(PreferencesManager.getInstance().fireBaseToken);
            long key = System.currentTimeMillis();
            // The stored time is taken separately from the key, so the two can differ slightly.
            eventModal.setTime(getCurrentTimeStamp("/"));
            DatabaseReference dbref = FirebaseDatabase.getInstance()
                    .getReference();
            // The millisecond key keeps repeated events from the same device in separate children.
            // Firebase rejects keys containing ".", "#", "$", "[" or "]", and that exception is
            // caught below.
            String eventKey=event+"-"+ABPLiveApplication.getInstance().deviceSerialNumber+"-"+key;
            dbref.child(ABPLiveApplication.getInstance().deviceSerialNumber).child(eventKey).setValue(eventModal);
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "createFirebaseEvent: ", e);
        }
    }

    public static String getCurrentTimeStamp(String Separator){
        // Uses the default time zone and locale. With "/" the pattern is "dd/MM/yyyy HH:mm:ss".
        DateFormat dateFormat = new SimpleDateFormat("dd"+Separator+"MM"+Separator+"yyyy HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date);

    }

    public static String getManufacturerSerialNumber(){
        String serialNumber=null;
        try {
            String stringClass = "android.os.SystemProperties";
            // SystemProperties is not public API, so it is reached by reflection. Any lookup
            // failure is logged and null is returned.
            Class myClass = Class.forName(stringClass);
            Method method_get = myClass.getMethod("get", new Class[]{String.class, String.class});
            // The receiver is ignored for a static method. The "unknown" default is what triggers
            // the fallback to getSerialNumber.
            serialNumber = (String) method_get.invoke(myClass, new Object[]{"ril.serialnumber", "unknown"});
            if(serialNumber!=null && serialNumber.equalsIgnoreCase("unknown")){
                serialNumber=getSerialNumber();
            }
            printLog(serialNumber);
        }catch(Exception e){
            ABPLogs.getInstance().e("Util-->>","getManufacturerSerialNumber: ", e);
        }
        return serialNumber;
    }

    private static String getSerialNumber(){
        String serialNumber=null;
        try {
            String stringClass = "android.os.SystemProperties";
            Class myClass = Class.forName(stringClass);
            Method method_get = myClass.getMethod("get", new Class[]{String.class});
            serialNumber = (String) method_get.invoke(myClass, new Object[]{"ro.serialno"});
            printLog(serialNumber);
        }catch (Exception e){
            ABPLogs.getInstance().e("Util-->>", "getSerialNumber: ", e);
        }
        return serialNumber;
    }

    private static void printLog(String message){
        ABPLogs.getInstance().i(ABPLogs.ABP_MESSAGES_TAG,message);
    }

    public static String getAudioTime(long timeinMilliSecounds){
        String time = "";
        try {
            SimpleDateFormat sdf1;
            // 3500000 ms is just under one hour; longer durations get an hour field. UTC keeps the
            // epoch offset at zero, so 125000 gives "02:05" and 3550000 gives "00:59:10". HH is
            // hour of day, so 25 hours shows as "01:...".
            if(timeinMilliSecounds > 3500000){
                sdf1 = new SimpleDateFormat("HH:mm:ss");
            }else {
                sdf1 = new SimpleDateFormat("mm:ss");
            }
            sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
            time = sdf1.format(new Date(timeinMilliSecounds));
        }catch (Exception e){
            ABPLogs.getInstance().e("Util-->>", "getAudioTime: ", e);
        }
        return time;
    }

    public static void setHeightAndWidthLiveBlogQuotesIcon(View view,Context context){
        float height = Util.convertDpToPixel(76, context);
        float width = Util.convertDpToPixel(76, context);
        // Needs existing layout params, so the view must already have them set. Sizes are
        // truncated by the int cast.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) height;
        layoutParams.width = (int)width;
        view.setLayoutParams(layoutParams);
    }
}
