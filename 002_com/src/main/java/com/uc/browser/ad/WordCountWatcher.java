package com.uc.browser.ad;

import android.text.Editable;
import android.text.TextWatcher;

final class WordCountWatcher
    implements TextWatcher
{
    final ShareEditView owner;

    WordCountWatcher(ShareEditView paramShareEditView)
    {
        this.owner = paramShareEditView;
    }

    public final void afterTextChanged(Editable paramEditable)
    {
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    /**
     * Recomputes the remaining count on every edit, using the length units of
     * ShareHelper.getHalfLength.
     */
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
        int typedLength = 0;
        if (paramCharSequence != null)
            typedLength = ShareHelper.getHalfLength(paramCharSequence.toString());
        ShareEditBottomBar localShareEditBottomBar = this.owner.bottomBar;
        // Nothing is updated until the bottom bar has a share target.
        if (localShareEditBottomBar.shareInfo != null)
        {
            com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
            boolean knownPlatform = ShareInfo.isKnownPlatformReceiver(localShareEditBottomBar.shareInfo.id);
            localShareEditBottomBar.overLimit = false;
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
                if (ShareInfo.isQzoneReceiver(localShareEditBottomBar.shareInfo.id))
                {
                    text = com.uc.framework.resources.ResourceStrings.getString(1587);
                    int sourceType = ShareIntentBuilder.getSourceType(localShareEditBottomBar.shareInfo.intent);
                    // Qzone allows 60 with no prefix room for source types 0, 1 and 3. Other
                    // source types allow 80 and keep 15 for the prefix. The other known platforms
                    // allow 140 and keep 15.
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
                boolean hasPrefix = localShareEditBottomBar.hasPrefix;
                // Remaining = limit − length of the fixed text − prefix room (if attached) − typed
                // length. Example: a limit of 140, fixed text of 10, a prefix and 100 typed give
                // 140 − 10 − 15 − 100 = 15.
                remaining = limit - fixedLength;
                if (hasPrefix)
                    remaining -= prefixRoom;
                remaining -= typedLength;
                // A negative result marks the bar as over the limit, and the negative number is
                // still shown.
                if (remaining < 0)
                    localShareEditBottomBar.overLimit = true;
            }
            else
            {
                label = com.uc.framework.resources.ResourceStrings.getString(1557);
            }
            localShareEditBottomBar.remaining = remaining;
            localShareEditBottomBar.remainingLabel = label;
            localShareEditBottomBar.updateRemaining(label, remaining);
        }
    }
}
