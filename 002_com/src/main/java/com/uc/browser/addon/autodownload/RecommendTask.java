package com.uc.browser.addon.autodownload;

/**
 * A step of the addon recommender: it runs when the recommender switches to it, and answers the
 * message code it stands for.
 */
public abstract class RecommendTask {
    final AddonRecommender recommender;

    RecommendTask(AddonRecommender recommender, byte flag) {
        this.recommender = recommender;
    }

    public abstract void execute(AddonRecommender recommender);

    public abstract int getMessageCode();
}
