package com.MelvaLor.ScreenshotsGraffiti;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.browser.BrowserApp;
import com.uc.util.MemoryUtil;

/**
 * 截图涂鸦界面。extra "imgpath" 给出截图文件时直接进入涂鸦画板；没有时截取当前窗口，先用
 * CaptureEditView 选取区域，确定后再进入画板。画板保存、分享或放弃后关闭。"isFullScreen" 保持
 * 全屏，"brightness"（0..255，负数为自动）保持亮度，"orientation"（屏幕的旋转）保持横竖屏。
 */
public class SGActivity extends Activity implements ChangeListener, View.OnClickListener {

    private GraffitiPanel panel;

    private CaptureEditView captureView;

    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("isFullScreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int brightness = intent.getIntExtra("brightness", -1);
        if (brightness >= 0) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.screenBrightness = brightness / 255f;
            getWindow().setAttributes(attributes);
        }
        if (intent.hasExtra("orientation")) {
            int rotation = intent.getIntExtra("orientation", 0);
            setRequestedOrientation(rotation == 1 || rotation == 3 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        String path = intent.getStringExtra("imgpath");
        if (path != null && path.length() > 0) {
            Bitmap bitmap = MemoryUtil.decodeFile(path, false);
            if (bitmap == null) {
                finish();
                return;
            }
            showPanel(bitmap);
        } else {
            Bitmap bitmap = BrowserApp.captureCurrentWindow();
            if (bitmap == null) {
                finish();
                return;
            }
            showCapture(bitmap);
        }
    }

    /**
     * The crop view over the whole screen, with cancel and OK below it.
     */
    private void showCapture(Bitmap bitmap) {
        FrameLayout root = new FrameLayout(this);
        captureView = new CaptureEditView(this);
        captureView.sourceBitmap = bitmap;
        root.addView(captureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout buttons = new LinearLayout(this);
        Button cancelButton = new Button(this);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(this);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        okButton = new Button(this);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(this);
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        setContentView(root);
    }

    private void showPanel(Bitmap bitmap) {
        panel = new GraffitiPanel(this);
        panel.changeListener = this;
        setContentView(panel.getRootView());
        panel.setData(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            captureView.saveClipBitmap(false);
            if (captureView.clipBitmap != null) {
                showPanel(captureView.clipBitmap);
                captureView = null;
                return;
            }
        }
        finish();
    }

    /**
     * The picture was saved, shared or given up: the editor closes.
     */
    @Override
    public void onChanged(BaseGraffitiView view) {
        finish();
    }
}
