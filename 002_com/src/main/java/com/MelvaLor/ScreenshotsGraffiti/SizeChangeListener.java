package com.MelvaLor.ScreenshotsGraffiti;

// 画笔粗细变化的回调
public interface SizeChangeListener {

    void onSizeChanged(int size);

}
