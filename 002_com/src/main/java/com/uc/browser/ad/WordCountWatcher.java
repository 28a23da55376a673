/*
 * Updates the share editor's bottom bar with a count after each text change, using half-width
 * lengths from ShareHelper. For the four known platform receivers, it shows how many units remain
 * under a limit after subtracting a fixed text and, when a prefix is attached, room for that
 * prefix, and it sets overLimit when the result goes negative. For other receivers, it shows the
 * typed length. Nothing is updated while the bar has no shareInfo.
 */
package com.uc.browser.ad;

import android.text.Editable;
import android.text.TextWatcher;

final class WordCountWatcher
    implements TextWatcher
{
    final ShareEditView owner;

    WordCountWatcher(ShareEditView owner)
    {
        this.owner = owner;
    }

    public final void afterTextChanged(Editable s)
    {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        int typedLength = 0;
        // A null sequence counts as length 0.
        if (s != null)
            typedLength = ShareHelper.getHalfLength(s.toString());
        ShareEditBottomBar bar = this.owner.bottomBar;
        if (bar.shareInfo != null)
        {
            com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
            boolean knownPlatform = ShareInfo.isKnownPlatformReceiver(bar.shareInfo.id);
            bar.overLimit = false;
            // Without a platform limit the plain text length is shown.
            int remaining = typedLength;
            String label;
            if (knownPlatform)
            {
                label = com.uc.framework.resources.ResourceStrings.getString(1558);
                String text = com.uc.framework.resources.ResourceStrings.getString(1586);
                int limit;
                // Room kept for the prefix when one is attached.
                int prefixRoom = 0;
                // One receiver id gets a limit of 60 with no prefix room for source types 0, 1 and
                // 3, and 80 less 15 for a prefix for any other type; the other three known ids get
                // 140 less 15 for a prefix.
                if (ShareInfo.isQzoneReceiver(bar.shareInfo.id))
                {
                    text = com.uc.framework.resources.ResourceStrings.getString(1587);
                    int sourceType = ShareIntentBuilder.getSourceType(bar.shareInfo.intent);
                    if ((sourceType == 0) || (sourceType == 1) || (sourceType == 3))
                    {
                        limit = 60;
                    }
                    else
                    {
                        prefixRoom = 15;
                        limit = 80;
                    }
                }
                else
                {
                    prefixRoom = 15;
                    limit = 140;
                }
                int fixedLength = ShareHelper.getHalfLength(text);
                boolean hasPrefix = bar.hasPrefix;
                // Example: a limit of 140, a fixed text of length 10, a prefix and 120 typed units
                // give 140 - 10 - 15 - 120 = -5, so overLimit is set.
                remaining = limit - fixedLength;
                if (hasPrefix)
                    remaining -= prefixRoom;
                remaining -= typedLength;
                if (remaining < 0)
                    bar.overLimit = true;
            }
            else
            {
                label = com.uc.framework.resources.ResourceStrings.getString(1557);
            }
            bar.remaining = remaining;
            bar.remainingLabel = label;
            bar.updateRemaining(label, remaining);
        }
    }
}
