/*
 * Lets the user edit a free-text note stored in the private "CC_NOTE" preferences under the key
 * passed as the "P_ID" extra. onCreate loads the stored text into the field, and a TextWatcher
 * copies each edit into noteText. The toolbar's save action writes noteText back under the same
 * key and leaves the screen. Edits are held only in memory until save, so leaving by back or by
 * the navigation icon keeps the stored note unchanged.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valberen.dietplan.pro.b07cnpff4x.R;

public class NoteActivity extends BaseActivity {

    /**
     * Latest text of the field. It starts as the stored note, or an empty string when none is
     * stored, and it is what the save action writes.
     */
    private String noteText;
    private String noteKey;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_layout);

        // Without a key there is nothing to load or save under, so the screen closes before any
        // view is set up.
        noteKey = getStringParam("P_ID");
        if (TextUtils.isEmpty(noteKey)) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_note_recipe);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);

        SharedPreferences prefs = getSharedPreferences("CC_NOTE", MODE_PRIVATE);
        // One editor is kept for the activity's life so the menu listener can write with it later.
        prefsEditor = prefs.edit();
        noteKey = getStringParam("P_ID");

        final EditText notes = findViewById(R.id.note);

        noteText = prefs.getString(noteKey, "");
        notes.setText(noteText);

        notes.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    noteText = s.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item_save = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.save_label);
        item_save.setIcon(R.drawable.ic_save_white_24dp);
        item_save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item_save.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                prefsEditor.putString(noteKey, noteText);
                // apply() writes asynchronously, so the screen can close right after without
                // waiting for the disk.
                prefsEditor.apply();
                Toast.makeText(NoteActivity.this, "Save successfully!", Toast.LENGTH_SHORT).show();
                onBackPressed();
                return true;
            }
        });
        return true;
    }
}
