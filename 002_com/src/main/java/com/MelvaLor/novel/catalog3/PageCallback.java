package com.MelvaLor.novel.catalog3;

import com.uc.browser.brightness.BrightnessData;

/**
 * What the reader's page views, toolbar dialog and setting panel ask of the reader window
 * (NovelReaderView implements it): menu actions, chapter moves and the reader's state.
 */
public interface PageCallback {
    void showMenu();
    void hideMenu();
    void onDirectoryClick();
    void onBookmarkClick();
    void onNightModeClick();
    void onFontSizeChanged(int sizeLevel);
    void applyBrightness(BrightnessData data);
    void onBgColorChanged(int colorIndex);
    void onRefreshClick();
    void onSettingsClick();
    void onNightToggle(boolean isNight);
    void onSearchClick();
    void onShareClick();
    void onDownloadClick();
    void onPageTurnModeChanged(int modeIndex);
    void onPrevChapter();
    void onNextChapter();
    void onAddShelfClick();
    void updateTitle(int chapterIndex);
    void onCopyClick();
    boolean isSelecting();
    String getChapterText(int chapterIndex);
    void onPauseHint();
    void onResumeHint();
    boolean isNightMode();
    int getBrightnessMode();
    void onChapterLoaded(int chapterIndex);
    String getChapterTitle();
    void onExitReader();
    void onReportClick();
    /** Whether the book is on the shelf; the page views pick their first and last page hints by it. */
    boolean isBookLoaded();
    /** The orientation button: the reader controller flips the saved orientation (action 117). */
    void onOrientationClick();
}
