/*
 * Robolectric tests of the reader's Goto dialog. Each test opens a hadith in displaydata, opens
 * Goto from its menu and keeps the dialog in go. The dialog shows the chapter name and a "Hadith
 * n" label set from a 0-based seek bar. Its chapter picker, reached from the name or its arrow,
 * can raise a Download prompt for a chapter not on disk or a Buy prompt for a locked one.
 * gotoAndExpect presses Goto and checks that the old reader finishes and that the new reader's
 * current page starts with the expected chapter and hadith.
 */
package com.calranor.indo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The reader's Goto dialog and its chapter picker. */
@RunWith(RobolectricTestRunner.class)
public class GotoTest {
    private displaydata reader;
    /**
     * Set only by reopenGoto, so text and bar read the Goto dialog opened last.
     */
    private AlertDialog go;

    private void openGoto(int chapter, int hadith) {
        reader = AppDriver.openHadith(AppDriver.startApp(), chapter, hadith);
        reopenGoto();
    }

    private void reopenGoto() {
        AppDriver.menu(reader, "Goto");
        // Takes the latest dialog of any kind as an AlertDialog; the assert below requires it to
        // be showing.
        go = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(go.isShowing());
    }

    private String text(int id) {
        return ((TextView) go.findViewById(id)).getText().toString();
    }

    private SeekBar bar() {
        return go.findViewById(R.id.AyahSeekBar);
    }

    /** Opens the picker from the name or its arrow, picks the chapter and presses OK. */
    private AlertDialog pick(int viewId, int chapter) {
        go.findViewById(viewId).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert dialog after the click must be the picker, checked by its title.
        assertEquals("Chapter Names", shadowOf(picker).getTitle().toString());
        // Rows are 0-based, so chapter 2 is row 1.
        AppDriver.tapRow(picker.getListView(), chapter - 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Returns the latest alert dialog after OK, so a test can check a follow-up prompt such as
        // Download or Buy.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void gotoAndExpect(int chapter, int hadith) {
        go.findViewById(R.id.ButtonGoto).performClick();
        AppDriver.idle();
        // Pressing Goto finishes this reader, and openReader builds the one it started.
        assertTrue(reader.isFinishing());
        ViewFlipper pages = AppDriver.openReader().findViewById(R.id.viewFlipper1);
        String page = ((TextView) pages.getCurrentView()).getText().toString();
        // The page text is the assert message, so a failure shows what was on screen.
        assertTrue(page, page.startsWith("Sample text: chapter " + chapter + ", hadith " + hadith + "."));
    }

    @Test
    public void gotoOpensAnotherHadithOfTheChapter() {
        openGoto(2, 1);
        // When the dialog opens, the name label ends in a space; after a pick it does not (see
        // downloadedChapterOpensTheChosenHadith).
        assertEquals("Iman ", text(R.id.txtSurahName));
        assertEquals("Hadith 1", text(R.id.txtAyah));
        // Progress is 0-based: 3 shows "Hadith 4".
        bar().setProgress(3);
        assertEquals("Hadith 4", text(R.id.txtAyah));
        gotoAndExpect(2, 4);
    }

    @Test
    public void unmovedBarOpensTheCurrentHadithAndEndsAtTheLast() {
        openGoto(1, 3);
        assertEquals("Hadith 3", text(R.id.txtAyah));
        // Chapter 1 has four hadiths, so the bar's maximum shows "Hadith 4".
        bar().setProgress(bar().getMax());
        assertEquals("Hadith 4", text(R.id.txtAyah));
        go.findViewById(R.id.ButtonCancel).performClick();
        AppDriver.idle();
        assertFalse(go.isShowing());
        // Cancel drops the moved bar: the reopened dialog starts at hadith 3 again, and Goto opens
        // that hadith.
        reopenGoto();
        gotoAndExpect(1, 3);
    }

    @Test
    public void downloadedChapterOpensTheChosenHadith() {
        openGoto(1, 1);
        // Chapter 2 is on disk before the pick, so no prompt comes and the name label changes to
        // it.
        AppDriver.download(2);
        pick(R.id.txtSurahName, 2);
        assertEquals("Iman", text(R.id.txtSurahName));
        // Progress 2 gives hadith 3.
        bar().setProgress(2);
        gotoAndExpect(2, 3);
    }

    @Test
    public void missingChapterAsksForDownloadAndFallsBackToChapterOne() {
        openGoto(2, 2);
        AlertDialog download = pick(R.id.imgSurahDropDown, 3);
        assertEquals("Download", shadowOf(download).getTitle().toString());
        // Accepting the download does not take Goto there: it then opens chapter 1, hadith 1.
        download.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        gotoAndExpect(1, 1);
    }

    @Test
    public void laterChapterShowsTheBuyPromptAndStaysLocked() {
        openGoto(1, 2);
        AppDriver.download(4);
        AlertDialog buy = pick(R.id.txtSurahName, 4);
        assertEquals("Buy Full version", shadowOf(buy).getTitle().toString());
        // Chapter 4 is on disk yet still locked: availableBooks[0] stays false, and declining
        // leaves Goto on chapter 1, hadith 1.
        assertFalse(Tafseer_MyApp.availableBooks[0]);
        buy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        gotoAndExpect(1, 1);
    }
}
