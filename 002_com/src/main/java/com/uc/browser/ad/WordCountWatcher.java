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
        int i = 0;
        if (paramCharSequence != null)
            i = ShareHelper.getHalfLength(paramCharSequence.toString());
        ShareEditBottomBar localShareEditBottomBar = this.owner.bottomBar;
        // Nothing is updated until the bottom bar has a share target.
        if (localShareEditBottomBar.shareInfo != null)
        {
            com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
            boolean bool1 = ShareInfo.isKnownPlatformReceiver(localShareEditBottomBar.shareInfo.id);
            localShareEditBottomBar.overLimit = false;
            // Without a platform limit the plain text length is shown.
            int j = i;
            String str;
            if (bool1)
            {
                str = com.uc.framework.resources.ResourceStrings.getString(1558);
                String text = com.uc.framework.resources.ResourceStrings.getString(1586);
                int k;
                // Room kept for the prefix when one is attached.
                int m = 0;
                if (ShareInfo.isQzoneReceiver(localShareEditBottomBar.shareInfo.id))
                {
                    text = com.uc.framework.resources.ResourceStrings.getString(1587);
                    int n = ShareIntentBuilder.getSourceType(localShareEditBottomBar.shareInfo.intent);
                    // Qzone allows 60 with no prefix room for source types 0, 1 and 3. Other
                    // source types allow 80 and keep 15 for the prefix. The other known platforms
                    // allow 140 and keep 15.
                    if ((n == 0) || (n == 1) || (n == 3))
                    {
                        k = 60;
                    }
                    else
                    {
                        m = 15;
                        k = 80;
                    }
                }
                else
                {
                    m = 15;
                    k = 140;
                }
                int i1 = ShareHelper.getHalfLength(text);
                boolean bool2 = localShareEditBottomBar.hasPrefix;
                // Remaining = limit − length of the fixed text − prefix room (if attached) − typed
                // length. Example: a limit of 140, fixed text of 10, a prefix and 100 typed give
                // 140 − 10 − 15 − 100 = 15.
                j = k - i1;
                if (bool2)
                    j -= m;
                j -= i;
                // A negative result marks the bar as over the limit, and the negative number is
                // still shown.
                if (j < 0)
                    localShareEditBottomBar.overLimit = true;
            }
            else
            {
                str = com.uc.framework.resources.ResourceStrings.getString(1557);
            }
            localShareEditBottomBar.remaining = j;
            localShareEditBottomBar.remainingLabel = str;
            localShareEditBottomBar.updateRemaining(str, j);
        }
    }
}
