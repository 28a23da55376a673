/*
 * Maps codes 1 through 6 in order to sztj_07 through sztj_12; any other code has no entry.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode07To12Map extends HashMap<Integer, String>
{
  SztjCode07To12Map()
  {
    put(Integer.valueOf(1), "sztj_07");
    put(Integer.valueOf(2), "sztj_08");
    put(Integer.valueOf(3), "sztj_09");
    put(Integer.valueOf(4), "sztj_10");
    put(Integer.valueOf(5), "sztj_11");
    put(Integer.valueOf(6), "sztj_12");
  }
}
