/*
 * Feeds a RecyclerView with one row per article and no header, so adapter position p maps straight
 * to ArticleList index p. Each row shows the article's title, source and publish time. It loads
 * the thumbnail with Picasso, or shows nullview when there is none, and opens the article's URL in
 * WebViewTitleBarActivity on click. The nested header holder sets up a ViewPager over imgview with
 * a TabLayout, like HomeAdapter's header but without a caption or a timer.
 */
package com.zalvonix.hz.ui.adap;

import android.content.Context;
import android.content.Intent;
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

public class HomeNoHeaderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Keeps the caller's list itself, not a copy; the constructor replaces this empty starting
     * list.
     */
    private List<ArticleBean> ArticleList = new ArrayList<>();
    private List<BannerBean> BannerList = new ArrayList<>();
    private List<RelativeLayout> imgview = new ArrayList<>();

    public HomeNoHeaderAdapter(List<ArticleBean> list, List<BannerBean> bannerlist, Context context) {
        this.ArticleList = list;
        this.BannerList = bannerlist;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Every view type gets the article row layout, since each position is an article.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homelayout_listviewitem, parent, false);
        viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No header offset here: position 0 opens the URL of the first article.
                        context.startActivity(new Intent(context, WebViewTitleBarActivity.class).putExtra("URL", ArticleList.get(position).getUrl()));
                    }
                }
        );
        ((MyViewHolder) holder).createtime.setText(ArticleList.get(position).getPublishedTime());
        ((MyViewHolder) holder).newsclass.setText(ArticleList.get(position).getSource());
        ((MyViewHolder) holder).newstilte.setText(ArticleList.get(position).getTitle());
        String ingurl = ArticleList.get(position).getThumb();
        // A null or empty thumbnail hides the image view and shows nullview instead; only a
        // non-empty URL goes to Picasso, and shows the image view again on a reused row.
        if (ingurl != null && !ingurl.equals("")) {
            ((MyViewHolder) holder).nullview.setVisibility(View.GONE);
            ((MyViewHolder) holder).newimg.setVisibility(View.VISIBLE);
            Picasso.with(context).load(ArticleList.get(position).getThumb()).into(((MyViewHolder) holder).newimg);
        } else {
            ((MyViewHolder) holder).nullview.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).newimg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one row per article, so an empty list shows no rows.
        return ArticleList.size();
    }

    /**
     * Builds a banner pager over imgview with a TabLayout, but unlike HomeAdapter's header it sets
     * no caption and starts no auto-scroll timer.
     */
    public class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        public ViewPager headerlayout_viewpager;
        public TabLayout headerlayout_tablayout;

        public MyHeaderViewHolder(View view) {
            super(view);
            headerlayout_viewpager = ButterKnife.findById(view, R.id.headerlayout_viewpager);
            headerlayout_tablayout = ButterKnife.findById(view, R.id.headerlayout_tablayout);
            // Page views come from imgview and act as their own keys, matched by identity in
            // isViewFromObject; destroyItem removes a page from the container but leaves it in
            // imgview.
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
                    // Empty titles leave the tabs made by setupWithViewPager without text.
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
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemview;
        public TextView newstilte;
        public TextView newsclass;
        public TextView createtime;
        public View nullview;
        public ImageView newimg;

        /**
         * Looks up the row's views once, so each bind only sets their content and visibility.
         */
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
}
