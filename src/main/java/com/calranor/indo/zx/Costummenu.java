/*
 * Lays the menu items out as a grid of equal-width cells inside a non-focusable popup at the
 * bottom of the screen, building a fresh view tree on each show. The orientation is read at show
 * time, so the row length follows the current configuration. A cell tap can hide the popup, then
 * passes the item to the listener given at construction. Items can be replaced only while no popup
 * shows.
 */
package com.calranor.indo.zx;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A menu of icons with captions, shown in a popup at the bottom of the screen in rows of the count
 * set for the current orientation. A tap hands the item to the listener.
 */
public class Costummenu {

    public interface OnMenuItemSelectedListener {
        /**
         * Gets the custummenuitem of the tapped cell, including its id.
         */
        void MenuItemSelectedEvent(custummenuitem selection);
    }

    private final Context context;
    private final OnMenuItemSelectedListener listener;
    private ArrayList<custummenuitem> items = new ArrayList<custummenuitem>();
    private PopupWindow popup;
    private boolean hideOnSelect = true;
    private int itemsPerLineInPortrait = 3;
    private int itemsPerLineInLandscape = 6;

    public Costummenu(Context context, OnMenuItemSelectedListener listener, LayoutInflater inflater) {
        this.context = context;
        this.listener = listener;
    }

    public void setHideOnSelect(boolean hideOnSelect) {
        this.hideOnSelect = hideOnSelect;
    }

    public void setItemsPerLineInPortraitOrientation(int count) {
        itemsPerLineInPortrait = count;
    }

    public void setItemsPerLineInLandscapeOrientation(int count) {
        itemsPerLineInLandscape = count;
    }

    /**
     * Refuses to swap items under a popup built from the old list. The list is kept by reference,
     * so later changes to it appear at the next show.
     */
    public void setMenuItems(ArrayList<custummenuitem> items) throws Exception {
        if (isShowing()) {
            throw new Exception("Menu items can't be changed while the menu shows.");
        }
        this.items = items;
    }

    public boolean isShowing() {
        // popup is null before the first show and after hide.
        return popup != null && popup.isShowing();
    }

    public void show(View anchor) {
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        int perLine = landscape ? itemsPerLineInLandscape : itemsPerLineInPortrait;
        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        table.setBackgroundColor(Color.parseColor("#321405"));
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // Starts a new row every perLine items. With 5 items in portrait (3 per line), the
            // rows hold items 0 to 2 and 3 to 4.
            if (i % perLine == 0) {
                row = new LinearLayout(context);
                // A weightSum of perLine, with each cell at width 0 and weight 1, fixes every cell
                // at 1/perLine of the width. The short last row therefore leaves a gap instead of
                // stretching its two cells to halves.
                row.setWeightSum(perLine);
                table.addView(row);
            }
            row.addView(itemView(items.get(i)), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Passing focusable false keeps focus with the activity rather than the popup.
        popup = new PopupWindow(table, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        // Clearing popup makes isShowing return false, which lets setMenuItems accept new items.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    private View itemView(final custummenuitem item) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(4, 8, 4, 8);
        ImageView icon = new ImageView(context);
        icon.setImageResource(item.getImageResourceId());
        cell.addView(icon);
        TextView caption = new TextView(context);
        caption.setText(item.getCaption());
        caption.setTextColor(Color.parseColor("#FFF6B1"));
        caption.setGravity(Gravity.CENTER);
        cell.addView(caption);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding before the listener runs means the listener already sees isShowing as
                // false.
                if (hideOnSelect) {
                    hide();
                }
                listener.MenuItemSelectedEvent(item);
            }
        });
        return cell;
    }
}
