/*
 * Turns an array of drawable ids into a grid of ImageViews, reusing a recycled ImageView when one
 * is passed in. Taps are reported by position only. The caller maps that position back into its
 * own array, which is how the chosen index becomes a note's colorid.
 */
package com.GT.floating.notes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter for the colour dialog: one cell per drawable it is given, and a tap on a cell
 * passes that cell's position to the listener.
 */
public class FrameGridadapter extends BaseAdapter {

    private int[] imageArray;
    ImageClickListener imageListener;
    Context context;

    public FrameGridadapter(Context mcontext, int[] images, FrameGridadapter.ImageClickListener imageClickListener) {
        this.context = mcontext;
        this.imageArray = images;
        this.imageListener = imageClickListener;
    }

    @Override
    public int getCount() {
        return imageArray.length;
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned as the item; the drawable id is not.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageResource(imageArray[position]);
        // A fresh listener is set on every bind, so a recycled view reports its new position
        // rather than the one it was first built for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageListener.onImageClick(position);
            }
        });
        return imageView;
    }

    public interface ImageClickListener {
        void onImageClick(int position);
    }
}
