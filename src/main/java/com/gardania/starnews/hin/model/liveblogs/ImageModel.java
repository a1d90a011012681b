package com.gardania.starnews.hin.model.liveblogs;

/** A live blog entry showing an image. */
public class ImageModel extends CommonValues {
    private String data_img;

    public String getData_img() {
        return data_img;
    }
}
