/*
 * Maps code 1 to sztj_17 and 0 to sztj_18.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode17Map extends HashMap<Integer, String>
{
  SztjCode17Map()
  {
    put(Integer.valueOf(1), "sztj_17");
    put(Integer.valueOf(0), "sztj_18");
  }
}
