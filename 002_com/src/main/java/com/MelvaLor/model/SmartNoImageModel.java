/*
 * Keeps the image-quality setting as three 4-bit fields packed into one integer, stored under
 * "ImageQuality" as "0" followed by its decimal form. setHexInPos and getHexFromPos do the bit
 * work. Every setter reads the stored value, replaces one field and writes the whole value back.
 * Position 2 is the switch read by isEnableSmartNoImage. Position 1 is recomputed from that
 * switch, the network type and position 0 whenever the network changes.
 */
package com.MelvaLor.model;

import com.MelvaLor.device.info.NetworkUtil;
import com.uc.util.device.DeviceType;
import com.uc.util.text.StringUtils;

public class SmartNoImageModel {
   public static final String SMART_NOPIC_VER_FLAG = "0";
   private static final int SWITCH_ON = 1;
   private static final int SWITCH_OFF = 0;
   /**
    * Each TYPE constant is a field position; a field sits at bit offset position times 4.
    */
   public static final int TYPE_IMAGE_QUALITY_VALUE_FOR_SHELL = 0;
   public static final int TYPE_IMAGE_QUALITY_VALUE_FOR_U3 = 1;
   public static final int TYPE_SWITCH_VALUE = 2;

   /**
    * imgVal is shifted without masking, so a value above 15 spills into higher fields.
    */
   public static int setImageQualityValue(int imgVal, int type) {
      int quality = getImageQuality();
      if(type == 0) {
         type = 0;
      } else if(type == 1) {
         type = 1;
      } else if(type == 2) {
         type = 2;
      }

      int newQuality = setHexInPos(quality, imgVal, type);
      // The leading "0" marks the packed format that initImageMode and restoreImageMode look for;
      // parseInt drops it on read, so "034" reads back as 34.
      SettingModel.setValueByKey("ImageQuality", String.valueOf("0" + newQuality));
      return newQuality;
   }

   public static int getImageQualityValue(int type) {
      return getImageQualityValue(type, getImageQuality());
   }

   public static int getImageQualityValue(int type, int quality) {
      if(type == 0) {
         type = 0;
      } else if(type == 1) {
         type = 1;
      } else if(type == 2) {
         type = 2;
      }

      // The field is turned into hex text and then parsed as decimal, which returns the same
      // number for field values 0 through 9.
      return Integer.valueOf(Integer.toHexString(getHexFromPos(quality, type))).intValue();
   }

   /**
    * Example: quality 2, value 2, type 1 gives 2 & 0xf0f = 2, then 2 << 4 = 32, so the result is
    * 34 (0x22); a type outside 0 to 2 keeps every bit and shifts the value by type times 4.
    */
   public static int setHexInPos(int quality, int switchType, int type) {
      int oprand = 0xfff;
      if(type == 0) {
         oprand = 0xff0;
      } else if(type == 1) {
         oprand = 0xf0f;
      } else if(type == 2) {
         oprand = 255;
      }

      switchType <<= type * 4;
      return oprand & quality | switchType;
   }

   /**
    * Example: quality 290, type 2 gives 290 & 3840 = 256, shifted right by 8 to give 1; a type
    * outside 0 to 2 masks nothing and yields 0.
    */
   public static int getHexFromPos(int quality, int type) {
      int tmpQuality = 0;
      if(type == 0) {
         tmpQuality = 15;
      } else if(type == 1) {
         tmpQuality = 240;
      } else if(type == 2) {
         tmpQuality = 3840;
      }

      return (tmpQuality & quality) >> type * 4;
   }

   public static boolean isEnableSmartNoImage() {
      return getImageQualityValue(2) == 1;
   }

   /**
    * Only the switch is written here; switchImageMode recomputes position 1 afterwards.
    */
   public static void setEnableSmartNoImage(boolean isEnable) {
      if(isEnable) {
         if(NetworkUtil.getNetworkType() != 1) {
            StatsModel.addCustomStats("knnopic_03");
         }

         setImageQualityValue(1, 2);
      } else {
         setImageQualityValue(0, 2);
      }

   }

