package com.gardania.starnews.hin.AbpNewDesign.others;

/** A row of the menu's settings list: its view id, title string and icon. */
public class SettingLayoutModel {

    private int id;
    private int imageResource;
    private int title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
