/*
 * Forwards each write unchanged to the wrapped stream. When BuildConfig.IS_DEBUG is set, it first
 * turns the bytes into a string and throws the result away, so the bytes that reach the wrapped
 * stream are the same in both modes.
 */
package com.uc.browser;

import com.uc.storage.BuildConfig;

import java.io.IOException;
import java.io.OutputStream;

final class LoggingOutputStream extends OutputStream {
   final CrashHandler crashHandler;
   private OutputStream out;

   public LoggingOutputStream(CrashHandler handler, OutputStream o) {
      super();
      this.crashHandler = handler;
      this.out = o;
   }

   @Override
   public final void write(int oneByte) throws IOException {
      if(BuildConfig.IS_DEBUG) {
         String.format("%c", new Object[]{Integer.valueOf(oneByte)});
      }

      this.out.write(oneByte);
   }

   @Override
   public final void write(byte[] buffer, int offset, int length) throws IOException {
      if(BuildConfig.IS_DEBUG) {
         // Only the slice from offset for length bytes is copied, which is the same range
         // forwarded below.
         byte[] buf = new byte[length];
         System.arraycopy(buffer, offset, buf, 0, length);
         new String(buf);
      }

      this.out.write(buffer, offset, length);
   }

   @Override
   public final void write(byte[] b) throws IOException {
      if(BuildConfig.IS_DEBUG) {
         new String(b);
      }

      this.out.write(b);
   }
}
