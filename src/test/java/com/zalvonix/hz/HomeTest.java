/*
 * Drives the home tab against the test server: class tabs, each class's article list with its
 * banner header, banner auto-advance, row reuse, load-more and refresh, empty states, and opening
 * pages. Setup launches MainActivity without logging in and waits for three class tabs. Class
 * pages are found by the pid argument of their fragment, and a page with no view yet counts as
 * absent.
 */
package com.zalvonix.hz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.zalvonix.hz.ui.acti.MainActivity;
import com.zalvonix.hz.ui.frag.HomeFrag;
import com.zalvonix.hz.ui.frag.ListviewFrag;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {
    private MainActivity main;
    private HomeFrag home;

    @Before
    public void openHomeTab() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        // Index 0 is HomeFrag because MainActivity adds its fragments in tab order.
        home = (HomeFrag) main.getSupportFragmentManager().getFragments().get(0);
        // Three tabs means the class list has come back from the server.
        waitFor(() -> ((TabLayout) home.getView().findViewById(R.id.homelayout_tablayout)).getTabCount() == 3);
    }

    /** The class page with this cid, once the pager has made its view. */
    private Fragment fragment(String cid) {
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // Treating a viewless page as absent is what lets the timer test detect that a page
            // has gone.
            if (cid.equals(page.getArguments().getString("pid")) && page.getView() != null) {
                return page;
            }
        }
        return null;
    }

    private View page(String cid) {
        Fragment page = fragment(cid);
        return page == null ? null : page.getView();
    }

    private RecyclerView list(String cid) {
        // Throws if the page has no view, so callers wait on page(cid) first.
        return page(cid).findViewById(R.id.homelayout_recyclerView);
    }

    private void waitForRows(String cid, int count) throws InterruptedException {
        waitFor(() -> page(cid) != null && list(cid).getAdapter().getItemCount() == count);
        // The extra 100 ms runs tasks posted shortly after the rows arrive, before any rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void eachArticleClassIsATabTitledWithItsName() {
        TabLayout tabs = home.getView().findViewById(R.id.homelayout_tablayout);
        // Tab order and names follow the class list the server returns.
        assertEquals("学校要闻", tabs.getTabAt(0).getText());
        assertEquals("通知公告", tabs.getTabAt(1).getText());
        assertEquals("学术讲座", tabs.getTabAt(2).getText());
    }

    @Test
    public void firstClassShowsItsArticlesUnderTheBannerHeader() throws Exception {
        waitForRows("0", 4);
        waitFor(() -> ((ViewPager) page("0").findViewById(R.id.headerlayout_viewpager)).getAdapter().getCount() == 2);
        RecyclerView list = list("0");
        assertEquals("新学期新气象", ((TextView) list.findViewById(R.id.headerlayout_textview)).getText().toString());
        // Child 0 of the list holds the banner header, so the first article is child 1.
        View first = list.getChildAt(1);
        assertEquals("我校举行新学期开学典礼", ((TextView) first.findViewById(R.id.homelayout_item_newstilte_tv)).getText().toString());
        assertEquals("宣传部", ((TextView) first.findViewById(R.id.homelayout_item_newsclass_tv)).getText().toString());
        assertEquals("2026-09-01", ((TextView) first.findViewById(R.id.homelayout_item_newstime_tv)).getText().toString());
        // The two rows differ in nullview visibility. The reuse test below checks that one holder
        // switches correctly between the two states.
        assertEquals(View.GONE, first.findViewById(R.id.nullview).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.nullview).getVisibility());
    }

    @Test
    public void bannerAdvancesOnItsTimer() throws Exception {
        waitFor(() -> page("0") != null && ((ViewPager) page("0").findViewById(R.id.headerlayout_viewpager)).getAdapter().getCount() == 2);
        ViewPager banner = page("0").findViewById(R.id.headerlayout_viewpager);
        // Starts on the first banner and must reach the second with no input, within waitFor's 10
        // s.
        assertEquals(0, banner.getCurrentItem());
        waitFor(() -> banner.getCurrentItem() == 1);
    }

    @Test
    public void aRowReusedForAnArticleWithAThumbnailShowsTheImage() throws Exception {
        waitForRows("0", 4);
        waitForRows("1", 5);
        // Position 2 in class 0 and position 0 in class 1 are bound first, then position 1 in
        // each, onto the same holder.
        assertReusedRowShowsThumbnail(list("0"), 2, 1);
        assertReusedRowShowsThumbnail(list("1"), 0, 1);
    }

    @SuppressWarnings("unchecked")
    private static void assertReusedRowShowsThumbnail(RecyclerView list, int without, int with) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder of the second row's view type is bound twice, as RecyclerView does when it
        // recycles a row, so anything the first bind hid must be shown again.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(with));
        adapter.bindViewHolder(row, without);
        adapter.bindViewHolder(row, with);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.homelayout_item_newsimg_iv).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.nullview).getVisibility());
    }

    @Test
    public void bannerTimerStopsWhenThePageGoesAndStartsAgainWhenItComesBack() throws Exception {
        waitFor(() -> page("0") != null && ((ViewPager) page("0").findViewById(R.id.headerlayout_viewpager)).getAdapter().getCount() == 2);
        // Counts java.util.Timer threads, whose default names start with Timer-, before leaving
        // the page. Only changes from this number are compared.
        long running = timerThreads();
        ViewPager pager = home.getView().findViewById(R.id.homelayout_viewpager);
        // Jumping two pages away makes the pager drop page 0's view, and the test expects one
        // timer thread to end with it.
        pager.setCurrentItem(2, false);
        waitFor(() -> page("0") == null && timerThreads() == running - 1);
        pager.setCurrentItem(0, false);
        // Coming back recreates the view and one more timer thread.
        waitFor(() -> page("0") != null && timerThreads() == running);
    }

    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownReloadsTheFirst() throws Exception {
        waitForRows("1", 5);
        NestRefreshLayout refresh = page("1").findViewById(R.id.homelayout_refreshLayout);
        // A 40-pixel unconsumed scroll past the list end acts as a pull-up, and the next page
        // takes the list from 5 rows to 7.
        refresh.onNestedScroll(list("1"), 0, 0, 0, 40);
        waitForRows("1", 7);
        // Row 6 is scrolled into view so that its holder exists, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list("1").scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View last = list("1").findViewHolderForAdapterPosition(6).itemView;
        assertEquals("校园网维护通知", ((TextView) last.findViewById(R.id.homelayout_item_newstilte_tv)).getText().toString());

        // SwipeRefreshLayout tells its listener at the end of an animation that Robolectric does not draw, so the
        // pull-down is handed on as the layout hands it on
        ((ListviewFrag) fragment("1")).onRefresh(refresh);
        // The reload replaces the seven rows with the first page's five instead of adding to them.
        waitForRows("1", 5);
    }

    @Test
    public void failedRefreshShowsTheNoDataImage() throws Exception {
        waitForRows("1", 5);
        // With the server stopped, the refresh request fails.
        server.stop();
        ((ListviewFrag) fragment("1")).onRefresh(page("1").findViewById(R.id.homelayout_refreshLayout));
        waitFor(() -> page("1").findViewById(R.id.image_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list("1").getVisibility());
        // Restarted on the same port so the @After hook finds a running server to stop.
        server.start(port);
    }

    @Test
    public void classWithoutArticlesShowsTheNoDataImage() throws Exception {
        ((ViewPager) home.getView().findViewById(R.id.homelayout_viewpager)).setCurrentItem(2);
        // Setting the current item to 2 makes the pager create the third class's page, which is
        // then polled here.
        waitFor(() -> page("2") != null && page("2").findViewById(R.id.image_empty).getVisibility() == View.VISIBLE);
        // Besides the image being shown, the list itself is hidden.
        assertEquals(View.GONE, list("2").getVisibility());
    }

    @Test
    public void tappingAnArticleOrABannerOpensItsPage() throws Exception {
        waitForRows("0", 4);
        // Child 2 is the second article, after the header in child 0 and the first article in
        // child 1.
        list("0").getChildAt(2).performClick();
        assertEquals("http://127.0.0.1:18080/h5/news/2.jsp", startedWebPage(main));
        // Waits until both banner pages have views so each one can be clicked.
        waitFor(() -> ((ViewPager) page("0").findViewById(R.id.headerlayout_viewpager)).getChildCount() == 2);
        ViewPager banner = page("0").findViewById(R.id.headerlayout_viewpager);
        Set<String> opened = new HashSet<>();
        // Each banner page is a group whose first child takes the click.
        for (int i = 0; i < banner.getChildCount(); i++) {
            ((ViewGroup) banner.getChildAt(i)).getChildAt(0).performClick();
            opened.add(startedWebPage(main));
        }
        // Compared as a set because the order of the pager's children need not follow page order.
        assertEquals(new HashSet<>(Arrays.asList("http://127.0.0.1:18080/h5/banner/1.jsp", "http://127.0.0.1:18080/h5/banner/2.jsp")), opened);
    }

}
