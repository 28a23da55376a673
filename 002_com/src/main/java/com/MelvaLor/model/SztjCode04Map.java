/*
 * Maps only code 1 to sztj_04; other codes have no entry.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode04Map extends HashMap<Integer, String>
{
  SztjCode04Map()
  {
    put(Integer.valueOf(1), "sztj_04");
  }
}
