package com.uc.browser.homepage;

/**
 * What a folding bar of the home page asks of the page: opening and closing its card, search
 * input, and its entries' clicks.
 */
interface FoldingBarHost extends MostRecentCallback {
    /** A bar without a URL was opened: the card data is asked for again. */
    void refreshData();

    void onSearchText(String text);

    void hideInputMethod();

    int getContentHeight();

    /** The card's content starts to load. */
    void onItemAdd(CardInfo cardInfo);

    /** The card at that position (counted from 1) was opened. */
    void onItemInsert(CardInfo cardInfo, int position);

    /** The card was closed. */
    void onItemRemove(CardInfo cardInfo);
}
