/*
 * Maps code 0 to sztj_26 and 2 to sztj_27; 1 has no entry.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode26To27Map extends HashMap<Integer, String>
{
  SztjCode26To27Map()
  {
    put(Integer.valueOf(0), "sztj_26");
    put(Integer.valueOf(2), "sztj_27");
  }
}
