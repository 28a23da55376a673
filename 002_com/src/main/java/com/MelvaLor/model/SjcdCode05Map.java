/*
 * Maps result code 1 to sjcd_05 and 0 to sjcd_06.
 */
package com.MelvaLor.model;

import java.util.HashMap;

final class SjcdCode05Map extends HashMap<Integer, String>
{
  SjcdCode05Map()
  {
    put(Integer.valueOf(1), "sjcd_05");
    put(Integer.valueOf(0), "sjcd_06");
  }
}
