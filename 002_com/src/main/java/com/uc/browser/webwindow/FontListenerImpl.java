/*
 * Turns the web engine's report of an unsupported language into a NOTIFY_UNSUPPORTED_LANGUAGE
 * message carrying that language, and dispatches it through the shared NotificationCenter
 * instance.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.IFontListener;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;

public final class FontListenerImpl
    implements IFontListener
{

    public FontListenerImpl()
    {
    }

    @Override
    public final void receiveUnsupportLanguage(String language)
    {
        Message2 msg = new Message2(NotificationCenter.NOTIFY_UNSUPPORTED_LANGUAGE);
        msg.language = language;
        NotificationCenter.getInstance().dispatch(msg);
    }
}
