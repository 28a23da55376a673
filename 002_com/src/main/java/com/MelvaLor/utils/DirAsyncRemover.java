/*
 * Deletes a directory in the background once its total size reaches a threshold. asyncRemoveDir
 * puts the path and threshold into a Bundle on a message for a lazily started HandlerThread. On
 * that thread, handleMessage sums the tree's size, renames the directory to a fixed sibling name
 * and deletes that tree recursively.
 */
package com.MelvaLor.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.Annotation.Jni;

import java.io.File;

class DirAsyncRemover extends Handler
{
  private static DirAsyncRemover instance = null;

  private static DirAsyncRemover getInstance() {
    if (instance == null) {
      // Priority 10 is the Android background thread priority. If start or getLooper throws,
      // instance stays null and the next call tries again.
      HandlerThread thread = new HandlerThread("DirAsyncRemoverThread", 10);
      try {
        thread.start();
        instance = new DirAsyncRemover(thread.getLooper());
      } catch (Exception e) {
      }
    }
    return instance;
  }

  private DirAsyncRemover(Looper looper) {
    super(looper);
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 101:
      String toBeRemoved = msg.getData().getString("path");
      long threshold = msg.getData().getLong("threshold");

      File oldDir = new File(toBeRemoved);
      long size = sizeOf(oldDir);
      // Trees smaller than threshold are left alone: with threshold 1048576, a 600000-byte tree is
      // kept. A missing path sizes as 0, so only a threshold of 0 or less goes on to remove it.
      if (size < threshold) {
        break;
      }
      // Deletion targets the sibling named tempdirtoberemoved, whether or not renameTo succeeded.
      File newDir = new File(oldDir.getParentFile().getPath() + "/" + 
        "tempdirtoberemoved");
      oldDir.renameTo(newDir);

      String newPath = newDir.getPath();
      if (newPath != null) {
        File dirToBeDeleted = new File(newPath);
        deleteRecursively(dirToBeDeleted);
      }
    }
  }

  @Jni
  public static void asyncRemoveDir(String toBeRemoved, long threshold) {
    DirAsyncRemover handler = getInstance();
    Bundle data = new Bundle();
    data.putString("path", toBeRemoved);
    data.putLong("threshold", threshold);

    Message msg = handler.obtainMessage(101);
    msg.setData(data);
    msg.sendToTarget();
  }

  /**
   * Sums file lengths recursively. A directory whose listing returns null counts as 0.
   */
  private static long sizeOf(File file) {
    long size = 0L;
    if (file.exists()) {
      if (file.isDirectory()) {
        File[] files = file.listFiles();
        if (files != null) {
        	for (File fi : files) {
        		size += sizeOf(fi);
        	}
        }
      } else {
        size = file.length();
      }
    }
    return size;
  }

  /**
   * Deletes the children before the directory itself, since File.delete removes only empty
   * directories. Individual delete failures are ignored.
   */
  private void deleteRecursively(File file) {
    if (file.exists()) {
      if (file.isDirectory()) {
        File[] files = file.listFiles();
        if (files != null)
          for (File fi : files)
            if (fi.isDirectory())
              deleteRecursively(fi);
            else
              fi.delete();
      }
      file.delete();
    }
  }
}
