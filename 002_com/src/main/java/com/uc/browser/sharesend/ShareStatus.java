package com.uc.browser.sharesend;

/**
 * Mutable holder of an enabled flag and a count, and of a share's outcome and platform.
 */
public final class ShareStatus
{
  public boolean enabled;
  public int count;
  /** Whether the share went through, and the key of the platform it went to. */
  public boolean success;
  public String platformKey;
}
