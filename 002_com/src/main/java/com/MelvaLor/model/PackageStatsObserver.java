/*
 * Binder callback for a package size query that hands the PackageStats to the handler of the given
 * MemoryStats.
 */
package com.MelvaLor.model;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

final class PackageStatsObserver
  extends IPackageStatsObserver.Stub
{
  final MemoryStats memoryStats;

  PackageStatsObserver(MemoryStats memoryStats)
  {
    this.memoryStats = memoryStats;
  }

  @Override
  public final void onGetStatsCompleted(PackageStats stats, boolean succeeded)
  {
    // Sent whatever succeeded says, as message 0, moving the work from the binder thread to the
    // handler's thread.
    memoryStats.mHandler.obtainMessage(0, stats).sendToTarget();
  }
}
