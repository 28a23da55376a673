/*
 * Observer that ShareEventRegistry registers for add-on share events. Start, receipt, end and
 * cancel all produce the same result: the registry's dismiss listener is called if one is set. A
 * single event that both starts and ends therefore calls it more than once.
 */
package com.uc.browser.ad;

import com.uc.addon.adapter.AddonEventObserver;
import com.uc.addon.engine.AddonEventReceiver;

final class ShareEventListener
    implements AddonEventObserver
{
    final ShareEventRegistry owner;

    ShareEventListener(ShareEventRegistry owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEventStart()
    {
        if (this.owner.listener != null)
            this.owner.listener.onDismiss();
    }

    @Override
    public final void onEventReceived(AddonEventReceiver receiver)
    {
        if (this.owner.listener != null)
            this.owner.listener.onDismiss();
    }

    @Override
    public final void onEventEnd()
    {
        if (this.owner.listener != null)
            this.owner.listener.onDismiss();
    }

    public final void onEventCancel()
    {
        if (this.owner.listener != null)
            this.owner.listener.onDismiss();
    }
}
