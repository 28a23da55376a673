/*
 * Maps code 0 to sztj_23, 1 to sztj_24 and 3 to sztj_25.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode23To25Map extends HashMap<Integer, String>
{
  SztjCode23To25Map()
  {
    put(Integer.valueOf(1), "sztj_24");
    put(Integer.valueOf(0), "sztj_23");
    put(Integer.valueOf(3), "sztj_25");
  }
}
