/*
 * Routes statistic events, each delivered as a Bundle, to the stat singleton that matches the
 * event. The singleton builds a table from name to LoadStatType once. handleStat reads the type
 * name from "arg1" and looks it up, and each branch then reads its own "arg2" to "arg7" values.
 * Several branches batch records in shared counters and commit only once a limit is reached: 50
 * adds for cache hits, or 20 records or 20 minutes for the preread and preload sessions. Those
 * counts and start times carry over between calls.
 */
package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.MelvaLor.Network.NetTrafficManager;
import com.MelvaLor.Network.NetworkStateMonitor;
import com.MelvaLor.business.stat.BackForwardStat;
import com.MelvaLor.business.stat.CacheHitStat;
import com.MelvaLor.business.stat.ImageLoadStat;
import com.MelvaLor.business.stat.PageErrorStat;
import com.MelvaLor.business.stat.PrefetchStat;
import com.MelvaLor.business.stat.StatContext;
import com.MelvaLor.business.stat.StatSession;
import com.MelvaLor.business.stat.PreloadRuleStat;
import com.MelvaLor.business.stat.PreloadSession;
import com.MelvaLor.business.stat.UpfileStat;
import com.MelvaLor.business.stat.base.items.StatIntCounter;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.ucflags.WebPreference;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LoadStatController implements StatCallHandler {
    private static LoadStatController instance;
    /**
     * Maps the exact "arg1" strings to enum constants, and lookups are case-sensitive: the
     * prefetch entry is keyed "prefetchStat" with a lower-case p, unlike its constant.
     */
    private HashMap statTypesByName = new HashMap();
    
    private LoadStatController() {
        statTypesByName.clear();
        statTypesByName.put("CacheStat", LoadStatType.CacheStat);
        statTypesByName.put("SmartRuleStat", LoadStatType.SmartRuleStat);
        statTypesByName.put("UploadFileStat", LoadStatType.UploadFileStat);
        statTypesByName.put("prefetchStat", LoadStatType.PrefetchStat);
        statTypesByName.put("BFAccessNetworkStat", LoadStatType.BFAccessNetworkStat);
        statTypesByName.put("PrereadStat", LoadStatType.PrereadStat);
        statTypesByName.put("PrereadKeyWordStat", LoadStatType.PrereadKeyWordStat);
        statTypesByName.put("ImageRequestStat", LoadStatType.ImageRequestStat);
        statTypesByName.put("ErrorPageStat", LoadStatType.ErrorPageStat);
        statTypesByName.put("ImageRequestStatLazyLoad", LoadStatType.ImageRequestStatLazyLoad);
        statTypesByName.put("NetTrafficStat", LoadStatType.NetTrafficStat);
    }
    
    /**
     * Lazily creates the single instance under the class lock, so the lookup table is filled only
     * once however many threads ask at the same time.
     */
    public static synchronized LoadStatController getInstance() {
        if (instance == null) {
            instance = new LoadStatController();
        }
        return instance;
    }
    
    @Override
    public final void handleStat(Bundle in) {
        // A null Bundle is ignored, and nothing is recorded or committed.
        if (in != null) {
            String type = in.getString("arg1");
            LoadStatType loadType = (LoadStatType) statTypesByName.get(type);
            switch (loadType) {
                case CacheStat: {
                    CacheHitStat cacheStat = CacheHitStat.getInstance();
                    String key = in.getString("arg2");
                    int value = in.getInt("arg3");
                    cacheStat.stats.add(key, value);
                    // Cache hits are batched: pendingCount survives between calls, so the 50th add
                    // since the last commit flushes all of them and starts the count again from
                    // zero.
                    if (++cacheStat.pendingCount >= 50) {
                        cacheStat.stats.commit();
                        cacheStat.pendingCount = 0;
                    }
                    break;
                }
                case SmartRuleStat: {
                    PreloadRuleStat ruleStat = PreloadRuleStat.getInstance();
                    int action = in.getInt("arg2");
                    int value = in.getInt("arg3");
                    // The action code in "arg2" picks the preload metric. Codes 1 and 4 report the
                    // "arg3" value under fixed keys, 2 commits a "rc:value" entry at once, and 3
                    // adds to a session counter that is batched. Any other code is ignored.
                    switch (action) {
                        case 1:
                            PreloadRuleStat.report("h_283", value);
                            break;
                        case 2:
                            PreloadRuleStat.ruleItem.addValue("rc" + ":" + value);
                            // The commit runs while holding the item's monitor, the same way the
                            // upload branches lock their items before committing.
                            synchronized (PreloadRuleStat.ruleItem) {
                                PreloadRuleStat.ruleItem.commit();
                            }
                            break;
                        case 3: {
                            PreloadSession session = ruleStat.session;
                            session.counter.add("h_284", 1);
                            // commit after 20 records or once 20 minutes have passed
                            if (++session.count >= 20
                                    || session.startTime + 1200000L < SystemClock.elapsedRealtime()) {
                                session.counter.commit();
                                session.count = 0;
                                // Restarting the clock here begins a new 20-minute window. For
                                // example, if 20 records arrive in one minute, they commit on the
                                // 20th, and the next batch then waits either for 20 more records
                                // or for 1,200,000 ms to pass from now.
                                session.startTime = SystemClock.elapsedRealtime();
                            }
                            break;
                        }
                        case 4:
                            PreloadRuleStat.report("h_285", value);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case UploadFileStat: {
                    UpfileStat upfileStat = UpfileStat.getInstance();
                    String host = in.getString("arg2");
                    int result = in.getInt("arg4");
                    int errorCode = in.getInt("arg5");
                    int fileType = in.getInt("arg6");
                    // A result of 1 means success, which only bumps the shared success counter.
                    // Any other result builds a failure record instead, with the host, error code,
                    // file type and a count of 1. "arg3" is never read in this branch.
                    if (result == 1) {
                        StatIntCounter uploadStats = upfileStat.successItem;
                        uploadStats.count++;
                        uploadStats.cachedKey = null;
                        uploadStats.cachedValue = null;
                        synchronized (upfileStat.successItem) {
                            upfileStat.successItem.commit();
                        }
                        break;
                    }
                    StatParams record = StatReport.newParams();
                    record.put("ht", host);
                    record.put("ec", String.valueOf(errorCode));
                    record.put("tp", String.valueOf(fileType));
                    record.put("ct", 1);
                    synchronized (upfileStat.failItem) {
                        upfileStat.failItem.addParams(record);
                        upfileStat.failItem.commit();
                    }
                    break;
                }
                case PrefetchStat: {
                    PrefetchStat.getInstance().recordKey(in.getString("arg2"));
                    break;
                }
                case BFAccessNetworkStat: {
                    BackForwardStat.getInstance().record(in.getString("arg2"));
                    break;
                }
                case PrereadStat: {
                    StatContext prereadStat = StatContext.getInstance();
                    String value = in.getString("arg2");
                    // The session object persists in StatContext, so its count and startTime
                    // gather records across calls until the 20-record or 20-minute limit flushes
                    // them.
                    StatSession session = prereadStat.state;
                    session.counter.add(value, 1);
                    // commit after 20 records or once 20 minutes have passed
                    if (++session.count >= 20
                            || session.startTime + 1200000L < SystemClock.elapsedRealtime()) {
                        session.counter.commit();
                        session.count = 0;
                        session.startTime = SystemClock.elapsedRealtime();
                    }
                    break;
                }
                case PrereadKeyWordStat: {
                    StatContext.getInstance();
                    String linkText = in.getString("arg2");
                    String regStr = in.getString("arg3");
                    int gener = in.getInt("arg4");
                    int index = in.getInt("arg5");
                    int modeValue = in.getInt("arg6");
                    int sourceValue = in.getInt("arg7");
                    // A negative index leaves the branch before the shared counter is incremented,
                    // so such calls never move the keyword batch toward its commit.
                    if (index < 0) {
                        if (WebPreference.isEnabled()) {
                            UcFlagsLog.log("UCPreread_stat", "addPrereadKeywordStat: index wrong, index=" + index);
                        }
                        break;
                    }
                    try {
                        if (WebPreference.isEnabled()) {
                            UcFlagsLog.log("UCPreread_stat",
                                    "addPrereadKeywordStat: linkText=" + linkText + ", regStr=" + regStr + ", gener="
                                    + gener + ", index=" + index + ", lang=" + StatContext.language
                                    + ", counter=" + StatContext.count);
                        }
                        // Compiled patterns are cached under their source string, so a given regex
                        // is compiled only once for all later calls.
                        if (!StatContext.cache.containsKey(regStr)) {
                            StatContext.cache.put(regStr, Pattern.compile(regStr));
                        }
                        Matcher matcher = ((Pattern) StatContext.cache.get(regStr)).matcher(linkText);
                        // The pattern must have at least two capture groups, because groups 1 and
                        // 2 fill the "f" and "b" fields. With fewer groups an exception is thrown,
                        // and the catch below skips the record.
                        if (matcher.find()) {
                            String language = StatContext.language;
                            // The language field keeps the region for Chinese and the language
                            // otherwise: "zh-CN" gives "CN" and "en-US" gives "en". For example,
                            // groups "a" and "b" with gener 1, index 2, mode 0 and source 3
                            // produce "f:a;b:b;g:1;k:2;m:0;l:en;s:3;".
                            String commitStr = String.format("f:%s;b:%s;g:%d;k:%d;m:%d;l:%s;s:%d;", matcher.group(1),
                                    matcher.group(2), Integer.valueOf(gener), Integer.valueOf(index),
                                    Integer.valueOf(modeValue),
                                    language.startsWith("zh") ? language.substring(language.length() - 2, language.length())
                                    : language.substring(0, 2), Integer.valueOf(sourceValue));
                            if (WebPreference.isEnabled()) {
                                UcFlagsLog.log("UCPreread_stat", "commitStr=" + commitStr);
                            }
                            StatContext.prKey.addValue(commitStr);
                        }
                    } catch (Exception e) {
                        // a bad pattern or short language code only skips this record
                    }
                    // commit after 20 records or once 20 minutes have passed
                    if (++StatContext.count >= 20
                            || StatContext.startTime + 1200000L < SystemClock.elapsedRealtime()) {
                        if (WebPreference.isEnabled()) {
                            UcFlagsLog.log("UCPreread_stat",
                                    "commitPrereadKeywordStat key=u3jz_prkey, value=" + StatContext.prKey.toString());
                        }
                        StatContext.prKey.commit();
                        StatContext.count = 0;
                        StatContext.startTime = SystemClock.elapsedRealtime();
                    }
                    break;
                }
                case ImageRequestStat: {
                    ImageLoadStat.getInstance().recordLoad(in.getString("arg2"), false);
                    break;
                }
                case ErrorPageStat: {
                    PageErrorStat errorStat = PageErrorStat.getInstance();
                    String url = in.getString("arg2");
                    // A missing or empty URL records nothing. When the device is offline, only the
                    // "h_300" offline counter is committed, and the URL is dropped. When online,
                    // the URL is committed with a "TM:0 ;" prefix.
                    if (url != null && !TextUtils.isEmpty(url)) {
                        if (!NetworkStateMonitor.getInstance().connected) {
                            errorStat.offlineStats.addValue("h_300");
                            errorStat.offlineStats.commit();
                            break;
                        }
                        errorStat.detailStats.addValue("TM:0 ;" + url);
                        errorStat.detailStats.commit();
                    }
                    break;
                }
                case NetTrafficStat: {
                    // This branch reads no Bundle values and always records the fixed key "h_274"
                    // with 1000L.
                    NetTrafficManager.getInstance().recordStat("h_274", 1000L);
                    break;
                }
                case ImageRequestStatLazyLoad: {
                    // The lazy-load image branch takes an int count from "arg2", whereas
                    // ImageRequestStat above passes the string "arg2" together with a false flag.
                    ImageLoadStat.getInstance().recordCount(in.getInt("arg2"));
                    break;
                }
                default:
                    throw new IllegalStateException("The calling method of LoadStatController is undefined");
            }
        }
    }
}
