/*
 * Runs the remote suggestion query for the window's keyword in the selected engine's category.
 * Because keyword is read when the task runs, a delayed post uses the latest text.
 */
package com.uc.widget.titlebar;

import com.MelvaLor.model.SuggestionModel;

final class SuggestionQueryTask implements Runnable {
    final SearchBoxWindow window;

    SuggestionQueryTask(SearchBoxWindow searchBoxWindow) {
        this.window = searchBoxWindow;
    }

    @Override
    public final void run() {
        if (window.suggestionPanel != null) {
            final SearchEngineItem engine = window.suggestionPanel.getSelectedEngine();
            if (engine != null) {
                SuggestionModel.getInstance().querySuggestionByWord(window.keyword, engine.categoryName);
            }
        }
    }
}
