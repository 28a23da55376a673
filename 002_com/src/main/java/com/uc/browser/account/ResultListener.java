/*
 * Receives account results as a reason code with two numbers.
 */
package com.uc.browser.account;

public abstract interface ResultListener
{
  public abstract void onEvent(int reason, int entityId, int errorCode);
}
