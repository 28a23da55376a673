/*
 * Maps a file name to a numeric category by lowercasing it and testing its suffix against fixed
 * extension groups in a set order. The first group that matches decides the result, and an
 * unmatched name yields 0. Matching is by suffix only, so "a.rm" and "a.rmvb" both count as video.
 */
package com.uc.browser.download.service;

import com.MelvaLor.model.SettingModel;

import java.util.Locale;

/**
 * 文件类型检测器
 */
public final class FileTypeDetector {
    /**
     * 通过文件名获取文件类型
     *
     * @param filename 文件名
     * @return 文件类型
     */
    public static Byte getFileType(String filename) {
    	// Lowercases with the default locale. A null name throws NullPointerException here.
    	String s = filename.toLowerCase(Locale.getDefault());
    	// .apk, .jar, .jad and .sisx return 1. All nested checks below run only when this test
    	// fails.
    	if(!s.endsWith(".apk") && !s.endsWith(".jar") && !s.endsWith(".jad") && !s.endsWith(".sisx"))
    	{
    		// Video extensions return 2. For example, "Clip.MP4" becomes "clip.mp4" and yields 2.
    		if(!s.endsWith(".mp4") && !s.endsWith(".wmv") && !s.endsWith(".rm") && !s.endsWith(".rmvb") && !s.endsWith(".mpeg") && !s.endsWith(".mpg") && !s.endsWith(".avi") && !s.endsWith(".mov") && !s.endsWith(".asf") && !s.endsWith(".3gp") && !s.endsWith(".flv") && !s.endsWith(".mkv") && !s.endsWith(".f4v") && !s.endsWith(".vob") && !s.endsWith(".swf") && !s.endsWith(".vdat"))
    		{
    			// Audio extensions return 3.
    			if(!s.endsWith(".mp3") && !s.endsWith(".wma") && !s.endsWith(".wav") && !s.endsWith(".ape") && !s.endsWith(".ogg") && !s.endsWith(".aac") && !s.endsWith(".flac") && !s.endsWith(".mmf") && !s.endsWith(".amr"))
    			{
    				// Image extensions return 4.
    				if(!s.endsWith(".png") && !s.endsWith(".jpg") && !s.endsWith(".jpeg") && !s.endsWith(".gif") && !s.endsWith(".tif") && !s.endsWith(".bmp"))
    				{
    					// Document and page extensions return 5.
    					if(!s.endsWith(".doc") && !s.endsWith(".docx") && !s.endsWith(".chm") && !s.endsWith(".txt") && !s.endsWith(".xls") && !s.endsWith(".docx") && !s.endsWith(".pdf") && !s.endsWith(".ppt") && !s.endsWith(".xlsx") && !s.endsWith(".pptx") && !s.endsWith(".epub") && !s.endsWith(".html") && !s.endsWith(".xhtml"))
    					{
    						// Archive extensions return 7. Values 6 and 8 come only from the
    						// checks inside this branch.
    						if(!s.endsWith(".rar") && !s.endsWith(".zip") && !s.endsWith(".7z") && !s.endsWith(".iso") && !s.endsWith(".bz2") && !s.endsWith(".7-zip"))
    						{
    							// .uct and .ucw return 6 whatever the build setting.
    							if(s.endsWith(".uct") || s.endsWith(".ucw"))
    							{
    								return Byte.valueOf((byte)6);
    							}
    							// .ucl returns 8 only when SettingModel reports the international
    							// version. Otherwise it falls through to 0.
    							if(SettingModel.isInternationalVersion())
    							{
    								if(s.endsWith(".ucl"))
    								{
    									return Byte.valueOf((byte)8);
    								}
    							}
    							return Byte.valueOf((byte)0);
    						} else
    						{
    							return Byte.valueOf((byte)7);
    						}
    					} else
    					{
    						return Byte.valueOf((byte)5);
    					}
    				} else
    				{
    					return Byte.valueOf((byte)4);
    				}
    			} else
    			{
    				return Byte.valueOf((byte)3);
    			}
    		} else
    		{
    			return Byte.valueOf((byte)2);
    		}
    	} else
    	{
    		return Byte.valueOf((byte)1);
    	}
       
    }
}
