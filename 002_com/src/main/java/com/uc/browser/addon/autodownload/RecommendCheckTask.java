package com.uc.browser.addon.autodownload;

/**
 * Drops the recommendation once the limits of the settings are reached: the recommendations of
 * all addons, and those of this one.
 */
final class RecommendCheckTask extends RecommendTask {
    RecommendCheckTask(AddonRecommender recommender, byte flag) {
        super(recommender, flag);
    }

    @Override
    public void execute(AddonRecommender recommender) {
        if (recommender.shownCount >= recommender.recAllNum || recommender.shownCount >= recommender.recOneTimes)
            recommender.clearRecommendInfos();
        recommender.switchTo(new IdleTask(recommender, (byte) 0));
    }

    @Override
    public int getMessageCode() {
        return 1001;
    }
}
