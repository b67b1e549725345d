/*
 * Runs the app from its splash to the chapter list and prints the header, then each row's number
 * and name, to standard output. The rows are read through the adapter.
 */
package com.calranor.indo;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and prints the screen that the splash opens. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        Tafseer_Surah_List list = AppDriver.startApp();
        System.out.println("Screen: " + list.getClass().getSimpleName());
        System.out.println("Header: " + ((TextView) list.findViewById(R.id.textView1)).getText());
        ListView rows = list.findViewById(R.id.TopicsListsurahmain);
        // Calling getView with no recycled view builds each row fresh, so rows that are off screen
        // print too.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            System.out.println(((TextView) row.findViewById(R.id.ListItemNumber)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.ListItemText)).getText());
        }
    }
}
