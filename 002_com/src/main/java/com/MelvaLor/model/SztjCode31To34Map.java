/*
 * Maps codes 0 to 3 in order to sztj_31 through sztj_34, so 2 gives sztj_33.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode31To34Map extends HashMap<Integer, String>
{
  SztjCode31To34Map()
  {
    put(Integer.valueOf(0), "sztj_31");
    put(Integer.valueOf(1), "sztj_32");
    put(Integer.valueOf(2), "sztj_33");
    put(Integer.valueOf(3), "sztj_34");
  }
}
