/*
 * Stand-in for the NestRefreshLayout library (cn.appsdream.nestrefresh), which no registry serves here.
 * The normal style adds nothing to the base layout.
 */
package cn.appsdream.nestrefresh.normalstyle;

import android.content.Context;
import android.util.AttributeSet;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

public class NestRefreshLayout extends AbsRefreshLayout {
    public NestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
