/*
 * Turns a red dot drawable at the right end of the text on or off.
 */
package com.zalvonix.hz.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvonix.hz.R;

/**
 * 右边可显示一个小红点的文字
 */
public class RedTipTextView extends TextView {

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRedTipVisibility(boolean visible) {
        // Passing 0 for the other sides also clears any left, top or bottom drawable set
        // elsewhere.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.red_tip : 0, 0);
    }
}
