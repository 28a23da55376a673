/*
 * Handles the package size result posted by the observer: it turns app, data, external data and
 * cache sizes, plus internal storage free and total space, from bytes into KB and reports each
 * under a storage_ key through reportMemory.
 */
package com.MelvaLor.model;

import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Message;

import com.uc.browser.WebKitProvider;

import java.lang.reflect.Field;

final class StorageReportHandler
  extends Handler
{
  final MemoryStats memoryStats;

  StorageReportHandler(MemoryStats memoryStats)
  {
    this.memoryStats = memoryStats;
  }

  @Override
  public final void handleMessage(Message msg){

      int kbAPPSize;
      int kbDataSize;
      int kbExternalDataSize;
      int kbCacheSize;
      int kbAvalibleSize;
      int kbTotalSize;
      // msg.obj must hold a PackageStats; msg.what is not checked.
      PackageStats stats = (PackageStats)msg.obj;
      long externalCodeSize = 0L;
      long externalCacheSize = 0L;
      long externalDataSize = 0L;
      try
      {
          // the external sizes are read by reflection
          Field fieldOfExternalCodeSize = PackageStats.class.getDeclaredField("externalCodeSize");
          Field fieldOfExternalDataSize = PackageStats.class.getDeclaredField("externalDataSize");
          Field fieldOfExternalCacheSize = PackageStats.class.getDeclaredField("externalCacheSize");
          // The fields are read in order, so a failure leaves only the sizes not yet read at 0 and
          // the rest of the report still goes out.
          externalCodeSize = (Long)fieldOfExternalCodeSize.get(stats);
          externalDataSize = (Long)fieldOfExternalDataSize.get(stats);
          externalCacheSize = (Long)fieldOfExternalCacheSize.get(stats);
      }
      catch (Exception e)
      {
      }

      // Shift binds looser than +, so the sum is shifted: 2097152 code bytes plus 1048576 external
      // bytes is 3145728 >>> 10 = 3072 KB, cast to int.
      kbAPPSize = (int)(externalCodeSize + stats.codeSize >>> 10);

      kbDataSize = (int)(stats.dataSize >>> 10);

      kbExternalDataSize = (int)(externalDataSize >>> 10);

      kbCacheSize = (int)(externalCacheSize + stats.cacheSize >>> 10);

      // Free and total internal space come from MemoryStats rather than from the package stats.
      kbAvalibleSize = (int)(memoryStats.getInternalStorageAvailSize() >>> 10);

      // The app total is code plus internal data plus external data; cache is left out and
      // reported on its own.
      WebKitProvider.getWebKit().reportMemory("storage_app_total", kbAPPSize + kbDataSize + kbExternalDataSize);

      WebKitProvider.getWebKit().reportMemory("storage_data_rom", kbDataSize);

      WebKitProvider.getWebKit().reportMemory("storage_data_sdcard", kbExternalDataSize);

      WebKitProvider.getWebKit().reportMemory("storage_cache", kbCacheSize);

      WebKitProvider.getWebKit().reportMemory("storage_rom_available", kbAvalibleSize);

      kbTotalSize = (int)(memoryStats.getInternalStorageTotalSize() >>> 10);
      WebKitProvider.getWebKit().reportMemory("storage_rom_total", kbTotalSize);

  }
}
