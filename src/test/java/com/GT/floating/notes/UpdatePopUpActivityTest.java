/*
 * Tests UpdatePopUpActivity by opening it on a note written through store and acting on its views
 * and dialogs. The settings button opens a dialog holding copy, share, colour, text size and
 * delete buttons. ShadowDialog returns the latest dialog so its views can be clicked. Assertions
 * read back the database, the clipboard, started intents, sent broadcasts and the editor's size
 * and background.
 */
package com.GT.floating.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.GT.floating.notes.model.StickyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UpdatePopUpActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SqliteDataBase db = new SqliteDataBase(app);

    /**
     * Writes a note with text size 18 and fixed dates, then returns the last row of the list,
     * because addSticky leaves the passed model's id unset; the returned model has the row's id.
     * The other test classes use it too.
     */
    static StickyModel store(Context context, String content, int colorid) {
        StickyModel stickyModel = new StickyModel();
        stickyModel.setContent(content);
        stickyModel.setColorid(colorid);
        stickyModel.setTextsize(18);
        stickyModel.setCrDate("1 Jan 2026, 09:00 AM");
        stickyModel.setMoDate("2 Jan 2026, 10:00 AM");
        SqliteDataBase sqliteDataBase = new SqliteDataBase(context);
        sqliteDataBase.addSticky(stickyModel);
        ArrayList<StickyModel> all = sqliteDataBase.getAllSticky();
        return all.get(all.size() - 1);
    }

    private UpdatePopUpActivity open(StickyModel stickyModel) {
        // The note goes in under the "model" extra, the key the popup reads.
        Intent intent = new Intent(app, UpdatePopUpActivity.class).putExtra("model", stickyModel);
        return Robolectric.buildActivity(UpdatePopUpActivity.class, intent).setup().get();
    }

    private static int backgroundOf(View view) {
        // getCreatedFromResId gives the drawable resource that built the background, so colours
        // are checked by resource id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static View settingsButton(UpdatePopUpActivity activity, int id) {
        // Each call opens a new settings dialog, and getLatestDialog then points at it.
        activity.findViewById(R.id.btnUpdateSetting).performClick();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void opensShowingTheNote() {
        UpdatePopUpActivity activity = open(store(app, "milk", 2));
        EditText text = activity.findViewById(R.id.editTextUpdate);
        assertEquals("milk", text.getText().toString());
        // getTextSize returns pixels; dividing by scaledDensity turns it back into sp, so 18 sp
        // reads as 18.
        assertEquals(18f, text.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals("2 Jan 2026, 10:00 AM", ((TextView) activity.findViewById(R.id.txtDate)).getText().toString());
        // colorid 2 selects note_3.
        assertEquals(R.drawable.note_3, backgroundOf(activity.findViewById(R.id.ll_Update_grid)));
    }

    @Test
    public void saveWritesTheEditAndRefreshesWidgets() {
        UpdatePopUpActivity activity = open(store(app, "milk", 2));
        ((EditText) activity.findViewById(R.id.editTextUpdate)).setText("bread");
        activity.findViewById(R.id.btnUpdateSave).performClick();

        StickyModel saved = db.getAllSticky().get(0);
        assertEquals("bread", saved.getContent());
        assertEquals(2, saved.getColorid());
        assertEquals(18, saved.getTextsize());
        // Save keeps the creation date and replaces the modified date with the current time.
        assertEquals("1 Jan 2026, 09:00 AM", saved.getCrDate());
        assertNotEquals("2 Jan 2026, 10:00 AM", saved.getMoDate());
        // The first broadcast sent must be the standard widget update, which makes placed widgets
        // redraw from the table.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeWritesNothing() {
        UpdatePopUpActivity activity = open(store(app, "milk", 2));
        ((EditText) activity.findViewById(R.id.editTextUpdate)).setText("bread");
        // Close finishes without saving, so the table keeps the original text.
        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("milk", db.getAllSticky().get(0).getContent());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        UpdatePopUpActivity activity = open(store(app, "milk", 0));
        settingsButton(activity, R.id.btnCopyClipBoard).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("milk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy to ClipBoad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsASendIntent() {
        UpdatePopUpActivity activity = open(store(app, "milk", 0));
        settingsButton(activity, R.id.btnShare).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("milk", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void colourTapSetsTheBackgroundAndSaveStoresIt() {
        UpdatePopUpActivity activity = open(store(app, "milk", 0));
        settingsButton(activity, R.id.btnColor).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridFrame);
        assertEquals(12, grid.getAdapter().getCount());
        // Position 11 is the last of the 12 cells; the tap should set the note_12 background and,
        // once saved, colorid 11.
        grid.getAdapter().getView(11, null, grid).performClick();

        assertEquals(R.drawable.note_12, backgroundOf(activity.findViewById(R.id.ll_Update_grid)));
        activity.findViewById(R.id.btnUpdateSave).performClick();
        assertEquals(11, db.getAllSticky().get(0).getColorid());
    }

    @Test
    public void textSizeSavesTheSizeShown() {
        UpdatePopUpActivity activity = open(store(app, "milk", 0));
        settingsButton(activity, R.id.btnTextSize).performClick();
        SeekBar seekbar = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar);
        EditText text = activity.findViewById(R.id.editTextUpdate);
        float scale = app.getResources().getDisplayMetrics().scaledDensity;

        // Progress 9 shows 20 sp and progress 0 shows 16 sp; the size stored on save is the one
        // shown last.
        seekbar.setProgress(9);
        assertEquals(20f, text.getTextSize() / scale, 0.01);
        seekbar.setProgress(0);
        assertEquals(16f, text.getTextSize() / scale, 0.01);
        activity.findViewById(R.id.btnUpdateSave).performClick();
        assertEquals(16, db.getAllSticky().get(0).getTextsize());
    }

    @Test
    public void deleteYesRemovesTheNote() {
        UpdatePopUpActivity activity = open(store(app, "milk", 0));
        View delete = settingsButton(activity, R.id.btnDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's click handling and the widget broadcast before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(db.getAllSticky().isEmpty());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteNoKeepsTheNote() {
        UpdatePopUpActivity activity = open(store(app, "milk", 0));
        settingsButton(activity, R.id.btnDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, db.getAllSticky().size());
        assertFalse(activity.isFinishing());
    }
}
