package com.uc.browser.ad;

/**
 * Empty interface: it declares no methods for implementers to provide.
 */
public abstract interface ShareCallback
{
}