   /**
    * On a cover install, a stored value without the packed prefix is converted: a missing value
    * sets positions 0 and 1 to 2, "0" also turns the switch on, and any other number n is copied
    * into positions 0 and 1; a value that fails to parse is left as it is.
    */
   public static void initImageMode() {
      if(SettingModel.isCoverInstall()) {
         try {
            String quality = SettingModel.getValueByKey("ImageQuality");
            if(quality == null) {
               setImageQualityValue(2, 0);
               setImageQualityValue(2, 1);
            } else {
               // Already packed, such as "034", so there is nothing to convert.
               if(quality.trim().length() >= 2 && quality.startsWith("0")) {
                  return;
               }

               int qualityInt = Integer.valueOf(quality).intValue();
               if(qualityInt == 0) {
                  setImageQualityValue(1, 2);
                  setImageQualityValue(2, 0);
                  setImageQualityValue(2, 1);
               } else {
                  setImageQualityValue(qualityInt, 0);
                  setImageQualityValue(qualityInt, 1);
               }
            }
         } catch (Exception e) {
            ;
         }
      } else {
         // Not a cover install: only a new install gets position 1 set to 2.
         boolean isFirstInstall = SettingModel.getBooleanValueByKey("InstallIsNewInstall", false);
         if(isFirstInstall) {
            setImageQualityValue(2, 1);
         }
      }

   }

   public static void notifyNetWorkStateChange() {
      switchQualityWhenNetWorkStateChange();
   }

   /**
    * With the switch on, position 1 becomes 3 on network type 1 and 0 otherwise. With it off, it
    * becomes 0 when position 0 is 0, 3 on network type 1, and a copy of position 0 otherwise.
    */
   public static void switchQualityWhenNetWorkStateChange() {
      byte imageMode = 3;
      if(isEnableSmartNoImage()) {
         if(NetworkUtil.getNetworkType() != 1) {
            if(NetworkUtil.getNetworkType() == 0) {
               imageMode = 0;
            } else {
               imageMode = 0;
            }
         }

         setImageMode(imageMode, 1);
      } else if(getImageQualityValue(0) == 0) {
         setImageMode(0, 1);
      } else if(NetworkUtil.getNetworkType() == 1) {
         setImageMode(3, 1);
      } else {
         setImageMode(getImageQualityValue(0), 1);
      }

   }

   /**
    * Returns 0 when the key is empty or not a decimal integer.
    */
   public static int getImageQuality() {
      int iQuality = 0;
      String strQuality = SettingModel.getValueByKey("ImageQuality");
      if(!StringUtils.isEmpty(strQuality)) {
         try {
            iQuality = Integer.parseInt(strQuality);
         } catch (NumberFormatException e) {
            ;
         }
      }

      return iQuality;
   }

   /**
    * Swaps ImageQuality with LastUsedImageQuality, treating either as "2" when empty. A packed
    * last value is written whole; a bare number, as setImageMode saves, only replaces position 0,
    * and non-numeric text throws NumberFormatException.
    */
   public static void restoreImageMode() {
      String imageMode = SettingModel.getValueByKey("ImageQuality");
      String lastMode = SettingModel.getValueByKey("LastUsedImageQuality");
      if(StringUtils.isEmpty(imageMode)) {
         imageMode = "2";
      }

      if(StringUtils.isEmpty(lastMode)) {
         lastMode = "2";
      }

      if(lastMode.trim().length() >= 2 && lastMode.startsWith("0")) {
         SettingModel.setValueByKey("ImageQuality", lastMode);
      } else {
         setImageQualityValue(Integer.parseInt(lastMode.trim()), 0);
      }
      // The string read before the change is saved, so a second call swaps back.
      SettingModel.setValueByKey("LastUsedImageQuality", imageMode);
   }

   /**
    * switchModeValue is used as the field position. Position 0 is saved first so that
    * restoreImageMode can bring it back; with the switch off, a write to position 0 is mirrored
    * into position 1.
    */
   public static void setImageMode(int imageModeValue, int switchModeValue) {
      SettingModel.setValueByKey("LastUsedImageQuality", String.valueOf(getImageQualityValue(0)));
      setImageQualityValue(imageModeValue, switchModeValue);
      if(switchModeValue == 0 && !isEnableSmartNoImage()) {
         setImageQualityValue(imageModeValue, 1);
      }

   }

   /**
    * The switch must be written before position 1 is recomputed from it.
    */
   public static void switchImageMode(boolean isEnable) {
      setEnableSmartNoImage(isEnable);
      switchQualityWhenNetWorkStateChange();
      SettingModel.setUserAgentToU3Setting("XUCBrowserUA", DeviceType.getInstance().getUserAgent());
      if(!isEnable && getImageQualityValue(0) == 0) {
         StatsModel.addCustomStats("knnopic_12");
      }

   }

   /**
    * Position 1 is set directly, with no recomputation for the current network.
    */
   public static void reset() {
      setEnableSmartNoImage(false);
      setImageQualityValue(2, 0);
      setImageQualityValue(2, 1);
   }
}
