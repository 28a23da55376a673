package com.uc.browser.brightness;

/**
 * The screen brightness settings: a level (0-255, -1 for unset) and an automatic flag for the
 * normal theme and for the night theme, plus the brightness dialog's flag. Methods that take a
 * theme type pick the night pair for type 1 and the normal pair for any other.
 */
public final class BrightnessData {
    public static final int THEME_TYPE_NIGHT = 1;

    private boolean normalAutoFlag;
    private int normalBrightness = -1;
    private boolean nightAutoFlag;
    private int nightBrightness = -1;
    private int extraFlag;

    public boolean getNormalAutoFlag() {
        return normalAutoFlag;
    }

    public void setNormalAutoFlag(boolean auto) {
        normalAutoFlag = auto;
    }

    public int getNormalBrightness() {
        return normalBrightness;
    }

    public void setNormalBrightness(int brightness) {
        normalBrightness = brightness;
    }

    public boolean getNightAutoFlag() {
        return nightAutoFlag;
    }

    public void setNightAutoFlag(boolean auto) {
        nightAutoFlag = auto;
    }

    public int getNightBrightness() {
        return nightBrightness;
    }

    public void setNightBrightness(int brightness) {
        nightBrightness = brightness;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public void setExtraFlag(int flag) {
        extraFlag = flag;
    }

    public boolean getAutoFlag(int themeType) {
        return themeType == THEME_TYPE_NIGHT ? nightAutoFlag : normalAutoFlag;
    }

    public void setAutoFlag(int themeType, boolean auto) {
        if (themeType == THEME_TYPE_NIGHT) {
            nightAutoFlag = auto;
        } else {
            normalAutoFlag = auto;
        }
    }

    public int getBrightness(int themeType) {
        return themeType == THEME_TYPE_NIGHT ? nightBrightness : normalBrightness;
    }

    public void setBrightness(int themeType, int brightness) {
        if (themeType == THEME_TYPE_NIGHT) {
            nightBrightness = brightness;
        } else {
            normalBrightness = brightness;
        }
    }
}
