/*
 * Sorts File objects by lastModified in ascending order, oldest first; equal times compare as 0.
 */
package com.uc.browser;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
   @Override
   public final int compare(Object o1, Object o2) {
      File f1 = (File)o1;
      File f2 = (File)o2;
      return f1.lastModified() > f2.lastModified()?1:(f1.lastModified() < f2.lastModified()?-1:0);
   }
}
