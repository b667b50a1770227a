/*
 * Holds one note as plain fields with getters and setters and no checks of its own. Being
 * Serializable lets the whole note travel as an Intent extra.
 */
package com.GT.floating.notes.model;

import java.io.Serializable;

/**
 * One sticky note, a row of the sticky table. It travels between screens as the "model" extra.
 */
public class StickyModel implements Serializable {
    /**
     * Stays 0 until the note is read back from the database; callers of addSticky re-read the list
     * to learn it.
     */
    private int id;
    /**
     * Index into the 12-entry note drawable arrays, so 0 to 11.
     */
    private int colorid;
    private String content;
    private int textsize;
    private String crDate;
    private String moDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getColorid() {
        return colorid;
    }

    public void setColorid(int colorid) {
        this.colorid = colorid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public String getMoDate() {
        return moDate;
    }

    public void setMoDate(String moDate) {
        this.moDate = moDate;
    }
}
