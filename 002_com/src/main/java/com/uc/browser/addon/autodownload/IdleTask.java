package com.uc.browser.addon.autodownload;

/**
 * The recommender waits for the next event.
 */
final class IdleTask extends RecommendTask {
    IdleTask(AddonRecommender recommender, byte flag) {
        super(recommender, flag);
    }

    @Override
    public void execute(AddonRecommender recommender) {
    }

    @Override
    public int getMessageCode() {
        return 0;
    }
}
