/*
 * Maps only code 1 to sztj_06; other codes have no entry.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode06Map extends HashMap<Integer, String>
{
  SztjCode06Map()
  {
    put(Integer.valueOf(1), "sztj_06");
  }
}
