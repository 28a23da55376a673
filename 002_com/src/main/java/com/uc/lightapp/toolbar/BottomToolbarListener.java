package com.uc.lightapp.toolbar;

/**
 * Told which button of a light app bar was clicked, by id.
 */
public interface BottomToolbarListener {
    void onButtonClick(int id);
}
