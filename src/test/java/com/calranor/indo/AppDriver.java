package com.calranor.indo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does: from the launcher, screen to screen, through the app's own intents. */
class AppDriver {
    /** The controller of the screen that open() built last. */
    static ActivityController<? extends Activity> controller;

    /** Starts MainSplash, lets it run out and opens the screen it starts. */
    static Tafseer_Surah_List startApp() {
        Tafseer_MyApp.bookmarkList.clear();
        Tafseer_MyApp.AllbookmarkList.clear();
        Tafseer_MyApp.previousReadingPageNumber = 0;
        displaydata.listPages.clear();
        Robolectric.buildActivity(MainSplash.class).setup();
        idleFor(3000);
        Tafseer_Surah_List list = open(Tafseer_Surah_List.class);
        ListView rows = list.findViewById(R.id.TopicsListsurahmain);
        waitFor(() -> rows.getAdapter() != null);
        return list;
    }

    /** Opens the screen that the app last started, which must be of the given class. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> built = Robolectric.buildActivity(screen, intent).setup();
        controller = built;
        idle();
        return built.get();
    }

    /** Opens the reader the app last started and waits for its pages. */
    static displaydata openReader() {
        return awaitPages(open(displaydata.class));
    }

    /** Waits for the reader's loader thread to hand over the pages. */
    static displaydata awaitPages(displaydata reader) {
        ViewFlipper pages = reader.findViewById(R.id.viewFlipper1);
        waitFor(() -> pages.getChildCount() > 0 && !reader.pDialog.isShowing());
        return reader;
    }

    /** Where the app keeps a downloaded chapter's file. */
    static File chapterFile(int chapter) {
        return new File(Environment.getExternalStorageDirectory(), "Hadith/Indonesian/Bukhari_Indonesian/" + chapter + ".bok");
    }

    /** Puts the shipped chapter file where a download leaves it. */
    static void download(int chapter) {
        File file = chapterFile(chapter);
        file.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("data/Bukhari_Indonesian/" + chapter + ".bok")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** From the chapter list: downloads and taps the chapter, taps the hadith, opens the reader. */
    static displaydata openHadith(Tafseer_Surah_List list, int chapter, int hadith) {
        download(chapter);
        tapRow(list.findViewById(R.id.TopicsListsurahmain), chapter - 1);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        Tafseer_Ayyat_list hadiths = open(Tafseer_Ayyat_list.class);
        tapRow(hadiths.findViewById(R.id.TopicsListsurahmain), hadith - 1);
        return openReader();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            sleep(20);
            idle();
        }
    }

    /** Taps the reader's text to bring up its menu, then the item with this caption. */
    static void menu(Activity reader, String caption) {
        tap(reader);
        clickMenu(caption);
    }

    static void tap(Activity screen) {
        touch(screen, MotionEvent.ACTION_DOWN, 100, 200);
        touch(screen, MotionEvent.ACTION_UP, 100, 200);
    }

    static void touch(Activity screen, int action, float x, float y) {
        screen.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    /** Taps the item with this caption in the custom menu that shows. */
    static void clickMenu(String caption) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        menu.getContentView().findViewsWithText(found, caption, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        idle();
    }

    /** Presses and releases a key, as a user does. */
    static void pressKey(Activity screen, int keyCode) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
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
