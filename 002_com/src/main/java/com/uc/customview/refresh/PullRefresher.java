package com.uc.customview.refresh;

public class PullRefresher {
}
