/*
 * Maps only code 1 to sztj_05; other codes have no entry.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SztjCode05Map extends HashMap<Integer, String>
{
  SztjCode05Map()
  {
    put(Integer.valueOf(1), "sztj_05");
  }
}
