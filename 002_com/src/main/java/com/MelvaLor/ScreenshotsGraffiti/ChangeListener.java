package com.MelvaLor.ScreenshotsGraffiti;

// 画板内容已处理（保存、分享或放弃）时的回调
public interface ChangeListener {

    void onChanged(BaseGraffitiView view);

}
