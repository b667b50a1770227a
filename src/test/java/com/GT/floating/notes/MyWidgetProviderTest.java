/*
 * Exercises MyWidgetProvider through Robolectric's widget manager shadow. createWidgets runs
 * onUpdate. Clicks on the rendered views fire the pending broadcasts, which reach onReceive once
 * the main looper is idled. Each test reads back the widget note's text and background, or the
 * activity the provider started.
 */
package com.GT.floating.notes;

import static com.GT.floating.notes.UpdatePopUpActivityTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.GT.floating.notes.model.StickyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private String noteText(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.widgetNote)).getText().toString();
    }

    private void click(int widgetId, int viewId) {
        widgets.getViewFor(widgetId).findViewById(viewId).performClick();
        // Pending broadcasts wait on the main looper; without idling, the widget would still show
        // its old view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void widgetsShowTheTableAfterSave() {
        StickyModel milk = store(app, "milk", 5);
        // Neither new widget has a stored position, so both show the first note.
        int[] ids = widgets.createWidgets(MyWidgetProvider.class, R.layout.widget_layout, 2);
        assertEquals("milk", noteText(ids[1]));
        View note = widgets.getViewFor(ids[1]).findViewById(R.id.widgetNote);
        // colorid 5 selects note_6.
        assertEquals(R.drawable.note_6, shadowOf(note.getBackground()).getCreatedFromResId());

        Intent intent = new Intent(app, UpdatePopUpActivity.class).putExtra("model", milk);
        UpdatePopUpActivity popup = Robolectric.buildActivity(UpdatePopUpActivity.class, intent).setup().get();
        ((EditText) popup.findViewById(R.id.editTextUpdate)).setText("bread");
        popup.findViewById(R.id.btnUpdateSave).performClick();
        // The save sends the widget update broadcast; once idled, the provider has redrawn both
        // widgets from the table.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bread", noteText(ids[0]));
        assertEquals("bread", noteText(ids[1]));
    }

    @Test
    public void nextAndPreviousWrap() {
        store(app, "one", 0);
        store(app, "two", 0);
        store(app, "three", 0);
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        // The position steps from 0 to 1, the second note.
        click(id, R.id.widgetNext);
        assertEquals("two", noteText(id));
        click(id, R.id.widgetNext);
        // Two more steps reach 3, which floorMod wraps to 0, the first note.
        click(id, R.id.widgetNext);
        assertEquals("one", noteText(id));
        // Stepping back from 0 wraps to 2, the last of three notes.
        click(id, R.id.widgetPrevious);
        assertEquals("three", noteText(id));
    }

    @Test
    public void tapOpensThePopupOnTheNote() {
        store(app, "one", 0);
        StickyModel two = store(app, "two", 0);
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        // Moving to position 1 before the tap shows the popup follows the widget's position, not
        // simply the first note.
        click(id, R.id.widgetNext);
        click(id, R.id.widgetNote);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdatePopUpActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(two.getId(), ((StickyModel) started.getSerializableExtra("model")).getId());
    }

    @Test
    public void addStoresANewNoteAndOpensIt() {
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        click(id, R.id.widgetAdd);
        // Index 0 is the new note since the table started empty; the asserted fields are the
        // defaults addSticky writes.
        StickyModel added = new SqliteDataBase(app).getAllSticky().get(0);
        assertEquals("", added.getContent());
        assertEquals(0, added.getColorid());
        assertEquals(16, added.getTextsize());
        assertEquals(added.getCrDate(), added.getMoDate());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(added.getId(), ((StickyModel) started.getSerializableExtra("model")).getId());
    }

    @Test
    public void withNoNotesTheControlsDoNothing() {
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        click(id, R.id.widgetNext);
        // With an empty table, next changes nothing and a tap finds no note, so no activity starts
        // and the placeholder text stays.
        click(id, R.id.widgetNote);
        assertEquals(app.getString(R.string.no_notes), noteText(id));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
