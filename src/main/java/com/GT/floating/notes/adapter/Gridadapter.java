/*
 * Binds a list of sticky notes to a grid in which each cell is a square sized from the screen
 * width. Each cell shows the note's text over one of twelve background drawables, picked by the
 * note's color id, and passes taps on the text to the listener given at construction. The list is
 * held by reference, so the count and rows follow whatever the caller's list holds when the grid
 * redraws.
 */
package com.GT.floating.notes.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GT.floating.notes.R;
import com.GT.floating.notes.model.StickyModel;

import java.util.ArrayList;

public class Gridadapter extends BaseAdapter {

    int width, cellWidth;
    ImageClickListener imageListener;
    SharedPreferences preferences;
    private ArrayList<StickyModel> stickyModelArrayList;
    private LayoutInflater mInflater;
    Context context;

    public Gridadapter(Context mcontext, ArrayList<StickyModel> alist, Gridadapter.ImageClickListener imageClickListener) {
        this.context = mcontext;
        this.stickyModelArrayList = alist;
        this.imageListener = imageClickListener;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The cell width is computed once, here. For example, a 1080 px wide screen at density 3
        // gives (1080 - 30) / 3 = 350 px per cell.
        width = displaymetrics.widthPixels;
        // Three square cells per row
        cellWidth = (width - dpToPx(10)) / 3;
    }

    @Override
    public int getCount() {
        return stickyModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the StickyModel; callers that need the
        // note read it from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Viewholdergrid holder = new Viewholdergrid();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only freshly inflated cells are sized and tagged. A recycled view brings back its saved
        // holder, so the holder made above is dropped in that branch.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gridview_item, null);
            holder.llgrid = convertView.findViewById(R.id.ll_grid);

            holder.txtContent = convertView.findViewById(R.id.editText);

            holder.llgrid.getLayoutParams().width = cellWidth;
            holder.llgrid.getLayoutParams().height = cellWidth;
            convertView.setTag(holder);
        } else {
            holder = (Viewholdergrid) convertView.getTag();
        }
        holder.txtContent.setText(stickyModelArrayList.get(position).getContent());
        // The color id indexes imageArray directly, so it must be 0 to 11 or this throws
        // ArrayIndexOutOfBoundsException.
        holder.llgrid.setBackgroundResource(imageArray[stickyModelArrayList.get(position).getColorid()]);
        // A new listener is set on each bind, so a recycled view reports the position it now shows
        // rather than the one it was first made for.
        holder.txtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageListener.onImageClick(position, stickyModelArrayList.get(position));
            }
        });
        Log.d("tag", "color of that position:::" + stickyModelArrayList.get(position).getColorid());
        return convertView;
    }

    private int[] imageArray = {
            R.drawable.note_1,
            R.drawable.note_2,
            R.drawable.note_3,
            R.drawable.note_4,
            R.drawable.note_5,
            R.drawable.note_6,
            R.drawable.note_7,
            R.drawable.note_8,
            R.drawable.note_9,
            R.drawable.note_10,
            R.drawable.note_11,
            R.drawable.note_12,};

    public interface ImageClickListener {
        void onImageClick(int position, StickyModel stickyModel);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // This scales by the logical density, so at density 2 dpToPx(10) gives 20 px.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Caches the child views on the cell's tag, so rebinding a recycled cell skips findViewById.
     */
    public class Viewholdergrid {
        public RelativeLayout llgrid;
        public TextView txtContent, txtDate;
    }

}
