package com.uc.customview.refresh;

/** Told that the user pulled a list down far enough to refresh it. */
public interface PullRefreshListener {
    default void onRefresh() {
    }
}
