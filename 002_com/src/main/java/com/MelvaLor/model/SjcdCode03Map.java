/*
 * Maps result code 1 to sjcd_03 and 0 to sjcd_04.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SjcdCode03Map extends HashMap<Integer, String>
{
  SjcdCode03Map()
  {
    put(Integer.valueOf(1), "sjcd_03");
    put(Integer.valueOf(0), "sjcd_04");
  }
}
