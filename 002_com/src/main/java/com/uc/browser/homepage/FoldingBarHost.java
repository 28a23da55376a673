package com.uc.browser.homepage;

import com.uc.browser.webwindow.WebWindowListener;

/**
 * What a folding bar of the home page asks of the page: opening and closing its card, search
 * input, and its entries' clicks. In landscape it also takes the card's web view events.
 */
interface FoldingBarHost extends MostRecentCallback, WebWindowListener {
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
