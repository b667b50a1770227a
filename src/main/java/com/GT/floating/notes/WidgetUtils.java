/*
 * Holds shared constants: the two ad SDK identifiers that UpdatePopUpActivity passes to
 * StartAppSDK.init, and intent action strings, which match only when the sender and the receiving
 * filter use exactly the same text.
 */
package com.GT.floating.notes;

public class WidgetUtils {
    public static final String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
    public static final String APP_ID = "YOUR_APP_ID";
    static final String WIDGET_NEXT_ACTION = "com.wigdetdemo.intent.action.NEXT_WIDGET";
    static final String WIDGET_PREVIOUS_ACTION = "com.wigdetdemo.intent.action.PREVIOUS_WIDGET";
    public static final String WIDGET_ADD_POPUP_ACTION = "com.wigdetdemo.intent.action.showpopupdialog";
    public static final String WIDGET_UPDATE_POPUP_ACTION = "com.wigdetdemo.intent.action.updateshowpopupdialog";
    static final String WIDGET_UPDATE_ACTION = "com.wigdetdemo.intent.action.UPDATE_WIDGET";
}
