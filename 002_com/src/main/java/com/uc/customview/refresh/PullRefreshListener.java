package com.uc.customview.refresh;

public interface PullRefreshListener {
}
