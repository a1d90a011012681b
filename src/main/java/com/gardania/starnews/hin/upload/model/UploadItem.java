/*
 * Holds one chosen attachment: its media type, file path, display name and formatted size.
 */
package com.gardania.starnews.hin.upload.model;

public class UploadItem {

    public int mType;
    public String mUrl;
    public String mFileName;
    public String mFileSize;
    
}
