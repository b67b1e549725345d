/*
 * Drives the bookmark flow through AppDriver and checks both the screens and
 * Tafseer_MyApp.bookmarkList, whose entries join a leading 0, the chapter, the hadith and the
 * description with colons. Some tests make bookmarks through the reader's dialog. Others seed the
 * static list directly after startApp and open BookMarks_List from the chapter list's menu. The
 * last test checks that the list survives a restart only through the file written on Back.
 */
package com.calranor.indo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Bookmarks: made in the reader, listed, opened, deleted, kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    /**
     * Zakat is listed first here, yet the bookmark list shows "0:2:3:Prayer" in row 0 and Zakat in
     * row 1.
     */
    private static final List<String> TWO = List.of("0:5:1:Zakat", "0:2:3:Prayer");
    private ListView rows;

    /**
     * Opens the bookmark dialog, types the description and confirms. Returning the dialog lets
     * callers read its title and later check that no newer dialog appeared.
     */
    private AlertDialog bookmark(displaydata reader, String description) {
        reader.findViewById(R.id.bookmarkbutton).performClick();
        AppDriver.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditText01)).setText(description);
        dialog.findViewById(R.id.ButtonOk).performClick();
        AppDriver.idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    /** Starts the app with two bookmarks and opens the list from the menu's "Book Marks". */
    private void openListOfTwo() {
        Tafseer_Surah_List list = AppDriver.startApp();
        // The list is seeded after startApp because startApp clears bookmarkList.
        Tafseer_MyApp.bookmarkList.addAll(TWO);
        AppDriver.pressKey(list, KeyEvent.KEYCODE_MENU);
        AppDriver.clickMenu("Book Marks");
        showList();
    }

    private void showList() {
        rows = AppDriver.open(BookMarks_List.class).findViewById(R.id.bookmarks_list);
        AppDriver.waitFor(() -> rows.getAdapter() != null);
    }

    /**
     * Builds the row fresh from the adapter, so it works for rows the ListView has not laid out.
     */
    private String row(int position, int id) {
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private AlertDialog askDelete(int position) {
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.deleteicon).performClick();
        AppDriver.idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title makes sure the latest alert is the delete prompt and not an earlier
        // dialog.
        assertEquals("Delete Bookmark", shadowOf(ask).getTitle().toString());
        return ask;
    }

    @Test
    public void bookmarkButtonStoresTheHadithOnceAndTheImageListsIt() {
        displaydata reader = AppDriver.openHadith(AppDriver.startApp(), 2, 3);
        AlertDialog dialog = bookmark(reader, "Prayer");
        String title = shadowOf(dialog).getTitle().toString();
        // Chapter 2, hadith 3, opened through the lists, is stored as "0:2:3:Prayer", so the
        // one-based numbers reach the entry unchanged.
        assertTrue(title, title.contains("Bukhari") && title.endsWith("Chapter 2, Hadith 3"));
        assertEquals(List.of("0:2:3:Prayer"), Tafseer_MyApp.bookmarkList);

        reader.findViewById(R.id.bookmarkbutton).performClick();
        AppDriver.idle();
        assertEquals("Book Mark Already Exists.", ShadowToast.getTextOfLatestToast());
        // The earlier dialog is still the latest one, so the second tap opened no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, Tafseer_MyApp.bookmarkList.size());

        reader.findViewById(R.id.imageBookMark).performClick();
        showList();
        assertEquals("Prayer", row(0, R.id.bookmarkname));
        assertEquals("Sahih Bukhari, Chapter 2, Hadith 3", row(0, R.id.bookmarkdetail));
    }

    @Test
    public void emptyDescriptionIsStoredAsBookMark() {
        bookmark(AppDriver.openHadith(AppDriver.startApp(), 1, 1), "");
        assertEquals(List.of("0:1:1:BookMark"), Tafseer_MyApp.bookmarkList);
    }

    @Test
    public void menuBookMarksWithNoneShowsTheAlert() {
        Tafseer_Surah_List list = AppDriver.startApp();
        AppDriver.pressKey(list, KeyEvent.KEYCODE_MENU);
        AppDriver.clickMenu("Book Marks");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("No Bookmarks made yet."));
        // No started activity means the alert was shown instead of opening the list screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sortedRowsKeepTitleWithPlaceAndOpenThatHadith() {
        openListOfTwo();
        assertEquals("Zakat", row(1, R.id.bookmarkname));
        assertEquals("Sahih Bukhari, Chapter 5, Hadith 1", row(1, R.id.bookmarkdetail));
        // Row 1 holds Zakat, so the reader should open at chapter 5, hadith 1.
        AppDriver.tapRow(rows, 1);
        ViewFlipper pages = AppDriver.openReader().findViewById(R.id.viewFlipper1);
        String page = ((TextView) pages.getCurrentView()).getText().toString();
        assertTrue(page, page.startsWith("Sample text: chapter 5, hadith 1."));
    }

    @Test
    public void deleteAsksNoKeepsYesRemoves() {
        openListOfTwo();
        askDelete(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0 is Prayer, so Yes leaves only Zakat, both in the rows and in bookmarkList.
        askDelete(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Zakat", row(0, R.id.bookmarkname));
        assertEquals(List.of("0:5:1:Zakat"), Tafseer_MyApp.bookmarkList);
    }

    @Test
    public void backOnChapterListWritesBookmarksThatTheNextStartReads() {
        Tafseer_Surah_List list = AppDriver.startApp();
        Tafseer_MyApp.bookmarkList.addAll(TWO);
        // Back writes the file even though the exit dialog it shows is never answered.
        AppDriver.pressKey(list, KeyEvent.KEYCODE_BACK);
        assertTrue(new File(list.getFilesDir(), "0_bookmarks.vm").exists());
        // startApp clears bookmarkList first, so TWO can only come back from the file.
        AppDriver.startApp();
        assertEquals(TWO, Tafseer_MyApp.bookmarkList);
    }
}
