/*
 * Shows a dialog with no title and three buttons over the chapter list, and passes a tap back to
 * the activity that owns it. Each button first dismisses the dialog. Exit then finishes the
 * activity, Rate asks it for its rate dialog, and Stay does nothing more.
 */
package com.calranor.indo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Asked on Back in the chapter list: Exit closes the list, Stay keeps it, Rate opens the rate
 * dialog.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {
    private final Tafseer_Surah_List activity;

    public CustomDialogClass(Tafseer_Surah_List activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features requested before setContentView, so this line has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_stay).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_exit) {
            activity.finish();
        } else if (v.getId() == R.id.btn_rate) {
            activity.showRateDialog();
        }
    }
}
