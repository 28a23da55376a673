/*
 * Contract for a share channel: start a connection and register a result listener.
 */
package com.uc.browser.sharesend;

public interface ShareChannel
{
  public abstract void connect();

  public abstract void setListener(ShareListener shareListener);
}
