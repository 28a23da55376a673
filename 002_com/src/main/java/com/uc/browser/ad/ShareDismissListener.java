package com.uc.browser.ad;

/**
 * Single callback that ShareEventListener invokes on every add-on share event it observes.
 */
public abstract interface ShareDismissListener
{
    public abstract void onDismiss();
}
