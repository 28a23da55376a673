package com.uc.browser.sharesend;

/**
 * Mutable holder of an enabled flag and a count.
 */
public final class ShareStatus
{
  public boolean enabled;
  public int count;
}
