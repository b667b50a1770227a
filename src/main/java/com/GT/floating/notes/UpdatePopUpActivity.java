/*
 * Shows one stored note in an editable popup and writes changes back through SqliteDataBase.
 * onCreate reads the note from the launching intent and seeds colorSelectionPosition and
 * selectedTextSize from it. The settings dialog leads to copy, share, delete, a color grid and a
 * text-size slider; the two pickers change only those fields and the on-screen preview. Save
 * copies the fields and the edited text into the model, updates its row by id, broadcasts a widget
 * refresh and closes. Delete asks for confirmation, removes the row and does the same. A native ad
 * is requested at start and its impression is reported when it arrives.
 */
package com.GT.floating.notes;

import android.app.ActionBar;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.GT.floating.notes.adapter.FrameGridadapter;
import com.GT.floating.notes.model.StickyModel;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class UpdatePopUpActivity extends AppCompatActivity implements FrameGridadapter.ImageClickListener {
    private EditText txtContent;
    private TextView btnCopyClipBoard, btnShare, btnColor, btnTextSize, btnDelete, txtDate;
    private ImageView btnUpdateSave, btnClose, btnUpdateSetting;
    private Dialog dialogSetting;
    private Dialog dialogColor, dialogTextSize;
    private RelativeLayout ll_Update_grid;

    /**
     * colorid from the database indexes this array, so its order and length (12 entries, indexes 0
     * to 11) must stay in step with frameImageArray and with stored rows.
     */
    private int imageArray[] = {R.drawable.note_1, R.drawable.note_2, R.drawable.note_3, R.drawable.note_4, R.drawable.note_5, R.drawable.note_6, R.drawable.note_7, R.drawable.note_8, R.drawable.note_9,
            R.drawable.note_10, R.drawable.note_11, R.drawable.note_12};
    /**
     * This array is passed to the color grid adapter, and the tapped grid position then indexes
     * imageArray, so both arrays must list the same drawables in the same order.
     */
    private int frameImageArray[] = {R.drawable.note_1, R.drawable.note_2, R.drawable.note_3, R.drawable.note_4, R.drawable.note_5, R.drawable.note_6, R.drawable.note_7, R.drawable.note_8, R.drawable.note_9,
            R.drawable.note_10, R.drawable.note_11, R.drawable.note_12};
    private GridView gridFrame;

    /**
     * Holds the pending color index until Save writes it. It is seeded from the note in onCreate,
     * so saving without picking a color keeps the stored one.
     */
    private int colorSelectionPosition = 0;
    private StickyModel stickyModel;
    private AppCompatSeekBar seekbar;
    /**
     * Pending text size in the units TextView.setTextSize takes (sp). 16 is also the size the
     * slider gives at its low end.
     */
    private int selectedTextSize = 16;

    // for ad
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private NativeAdDetails nativeAd = null;
    /**
     * Receives the outcome of the native ad request made in onCreate.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();

            // Only the first ad is kept. With an empty list nativeAd stays null and no impression
            // is sent.
            if (nativeAdsList.size() > 0) {
                nativeAd = nativeAdsList.get(0);
            }

            if (nativeAd != null) {
                nativeAd.sendImpression(UpdatePopUpActivity.this);
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before the layout is set and before loadAd below asks for one
        // 150x150 native ad with its image downloaded automatically.
        StartAppSDK.init(this, WidgetUtils.DEVELOPER_ID, WidgetUtils.APP_ID, true);
        this.setContentView(R.layout.popup_dialog_widget);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150), this.nativeAdListener);

        // The launching intent must carry a serialized StickyModel under the key "model", because
        // the lines below dereference it directly.
        stickyModel = (StickyModel) getIntent().getSerializableExtra("model");

        ll_Update_grid = findViewById(R.id.ll_Update_grid);
        txtContent = findViewById(R.id.editTextUpdate);
        txtDate = findViewById(R.id.txtDate);
        btnClose = findViewById(R.id.btnClose);

        txtContent.setText(stickyModel.getContent());
        txtContent.setTextSize(stickyModel.getTextsize());
        txtDate.setText(stickyModel.getMoDate());
        // getColorid must be 0 to 11 here, or indexing the 12-entry array throws
        // ArrayIndexOutOfBoundsException.
        ll_Update_grid.setBackgroundResource(imageArray[stickyModel.getColorid()]);

        btnUpdateSave = findViewById(R.id.btnUpdateSave);
        btnUpdateSetting = findViewById(R.id.btnUpdateSetting);

        // Seeding both pending fields from the note means Save rewrites the same color and size
        // when the user changes only the text.
        colorSelectionPosition = stickyModel.getColorid();
        selectedTextSize = stickyModel.getTextsize();

        btnUpdateSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogSettings(stickyModel);

            }
        });

        btnUpdateSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // hh gives a 12-hour clock and a adds the AM/PM marker. The string is stored and
                // shown as it is and never parsed back.
                DateFormat df = new SimpleDateFormat("d MMM yyyy, hh:mm a");
                String date = df.format(Calendar.getInstance().getTime());
                Log.d("tag", "Curent and time :: " + date);

                stickyModel.setColorid(colorSelectionPosition);
                stickyModel.setContent(txtContent.getText().toString());
                stickyModel.setCrDate(stickyModel.getCrDate());
                stickyModel.setMoDate(date);
                stickyModel.setTextsize(selectedTextSize);

                SqliteDataBase sqliteDataBase = new SqliteDataBase(UpdatePopUpActivity.this);
                // The note's own id is passed as the update key, which matches the id where clause
                // in updateSticky.
                sqliteDataBase.updateSticky(stickyModel, stickyModel.getId());
                // Runs after the database write so the widgets rebuild from the updated row.
                UpdateWidget();
                colorSelectionPosition = 0;
                selectedTextSize = 16;
                finish();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * model is the same object as stickyModel, and only its id is used here, for delete. Each call
     * builds a new Dialog and stores it in dialogSetting in place of the previous one.
     */
    private void openDialogSettings(final StickyModel model) {

        dialogSetting = new Dialog(UpdatePopUpActivity.this);
        dialogSetting.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSetting.setContentView(R.layout.popup_dialog_settings);
        dialogSetting.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        btnCopyClipBoard = dialogSetting.findViewById(R.id.btnCopyClipBoard);
        btnShare = dialogSetting.findViewById(R.id.btnShare);
        btnColor = dialogSetting.findViewById(R.id.btnColor);
        btnTextSize = dialogSetting.findViewById(R.id.btnTextSize);
        btnDelete = dialogSetting.findViewById(R.id.btnDelete);

        btnDelete.setVisibility(View.VISIBLE);

        btnCopyClipBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The clipboard receives the current editor text, including edits that have not
                // been saved.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", txtContent.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(UpdatePopUpActivity.this, "Copy to ClipBoad", Toast.LENGTH_SHORT).show();


                if (dialogSetting != null) {
                    dialogSetting.dismiss();
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, txtContent.getText().toString());
                sendIntent.setType("text/plain");
                // Shares the editor text, not the stored content, as plain text through
                // ACTION_SEND.
                startActivity(sendIntent);

                if (dialogSetting != null) {
                    dialogSetting.dismiss();
                }
            }
        });

        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The settings dialog is closed first so only the picker dialog stays on screen.
                if (dialogSetting != null) {
                    dialogSetting.dismiss();
                }

                openDialogColor();
            }
        });

        btnTextSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialogSetting != null) {
                    dialogSetting.dismiss();
                }

                openTextSize();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialogSetting != null) {
                    dialogSetting.dismiss();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(UpdatePopUpActivity.this);
                builder.setMessage("Are you sure want to delete?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            // Deletes by the note's database id and refreshes the widgets once the
                            // row is gone. It then closes the popup, since the note no longer
                            // exists.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                SqliteDataBase sqliteDataBase = new SqliteDataBase(UpdatePopUpActivity.this);
                                sqliteDataBase.deleteSticky(model.getId());
                                UpdateWidget();
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                // Create and show the confirmation dialog
                builder.create().show();

            }
        });

        dialogSetting.show();

    }

    /**
     * The grid reports taps through onImageClick on this activity.
     */
    private void openDialogColor() {

        dialogColor = new Dialog(this);
        dialogColor.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogColor.setContentView(R.layout.popup_dialog_color_frame);
        dialogColor.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);


        gridFrame = dialogColor.findViewById(R.id.gridFrame);
        // This activity is passed as the click listener, so a tap arrives in onImageClick with the
        // grid position.
        FrameGridadapter frameGridadapter = new FrameGridadapter(this, frameImageArray, this);
        gridFrame.setAdapter(frameGridadapter);

        dialogColor.show();
    }

    private void openTextSize() {

        dialogTextSize = new Dialog(UpdatePopUpActivity.this);
        dialogTextSize.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTextSize.setContentView(R.layout.popup_dialog_textsize);
        dialogTextSize.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        seekbar = dialogTextSize.findViewById(R.id.seekbar);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int textSize = 16;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 previews and selects size 16, so Save stores the size shown.
                if (progress == 0) {
                    selectedTextSize = 16;
                    txtContent.setTextSize(16);
                } else {
                    // Integer division halves the progress. Progress 1 gives 0 + 16 = 16, progress
                    // 10 gives 5 + 16 = 21, and progress 30 gives 15 + 16 = 31.
                    textSize = (progress / 2 + 16);
                    // Only the preview and the pending size change here; the database is written
                    // on Save.
                    selectedTextSize = textSize;
                    txtContent.setTextSize(textSize);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialogTextSize.show();
    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE to MyWidgetProvider with the ids of all its placed widgets, so
     * each one redraws. When no widgets are placed, the id array is empty.
     */
    private void UpdateWidget() {
        Intent intent = new Intent(this, MyWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), MyWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    @Override
    public void onImageClick(int position) {
        // dialogColor is non-null only after openDialogColor has run. The chosen index becomes
        // pending and the background previews at once, but nothing is stored until Save.
        if (dialogColor != null) {
            dialogColor.dismiss();
            colorSelectionPosition = position;
            Log.d("tag", "Color selection position :: " + colorSelectionPosition);
            ll_Update_grid.setBackgroundResource(imageArray[position]);
        }
    }
}
