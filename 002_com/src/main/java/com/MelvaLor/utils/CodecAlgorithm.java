/*
 * Selects the algorithm for InnerCodec. code is the integer passed to the native encoder and
 * decoder.
 */
package com.MelvaLor.utils;

public enum CodecAlgorithm
{
  CODEC_ALGORITHM_LOCAL(0), 
  CODEC_ALGORITHM_M8(1), 
  CODEC_ALGORITHM_M9(2);

  final int code;

  private CodecAlgorithm(int code) { this.code = code; }

}
