/*
 * Loads each reader setting into a control on create and keeps the two size labels in step with
 * their seek bars. When Save is tapped, every value is written back in one commit. Font size is
 * stored as an absolute size but held on its seek bar as an offset from MIN_FONT_SIZE. Face and
 * colours are stored as values and shown as positions in FACES and COLORS. Save also copies the
 * screen-timeout choice into Tafseer_MyApp.timeOutFlag before finishing.
 */
package com.calranor.indo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

/**
 * Edits the reader's settings in MY_SHARED_PREF under the keys and defaults that
 * displaydata.getSettings and Tafseer_Surah_List read. Save stores them and closes the screen.
 */
public class Tafseer_Settings extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    // Each face ships as Fonts/<FACE IN CAPITALS>.TTF.
    static final String[] FACES = {"Arial", "Serif"};
    static final String[] COLOR_NAMES = {"Brown", "Black", "Dark blue", "Cream", "White", "Light grey"};
    /**
     * These are boxed Integers so that Arrays.asList(COLORS).indexOf can match a stored int by
     * equals. The entries line up one to one with COLOR_NAMES, which both colour spinners show.
     */
    static final Integer[] COLORS = {0xff722d15, 0xff000000, 0xff063247, 0xfff3e8cf, 0xffffffff, 0xffdddddd};
    static final int MIN_FONT_SIZE = 10;
    SeekBar fontSize, margin;
    TextView fontSizeLabel, marginLabel;
    Spinner fontFace, fontColor, backColor;
    CheckBox timeOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        SharedPreferences prefs = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        fontSizeLabel = findViewById(R.id.textFontSize);
        marginLabel = findViewById(R.id.textMargin);
        fontSize = findViewById(R.id.seekFontSize);
        margin = findViewById(R.id.seekMargin);
        fontSize.setOnSeekBarChangeListener(this);
        margin.setOnSeekBarChangeListener(this);
        // The bar counts up from MIN_FONT_SIZE: a stored size of 25 becomes progress 15, and Save
        // adds 10 back.
        fontSize.setProgress(prefs.getInt("fontSize", 25) - MIN_FONT_SIZE);
        margin.setProgress(prefs.getInt("Margin", 5));
        // setProgress calls the listener only when the value changes, so a stored margin of 0
        // would leave its label unset. This call fills both labels whatever the values are.
        onProgressChanged(null, 0, false);
        fontFace = choices(R.id.spinnerFontFace, FACES, Arrays.asList(FACES).indexOf(prefs.getString("fontFace", "Arial")));
        fontColor = choices(R.id.spinnerFontColor, COLOR_NAMES, Arrays.asList(COLORS).indexOf(prefs.getInt("fontColorNew", 0xff722d15)));
        backColor = choices(R.id.spinnerBackColor, COLOR_NAMES, Arrays.asList(COLORS).indexOf(prefs.getInt("BackGroundColorNew", 0xfff3e8cf)));
        timeOut = findViewById(R.id.checkTimeOut);
        timeOut.setChecked(prefs.getBoolean("EnableScrTimeOut", true));
        findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tafseer_MyApp.timeOutFlag = timeOut.isChecked();
                // commit writes synchronously, so the values are stored before finish runs.
                getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE).edit()
                        .putInt("fontSize", fontSize.getProgress() + MIN_FONT_SIZE)
                        .putInt("Margin", margin.getProgress())
                        .putString("fontFace", FACES[fontFace.getSelectedItemPosition()])
                        .putInt("fontColorNew", COLORS[fontColor.getSelectedItemPosition()])
                        .putInt("BackGroundColorNew", COLORS[backColor.getSelectedItemPosition()])
                        .putBoolean("EnableScrTimeOut", Tafseer_MyApp.timeOutFlag)
                        .commit();
                finish();
            }
        });
    }

    private Spinner choices(int id, String[] names, int selected) {
        Spinner spinner = findViewById(id);
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // indexOf gives -1 for a value not in the list, and this clamps it to the first entry. For
        // example, a stored colour that is not in COLORS shows as Brown.
        spinner.setSelection(Math.max(selected, 0));
        return spinner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads both bars rather than the arguments. That way one call refreshes both labels, and
        // the null seek bar passed from onCreate is never touched.
        fontSizeLabel.setText("Font size: " + (fontSize.getProgress() + MIN_FONT_SIZE));
        marginLabel.setText("Margin: " + margin.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
