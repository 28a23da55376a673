package com.MelvaLor.business.stat.base.items;

import com.MelvaLor.model.StatsModel;

/**
 * One event: an attribute with its status, counted as the custom stat "attribute_status".
 */
public class StatEvent {
    private final String attribute;
    private final int status;

    public StatEvent(String attribute, int status) {
        this.attribute = attribute;
        this.status = status;
    }

    public void commit() {
        StatsModel.addCustomStats(attribute + "_" + status);
    }
}
