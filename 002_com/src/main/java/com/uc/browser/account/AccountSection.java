/*
 * Pairs a list of account items with an optional cloud-sync info view, null until assigned.
 */
package com.uc.browser.account;

import java.util.List;

public final class AccountSection {
    List items;
    CloudSyncInfoView cloudSyncView = null;
}
