/*
 * Singleton handler for notify type 3 that turns layout and page stat bundles into counts and
 * reports through StatManager3. The constructor maps "arg1" key strings to StatEvent, and
 * handleStat switches on the looked-up event. Each branch reads the args laid out by the matching
 * CoreUploadCenter overload, checks StatManager3 enable flags, then records a page count, feeds a
 * sub-stat object or commits a StatReport. Most branches return early. SCRIPT_DELAY and
 * CLICK_AUTO_ALIGN use break and so fall into a shared sampling counter stored on StatManager3.
 */
package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import com.MelvaLor.business.stat.StatManager3;
import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashMap;

final class LayoutStatController implements StatCallHandler {
    private static LayoutStatController instance;
    private HashMap callMap = new HashMap();

    /**
     * For the page-count events, the key string itself is later passed to recordPage, so these
     * keys double as counter names; for example, "css_to" for CSS_LOAD_TIMEOUT.
     */
    private LayoutStatController() {
        this.callMap.clear();
        this.callMap.put("onT1Stat", StatEvent.onT1Stat);
        this.callMap.put("molj_1", StatEvent.Force_VLink_Color_Click_Link_PV);
        this.callMap.put("SMART_READER_PAGE_STITCH", StatEvent.SMART_READER_PAGE_STITCH);
        this.callMap.put("SMART_READER_TRY_OPENING_READER", StatEvent.SMART_READER_TRY_OPENING_READER);
        this.callMap.put("SMART_READER_INCREASE_PV", StatEvent.SMART_READER_INCREASE_PV);
        this.callMap.put("monhtj_9", StatEvent.SMART_READER_LOAD_BACK);
        this.callMap.put("monhtj_14", StatEvent.SMART_READER_CLICK_SHOW_BUTTON);
        this.callMap.put("css_to", StatEvent.CSS_LOAD_TIMEOUT);
        this.callMap.put("h_262", StatEvent.INPUT_COLOR_COUNTS);
        this.callMap.put("h_263", StatEvent.INPUT_COLOR_OPEN_CHOOSER_COUNTS);
        this.callMap.put("CONTENT_TYPE_MISCALCULATE", StatEvent.CONTENT_TYPE_MISCALCULATE);
        this.callMap.put("XML_PARSER_ERROR", StatEvent.XML_PARSER_ERROR);
        this.callMap.put("finzo_02", StatEvent.MOBILE_PAGE_PINCH_ZOOM_IN_IMAGE);
        this.callMap.put("finzo_03", StatEvent.MOBILE_PAGE_PINCH_ZOOM_IN_TEXT);
        this.callMap.put("ADBLOCK_MATCH", StatEvent.ADBLOCK_MATCH);
        this.callMap.put("ADBLOCK_MATCH_APP", StatEvent.ADBLOCK_MATCH_APP);
        this.callMap.put("selfanaly_click_auto_align", StatEvent.CLICK_AUTO_ALIGN);
        this.callMap.put("SCRIPT_DELAY", StatEvent.SCRIPT_DELAY);
    }

    public static synchronized LayoutStatController getInstance() {
        LayoutStatController layoutStatController;
        synchronized (LayoutStatController.class) {
            if (instance == null) {
                instance = new LayoutStatController();
            }
            layoutStatController = instance;
        }
        return layoutStatController;
    }

