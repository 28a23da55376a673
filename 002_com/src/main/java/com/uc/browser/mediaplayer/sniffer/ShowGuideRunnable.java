/*
 * Closes any open sniff list and, at most once per stored setting flag, sends a bubble guide
 * anchored on the given layout, then schedules a follow-up message two seconds later.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.graphics.Point;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.guide.BubbleGuideInfo;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.debug.DebugTrace;

// Shows the one-time guide bubble centred on the quick entrance button.
final class ShowGuideRunnable implements Runnable {
  
    final SnifferController controller;
    final FrameLayout layout;

    ShowGuideRunnable(SnifferController controller, FrameLayout layout) {
        this.controller = controller;
        this.layout = layout;
        return;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        // The layout's on-screen rectangle is read first because it supplies the bubble's anchor.
        layout.getGlobalVisibleRect(rect);
        int width;
        DebugTrace.enter();
        // The list is dismissed even when no guide ends up being shown.
        if (controller.isListShowing())
        	controller.dismissListView();
        // The guide needs a dispatcher and a non-empty data list and is skipped once the flag is
        // set; the flag is set before sending, so the guide appears at most once.
        if ((controller.dispatcher != null) && (!SettingFlags.getFlag("B3B5AEDEF92BB45824AC2642A11E36DC")) && (controller.dataList != null) && (controller.dataList.size() > 0)) {
            SettingFlags.setFlag("B3B5AEDEF92BB45824AC2642A11E36DC", true);
            BubbleGuideInfo guideInfo = new BubbleGuideInfo();
            guideInfo.showArrow = true;
            guideInfo.arrowRatio = 0.5F;
            SnifferController.getThemeManager();
            guideInfo.width = (width = (int) ResourceStrings.getDimension(R.dimen.video_sniff_new_guide_tips_width));
            // The anchor x is shifted left by half the bubble width so the bubble centres on the
            // layout: for a rect spanning 100 to 300 and a width of 160, x is 200 - 80 = 120.
            guideInfo.anchor = new Point((rect.left + rect.right) / 2 - width / 2, (rect.top + rect.bottom) / 2);
            SnifferController.getThemeManager();
            // Each letter n in the string is replaced with the number of items in the data list.
            guideInfo.text = ResourceStrings.getString(1846).replace("n", "" + controller.dataList.size());
            MessageDispatcher.sendMessage(1343, 0, 0, guideInfo);
            String str = controller.getClass().getName() + "344";
            // The follow-up is posted on a handler named after the controller class plus "344",
            // two seconds after the guide message.
            new NamedHandler(str).postDelayed(new PostShowGuideRunnable(controller), 2000L);
        }
    }
}
