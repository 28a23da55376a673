/*
 * Declares one refresh method with no arguments and no result.
 */
package com.MelvaLor.novel.catalog3;

public abstract interface Refreshable
{
  public abstract void refresh();
}