    @Override
    public final void handleStat(Bundle bundle) {
        if (bundle != null) {
            String key = bundle.getString("arg1");
            // A key missing from callMap yields null, and switching on a null enum throws
            // NullPointerException, which CoreUploadCenter.dispatch discards.
            StatEvent statEvent = (StatEvent) this.callMap.get(key);
            // These two locals are reused across branches and hold different bundle keys in each.
            int intArg;
            String stringArg;
            switch (statEvent) {
                case onT1Stat:
                    return;
                case Force_VLink_Color_Click_Link_PV:
                case SMART_READER_LOAD_BACK:
                case SMART_READER_CLICK_SHOW_BUTTON:
                case CSS_LOAD_TIMEOUT:
                case INPUT_COLOR_COUNTS:
                case INPUT_COLOR_OPEN_CHOOSER_COUNTS:
                case MOBILE_PAGE_PINCH_ZOOM_IN_IMAGE:
                case MOBILE_PAGE_PINCH_ZOOM_IN_TEXT:
                    // Each of these eight events is counted under its own arg1 key; for example,
                    // "h_262" for INPUT_COLOR_COUNTS.
                    StatManager3.getInstance().recordPage(key);
                    return;
                case SMART_READER_PAGE_STITCH:
                    intArg = bundle.getInt("arg5");
                    stringArg = bundle.getString("arg2");
                    String stitchArg3 = bundle.getString("arg3");
                    StatManager3 stitchManager = StatManager3.getInstance();
                    // A page count of zero or less records nothing at all.
                    if (intArg > 0) {
                        // The detailed stitch record needs pbEnabled, but the bucket counts below
                        // are recorded whatever that flag says.
                        if (stitchManager.pbEnabled) {
                            stitchManager.pageStitchStat.record(stringArg, intArg, stitchArg3);
                        }
                        // intArg is already positive here, so this test is true for values above
                        // 2. 1 or 2 go to "monhtj_3_1", 3 to "monhtj_3_2", 4 to "monhtj_3_3" and 5
                        // to "monhtj_3_4". Values 6 to 10 go to "monhtj_4", 11 to 20 to
                        // "monhtj_5", 21 to 30 to "monhtj_6", 31 to 50 to "monhtj_7", and larger
                        // values to "monhtj_8". For example, 17 goes to "monhtj_5".
                        if (intArg <= 0 || intArg > 2) {
                            if (intArg <= 3) {
                                stitchManager.recordPage("monhtj_3_2");
                            } else if (intArg <= 4) {
                                stitchManager.recordPage("monhtj_3_3");
                            } else if (intArg <= 5) {
                                stitchManager.recordPage("monhtj_3_4");
                            } else if (intArg <= 10) {
                                stitchManager.recordPage("monhtj_4");
                            } else if (intArg <= 20) {
                                stitchManager.recordPage("monhtj_5");
                            } else if (intArg <= 30) {
                                stitchManager.recordPage("monhtj_6");
                            } else if (intArg <= 50) {
                                stitchManager.recordPage("monhtj_7");
                            } else {
                                stitchManager.recordPage("monhtj_8");
                            }
                        } else {
                            stitchManager.recordPage("monhtj_3_1");
                        }
                    }
                    return;
                case SMART_READER_TRY_OPENING_READER:
                    boolean readerFlag;
                    intArg = bundle.getInt("arg3");
                    stringArg = bundle.getString("arg2");
                    StatManager3 readerManager = StatManager3.getInstance();
                    // Only an arg3 of exactly 1 counts as true; 0, 2 or -1 all give false.
                    if (intArg == 1) {
                        readerFlag = true;
                    } else {
                        readerFlag = false;
                    }
                    // Both flags must be set for the record to be made.
                    if (readerManager.pbEnabled && readerManager.fixEnabled) {
                        readerManager.readerOpeningStat.record(stringArg, readerFlag);
                    }
                    return;
                case SMART_READER_INCREASE_PV:
                    String pvArg = bundle.getString("arg2");
                    StatManager3 pvManager = StatManager3.getInstance();
                    // "reamo_10" is counted on every call; "w" adds "reamo_11", "f" adds
                    // "reamo_12", and any other value adds nothing more. arg2 must not be null,
                    // since equals is called on it.
                    pvManager.recordPage("reamo_10");
                    if (pvArg.equals("w")) {
                        pvManager.recordPage("reamo_11");
                    } else if (pvArg.equals("f")) {
                        pvManager.recordPage("reamo_12");
                    }
                    return;
                case CONTENT_TYPE_MISCALCULATE:
                    String rtValue = bundle.getString("arg2");
                    stringArg = bundle.getString("arg3");
                    String hValue = bundle.getString("arg4");
                    if (StatManager3.getInstance().adbEnabled) {
                        // The report goes under "u3pb_cterr" with a fixed pv of 1, and only when
                        // StatManager3's adbEnabled flag is set.
                        StatReport statReport = new StatReport(StatCategory.CORE_STAT, "u3pb_cterr", "h", "rt", "at");
                        StatParams params = StatReport.newParams();
                        params.put("rt", rtValue);
                        params.put("at", stringArg);
                        params.put("h", hValue);
                        params.put("pv", 1);
                        statReport.addParams(params);
                        statReport.commit();
                    }
                    return;
                case XML_PARSER_ERROR:
                    String uValue = bundle.getString("arg2");
                    intArg = bundle.getInt("arg3");
                    int eValue = bundle.getInt("arg4");
                    if (StatManager3.getInstance().cacheEnabled) {
                        StatReport xmlReport = new StatReport(StatCategory.CORE_STAT, "u3pb_xperr", "u", "w", "e");
                        StatParams xmlParams = StatReport.newParams();
                        // Long values are cut to their first 128 characters; for example, a
                        // 300-character value is sent as 128 characters. arg2 must not be null
                        // because length() is called on it.
                        xmlParams.put("u", uValue.length() > 128 ? uValue.substring(0, 128) : uValue);
                        xmlParams.put("w", intArg);
                        xmlParams.put("e", eValue);
                        xmlParams.put("pv", 1);
                        xmlReport.addParams(xmlParams);
                        xmlReport.commit();
                    }
                    return;
                case ADBLOCK_MATCH:
                    String adbArg2 = bundle.getString("arg2");
                    stringArg = bundle.getString("arg3");
                    intArg = bundle.getInt("arg4");
                    int adbArg5 = bundle.getInt("arg5");
                    int adbArg6 = bundle.getInt("arg6");
                    int adbArg7 = bundle.getInt("arg7");
                    StatManager3 adblockManager = StatManager3.getInstance();
                    if (adblockManager.pbEnabled && adblockManager.zyfzEnabled) {
                        // When arg4 and arg5 are both 0, only the cache stat is recorded, from
                        // arg6 and arg7. Otherwise the rule from arg3 and the page error from arg2
                        // and arg4 to arg6 are recorded, and arg7 is not used.
                        if (intArg == 0 && adbArg5 == 0) {
                            adblockManager.adbCacheStat.recordCache(adbArg6, adbArg7);
                            return;
                        }
                        adblockManager.adbRulesStat.recordRule(stringArg);
                        adblockManager.adbPagesStat.recordPageError(adbArg2, intArg, adbArg5, adbArg6);
                    }
                    return;
                case ADBLOCK_MATCH_APP:
                    String appArg2 = bundle.getString("arg2");
                    stringArg = bundle.getString("arg3");
                    intArg = bundle.getInt("arg4");
                    int appArg5 = bundle.getInt("arg5");
                    int appArg6 = bundle.getInt("arg6");
                    int appArg7 = bundle.getInt("arg7");
                    StatManager3 appAdblockManager = StatManager3.getInstance();
                    // Same shape as ADBLOCK_MATCH, but gated by qzsfEnabled and feeding the app
                    // rule and page-load stats; the cache stat is shared with the non-app branch.
                    if (appAdblockManager.pbEnabled && appAdblockManager.qzsfEnabled) {
                        if (intArg == 0 && appArg5 == 0) {
                            appAdblockManager.adbCacheStat.recordCache(appArg6, appArg7);
                            return;
                        }
                        appAdblockManager.adbAppRulesStat.recordRule(stringArg);
                        appAdblockManager.adbAppPagesStat.recordPageLoad(appArg2, intArg, appArg5, appArg6);
                    }
                    return;
                case SCRIPT_DELAY:
                    String scriptArg2 = bundle.getString("arg2");
                    intArg = bundle.getInt("arg3");
                    int scriptArg4 = bundle.getInt("arg4");
                    StatManager3 scriptManager = StatManager3.getInstance();
                    if (scriptManager.pbEnabled) {
                        scriptManager.scriptDelayStat.record(scriptArg2, intArg, scriptArg4);
                    }
                    // break rather than return, so this event also goes on to the sampling counter
                    // below.
                    break;
                case CLICK_AUTO_ALIGN:
                    // Records nothing itself; it only feeds the sampling counter.
                    break;
                default:
                    throw new IllegalStateException("The calling method of LayoutStatController is undefined");
            }
            // Counts these events and reports the count at most once every 180 seconds.
            StatManager3 statManager = StatManager3.getInstance();
            // The sampling block runs only when the WebSettings int "u3pb_szddq" is non-zero;
            // otherwise the counter is left untouched.
            int switchValue = WebSettings.getInstance().getIntValue("u3pb_szddq");
            if (switchValue != 0) {
                // The count is raised before the time check, so the event that triggers a report
                // is included in it.
                statManager.sampleCount++;
                long currentTimeMillis = System.currentTimeMillis();
                boolean expired;
                // A startTime of -1 means nothing has been reported yet, so the first sampled
                // event reports at once with cnt 1. After a report at t=0, events at 60 s and 120
                // s raise the count to 2. An event at 200 s passes 200000 - 0 > 180000 and reports
                // cnt 3.
                if (statManager.startTime != -1) {
                    if (currentTimeMillis - statManager.startTime > 180000) {
                        expired = true;
                    } else {
                        expired = false;
                    }
                } else {
                    expired = true;
                }
                if (expired) {
                    statManager.startTime = currentTimeMillis;
                    StatReport countReport = new StatReport(StatCategory.CORE_STAT, "u3pb_zddq");
                    StatParams countParams = StatReport.newParams();
                    countParams.put("cnt", statManager.sampleCount);
                    countReport.addParams(countParams);
                    countReport.commit();
                    // The count is reset only after the report is committed, so counting restarts
                    // from zero for the next window.
                    statManager.sampleCount = 0;
                }
            }
        }
    }
}
