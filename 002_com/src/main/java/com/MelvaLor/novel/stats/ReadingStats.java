/*
 * Maps chapter fetch outcomes to fixed custom-stat keys and reports each key through
 * StatsModel.asyncAddCustomStats. Two methods bucket fetch time in milliseconds, one overall and
 * one by network type. A third buckets how many catalog chapters have no content key.
 */
package com.MelvaLor.novel.stats;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.uc.util.system.NetworkHelper;
import com.uc.util.text.StringUtils;

/**
 * function: 小说数据统计上传工具类
 *
 */
public final class ReadingStats {
	
	/****
	 * 上传抓取章节正文耗时统计ksb_yf_a*
	 ****/
	public static void reportFetchTime(boolean success, long time){
		// Bucket bounds here are exclusive: 1500 ms gives a3, and 4000 ms gives a5. A failure
		// gives a0 whatever the time, so these branches always leave a key set.
		String key = "";
    	if (success) {
    		if (time < 500) {
    			key = "ksb_yf_al";
    		} else if (time < 1000) {
				key = "ksb_yf_a2";
			} else if (time < 2000) {
				key = "ksb_yf_a3";
			} else if (time < 4000) {
				key = "ksb_yf_a4";
			} else {
				key = "ksb_yf_a5";
			}
    	} else {
    		/** 抓取章节正文（创建请求）失败次数总和*/
    		key = "ksb_yf_a0";
    	}
    	
    	if (!StringUtils.isEmpty(key)) {
			StatsModel.asyncAddCustomStats(key);
		}
    }

	/****
	 * 上传统计ksb_yf_cn1~ksb_yf_cn12
	 ****/
	public static void reportFetchTimeCn(boolean success, long time) {
		// Network type is checked in order: slow, then mobile, then wifi, so a slow network takes
		// precedence. Bounds are inclusive: on wifi, 1000 ms gives cn1 and 1001 ms gives cn2.
		// Failures and other network types leave the key empty, and nothing is reported.
		String key = "";
        NetworkHelper mNetworkHelper = new NetworkHelper(AppContextHolder.context);
        if (mNetworkHelper.isSlowNetwork()) {
        	if (success) {
            	if (time <= 500) {
            		key = "ksb_yf_cn5";
            	} else if (time <= 1000) {
            		key = "ksb_yf_cn6";
            	} else if (time <= 2000) {
            		key = "ksb_yf_cn7";
            	} else {
            		key = "ksb_yf_cn8";
            	}
        	}
		} else if (mNetworkHelper.isMobileNetwork()) {
			if (success) {
				if (time <= 1000) {
					key = "ksb_yf_cn9";
				} else if (time <= 2000) {
					key = "ksb_yf_cn10";
				} else if (time <= 4000) {
					key = "ksb_yf_cn11";
				} else {
					key = "ksb_yf_cn12";
				}
			}
		} else if (mNetworkHelper.isWifi()){
			if (success) {
				if (time <= 1000) {
					key = "ksb_yf_cn1";
				} else if (time <= 2000) {
					key = "ksb_yf_cn2";
				} else if (time <= 4000) {
					key = "ksb_yf_cn3";
				} else {
					key = "ksb_yf_cn4";
				}
			}
		}
        
        if (!StringUtils.isEmpty(key)) {
			StatsModel.asyncAddCustomStats(key);
		}
	}
	
	/****
	 * 上传统计ksb_yf_f1~ksb_yf_f6
	 ****/
	public static void reportChapterFailures(BookCatalog catalog){
		// Counts chapters whose contentKey is empty and skips null items; a null or empty chapter
		// list reports nothing. For example, 7 such chapters give f2, and 21 give f5.
		int sum = 0;
		String key = "";
		if (catalog.chapters != null && catalog.chapters.size() > 0) {
			for(int i = 0; i < catalog.chapters.size(); i++) {
				ChapterItem ci = (ChapterItem) catalog.chapters.get(i);
				if (ci != null) {
					if (StringUtils.isEmpty(ci.contentKey)) {
						sum += 1;
						if (i == catalog.chapters.size() -1) {
							key = "ksb_yf_f6";
						}
					}
				}
			}
		}
		if (sum > 0) {
			if (sum <= 5) {
				key = "ksb_yf_f1";
			} else if (sum <= 10) {
				key = "ksb_yf_f2";
			} else if (sum <= 15) {
				key = "ksb_yf_f3";
			} else if (sum <= 20) {
				key = "ksb_yf_f4";
			} else if (sum > 20) {
				key = "ksb_yf_f5";
			}
		}
		
		if (!StringUtils.isEmpty(key)) {
			StatsModel.asyncAddCustomStats(key);
		}
    }
}
