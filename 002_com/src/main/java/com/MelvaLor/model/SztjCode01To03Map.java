/*
 * Maps code -1 to sztj_01, 0 to sztj_02 and 1 to sztj_03.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode01To03Map extends HashMap<Integer, String>
{
  SztjCode01To03Map()
  {
    put(Integer.valueOf(-1), "sztj_01");
    put(Integer.valueOf(1), "sztj_03");
    put(Integer.valueOf(0), "sztj_02");
  }
}
