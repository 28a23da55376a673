package com.uc.widget;

public interface TouchInterceptor {
}
