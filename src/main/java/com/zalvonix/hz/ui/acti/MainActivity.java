/*
 * Adds all four tab fragments to one container at once and switches between them with show and
 * hide instead of replacing them, so each keeps its view and state across tab changes. The launch
 * extra chooses the starting tab, and every resume asks the server for unread counts.
 */
package com.zalvonix.hz.ui.acti;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zalvonix.hz.R;
import com.zalvonix.hz.base.TitleBarActivity;
import com.zalvonix.hz.ui.frag.HomeFrag;
import com.zalvonix.hz.ui.frag.KechengFrag;
import com.zalvonix.hz.ui.frag.MyFrag;
import com.zalvonix.hz.ui.frag.WlktFrag;

/**
 * 主页面：首页、课程、网络课堂、我的四个标签；带 open=my 启动时打开“我的”
 */
public class MainActivity extends TitleBarActivity {
    private static final String[] TITLES = {"首页", "课程", "网络课堂", "我的"};
    /**
     * Order must match TITLES, since tab position i shows fragments[i].
     */
    private final Fragment[] fragments = {new HomeFrag(), new KechengFrag(), new WlktFrag(), new MyFrag()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlayout);
        showTitle(false);
        // Any other value, or no extra at all, opens tab 0.
        int open = "my".equals(getIntent().getStringExtra("open")) ? 3 : 0;
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tablayout);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The second argument selects tab open as it is added. The listener is added only
            // afterwards, so this first selection fires no callback, and the hide calls set the
            // initial visibility instead.
            tabLayout.addTab(tabLayout.newTab().setText(TITLES[i]), i == open);
            transaction.add(R.id.main_content, fragments[i]);
            if (i != open) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        // Moving from tab a to tab b hides a in onTabUnselected and shows b in onTabSelected, each
        // in its own transaction.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().show(fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().hide(fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MyFrag 已在 onStart 时注册，这里取未读数给它的小红点
        postMsgTagChangedEvent();
    }
}
