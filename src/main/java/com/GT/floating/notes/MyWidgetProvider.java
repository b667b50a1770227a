/*
 * Keeps a cursor for each placed widget into the note table and redraws widgets from it. Widget
 * buttons fire broadcasts back to this provider carrying the widget id. onReceive then moves the
 * cursor in SharedPreferences and calls onUpdate for that one widget, opens the popup on the
 * current note, or creates a note. The cursor is a plain index into the list getAllSticky returns.
 * It is not kept in range when notes are deleted, so it is wrapped with floorMod each time it is
 * read.
 */
package com.GT.floating.notes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.GT.floating.notes.model.StickyModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Home-screen widget. Each placed widget shows one stored note on its colour; previous and next
 * step through the notes and wrap, a tap on the note opens it in UpdatePopUpActivity, and add
 * stores a new note and opens it. A widget's position lasts in the default SharedPreferences.
 */
public class MyWidgetProvider extends AppWidgetProvider {

    /**
     * The widget id is appended to this prefix, giving one stored position per widget; a missing
     * key reads as 0, the first note.
     */
    private static final String KEY_POSITION = "widget_position_";

    /**
     * colorid indexes this array, as in UpdatePopUpActivity and Gridadapter.
     */
    private static final int[] imageArray = {R.drawable.note_1, R.drawable.note_2, R.drawable.note_3, R.drawable.note_4, R.drawable.note_5, R.drawable.note_6, R.drawable.note_7, R.drawable.note_8, R.drawable.note_9,
            R.drawable.note_10, R.drawable.note_11, R.drawable.note_12};

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Read once and shared by every widget id in the batch.
        ArrayList<StickyModel> stickyModelArrayList = new SqliteDataBase(context).getAllSticky();
        for (int appWidgetId : appWidgetIds) {
            StickyModel stickyModel = currentSticky(context, stickyModelArrayList, appWidgetId);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            views.setTextViewText(R.id.widgetNote, stickyModel == null ? context.getString(R.string.no_notes) : stickyModel.getContent());
            // With no notes the first drawable is used; otherwise colorid must lie within 0 to 11
            // to index the array.
            views.setInt(R.id.widgetNote, "setBackgroundResource", imageArray[stickyModel == null ? 0 : stickyModel.getColorid()]);
            views.setOnClickPendingIntent(R.id.widgetNote, widgetIntent(context, WidgetUtils.WIDGET_UPDATE_POPUP_ACTION, appWidgetId));
            views.setOnClickPendingIntent(R.id.widgetPrevious, widgetIntent(context, WidgetUtils.WIDGET_PREVIOUS_ACTION, appWidgetId));
            views.setOnClickPendingIntent(R.id.widgetNext, widgetIntent(context, WidgetUtils.WIDGET_NEXT_ACTION, appWidgetId));
            views.setOnClickPendingIntent(R.id.widgetAdd, widgetIntent(context, WidgetUtils.WIDGET_ADD_POPUP_ACTION, appWidgetId));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts, such as the update broadcast, which
        // reaches onUpdate; the custom actions are handled by the checks below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (WidgetUtils.WIDGET_NEXT_ACTION.equals(action) || WidgetUtils.WIDGET_PREVIOUS_ACTION.equals(action)) {
            ArrayList<StickyModel> stickyModelArrayList = new SqliteDataBase(context).getAllSticky();
            // With no notes the stored position is left as it is and the widget is not redrawn.
            if (!stickyModelArrayList.isEmpty()) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                int step = WidgetUtils.WIDGET_NEXT_ACTION.equals(action) ? 1 : -1;
                // floorMod keeps the result within 0 to size-1 even when the step goes below zero
                // or the stored value is past the end: with 3 notes, position 0 and step -1 give
                // floorMod(-1, 3) = 2, the last note.
                int position = Math.floorMod(preferences.getInt(KEY_POSITION + appWidgetId, 0) + step, stickyModelArrayList.size());
                // apply writes to disk later but updates the in-memory preferences at once, so the
                // onUpdate call below already reads the new position.
                preferences.edit().putInt(KEY_POSITION + appWidgetId, position).apply();
                onUpdate(context, AppWidgetManager.getInstance(context), new int[]{appWidgetId});
            }
        } else if (WidgetUtils.WIDGET_UPDATE_POPUP_ACTION.equals(action)) {
            StickyModel stickyModel = currentSticky(context, new SqliteDataBase(context).getAllSticky(), appWidgetId);
            if (stickyModel != null) {
                openPopup(context, stickyModel);
            }
        } else if (WidgetUtils.WIDGET_ADD_POPUP_ACTION.equals(action)) {
            addSticky(context);
        }
    }

    /**
     * The note at the widget's stored position, wrapped into the list since notes may have been
     * deleted; null when no notes are stored.
     */
    private static StickyModel currentSticky(Context context, ArrayList<StickyModel> stickyModelArrayList, int appWidgetId) {
        if (stickyModelArrayList.isEmpty()) {
            return null;
        }
        int position = PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_POSITION + appWidgetId, 0);
        // Example: a stored position of 4 after deletions down to 3 notes gives floorMod(4, 3) =
        // 1, the second note.
        return stickyModelArrayList.get(Math.floorMod(position, stickyModelArrayList.size()));
    }

    private static PendingIntent widgetIntent(Context context, String action, int appWidgetId) {
        Intent intent = new Intent(context, MyWidgetProvider.class);
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intents that differ only in extras match the same PendingIntent, so the widget id is
        // also the request code, giving each widget its own; FLAG_UPDATE_CURRENT refreshes the
        // extra when one already exists.
        return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Stores a new empty note, dated now in the popup's format, and opens the popup on it.
     */
    private static void addSticky(Context context) {
        // One formatted value fills both dates, so a new note's created and modified times are
        // equal.
        String date = new SimpleDateFormat("d MMM yyyy, hh:mm a").format(Calendar.getInstance().getTime());
        StickyModel stickyModel = new StickyModel();
        stickyModel.setColorid(0);
        stickyModel.setContent("");
        stickyModel.setTextsize(16);
        stickyModel.setCrDate(date);
        stickyModel.setMoDate(date);
        SqliteDataBase sqliteDataBase = new SqliteDataBase(context);
        sqliteDataBase.addSticky(stickyModel);
        // addSticky leaves the model's id unset; the new row has the highest id, so it is last.
        ArrayList<StickyModel> stickyModelArrayList = sqliteDataBase.getAllSticky();
        openPopup(context, stickyModelArrayList.get(stickyModelArrayList.size() - 1));
    }

    static void openPopup(Context context, StickyModel stickyModel) {
        Intent intent = new Intent(context, UpdatePopUpActivity.class);
        intent.putExtra("model", stickyModel);
        // Required because the context may be the receiver's rather than an activity, and starting
        // an activity from outside an activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
