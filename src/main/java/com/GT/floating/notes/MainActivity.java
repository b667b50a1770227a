/*
 * Acts as a thin front end over MyWidgetProvider. A grid tap calls the provider's openPopup, and
 * Add is an explicit broadcast that the provider's onReceive turns into a new stored note plus an
 * open popup. No note state is kept here; each resume reads the whole table again.
 */
package com.GT.floating.notes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.GT.floating.notes.adapter.Gridadapter;
import com.GT.floating.notes.model.StickyModel;

/**
 * Launcher: every stored note in the grid, reloaded each time it comes to the front, and an Add
 * button that takes the widget's Add path.
 */
public class MainActivity extends AppCompatActivity implements Gridadapter.ImageClickListener {
    private GridView gridNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        gridNotes = findViewById(R.id.gridNotes);

        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast names MyWidgetProvider directly and carries no widget id, so
                // onReceive reads INVALID_APPWIDGET_ID, which the add branch never uses.
                Intent intent = new Intent(MainActivity.this, MyWidgetProvider.class);
                intent.setAction(WidgetUtils.WIDGET_ADD_POPUP_ACTION);
                sendBroadcast(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        gridNotes.setAdapter(new Gridadapter(this, new SqliteDataBase(this).getAllSticky(), this));
    }

    @Override
    public void onImageClick(int position, StickyModel stickyModel) {
        // The tapped model goes to the popup as given; position plays no part.
        MyWidgetProvider.openPopup(this, stickyModel);
    }
}
