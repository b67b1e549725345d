/*
 * Builds the hadith list for the chapter chosen earlier, reading the shared static fields of
 * Tafseer_MyApp. A tap writes the chosen hadith back to those fields and starts displaydata. The
 * intent carries no extras, so the choice travels only through those fields.
 */
package com.calranor.indo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The hadith of the chapter Tafseer_MyApp.whichChapter; a tap opens the reader at that hadith.
 */
public class Tafseer_Ayyat_list extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tafseer_surah_index);
        TextView header = findViewById(R.id.textView1);
        header.setText(Tafseer_MyApp.Sahih_Bukhari[Tafseer_MyApp.whichChapter]);
        // The count array is one-based while whichChapter is zero-based, hence the +1. With
        // whichChapter 1 ("Iman") the index is 2, which gives 5 rows labelled Hadith 1 to Hadith
        // 5.
        String[] rows = new String[Tafseer_MyApp.numberOfHadithInChapter_Sahih_Bukhari[Tafseer_MyApp.whichChapter + 1]];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "Hadith " + (i + 1);
        }
        ListView list = findViewById(R.id.TopicsListsurahmain);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.tafseer_listitem, R.id.ListItemText, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based like whichHadith, so the row "Hadith 3" stores 2. The
                // saved page number is cleared before the reader starts.
                Tafseer_MyApp.whichHadith = position;
                Tafseer_MyApp.previousReadingPageNumber = 0;
                startActivity(new Intent(Tafseer_Ayyat_list.this, displaydata.class));
            }
        });
    }
}
