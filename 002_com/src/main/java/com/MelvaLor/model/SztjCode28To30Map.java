/*
 * Maps codes 0, 1 and 2 to sztj_28, sztj_29 and sztj_30.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode28To30Map extends HashMap<Integer, String>
{
  SztjCode28To30Map()
  {
    put(Integer.valueOf(0), "sztj_28");
    put(Integer.valueOf(1), "sztj_29");
    put(Integer.valueOf(2), "sztj_30");
  }
}
