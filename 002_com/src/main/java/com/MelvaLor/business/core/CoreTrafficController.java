/*
 * Estimates the bytes saved for each reported request and dispatches the real and saved byte
 * counts as a STATS_PEG_ACCUMULATE event. updateRates parses a semicolon-separated list of ten
 * integer percentages into static rate fields. onTrafficUpdate adds a random jitter to the
 * percentages that match the image setting, the user-agent modes, the proxy or direct path and the
 * request type. It then turns the total into a saved-byte count. Both methods lock the single
 * instance, so one does not read the rates while the other writes them.
 */
package com.MelvaLor.business.core;

import android.text.TextUtils;

import com.MelvaLor.business.useragent.UserAgentManager;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.webkit.ListenerCenter;
import com.MelvaLor.webkit.WebSettings;

import java.util.Random;
import java.util.regex.PatternSyntaxException;

public final class CoreTrafficController {
    private static CoreTrafficController instance = null;
    private static boolean debugEnabled = false;
    /**
     * Holds the last accepted string. The default lists the ten field defaults below in parse
     * order: proxy doc, proxy image, proxy other, direct doc, direct image, direct other, speed
     * mode, simple page, no image, floating.
     */
    private static String rateConfig = "25;65;35;10;20;35;10;5;30;5";
    private static int proxyDocRate = 25;
    private static int proxyImageRate = 65;
    private static int proxyOtherRate = 35;
    private static int directDocRate = 10;
    private static int directImageRate = 20;
    private static int directOtherRate = 35;
    private static int speedModeRate = 10;
    private static int simplePageRate = 5;
    private static int noImageRate = 30;
    /**
     * Bounds the random jitter to plus or minus this many percentage points; with the default of
     * 5, the jitter falls between -5 and 5.
     */
    private static int floatingRate = 5;

    private CoreTrafficController() {
    }

    public static synchronized CoreTrafficController getInstance() {
        if (instance == null) {
            instance = new CoreTrafficController();
        }
        return instance;
    }

    /**
     * Null, empty, or identical-to-cached input is ignored. The cache is replaced before parsing,
     * so a string that fails to parse is still remembered, and sending it again will not re-parse
     * it.
     */
    public final synchronized void updateRates(String rates) {
        if (!TextUtils.isEmpty(rates)) {
            if (!rateConfig.equals(rates)) {
                rateConfig = rates;
                String[] split = null;
                try {
                    split = rates.split(";");
                } catch (PatternSyntaxException e) {
                }
                // Fewer than ten fields leaves every rate unchanged; fields after the tenth are
                // ignored.
                if (split != null && split.length >= 10) {
                    // Fields are applied in order, and a NumberFormatException stops the rest. For
                    // example, "1;2;x;..." sets proxyDocRate=1 and proxyImageRate=2 and leaves the
                    // others as they were. An empty field or a negative value skips only that
                    // field. A whitespace-only field trims to "" and throws, which ends parsing.
                    try {
                        int x;
                        if (!TextUtils.isEmpty(split[0])) {
                            x = Integer.parseInt(split[0].trim());
                            if (x >= 0) {
                                proxyDocRate = x;
                            }
                        }
                        if (!TextUtils.isEmpty(split[1])) {
                            x = Integer.parseInt(split[1].trim());
                            if (x >= 0) {
                                proxyImageRate = x;
                            }
                        }
                        if (!TextUtils.isEmpty(split[2])) {
                            x = Integer.parseInt(split[2].trim());
                            if (x >= 0) {
                                proxyOtherRate = x;
                            }
                        }
                        if (!TextUtils.isEmpty(split[3])) {
                            x = Integer.parseInt(split[3].trim());
                            if (x >= 0) {
                                directDocRate = x;
                            }
                        }
                        if (!TextUtils.isEmpty(split[4])) {
                            x = Integer.parseInt(split[4].trim());
                            if (x >= 0) {
                                directImageRate = x;
                            }
                        }
                        if (!TextUtils.isEmpty(split[5])) {
                            x = Integer.parseInt(split[5].trim());
                            if (x >= 0) {
                                directOtherRate = x;
                            }
                        }
                        if (!TextUtils.isEmpty(split[6])) {
                            x = Integer.parseInt(split[6].trim());
                            if (x >= 0) {
                                speedModeRate = x;
                            }
                        }
                        if (!TextUtils.isEmpty(split[7])) {
                            x = Integer.parseInt(split[7].trim());
                            if (x >= 0) {
                                simplePageRate = x;
                            }
                        }
                        if (!TextUtils.isEmpty(split[8])) {
                            x = Integer.parseInt(split[8].trim());
                            if (x >= 0) {
                                noImageRate = x;
                            }
                        }
                        if (!TextUtils.isEmpty(split[9])) {
                            x = Integer.parseInt(split[9].trim());
                            if (x >= 0) {
                                floatingRate = x;
                            }
                        }
                        if (debugEnabled) {
                            UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onCDUpdate, mProxyDocRate:" + proxyDocRate + ", mProxyImageRate:" + proxyImageRate + ", mProxyOtherRate:" + proxyOtherRate + ", mDirectDocRate:" + directDocRate + ", mDirectImageRate:" + directImageRate + ", mDirectOtherRate:" + directOtherRate + ", mSpeedModeRate:" + speedModeRate + ", mSimplePageRate:" + simplePageRate + ", mNoImageRate:" + noImageRate + ", mFloatingRate:" + floatingRate);
                        }
                    } catch (NumberFormatException e2) {
                    }
                }
            }
        }
    }

