package com.MelvaLor.feedback.report;

import com.MelvaLor.model.StatsModel;

/**
 * Reports an address to the feedback statistics: it is recorded, under the report's type, with
 * the shell's own statistics, which go to the server with the next upload.
 */
public final class FeedbackReporter {

    private FeedbackReporter() {
    }

    /** type names what the address is, such as 501 for a bookmark visited last. */
    public static void report(String url, int type) {
        if (url != null && url.length() > 0) {
            StatsModel.addShellSelfStats("feedback_" + type, url);
        }
    }
}
