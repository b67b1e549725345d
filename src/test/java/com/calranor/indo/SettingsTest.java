/*
 * Robolectric tests of Tafseer_Settings. The first test opens Settings from a reader's menu,
 * changes each control and saves. It then pauses and resumes the reader and checks that the
 * rebuilt pages use the new size, margin, colours and font face. The second test builds the
 * activity directly twice. It checks that the second instance opens on the margin, background
 * choice and timeout box saved by the first, and that saving after a click on the box leaves
 * Tafseer_MyApp.timeOutFlag false.
 */
package com.calranor.indo;

import static com.calranor.indo.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The reader's menu Settings changes how its pages look and whether the screen stays on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void changedSettingsShowOnTheReaderWhenItComesBack() throws Exception {
        displaydata reader = openHadith(startApp(), 1, 2);
        // Taken right after openHadith and before Settings opens, so readerLife can later pause
        // and resume the reader.
        ActivityController<? extends Activity> readerLife = controller;
        // The page's default text size is 25, matching the "Font size: 25" label.
        assertEquals(25f, page(reader).getTextSize(), 0.01f);
        menu(reader, "Settings");

        Tafseer_Settings settings = open(Tafseer_Settings.class);
        assertEquals("Font size: 25", ((TextView) settings.findViewById(R.id.textFontSize)).getText().toString());
        ((SeekBar) settings.findViewById(R.id.seekFontSize)).setProgress(30);
        ((SeekBar) settings.findViewById(R.id.seekMargin)).setProgress(12);
        ((Spinner) settings.findViewById(R.id.spinnerFontFace)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.spinnerFontColor)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.spinnerBackColor)).setSelection(4);
        settings.findViewById(R.id.buttonSave).performClick();
        // Save also finishes the settings screen.
        assertTrue(settings.isFinishing());

        // The reader applies the settings on pause and resume, and awaitPages waits for the
        // rebuilt pages.
        readerLife.pause().resume();
        TextView page = page(awaitPages(reader));
        // Seek progress 30 gives text size 40, and margin 12 gives 12 px left padding.
        assertEquals(40f, page.getTextSize(), 0.01f);
        assertEquals(12, page.getPaddingLeft());
        // Font colour item 1 is opaque black, background item 4 is opaque white, and font face
        // item 1 is saved as "Serif".
        assertEquals(0xff000000, page.getCurrentTextColor());
        assertEquals(0xffffffff, ((ColorDrawable) page.getBackground()).getColor());
        assertEquals("Serif", reader.getSharedPreferences("MY_SHARED_PREF", 0).getString("fontFace", ""));
    }

    @Test
    public void settingsOpenOnWhatWasSaved() {
        // Starting with the flag set gives the click below something to clear.
        Tafseer_MyApp.timeOutFlag = true;
        Tafseer_Settings first = Robolectric.buildActivity(Tafseer_Settings.class).setup().get();
        ((SeekBar) first.findViewById(R.id.seekMargin)).setProgress(7);
        ((Spinner) first.findViewById(R.id.spinnerBackColor)).setSelection(2);
        // Clicks the box, toggling it, instead of setting it directly.
        first.findViewById(R.id.checkTimeOut).performClick();
        first.findViewById(R.id.buttonSave).performClick();
        assertFalse(Tafseer_MyApp.timeOutFlag);
        // A second, fresh instance must read back what the first one saved.
        Tafseer_Settings again = Robolectric.buildActivity(Tafseer_Settings.class).setup().get();
        assertEquals("Margin: 7", ((TextView) again.findViewById(R.id.textMargin)).getText().toString());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinnerBackColor)).getSelectedItemPosition());
        assertFalse(((CheckBox) again.findViewById(R.id.checkTimeOut)).isChecked());
    }

    private static TextView page(displaydata reader) {
        ViewFlipper pages = reader.findViewById(R.id.viewFlipper1);
        return (TextView) pages.getCurrentView();
    }
}
