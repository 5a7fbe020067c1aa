/*
 * Stand-in for the ToggleButton library (com.zcw.togglebutton), which no registry serves here.
 * Written from how this app calls it: a tap flips the switch and tells OnToggleChanged; setToggleOn and
 * setToggleOff only set the state. The state is the view's activated flag; it draws a green (on) or grey
 * (off) track with the white knob on the right or the left.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnToggleChanged onToggleChanged;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setActivated(!isActivated());
                if (onToggleChanged != null) {
                    onToggleChanged.onToggle(isActivated());
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    public void setToggleOn() {
        setActivated(true);
    }

    public void setToggleOff() {
        setActivated(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(isActivated() ? Color.rgb(0x43, 0xA0, 0x47) : Color.rgb(0xBD, 0xBD, 0xBD));
        track.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isActivated() ? getWidth() - radius : radius, radius, radius - 2, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
