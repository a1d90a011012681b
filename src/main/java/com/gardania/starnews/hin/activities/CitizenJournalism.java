/*
 * A citizen-report screen where the user enters a mobile number and a message, attaches photos or
 * videos from the gallery or camera, and uploads them together with a JSON description. Tapping
 * the attachment area checks permissions and then opens a picker dialog, which launches a camera
 * or gallery intent. onActivityResult copies or resizes the result into a local file and adds a
 * row to the running size total. Submitting validates the input, builds matching lists of local
 * files and remote keys, and hands them to a CognitoFileUploader whose hooks write the descriptor
 * file and report progress until resetData clears everything. The fields file and imageUri carry
 * state from an intent launch to its result, and isAnyFileIsUploading decides how the back key
 * behaves.
 */
package com.gardania.starnews.hin.activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.fragment.DialogFragmentImagePicker;
import com.gardania.starnews.hin.listener.OnButtonClicked;
import com.gardania.starnews.hin.permission.PermissionUtils;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.singleton.DataLayerManager;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.CognitoFileUploader;
import com.gardania.starnews.hin.util.CognitoUtil;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.CitizenProgressaBarview;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CitizenJournalism extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them to decide
     * whether to copy, resize or import the returned media.
     */
    public static final int SELECT_GALLERY = 1;
    public static final int CAPTURE_IMAGE = 2;
    public static final int CAPTURE_VIDEO = 3;

    private EditText mobileEditText;
    private EditText descriptionEditTex;
    private LinearLayout attachmentTouchLinearLayout;
    private Button submitButton;
    private CitizenProgressaBarview citizenRedProgressBarview;
    private CitizenProgressaBarview citizenSkyProgressBarview;
    private FrameLayout citizenFrameLayout;
    private LayoutInflater inflater;
    private LinearLayout attachmentLinearLayout;
    /**
     * Output URI handed to the camera. onActivityResult reads it for CAPTURE_IMAGE and uses it as
     * the fallback source for CAPTURE_VIDEO.
     */
    private Uri imageUri;
    /**
     * Read from the "neverAskCJ" preference before that preference is set to true. Because of this
     * order, the settings dialog appears only from the second never-ask-again callback onwards.
     */
    private boolean isGettingSecondTimePermission;
    /**
     * Sum in bytes of every attachment added since the last reset. It only grows in
     * addAttachmentDataIntoView and returns to zero only in resetData.
     */
    private double totalFilesize;
    private String mobile;
    private String message;
    /**
     * True while the uploader reports progress. showAlertDialogIfAnyOneInProgress uses it to ask
     * for confirmation before leaving the screen.
     */
    private boolean isAnyFileIsUploading;
    private LinearLayout transparentLineayLayout;
    private final String TAG = "CitizenJournalism-->>";
    /**
     * Destination file prepared when the camera is launched. It must survive until
     * onActivityResult, which resizes or copies into it, or deletes it if the capture is
     * cancelled.
     */
    private File file;
    /**
     * Parallel to files: the entry at index i is the remote key for files.get(i). Both lists are
     * rebuilt on every submit.
     */
    private final ArrayList<String> s3FilePath = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private final String SHARED_FOLDER = "shared";

    /**
     * Reports a navigation from the menu to this screen. Any exception is swallowed so that a
     * failed analytics call cannot stop the screen from opening.
     */
    private void sendAppEvent() {

        try {
            HashMap eventMap = new HashMap<>();
            eventMap.put("page_id", "menu");
            eventMap.put("target_page_id", "citizen_journalism");
            eventMap.put("language_selected", Util.getCurrentChannelId());
            Util.appEventCM("navigate_content", eventMap);
        }catch (Exception e){
        }
    }
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle("ABP News Network")
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

    /**
     * The picker's camera and file features need these three permissions. The image picker is
     * shown only when all of them are granted.
     */
    private ArrayList<String> getRequiredPermissionOnCitizen() {

        ArrayList<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.CAMERA);
        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        return permission;
    }

    private void performPermission() {

        // Request code 1000 identifies this check. onRequestPermissionsResult forwards the
        // system's answer to the same PermissionUtils, which then calls one of the callbacks
        // below.
        getPermissionUtils().checkPermission(this, getRequiredPermissionOnCitizen(), 1000, new PermissionUtils.PermissionResultCallback() {
            @Override
            public void onPermissionGranted(ArrayList<String> permission, ArrayList<String> permissionsDenied, boolean isAllGranted) {

                if (isAllGranted) {
                    showImagePicker();
                }
            }

            @Override
            public void onNeverAskAgain(ArrayList<String> permissionsGranted, ArrayList<String> permissionsDenied) {

                // On the first never-ask-again callback the stored flag is still false, so no
                // dialog appears. The flag is set to true at the end of this method, so later
                // callbacks show the settings message.
                isGettingSecondTimePermission = PreferencesManager.getInstance().getBooleanPref(CitizenJournalism.this, "neverAskCJ");

                if (isGettingSecondTimePermission) {
                    StringBuilder str = new StringBuilder();
                    for (int i = 0; i < permissionsDenied.size(); i++) {
                        String text = permissionsDenied.get(i);

                        // Keeps only the text after the last dot of each denied permission. For
                        // example, "android.permission.CAMERA" becomes "CAMERA", listed one per
                        // line in the message.
                        int startIndex = text.lastIndexOf(".");
                        int endIndex = text.length();

                        str.append(text, startIndex + 1, endIndex);
                        str.append("\n");
                    }

                    String message = getString(R.string.please_go_to_settings_and_grant_the_permission) + " "
                            + getString(R.string.to_use_this_feature) + "\n\n" + str;
                    showMessageOKCancel(message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                PreferencesManager.getInstance().putBooleanPref(CitizenJournalism.this, "neverAskCJ", true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The submit button and the attachment area are the only views handled here. Clicks on the
        // upload overlay fall through and do nothing.
        if (v == attachmentTouchLinearLayout) {
            performPermission();
        } else if (v == submitButton) {
            performSubmit();
        }
    }

    private void showImagePicker() {

        DialogFragmentImagePicker dialogFragmentImagePicker = new DialogFragmentImagePicker();
        dialogFragmentImagePicker.setonButtonClickListener(new OnButtonClicked() {

            @Override
            public void onButtonCLick(int viewID) {
                switch (viewID) {
                    case R.id.selectFromGalleryButton:
                        // Any MIME type can be picked here. The filtering down to mp4, png and
                        // jpeg files happens in onActivityResult.
                        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        galleryIntent.setType("*/*");
                        startActivityForResult(galleryIntent, SELECT_GALLERY);
                        break;
                    case R.id.takeVideoButton:
                        // The field file is set before launching so that onActivityResult knows
                        // where the video belongs. Above API 19 the camera writes to a
                        // FileProvider temp file instead, and the result is copied into file
                        // afterwards.
                        file = Util.createAndGetVideoFileForCitizenJournalism();
                        if (file != null) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                openCameraIntentVideo();
                            } else {
                                Intent cameraVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                cameraVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                startActivityForResult(cameraVideoIntent, CAPTURE_VIDEO);
                            }
                        } else {
                            showToastMessge("File do not create for video store");
                        }
                        break;
                    case R.id.takephotoButton:
                        file = Util.createAndGetImageFileForCitizenJournalism(null);
                        if (file != null) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                                openCameraIntent();
                            } else {
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                imageUri = Uri.fromFile(file);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(cameraIntent, CAPTURE_IMAGE);
                            }
                        } else {
                            showToastMessge("File do not create for image store");
                        }
                        break;
                }
            }
        });

        dialogFragmentImagePicker.show(getSupportFragmentManager(), dialogFragmentImagePicker.getClass().getSimpleName());
    }

    /**
     * Launches the photo camera with a content URI for a new temp file in the private "shared"
     * folder. The result goes to onActivityResult under CAPTURE_IMAGE.
     */
    public void openCameraIntent() {
        // If no app can handle the capture intent, or the temp file cannot be made, the method
        // returns without any message to the user.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = getCreatedFile(CAPTURE_IMAGE);
            // Continue only if the File was successfully created
            if (photoFile != null) {
                try {
                    // The authority must match the FileProvider declared for the app.
                    // getUriForFile throws if the file lies outside that provider's configured
                    // paths, and that exception is caught and logged below.
                    imageUri = FileProvider.getUriForFile(this, "com.gardania.starnews.hin.myfileprovider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, CAPTURE_IMAGE);
                } catch (Exception ex) {
                    ABPLogs.getInstance().e(TAG, "openCameraIntent: ", ex);
                }
            }
        }
    }

    /**
     * Maps a request code to a new temp file: "Photos…jpg" for images and "Video…mp4" for videos.
     * It returns null for any other code or when creation fails, and callers check for that null.
     */
    private File getCreatedFile(int requestID) {

        File photoFile = null;

        switch (requestID) {
            case CAPTURE_IMAGE:
                try {
                    photoFile = createFile("Photos", ".jpg");
                } catch (Exception e) {
                    ABPLogs.getInstance().e(TAG, "getCreatedFile: ", e);
                }
                break;
            case CAPTURE_VIDEO:
                try {
                    photoFile = createFile("Video", ".mp4");
                } catch (Exception e) {
                    ABPLogs.getInstance().e(TAG, "getCreatedFile: ", e);
                }
                break;
        }

        return photoFile;
    }

    public void openCameraIntentVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the video should go
            File photoFile = getCreatedFile(CAPTURE_VIDEO);
            // Continue only if the File was successfully created
            if (photoFile != null) {
                try {
                    // imageUri is also stored here, because onActivityResult falls back to it when
                    // the video result Intent carries no data URI.
                    Uri photoURI = FileProvider.getUriForFile(this, "com.gardania.starnews.hin.myfileprovider", photoFile);
                    imageUri = photoURI;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(intent, CAPTURE_VIDEO);
                } catch (Exception ex) {
                    ABPLogs.getInstance().e(TAG, "openCameraIntentVideo: ", ex);
                }
            }
        }
    }

    /**
     * createTempFile inserts a generated number between the prefix and the suffix, for example
     * "Photos" and ".jpg" give a name like "Photos84213.jpg". The folder must already exist, which
     * is why mkdirs runs first.
     */
    private File createFile(String fileName, String fileType) throws IOException {

        File baseFile = new File(getFilesDir(), SHARED_FOLDER);

        baseFile.mkdirs();

        File temp = File.createTempFile(fileName, fileType, baseFile);
        temp.createNewFile();
        return temp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results import media. A cancelled or failed camera capture instead
        // deletes the prepared file in the else branch below.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case SELECT_GALLERY:
                    Uri galleryFileUri;

                    try {
                        galleryFileUri = data.getData();
                        if (galleryFileUri == null) {
                            return;
                        }

                        ContentResolver cR = getContentResolver();
                        String type = cR.getType(galleryFileUri);
                        if (type == null) {
                            return;
                        }

                        // Four MIME types are accepted: video/mp4, image/png, image/jpeg and
                        // image/jpg. Anything else, such as image/gif, only shows the toast.
                        type = type.toLowerCase();
                        String fileName = Util.getFileName(galleryFileUri, CitizenJournalism.this);
                        if (type.equalsIgnoreCase("video/mp4")) {

                            File galleryFile = Util.createAndGetImageFileForCitizenJournalism(fileName);
                            // The video is copied under its original display name into the folder
                            // of galleryFile. A row is added only if the copy reports success.
                            boolean isFileCreated = Util.copyFileFromUri(CitizenJournalism.this, galleryFileUri, galleryFile.getParent(), fileName);
                            if (isFileCreated) {
                                addAttachmentDataIntoView(galleryFile);
                            }
                        } else if (type.equalsIgnoreCase("image/png") || type.equalsIgnoreCase("image/jpeg") || type.equalsIgnoreCase("image/jpg")) {

                            File galleryFile = Util.createAndGetImageFileForCitizenJournalism(fileName);
                            // Unlike the video branch, images are resized into galleryFile, and
                            // the row is added without checking whether that succeeded.
                            Util.resizeGalleryImage(galleryFileUri, galleryFile, getApplicationContext());
                            addAttachmentDataIntoView(galleryFile);
                        } else {
                            showToastMessge("Please select Images/Videos");
                        }
                    } catch (Exception e) {
                        ABPLogs.getInstance().e(TAG, "onActivityResult: ", e);
                    }
                    break;

                case CAPTURE_IMAGE:
                    try {
                        // Both the camera's output URI and the attachment file are passed to the
                        // resize step. On newer API levels these are different files, while on
                        // older ones they are the same file.
                        Util.resizeCaptureImage(imageUri, file, getApplicationContext());
                        addAttachmentDataIntoView(file);
                    } catch (Exception e) {
                        ABPLogs.getInstance().e(TAG, "onActivityResult: ", e);
                    }
                    break;

                case CAPTURE_VIDEO:
                    try {

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

                            // On these API levels the recorded video is copied into file before the
                            // row is added.
                            Uri uri = (data != null && data.getData() != null) ? data.getData() : imageUri;
                            Util.copyFileFromUri(CitizenJournalism.this, uri, file.getParent(), file.getName());
                        }
                        addAttachmentDataIntoView(file);
                    } catch (Exception e) {
                        ABPLogs.getInstance().e(TAG, "onActivityResult: ", e);
                    }
                    break;
            }
        } else if ((requestCode == CAPTURE_IMAGE || requestCode == CAPTURE_VIDEO) && file != null) {
            // Removes the file that was prepared for an abandoned capture, so that it is not
            // included in a later submit.
            Util.removeFileFromDirectory(Util.directorLocation(), file.getName());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils gets the raw result so it can run the callback registered in
        // performPermission.
        getPermissionUtils().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Adds one row per attachment, showing the last path segment as its name, and updates the size
     * total. The row icon shows a cross once the total goes over the limit.
     */
    private void addAttachmentDataIntoView(final File file) {

        try {
            View attachmentView = inflater.inflate(R.layout.attachment_row_layout, null);
            ABPTextView mediaNameTextView = (ABPTextView) attachmentView.findViewById(R.id.mediaNameTextView);
            ImageView rightWrongImageView = (ImageView) attachmentView.findViewById(R.id.rightAndWrongImageView);
            String fileName = file.getAbsolutePath();
            // file.length() returns 0 for a missing file, so a failed copy or resize adds a row
            // without increasing the total.
            double filesize = file.length();

            mediaNameTextView.setText(fileName.substring(fileName.lastIndexOf("/") + 1));
            this.totalFilesize = this.totalFilesize + filesize;
            // Attachments together may not exceed 10 MB
            if (totalFilesize > 1.048576E07) {
                rightWrongImageView.setImageResource(R.drawable.cross);
                rightWrongImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                rightWrongImageView.setImageResource(R.drawable.right);
            }

            attachmentLinearLayout.addView(attachmentView);
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "addAttachmentDataIntoView: ", e);
        }
    }

    /**
     * The checks run in this order: mobile number, message, size total, then at least one
     * uploadable file. Only the first failing check shows its toast, and the upload starts only
     * when all of them pass.
     */
    private void performSubmit() {

        mobile = mobileEditText.getEditableText().toString();
        message = descriptionEditTex.getEditableText().toString();

        // The lists are cleared before the rebuild, because getAllFileS3Path appends to them.
        // Without the clear, a second submit would upload duplicates.
        files.clear();
        s3FilePath.clear();
        getAllFileS3Path();

        if (mobile.trim().isEmpty()) {
            showToastMessge("Please enter mobile number");
        } else if (!mobile.trim().matches("[0-9]{1}[0-9]{9}")) {
            showToastMessge("You entered wrong mobile number. Please enter valid number");
        } else if (message.trim().isEmpty()) {
            showToastMessge("Please enter your message");
        } else if (totalFilesize > 1.048576E07) {
            showToastMessge("Attachments together may not exceed 10 MB");
        } else {
            if (s3FilePath.size() > 0) {
                // The overlay is clickable, so it takes the touches meant for the form while the
                // upload runs.
                transparentLineayLayout.setVisibility(View.VISIBLE);
                isAnyFileIsUploading = true;
                setDefaultProgress();
                loadFileUploading(files, s3FilePath);
            } else {
                showToastMessge("Please attach at least one image file.");
            }
        }
    }

    /**
     * Fills files and s3FilePath in step from Util's list of attached files. A local path maps to
     * a key made from the submit time plus the index, with the folder and prefix chosen by
     * extension.
     */
    private void getAllFileS3Path() {
        List<File> filesAttachedByUser = Util.getAllFilesOfCitizenJournalism();
        if (filesAttachedByUser != null && filesAttachedByUser.size() != 0) {
            files.addAll(filesAttachedByUser);
            long stamp = System.currentTimeMillis();
            for (int i = 0; i < files.size(); i++) {
                String filesS3Path = files.get(i).getAbsolutePath();
                if (filesS3Path.contains(".png")) {
                    // The key comes from the submit time plus the file's position, not the local
                    // file name, giving a key such as "citizonJournamlismFiles/Image<millis>.png".
                    filesS3Path = "citizonJournamlismFiles/Image" + (stamp + i) + ".png";
                    s3FilePath.add(filesS3Path);
                } else if (filesS3Path.contains(".jpg")) {
                    filesS3Path = "citizonJournamlismFiles/Image" + (stamp + i) + ".jpg";
                    s3FilePath.add(filesS3Path);
                } else if (filesS3Path.contains(".jpeg")) {
                    filesS3Path = "citizonJournamlismFiles/Image" + (stamp + i) + ".jpeg";
                    s3FilePath.add(filesS3Path);
                } else if (filesS3Path.contains(".mp4")) {
                    filesS3Path = "citizonJournamlismFiles/Video" + (stamp + i) + ".mp4";
                    s3FilePath.add(filesS3Path);
                } else {
                    // Files with an unknown extension are dropped. Decrementing i re-checks the
                    // element that shifted into this slot. For example, with stamp 1000 and the
                    // files a.png, b.txt, c.mp4, the keys are Image1000.png and Video1001.mp4.
                    files.remove(i--);
                }
            }
        }
    }

    /**
     * The grey bar is drawn at 100% as a background track. setUploadProgressBar then fills the red
     * bar on top of it.
     */
    private void setDefaultProgress() {
        citizenSkyProgressBarview.setPercentageAndColor(100.0, "#464646");
        citizenFrameLayout.setVisibility(View.VISIBLE);
    }

    private void setUploadProgressBar(int percentage) {
        citizenRedProgressBarview.setPercentageAndColor(percentage, "#c10b0a");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.citizen_journalism1);
        implementBottomNavigactionView();
        getWindow().setBackgroundDrawableResource(R.drawable.ic_citizen_journalism);

        submitButton = (Button) findViewById(R.id.submitButton);
        mobileEditText = (EditText) findViewById(R.id.mobileEditText);
        descriptionEditTex = (EditText) findViewById(R.id.descriptionEditText);
        attachmentTouchLinearLayout = (LinearLayout) findViewById(R.id.attachmentTouchLinearLayout);
        submitButton.setOnClickListener(this);
        attachmentTouchLinearLayout.setOnClickListener(this);
        citizenFrameLayout = (FrameLayout) findViewById(R.id.citizenFrameLayout);
        citizenRedProgressBarview = (CitizenProgressaBarview) findViewById(R.id.citizenRedProgressBarview);
        citizenSkyProgressBarview = (CitizenProgressaBarview) findViewById(R.id.citizenSkyProgressBarview);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        attachmentLinearLayout = (LinearLayout) findViewById(R.id.attachmentLinearLayout);

        transparentLineayLayout = (LinearLayout) findViewById(R.id.transparentLineayLayout);
        // The activity is registered as this overlay's click listener so that the overlay consumes
        // clicks, although onClick does nothing for it.
        transparentLineayLayout.setOnClickListener(this);

        String refferMedium = getIntent().getStringExtra("refferMedium");
        sendAppEvent();
        // Clears any media left from an earlier visit, so the new screen starts with no attached
        // files.
        deleteCitizenDirectory();

        // Each creation installs a process-wide handler that prints the stack trace and then
        // delegates to the handler that was installed before. If no earlier handler exists, it
        // exits with status 1.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler( (paramThread, paramThrowable) -> {

                paramThrowable.printStackTrace();
                if (previousHandler != null) {
                    previousHandler.uncaughtException(paramThread, paramThrowable);
                } else {
                    System.exit(1);
                }


        });

        Util.screenTracker("Citizen Jounalism", "Home",refferMedium);

        trackScreenViewWithDatalayer(Util.getConcatString("Home:Header CJ","",""), DataLayerManager.getInstance().getDataLayer("Header CJ",""), false);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The directory is also removed on destroy, so picked and captured media are not left
        // behind after leaving the screen.
        deleteCitizenDirectory();
    }

    /**
     * The API 20 split matches the one used by getCitizenJsonFileInfo, so both methods work on the
     * same folder on a given device.
     */
    private void deleteCitizenDirectory() {

        try {
            File file;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                file = new File(Util.getStorageFile() + Util.getCitizenJournalismDirectoryName() + Util.getCitizenJournalismMediaFile());
            } else {
                file = new File(ABPLiveApplication.getInstance().getFilesDir() + Util.getCitizenJournalismDirectoryName() + Util.getCitizenJournalismMediaFile());
            }

            if (file.exists()) {
                deleteRecursive(file);
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "deleteCitizenDirectory: ", e);
        }
    }

    /**
     * Children are deleted first, because File.delete cannot remove a directory that is not empty.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    @Override
    public void onBackPressed() {
        try {
            showAlertDialogIfAnyOneInProgress();
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onBackPressed: ", e);
        }
    }

    private void showAlertDialogIfAnyOneInProgress() {
        if (isAnyFileIsUploading) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert");
            builder.setMessage("Your news details are under processing. Do you want to cancel it?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    performBackAction(null);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            performBackAction(null);
        }
    }

    /**
     * Writes the submission as one JSON line into a new timestamped .txt file in the citizen media
     * folder. It returns null when the user is not logged in, and returns the possibly empty file
     * if writing fails.
     */
    public File getCitizenJsonFileInfo(ArrayList<String> arrayList) {

        boolean isLogin = SharedPreferenceAbp.getBooolean("ABP_USER_FIREBASE_LOGIN", this);
        File file = null;
        if (isLogin) {
            long currentTimeStamp = System.currentTimeMillis();
            JsonObject attachmentPath = new JsonObject();
            for (int i = 0; i < arrayList.size(); i++) {
                // Each entry of the given list gets a key made of one shared timestamp and a
                // 1-based index, for example "1700-1" and "1700-2".
                attachmentPath.addProperty(currentTimeStamp + "-" + (i + 1), arrayList.get(i));
            }

            attachmentPath.addProperty("channelName", Util.getCurrentChannelId());
            attachmentPath.addProperty("username", SharedPreferenceAbp.getString("abp_user_full_name", this));
            attachmentPath.addProperty("email", SharedPreferenceAbp.getString("abp_user_email", this));
            attachmentPath.addProperty("mobile", mobile);
            attachmentPath.addProperty("message", message);
            attachmentPath.addProperty("time", Util.getCurrentTimeStamp("-"));
            String userpic = SharedPreferenceAbp.getString("abp_user_email", this);
            if (!TextUtils.isEmpty(userpic)) {
                attachmentPath.addProperty("userPic", userpic);
            }

            try {
                String storageLocation = Util.getStorageFile().toString();
                File directoryDestination;

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    directoryDestination = new File(storageLocation + Util.getCitizenJournalismDirectoryName() + Util.getCitizenJournalismMediaFile());
                } else {

                    directoryDestination = new File(ABPLiveApplication.getInstance().getFilesDir() + Util.getCitizenJournalismDirectoryName() + Util.getCitizenJournalismMediaFile());
                }

                if (!directoryDestination.exists()) {
                    directoryDestination.mkdirs();
                }

                String fileName = "File" + System.currentTimeMillis() + ".txt";
                file = new File(directoryDestination, fileName);
                file.createNewFile();

                if (file.exists()) {
                    // FileWriter opens in append mode, but the file name includes the current
                    // milliseconds, so the file normally holds just this single line.
                    PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
                    printWriter.println(attachmentPath.toString());
                    printWriter.flush();
                    printWriter.close();
                }
            } catch (Exception e) {
                ABPLogs.getInstance().e(TAG, "getCitizenJsonFileInfo: ", e);
            }
        }

        return file;
    }

    /**
     * Runs when the uploader reports it is no longer uploading. It clears the form, the rows, the
     * lists and the size total, so the next submit starts from empty.
     */
    private void resetData() {
        showToastMessge("Successfully Submitted");
        mobileEditText.setText("");
        descriptionEditTex.setText("");
        attachmentLinearLayout.removeAllViews();
        citizenFrameLayout.setVisibility(View.GONE);
        transparentLineayLayout.setVisibility(View.GONE);
        files.clear();
        s3FilePath.clear();
        totalFilesize = 0;
        Util.removeAllFilesOfCitizenJournalism();
    }

    /**
     * The uploader receives the bucket settings, files and keys in matching order. Its hooks log
     * errors, supply the descriptor file from getCitizenJsonFileInfo, and drive the progress bar.
     */
    private void loadFileUploading(List<File> files, ArrayList<String> s3Path) {
        Bundle bundle = new Bundle();
        bundle.putString("bucketName", CognitoUtil.BUCKET_NAME);
        bundle.putString("bucketRegion", CognitoUtil.BUCKET_REGION);

        new CognitoFileUploader(this, null, bundle, files, s3Path) {

            @Override
            protected void onFileError(View v, Bundle bundle, int errorCode, Exception exception) {
                ABPLogs.getInstance().e(TAG, "onFileError: ", exception);
            }

            @Override
            protected File getFileDescriptor(ArrayList<String> url) {
                return getCitizenJsonFileInfo(url);
            }

            @Override
            protected void setUploadProgress(boolean isUploading, int progress) {
                // The flag is updated before the UI, so the back key stops asking for confirmation
                // as soon as uploading ends and resetData runs.
                isAnyFileIsUploading = isUploading;
                if (isUploading) {
                    setUploadProgressBar(progress);
                } else {
                    resetData();
                }
            }
        };
    }
}
