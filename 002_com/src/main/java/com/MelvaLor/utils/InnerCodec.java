/*
 * Thin wrapper over native encode and decode routines selected by CodecAlgorithm. decodeFile reads
 * a whole file, decodes it and returns the text with one trailing newline removed. It returns null
 * for a missing file, an empty or null result, or any exception.
 */
package com.MelvaLor.utils;

import java.io.File;
import java.io.FileInputStream;

public class InnerCodec
{
  public static byte[] encode(byte[] src, CodecAlgorithm codecAlgorithm)
  {
    return nativeEncode(src, codecAlgorithm.code);
  }

  public static byte[] decode(byte[] src, CodecAlgorithm codecAlgorithm) {
    return nativeDecode(src, codecAlgorithm.code);
  }

  public static String decodeFile(String filePath, CodecAlgorithm codecAlgorithm)
  {
    String str = null;
    try {
      File file = new File(filePath);
      if (file.exists()) {
        FileInputStream fileInputStream = new FileInputStream(file);
        // The buffer is sized from file.length and filled by a single read call, with no loop for
        // partial reads.
        byte[] bytes = new byte[(int)file.length()];
        fileInputStream.read(bytes);
        fileInputStream.close();
        byte[] resultBytes = decode(bytes, codecAlgorithm);
        if ((resultBytes != null) && (resultBytes.length > 0)) {
          // Byte 10 is a newline, so a decoded "abc\n" becomes "abc". Only one trailing newline is
          // dropped, and the String uses the platform default charset.
          if (resultBytes[(resultBytes.length - 1)] == 10)
            str = new String(resultBytes, 0, resultBytes.length - 1);
          else
            str = new String(resultBytes);
        }
      }
    }
    catch (Exception e)
    {
    }
    return str;
  }

  private static native byte[] nativeDecode(byte[] src, int algorithm);

  private static native byte[] nativeEncode(byte[] src, int algorithm);
}
