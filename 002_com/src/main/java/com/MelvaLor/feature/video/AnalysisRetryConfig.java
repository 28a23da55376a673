package com.MelvaLor.feature.video;

import com.uc.base.config.ParamManager;

/**
 * Whether a video whose address analysis failed is analysed again; the server's parameter
 * "video_analysis_retry" turns it on with "1".
 */
public class AnalysisRetryConfig {
    public static boolean isEnabled() {
        return "1".equals(ParamManager.getInstance().getParam("video_analysis_retry"));
    }
}
