package com.calranor.indo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Drives the app as a user does: from the launcher, screen to screen, through the app's own intents. */
class AppDriver {

    /** Starts MainSplash, lets it run out and opens the screen it starts. */
    static Tafseer_Surah_List startApp() {
        Tafseer_MyApp.bookmarkList.clear();
        Tafseer_MyApp.AllbookmarkList.clear();
        Tafseer_MyApp.previousReadingPageNumber = 0;
        displaydata.listPages.clear();
        Robolectric.buildActivity(MainSplash.class).setup();
        idleFor(3000);
        return open(Tafseer_Surah_List.class);
    }

    /** Opens the screen that the app last started, which must be of the given class. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the reader the app last started and waits for its pages. */
    static displaydata openReader() {
        displaydata reader = open(displaydata.class);
        ViewFlipper pages = reader.findViewById(R.id.viewFlipper1);
        for (int i = 0; i < 200 && pages.getChildCount() == 0; i++) {
            sleep(20);
            idle();
        }
        return reader;
    }

    static void tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
