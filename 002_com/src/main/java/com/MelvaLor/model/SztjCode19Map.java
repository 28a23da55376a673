/*
 * Maps code 1 to sztj_19 and 0 to sztj_20.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode19Map extends HashMap<Integer, String>
{
  SztjCode19Map()
  {
    put(Integer.valueOf(1), "sztj_19");
    put(Integer.valueOf(0), "sztj_20");
  }
}
