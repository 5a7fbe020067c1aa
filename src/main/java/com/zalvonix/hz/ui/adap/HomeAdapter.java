/*
 * Feeds a RecyclerView with one banner header at position 0, followed by one row per article, so
 * each article's index is its position minus one. Binding the header rebuilds one page view per
 * banner into imgview, which the header's ViewPager adapter reads. A Timer in each header holder
 * posts a message every two seconds to a Handler, which moves the pager forward and wraps back to
 * the first page. Clicking a banner or an article starts WebViewTitleBarActivity with that item's
 * URL under the extra key "URL". The newest header holder's timer is cancelled when the adapter is
 * detached.
 */
package com.zalvonix.hz.ui.adap;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.hz.R;
import com.zalvonix.hz.bean.ArticleBean;
import com.zalvonix.hz.bean.BannerBean;
import com.zalvonix.hz.ui.acti.WebViewTitleBarActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the list given to the constructor itself, not a copy, so items the caller adds are
     * shown once the adapter is notified; the constructor replaces the empty starting list.
     */
    private List<ArticleBean> ArticleList = new ArrayList<>();
    private List<BannerBean> BannerList = new ArrayList<>();
    /**
     * One inflated page per banner, in BannerList order, filled when the header is bound and read
     * by the header pager's adapter for its page count and its pages.
     */
    private List<RelativeLayout> imgview = new ArrayList<>();
    // The header holder made last; its banner timer is cancelled once the adapter leaves its
    // RecyclerView.
    private MyHeaderViewHolder header;

    public HomeAdapter(List<ArticleBean> list, List<BannerBean> bannerlist, Context context) {
        this.ArticleList = list;
        this.BannerList = bannerlist;
        this.context = context;
    }

    /**
     * View types: getItemViewType returns the header type only for position 0 and OTHERTYPE for
     * every other position.
     */
    private int HEANDERTYPE = 1;
    private int OTHERTYPE = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Header holders get the banner layout and are kept in header; each new one starts its own
        // timer in its constructor.
        if (viewType == HEANDERTYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewheaderlayout, parent, false);
            viewHolder = header = new MyHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homelayout_listviewitem, parent, false);
            viewHolder = new MyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Position 0 is the header, so position p shows ArticleList index p -
                            // 1; clicking position 3 opens the URL of the third article, index 2.
                            context.startActivity(new Intent(context, WebViewTitleBarActivity.class).putExtra("URL", ArticleList.get(position - 1).getUrl()));
                        }
                    }
            );
            ((MyViewHolder) holder).createtime.setText(ArticleList.get(position - 1).getPublishedTime());
            ((MyViewHolder) holder).newsclass.setText(ArticleList.get(position - 1).getSource());
            ((MyViewHolder) holder).newstilte.setText(ArticleList.get(position - 1).getTitle());
            String ingurl = ArticleList.get(position - 1).getThumb();
            // A null or empty thumbnail hides the image and shows nullview in its place; only a
            // non-empty URL goes to Picasso, and shows the image again on a reused row.
            if (ingurl != null && !ingurl.equals("")) {
                ((MyViewHolder) holder).nullview.setVisibility(View.GONE);
                ((MyViewHolder) holder).newimg.setVisibility(View.VISIBLE);
                Picasso.with(context).load(ArticleList.get(position - 1).getThumb()).into(((MyViewHolder) holder).newimg);
            } else {
                ((MyViewHolder) holder).nullview.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).newimg.setVisibility(View.GONE);
            }
        } else if (holder instanceof MyHeaderViewHolder) {
            // The banner pages are rebuilt from BannerList on every header bind and the pager
            // adapter is then notified, so the page count follows the current banner list;
            // clearing first keeps old pages from piling up.
            imgview.clear();
            for (int i = 0; i < BannerList.size(); i++) {
                // Inflated with no parent, because the ViewPager adds it later in instantiateItem;
                // the ImageView is taken as child 0 of the banner layout.
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bannerimglayout, null);
                ImageView iv = (ImageView) view.getChildAt(0);
                // Copies the loop index so each click listener opens the URL of its own banner.
                final int finalI = i;
                iv.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                context.startActivity(new Intent(context, WebViewTitleBarActivity.class).putExtra("URL", BannerList.get(finalI).getUrl()));
                            }
                        }
                );
                Picasso.with(context).load(BannerList.get(i).getThumb()).into(iv);
                imgview.add(view);
                ((MyHeaderViewHolder) holder).headerlayout_textview.setText(BannerList.get(0).getCid());
            }
            ((MyHeaderViewHolder) holder).headerlayout_viewpager.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; with 3 articles, positions 1 to 3 are article rows.
        return position == 0 ? HEANDERTYPE : OTHERTYPE;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, so an empty article list still gives a count of 1 and
        // shows the banner header alone.
        return ArticleList.size() + 1;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancels the timer of the most recently created header only; the null check covers an
        // adapter that never created a header.
        if (header != null) {
            header.timer.cancel();
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemview;
        public TextView newstilte;
        public TextView newsclass;
        public TextView createtime;
        public View nullview;
        public ImageView newimg;

        public MyViewHolder(View view) {
            super(view);
            itemview = view;
            newstilte = ButterKnife.findById(itemview, R.id.homelayout_item_newstilte_tv);
            newsclass = ButterKnife.findById(itemview, R.id.homelayout_item_newsclass_tv);
            createtime = ButterKnife.findById(itemview, R.id.homelayout_item_newstime_tv);
            nullview = ButterKnife.findById(itemview, R.id.nullview);
            newimg = ButterKnife.findById(itemview, R.id.homelayout_item_newsimg_iv);
        }
    }

    public class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        public ViewPager headerlayout_viewpager;
        public TabLayout headerlayout_tablayout;
        public TextView headerlayout_textview;
        /**
         * Runs the auto-scroll task on its own background thread; the outer adapter cancels it
         * from onDetachedFromRecyclerView.
         */
        private final Timer timer = new Timer();
        private TimerTask task;

        public MyHeaderViewHolder(View view) {
            super(view);
            headerlayout_viewpager = ButterKnife.findById(view, R.id.headerlayout_viewpager);
            headerlayout_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                // Keeps the caption in step with the visible banner; page i maps to BannerList
                // index i because imgview is built in that order. The null check matters because
                // headerlayout_textview is looked up only after this listener is set.
                @Override
                public void onPageSelected(int i) {
                    if (headerlayout_textview != null)
                        headerlayout_textview.setText(BannerList.get(i).getCid());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            headerlayout_tablayout = ButterKnife.findById(view, R.id.headerlayout_tablayout);
            headerlayout_textview = ButterKnife.findById(view, R.id.headerlayout_textview);
            // Pages come straight from the shared imgview list, and each page view is its own key,
            // which isViewFromObject matches by identity. destroyItem only removes the view from
            // the container, so the same view can be added again later.
            headerlayout_viewpager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return imgview.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Returns empty titles, so the tabs that setupWithViewPager creates, one per
                    // page, carry no text.
                    return "";
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(imgview.get(position), 0);
                    return imgview.get(position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            headerlayout_tablayout.setupWithViewPager(headerlayout_viewpager);    // Give the TabLayout the ViewPager
            // Made while the holder is built, so its messages are handled on that thread's looper
            // rather than on the Timer's background thread, where views must not be changed.
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    int CurrentItem = headerlayout_viewpager.getCurrentItem();
                    int ChildCount = BannerList.size();
                    // Moves one page forward and wraps: with 3 banners, page 0 goes to 1, 1 goes
                    // to 2, and 2 goes back to 0. With 0 or 1 banner the pager does not move.
                    if (ChildCount > 1) {
                        if (CurrentItem < ChildCount - 1) {
                            headerlayout_viewpager.setCurrentItem(CurrentItem + 1);
                        } else {
                            headerlayout_viewpager.setCurrentItem(0);
                        }
                    }
                    super.handleMessage(msg);
                }

            };
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

            };
            // First tick after 2000 ms, then one every 2000 ms until the timer is cancelled.
            timer.schedule(task, 2000, 2000);
        }
    }
}
