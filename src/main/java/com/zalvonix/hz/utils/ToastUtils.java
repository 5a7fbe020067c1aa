/*
 * Shows short toasts through one shared Toast, reusing it so that a new message replaces the
 * current text instead of queuing another toast.
 */
package com.zalvonix.hz.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils{

    private ToastUtils(){};
    private static ToastUtils toastUtils = new ToastUtils();
    private static Toast toast = null;
    private static Context context;

    /**
     * Must be called before either show method, since both use this stored context.
     */
    public static void setContext(Context context) {
        toastUtils.context = context;
    }

    public static void show(int resId) {
        show(context.getResources().getText(resId));
    }

    public static void show(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
