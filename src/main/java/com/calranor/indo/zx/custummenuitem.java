package com.calranor.indo.zx;

/**
 * One entry of the custom menu: its caption, icon and the id handed back on selection.
 */
public class custummenuitem {
    private String caption;
    private int imageResourceId;
    private int id;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
