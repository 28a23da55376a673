/*
 * Maps code 0 to sztj_21 and 1 to sztj_22.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode21Map extends HashMap<Integer, String>
{
  SztjCode21Map()
  {
    put(Integer.valueOf(0), "sztj_21");
    put(Integer.valueOf(1), "sztj_22");
  }
}
