/*
 * Turns touch gestures on the player into seeking, volume changes and brightness changes, shown
 * through the owner's center hint. onDown records the start point, playback position, volume
 * fraction and brightness. The first scroll picks a mode from the axis with more travel, and later
 * scrolls keep that mode, moving their origin when the finger turns back. Each adjust method turns
 * finger travel, as a fraction of the screen size, into a new value from the gesture's base and
 * writes it into owner fields. adjustSeek only updates owner.seekStartPosition and the hint text.
 */
package com.uc.browser.mediaplayer;

import android.app.Activity;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceManager;

public final class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The origin of the current drag segment; it moves to the previous point when the finger
     * reverses.
     */
    float startRawX;
    float startRawY;
    /**
     * The point from the previous scroll, which becomes the new origin on a reversal.
     */
    float prevX;
    float prevY;
    float currentX;
    float currentY;

    // Screen dimensions for gesture calculations
    int screenWidth;
    int screenHeight;

    /**
     * Despite its name, this is the seek base: the playback position at the down event, or the
     * seek target at the last reversal.
     */
    int startVolume;

    final MediaSeekController owner;

    public SeekGestureListener(MediaSeekController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        currentX = prevX = startRawX = e.getRawX();
        currentY = prevY = startRawY = e.getRawY();

        owner.touchMode = 0;
        // touchMode 0 means no mode has been chosen yet for this gesture.
        owner.seekStartPosition = owner.seekTargetPosition = startVolume = owner.progressHelper.position;

        if (owner.audioManager != null) {
            // 获取当前音量的百分比
            owner.touchX = owner.touchY = (1.0f * owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / (1.0f * owner.maxVolume);
        }

        // owner.startVolume holds brightness here. -1 reads the window's screenBrightness; if that
        // is still negative, as with Android's BRIGHTNESS_OVERRIDE_NONE of -1, the value comes
        // from PlayerUtils.getBrightness.
        if (-1.0F == owner.startVolume) {
            owner.startVolume = ((Activity) owner.context).getWindow().getAttributes().screenBrightness;
        }

        if (owner.startVolume < 0) {
            owner.startVolume = PlayerUtils.getBrightness((Activity) owner.context);
        }

        // The brightness base for the gesture; adjustBrightness adds to it and does not
        // accumulate.
        owner.startBrightness = owner.startVolume;

        DisplayMetrics metrics = owner.context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // Screen size is read on each down, so a rotation between gestures is picked up.
        screenHeight = metrics.heightPixels;

        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
        // Without both events there is no travel to measure and the scroll is not consumed.
        if (first == null || second == null) {
            return false;
        }

        // 当前事件的x坐标、y坐标
        currentX = second.getRawX();
        currentY = second.getRawY();

        // 这次的事件的x坐标、y坐标与手指落下时的x坐标、y坐标的差
        float xDiff = currentX - startRawX;
        float yDiff = currentY - startRawY;

        // 手势模式：0 初始化 1 快进 2 快退 3 音量 4 亮度
        if (0 == owner.touchMode) {
            // 水平滑动
            if (Math.abs(xDiff) > Math.abs(yDiff)) {
                // Reached only when horizontal travel is larger; equal travel on both axes matches
                // neither branch and leaves mode 0 for the next scroll.
                if (currentX > prevX) {
                    owner.touchMode = 1;
                    owner.gestureListener.centerImage.setImageDrawable(ResourceManager.getInstance().getTheme().getDrawable("media_hint_area_forward.png"));
                } else if (currentX < prevX) {
                    owner.touchMode = 2;
                    owner.gestureListener.centerImage.setImageDrawable(ResourceManager.getInstance().getTheme().getDrawable("media_hint_area_backward.png"));
                }

                owner.gestureListener.show();
                // For example, duration 1000 on a 1080-pixel screen with a 540-pixel drag gives
                // 0.5, which adds 125 to the base.
                adjustSeek(xDiff / screenWidth);
            }
            // 竖直滑动
            else if (Math.abs(xDiff) < Math.abs(yDiff)) {
                // 竖直滑动靠右时音量调节，靠左时亮度调节
                if (screenWidth / 2 >= first.getX()) {
                    owner.touchMode = 4;
                    owner.gestureListener.centerImage.setImageDrawable(ResourceManager.getInstance().getTheme().getDrawable("media_hint_area_brightness.png"));
                    // Screen y grows downward, so -yDiff makes an upward drag raise the value.
                    adjustBrightness(-yDiff / screenHeight);
                } else {
                    owner.touchMode = 3;
                    owner.gestureListener.centerImage.setImageDrawable(ResourceManager.getInstance().getTheme().getDrawable("media_hint_area_volumn.png"));
                    adjustVolume(-yDiff / screenHeight);
                }

                owner.gestureListener.show();
            }
        } else if (1 == owner.touchMode) {
            // A reversal counts only once the finger goes back past the segment origin. The base
            // becomes the current target, so the value carries on from there: a base of 100 that
            // was dragged to 225 restarts from 225.
            if (currentX < startRawX) {
                owner.touchMode = 2;
                owner.gestureListener.centerImage.setImageDrawable(ResourceManager.getInstance().getTheme().getDrawable("media_hint_area_backward.png"));

                startRawX = prevX;
                startRawY = prevY;
                startVolume = owner.seekStartPosition;
                xDiff = currentX - startRawX;
            }

            adjustSeek(xDiff / screenWidth);
        } else if (2 == owner.touchMode) {
            if (currentX > startRawX) {
                owner.touchMode = 1;
                owner.gestureListener.centerImage.setImageDrawable(ResourceManager.getInstance().getTheme().getDrawable("media_hint_area_forward.png"));

                startRawX = prevX;
                startRawY = prevY;
                startVolume = owner.seekStartPosition;
                xDiff = currentX - startRawX;
            }

            adjustSeek(xDiff / screenWidth);
        } else if (3 == owner.touchMode) {
            // When the finger turns between the origin and the previous point, the segment
            // restarts at the previous point with the current volume fraction as its base.
            if ((currentY > prevY && currentY < startRawY) || (currentY > startRawY && currentY < prevY)) {
                startRawX = prevX;
                startRawY = prevY;

                owner.touchY = owner.touchX;
                yDiff = currentY - startRawY;
            }

            adjustVolume(-yDiff / screenHeight);
        } else if (4 == owner.touchMode) {
            if ((currentY > prevY && currentY < startRawY) ||
                    (currentY > startRawY && currentY < prevY)) {
                startRawX = prevX;
                startRawY = prevY;

                // As with volume, a turn restarts the segment from the previous point with the
                // current brightness as the base.
                owner.startBrightness = owner.startVolume;
                yDiff = currentY - startRawY;
            }

            adjustBrightness(-yDiff / screenHeight);
        }

        // Updated on every scroll, because reversal checks and new origins compare against the
        // last point.
        prevX = currentX;
        prevY = currentY;

        return true;
    }

    /** 调节亮度 */
    private void adjustBrightness(float percent) {
        // 对亮度进行增减调整
        owner.startVolume = owner.startBrightness + percent;

        // 最小亮度为0
        if (owner.startVolume < 0) {
            owner.startVolume = 0;
        }
        // 最大亮度为1
        else if (owner.startVolume > 1) {
            owner.startVolume = 1;
        }

        // For example, a base of 0.4 and a percent of 0.25 give 0.65, shown as "65%".
        owner.gestureListener.centerText.setText((int) (owner.startVolume * 100) + "%");

        Activity activity = (Activity) owner.context;
        float brightness = owner.startVolume;
        // The value is saved under the full-screen brightness key as well as applied to the
        // activity.
        SettingModel.setFloatValueByKey("VIDEO_FULL_SCREEN_BRIGHTNESS_KEY",
            brightness);
        PlayerUtils.setBrightness(activity, brightness);
    }

    /** 调节音量 */
    private void adjustVolume(float percent) {
        // 对音量进行增减调整
        owner.touchX = owner.touchY + percent;

        // 最小音量为0
        if (owner.touchX < 0) {
            owner.touchX = 0;
        }
        // 最大音量为1
        else if (owner.touchX > 1) {
            owner.touchX = 1;
        }

        owner.gestureListener.centerText.setText((int) (owner.touchX * 100) + "%");

        if (owner.audioManager != null) {
            // The fraction is scaled to the stream's steps and truncated, e.g. 0.5 of 15 gives 7;
            // flag 0 shows no system volume UI.
            owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (owner.touchX * owner.maxVolume), 0);
        }
    }

    private void adjustSeek(float percent) {
        // A drag across the full screen width moves a quarter of the duration, and the result is
        // clamped to between 0 and the duration.
        owner.seekStartPosition = (int)(startVolume + owner.progressHelper.duration * percent / 4.0f);

        if (owner.seekStartPosition < 0) {
            owner.seekStartPosition = 0;
        } else if (owner.seekStartPosition > owner.progressHelper.duration) {
            owner.seekStartPosition = owner.progressHelper.duration;
        }

        owner.gestureListener.centerText.setText(PlayerUtils.formatTime(owner.seekStartPosition));
    }
}