    public final synchronized void onTrafficUpdate(boolean isProxy, int requestType, long sentBytes, long receivedBytes) {
        double rate;
        int applyImageRate = 0;
        // Passed to the dispatched event: 1 for proxy traffic, 0 for direct.
        int type = isProxy ? 1 : 0;
        if (debugEnabled) {
            UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, isProxy:" + isProxy + ", type:" + type + ", sentBytes:" + sentBytes + ", receivedBytes:" + receivedBytes);
        }
        long realBytes = sentBytes + receivedBytes;
        double noImageFlag = 1.0d;
        Random random = new Random();
        // The jitter is uniform in magnitude up to floatingRate, with a random sign; the rate
        // total is in percentage points until the division by 100.
        if (random.nextBoolean()) {
            rate = random.nextDouble() * ((double) floatingRate);
        } else {
            rate = -(((double) floatingRate) * random.nextDouble());
        }
        if (debugEnabled) {
            UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, RandomRate:" + rate);
        }
        // noImageFlag stays 1.0 only when the ImageQuality setting is 0. In that case noImageRate
        // is added, and the simple-page, speed-mode and image-type additions below are all
        // skipped.
        if (WebSettings.getInstance().getIntValue("ImageQuality") != 0) {
            noImageFlag = 0.0d;
        }
        if (noImageFlag != 0.0d) {
            rate += (double) noImageRate;
        }
        boolean isQuickMode = UserAgentManager.getInstance().isQuickMode();
        boolean isSimpleUaEnabled = UserAgentManager.getInstance().isSimpleUaEnabled();
        if (debugEnabled) {
            UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, rate:" + rate + ", isSpeedMode:" + isQuickMode + ", isSimplePage:" + isSimpleUaEnabled);
        }
        if (isSimpleUaEnabled && noImageFlag == 0.0d) {
            rate += (double) simplePageRate;
        }
        if (isProxy) {
            if (isQuickMode && noImageFlag == 0.0d) {
                rate += (double) speedModeRate;
                if (debugEnabled) {
                    UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, mSpeedModeRate:" + speedModeRate + ", rate:" + rate);
                }
            }
            // Request types 0 and 1 count as documents, 6 as images, and every other value as
            // other. An image request adds its rate only when noImageFlag is 0.
            if (requestType == 0 || requestType == 1) {
                rate += (double) proxyDocRate;
                if (debugEnabled) {
                    UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, Proxy, REQUEST_MAINFRAME, rate:" + rate);
                }
            } else if (requestType == 6) {
                if (noImageFlag == 0.0d) {
                    applyImageRate = 1;
                }
                if (applyImageRate != 0) {
                    rate += (double) proxyImageRate;
                    if (debugEnabled) {
                        UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, Proxy, REQUEST_IMAGE, rate:" + rate);
                    }
                }
            } else {
                rate += (double) proxyOtherRate;
                if (debugEnabled) {
                    UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, Proxy, REQUEST_OTHER, rate:" + rate);
                }
            }
        } else if (requestType == 0 || requestType == 1) {
            rate += (double) directDocRate;
            if (debugEnabled) {
                UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, Direct, REQUEST_MAINFRAME, rate:" + rate);
            }
        } else if (requestType == 6) {
            if (noImageFlag == 0.0d) {
                applyImageRate = 1;
            }
            if (applyImageRate != 0) {
                rate += (double) directImageRate;
                if (debugEnabled) {
                    UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, Direct, REQUEST_IMAGE, rate:" + rate);
                }
            }
        } else {
            rate += (double) directOtherRate;
            if (debugEnabled) {
                UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, Direct, REQUEST_OTHER, rate:" + rate);
            }
        }
        // Converts percentage points to a fraction. For example, jitter 2 + proxyOtherRate 35 =
        // 37, which becomes 0.37.
        rate /= 100.0d;
        // Nothing is dispatched unless the fraction lies in [0, 1); this also keeps the divisor
        // below from being zero. Real traffic is taken as (1 - rate) of the original, so saved =
        // real*rate/(1 - rate). For example, 1000 real bytes at rate 0.35 give 1000*0.35/0.65 =
        // 538.46, which rounds to 538.
        if (rate >= 0.0d && rate < 1.0d) {
            // Saved bytes estimated from the real bytes and the saving rate
            long saveBytes = Math.round((((double) realBytes) * rate) / (1.0d - rate));
            if (debugEnabled) {
                UcFlagsLog.log("CORE_BUSINESS", "TRAFFIC_DEBUG:" + "CoreTrafficController, onTrafficUpdate, realBytes:" + realBytes + ", saveBytes:" + saveBytes);
            }
            ListenerCenter.dispatchEvent("STATS_PEG_ACCUMULATE", type, realBytes, saveBytes);
        }
    }
}
