package com.uc.browser.homepage;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

/**
 * Between HomeDataManager and the home page: passes the data events on to listener, on the main
 * thread, and keeps in repository the cards whose content is open.
 */
final class DataController implements HomePageDataListener {
    HomePageDataListener listener;
    final CardRepository repository = new CardRepository();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DataController() {
        HomeDataManager.getInstance().addListener(this);
    }

    @Override
    public final void onHomePageEvent(final int event, final String id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onHomePageEvent(event, id);
                }
            }
        });
    }

    /**
     * The open cards, by id; a card asked for again replaces the one held.
     */
    static final class CardRepository {
        private final LinkedHashMap cards = new LinkedHashMap();

        synchronized void addCard(CardInfo cardInfo) {
            cards.put(cardInfo.id, cardInfo);
        }

        synchronized void cancelRequest(CardInfo cardInfo) {
            cards.remove(cardInfo.id);
        }

        synchronized boolean isRequested(String id) {
            return cards.containsKey(id);
        }
    }
}
