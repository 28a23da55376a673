/*
 * Unchecked network exception whose text is kept in the public message field.
 */
package com.MelvaLor.Network;

public final class NetException extends RuntimeException {
   public String message;

   NetException(String message) {
      this.message = message;
   }
}
