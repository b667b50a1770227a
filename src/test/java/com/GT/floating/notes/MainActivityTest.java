/*
 * Drives MainActivity under Robolectric using notes written through the popup test's store helper.
 * It checks the grid's count, text and background against the table. It also checks that a cell
 * tap starts the popup on that note and that a save in the popup appears after the activity
 * resumes. The last test checks that Add creates a note and opens it.
 */
package com.GT.floating.notes;

import static com.GT.floating.notes.UpdatePopUpActivityTest.store;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.GT.floating.notes.model.StickyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getView with a null convertView builds a fresh cell on each call, independent of what the
     * grid has laid out.
     */
    private static View cell(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridNotes);
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String cellText(MainActivity activity, int position) {
        return ((TextView) cell(activity, position).findViewById(R.id.editText)).getText().toString();
    }

    @Test
    public void showsEveryStoredNote() {
        MainActivity empty = Robolectric.setupActivity(MainActivity.class);
        // The table is still empty here, so the grid has no cells while Add stays visible.
        assertEquals(0, ((GridView) empty.findViewById(R.id.gridNotes)).getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.btnAdd).getVisibility());

        store(app, "milk", 0);
        store(app, "bread", 7);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(2, ((GridView) activity.findViewById(R.id.gridNotes)).getAdapter().getCount());
        assertEquals("milk", cellText(activity, 0));
        assertEquals("bread", cellText(activity, 1));
        View background = cell(activity, 1).findViewById(R.id.ll_grid);
        // colorid 7 selects note_8 because colorid indexes the drawable array from zero.
        assertEquals(R.drawable.note_8, shadowOf(background.getBackground()).getCreatedFromResId());
    }

    @Test
    public void tapOpensThePopupAndTheGridShowsTheSave() {
        StickyModel milk = store(app, "milk", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        cell(controller.get(), 0).findViewById(R.id.editText).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(milk.getId(), ((StickyModel) started.getSerializableExtra("model")).getId());

        // Pausing before the popup and resuming after its save mirrors the popup covering the
        // activity; resume then rebuilds the adapter from the table.
        controller.pause();
        UpdatePopUpActivity popup = Robolectric.buildActivity(UpdatePopUpActivity.class, started).setup().get();
        ((EditText) popup.findViewById(R.id.editTextUpdate)).setText("bread");
        popup.findViewById(R.id.btnUpdateSave).performClick();
        controller.resume();
        assertEquals("bread", cellText(controller.get(), 0));
    }

    @Test
    public void addStoresANewNoteAndOpensIt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btnAdd).performClick();
        // The Add broadcast is delivered through the main looper, so it must be idled before the
        // provider has stored the note and started the popup.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is the new note because the table was empty before the click.
        StickyModel added = new SqliteDataBase(app).getAllSticky().get(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdatePopUpActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(added.getId(), ((StickyModel) started.getSerializableExtra("model")).getId());
    }
}
