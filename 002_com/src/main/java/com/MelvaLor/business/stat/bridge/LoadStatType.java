/*
 * Lists each kind of statistic that LoadStatController routes, and the controller's table maps
 * exactly one "arg1" name to each constant.
 */
package com.MelvaLor.business.stat.bridge;

enum LoadStatType {
    CacheStat,
    SmartRuleStat,
    UploadFileStat,
    PrefetchStat,
    BFAccessNetworkStat,
    PrereadStat,
    PrereadKeyWordStat,
    ImageRequestStat,
    ErrorPageStat,
    NetTrafficStat,
    ImageRequestStatLazyLoad,
}
