/*
 * Maps result code 1 to sjcd_01 and 0 to sjcd_02.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SjcdCode01Map extends HashMap<Integer, String>
{
  SjcdCode01Map()
  {
    put(Integer.valueOf(1), "sjcd_01");
    put(Integer.valueOf(0), "sjcd_02");
  }
}
