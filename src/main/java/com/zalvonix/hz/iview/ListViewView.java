/*
 * View contract for paged list screens: pull-load, empty and loaded states.
 */
package com.zalvonix.hz.iview;

public interface ListViewView extends MvpView {
    void setPullLoadEnable(Boolean b);

    void noData();

    void loadfinish();

}
