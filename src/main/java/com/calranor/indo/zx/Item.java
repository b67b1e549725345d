package com.calranor.indo.zx;

/**
 * A row of a dialog list: its text, which the list shows, and an icon drawn beside it.
 */
public class Item {
    public final String text;
    public final int icon;

    public Item(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return text;
    }
}
