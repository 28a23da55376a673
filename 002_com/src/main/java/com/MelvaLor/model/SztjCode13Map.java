/*
 * Maps code 1 to sztj_13 and 0 to sztj_14.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode13Map extends HashMap<Integer, String>
{
  SztjCode13Map()
  {
    put(Integer.valueOf(1), "sztj_13");
    put(Integer.valueOf(0), "sztj_14");
  }
}
