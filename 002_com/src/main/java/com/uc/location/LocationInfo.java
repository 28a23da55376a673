/*
 * Holds a location's coordinates and region names, and offers static helpers that encrypt and
 * decrypt strings with ByteUtils and its shared key.
 */
package com.uc.location;

import java.io.UnsupportedEncodingException;

import com.uc.util.codec.ByteUtils;

public final class LocationInfo
{
  /**
   * Both coordinates default to -1 until they are assigned.
   */
  public int latitude = -1;
  public int longitude = -1;
  public String country;
  public String province;
  public String city;
  public String district;

  static String encrypt(String text)
  {
    if (text != null)
    {
      try
      {
        // Encodes the text as UTF-8 before encrypting, but builds the result String with the
        // platform default charset, which decrypt matches by calling getBytes() without a charset.
        byte[] bytes = ByteUtils.encrypt(text.getBytes("UTF-8"), ByteUtils.key);
        if (bytes != null)
        {
          return new String(bytes);
        }
      }
      catch (UnsupportedEncodingException e)
      {
      }
    }
    // Null input, a null encryption result or an encoding failure all return null.
    return null;
  }

  static String decrypt(String text)
  {
    if (text != null)
    {
      try
      {
        byte[] bytes = ByteUtils.decrypt(text.getBytes(), ByteUtils.key);
        if (bytes != null)
        {
          // The decrypted bytes are read as UTF-8, reversing the encoding used in encrypt.
          return new String(bytes, "UTF-8");
        }
      }
      catch (UnsupportedEncodingException e)
      {
      }
    }
    return null;
  }

  @Override
  public final String toString()
  {
    return "latitude : " + this.latitude + " longtide : " + this.longitude + "\n province : " + this.province + " city : " + this.city + " district : " + this.district;
  }
}
