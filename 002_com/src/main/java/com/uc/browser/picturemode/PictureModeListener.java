/*
 * Callback through which the picture mode panel reports the view id of a clicked button.
 */
package com.uc.browser.picturemode;

/**
 * 接口用于PictureModePanel中的button到PictureViewWindow交互
 *
 */
public interface PictureModeListener {
    public abstract void onButtonClick(int id);
}
