/*
 * Wraps a PageTarget as a Runnable whose run simply calls the target's execute method.
 */
package com.uc.framework;

final class DelayedRunnable
  implements Runnable
{
  final PageTarget target;

  DelayedRunnable(PageTarget target)
  {
    this.target = target;
  }

  @Override
  public final void run()
  {
    this.target.execute();
  }
}
