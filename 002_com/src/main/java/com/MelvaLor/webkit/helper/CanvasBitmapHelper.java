/*
 * Static helpers for Android bitmaps and canvases. They map a Bitmap.Config to an integer code,
 * either the platform's private nativeInt values read once by reflection or a fixed table of the
 * same default numbers. They read a Canvas's backing bitmap through its mBitmap field, caching the
 * Field per canvas class in a shared ReflectFieldCache. They also draw a few locale-chosen glyphs
 * once. Every reflective step swallows its exceptions and falls back to defaults or null.
 */
package com.MelvaLor.webkit.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.lang.reflect.Field;
import java.util.Locale;

public final class CanvasBitmapHelper {
   private static boolean glyphsPrepared = false;
   /**
    * Each glyph array starts with 'a' followed by characters of one script; prepareFallbackGlyphs
    * picks one array by language.
    */
   private static char[] cjkGlyphs = new char[]{'a', 19968};
   private static char[] kanaGlyphs = new char[]{'a', 12353};
   private static char[] hangulGlyphs = new char[]{'a', 44032};
   private static char[] indicGlyphs = new char[]{'a', 2305, 2946, 3077};
   private static char[] arabicGlyphs = new char[]{'a', 1590, 1881, '\ufb51', '\ufe71'};
   private static char[] vietnameseGlyphs = new char[]{'a', '\uab03'};
   /**
    * These defaults match the fixed table in getBitmapConfigCode and stay in use if the nativeInt
    * lookup fails.
    */
   private static int alpha8Code = 2;
   private static int rgb565Code = 4;
   private static int argb4444Code = 5;
   private static int argb8888Code = 6;
   private static boolean nativeCodesLoaded = false;
   private static ReflectFieldCache fieldCache = new ReflectFieldCache((byte)0);

   public static int getNativeConfigCode(Bitmap.Config config) {
      if(!nativeCodesLoaded) {
         // The flag is set before the attempt, so a failed lookup is not retried and the defaults
         // remain for good.
         nativeCodesLoaded = true;

         try {
            Field nativeIntField = Bitmap.Config.ARGB_8888.getClass().getDeclaredField("nativeInt");
            if(nativeIntField != null) {
               nativeIntField.setAccessible(true);

               try {
                  alpha8Code = nativeIntField.getInt(Bitmap.Config.ALPHA_8);
                  rgb565Code = nativeIntField.getInt(Bitmap.Config.RGB_565);
                  argb4444Code = nativeIntField.getInt(Bitmap.Config.ARGB_4444);
                  argb8888Code = nativeIntField.getInt(Bitmap.Config.ARGB_8888);
               } catch (IllegalArgumentException e) {
                  ;
               } catch (IllegalAccessException e) {
                  ;
               }
            }
         } catch (SecurityException e) {
            ;
         } catch (NoSuchFieldException e) {
            ;
         }
      }

      int code = 0;
      // Configs other than the four listed return 0.
      switch(config) {
      case ALPHA_8:
         code = alpha8Code;
         break;
      case RGB_565:
         code = rgb565Code;
         break;
      case ARGB_4444:
         code = argb4444Code;
         break;
      case ARGB_8888:
         code = argb8888Code;
      }

      return code;
   }

   /**
    * A null bitmap is treated as ARGB_8888 and gives 6, while a bitmap whose getConfig is null
    * gives 0.
    */
   public static int getBitmapConfigCode(Bitmap bitmap) {
      byte defaultCode = 0;
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      if(bitmap != null) {
         config = bitmap.getConfig();
      }

      int code = defaultCode;
      if(config != null) {
         switch(config) {
         case ALPHA_8:
            code = 2;
            break;
         case RGB_565:
            code = 4;
            break;
         case ARGB_4444:
            code = 5;
            break;
         case ARGB_8888:
            code = 6;
         }
      }

      return code;
   }

   private static Bitmap getCanvasBitmap(Canvas canvas) {
      Bitmap bitmap = null;

      try {
         Class canvasClass = canvas.getClass();
         ReflectFieldCache cache = fieldCache;
         // The cache is keyed by the canvas's own class, so a subclass resolved through its
         // superclass is found directly next time.
         Field cachedField = ReflectFieldCache.getField(canvasClass);
         Class ownerClass = canvasClass;
         Field bitmapField = cachedField;
         if(cachedField == null) {
            // Anonymous or inner subclasses keep mBitmap in their superclass.
            if(canvas.toString().contains("$")) {
               ownerClass = canvasClass.getSuperclass();
            }

            bitmapField = cachedField;
            if(ownerClass != null) {
               bitmapField = ownerClass.getDeclaredField("mBitmap");
               bitmapField.setAccessible(true);
               ReflectFieldCache cacheForPut = fieldCache;
               // The Field is stored under canvasClass, not ownerClass, so later calls skip both
               // the toString check and the field lookup.
               ReflectFieldCache.putField(canvasClass, bitmapField);
            }
         }

         if(bitmapField != null) {
            bitmap = (Bitmap)bitmapField.get(canvas);
         }
      } catch (NoSuchFieldException e) {
         bitmap = null;
      } catch (Exception e) {
         bitmap = null;
      }

      return bitmap;
   }

   public static int getCanvasConfigCode(Canvas canvas) {
      // An unreadable backing bitmap becomes null, which getBitmapConfigCode reports as 6, the
      // ARGB_8888 code.
      return getBitmapConfigCode(getCanvasBitmap(canvas));
   }

   // Draws a few characters of the current locale's script once so their fonts are loaded early.
   public static void prepareFallbackGlyphs() {
      try {
         if(!glyphsPrepared) {
            // Set before drawing, so even a run that throws is not repeated.
            glyphsPrepared = true;
            Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(2130706432);
            String language = Locale.getDefault().getLanguage();
            // cjkGlyphs is the fallback for any language not matched below; for example, "hi"
            // selects indicGlyphs and draws four characters.
            char[] glyphs = cjkGlyphs;
            if(language.startsWith("ja")) {
               glyphs = kanaGlyphs;
            } else if(language.startsWith("ko")) {
               glyphs = hangulGlyphs;
            } else if(!language.startsWith("ta") && !language.startsWith("hi") && !language.startsWith("te")) {
               if(language.startsWith("ar")) {
                  glyphs = arabicGlyphs;
               } else if(language.startsWith("vi")) {
                  glyphs = vietnameseGlyphs;
               }
            } else {
               glyphs = indicGlyphs;
            }

            int length = glyphs.length;

            for(int index = 0; index < length; ++index) {
               // Each glyph is drawn at the origin of the 10x10 scratch bitmap; the output is
               // discarded.
               canvas.drawText(Character.toString(glyphs[index]), 0, 1, 0.0F, 0.0F, paint);
            }
         }
      } catch (Exception e) {
         ;
      }

   }
}
