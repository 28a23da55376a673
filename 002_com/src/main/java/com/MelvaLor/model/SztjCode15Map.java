/*
 * Maps code 1 to sztj_15 and 0 to sztj_16.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode15Map extends HashMap<Integer, String>
{
  SztjCode15Map()
  {
    put(Integer.valueOf(1), "sztj_15");
    put(Integer.valueOf(0), "sztj_16");
  }
}
