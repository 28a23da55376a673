/*
 * Keeps one shared set of traffic counters. They load from the DataStore on the first getInstance,
 * or, when the store is empty, once from an INI file that is deleted after reading. save writes
 * the whole object through the inherited ProtoStruct mapping. flushIfDue saves once enough unsaved
 * traffic builds up and, through checkDateRollover, clears the day and month counters when the
 * date moves on. formatBytes turns byte counts into short display strings, and updateWeeklySaved
 * snapshots the saved total at most once a week.
 */
package com.uc.browser.traffic;

import com.uc.GlobalConst;
import com.uc.browser.DataStore;
import com.uc.data.format.IniData;
import com.uc.data.location.FileLocation;
import com.uc.data.location.LocationResolver;
import com.uc.data.service.FileDataReader;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.util.Date;

/**
 * 单例类。统计流量和省下的流量的信息.
 */
public final class TrafficStatManager extends TrafficData {

	/**
	 * instance is set before loading, so restoreFrom reuses the same object. The INI text is
	 * decoded with its own charset, or else gb2312, then parsed. Any failure passes null instead,
	 * which ends in reset. The file is deleted in finally whatever happens.
	 */
	public static synchronized TrafficStatManager getInstance() {
		if (instance == null) {
			TrafficStatManager manager = new TrafficStatManager();
			instance = manager;
			manager.storage = DataStore.createDefault();
			if (!manager.loadFromStorage()) {
				String path = "file://" + GlobalConst.gDataDir
						+ "/UCMobile/userdata/trafficstat.ini";
				FileDataReader fssService = new FileDataReader(
						path);
				try {
					FileLocation location = (FileLocation) LocationResolver
							.resolve(fssService.uri);
					byte[] bytes = FileUtils.readBytes(new File(location.path));
					IniData iniData = new IniData();
					iniData.bytes = bytes;
					fssService.filters.remove(fssService.fileFilter);
					fssService.addFilter(fssService.defaultFilter);
					fssService.applyFilters(iniData);
					String text;
					try {
						text = new String(iniData.bytes, iniData.charset);
					} catch (Exception e1) {
						try {
							text = new String(iniData.bytes, "gb2312");
						} catch (Exception e2) {
							text = "";
						}
					}
					iniData.parse(text);
					return restoreFrom(iniData);
				} catch (Exception e) {
					return restoreFrom(null);
				} finally {
					FileUtils.delete(path);
				}
			}
		}
		return instance;
	}

	/**
	 * Tries the store again and then picks a loader. A "TrafficData" section with at least 2
	 * entries uses loadCurrentFormat; anything else, null included, uses loadLegacyFormat. A
	 * failing loader resets the counters, and nothing is saved here.
	 */
	private static synchronized TrafficStatManager restoreFrom(
			IniData stored) {
		TrafficStatManager manager;
		if (instance == null) {
			instance = new TrafficStatManager();
		}
		manager = instance;
		if (!manager.loadFromStorage()) {
			boolean currentFormat;
			if (stored != null && stored.getEntryCount("TrafficData") >= 2) {
				currentFormat = true;
			}else {
				currentFormat = false;
			}
			if (currentFormat) {
				if (!manager.loadCurrentFormat(stored)) {
					manager.reset();
				}
			}else if (!manager.loadLegacyFormat(stored)) {
				manager.reset();
			}
		}
		return instance;

	}

	/**
	 * 把表示数值的字符串乘以倍数后转换为long型.
	 */
	private static long parseScaled(String value, int multiplier) {
		// Multiplies and then truncates, so "1.5" with 1024 gives 1536 and "2.7" with 1 gives 2.
		return (long) (StringUtils.parseNumber(value) * multiplier);

	}

	/**
	 * Values are used unscaled. curTimeTraffic, firstRecordTime, baseBytes, promptedBytes and
	 * lastSavedTraffic keep their current values.
	 */
	private synchronized boolean loadCurrentFormat(IniData iniData) {
		if (iniData != null && iniData.getEntryCount("TrafficData") >= 2) {
			this.curMonthTraffic = parseScaled(iniData.getValue("TrafficData",
					"CurMonthTraffic"), 1);
			this.totalTraffic = parseScaled(iniData.getValue("TrafficData",
					"TotalTraffic"), 1);
			this.lastClearTime = parseScaled(iniData.getValue("TrafficData",
					"LastClearTime"), 1);
			this.lastSaveTime = parseScaled(iniData.getValue("TrafficData",
					"LastSaveTime"), 1);
			this.totalSaved = parseScaled(iniData.getValue("TrafficData", "TotalSaved"),
					1);
			this.lastSaved = parseScaled(iniData.getValue("TrafficData", "LastSaved"), 1);
			this.lastPromptTime = parseScaled(iniData.getValue("TrafficData",
					"LastPromptTime"), 1);
			this.promptCriteria = parseScaled(iniData.getValue("TrafficData",
					"PromptCriteria"), 1);
			this.curDayTraffic = parseScaled(iniData.getValue("TrafficData",
					"CurDayTraffic"), 1);
			this.curDaySaved = parseScaled(iniData.getValue("TrafficData", "CurDaySaved"),
					1);
			this.curMonthSaved = parseScaled(iniData.getValue("TrafficData",
					"CurMonthSaved"), 1);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Traffic figures are scaled by 1024 and times by 1000, while saved amounts and PromptCriteria
	 * stay unscaled. For example, a LastSaveTime of 1000 becomes 1000000.
	 */
	private synchronized boolean loadLegacyFormat(IniData iniData) {
		if (iniData != null && iniData.getEntryCount("TrafficDataBegin") >= 2) {
			this.curMonthTraffic = parseScaled(iniData.getValue("TrafficDataBegin",
					"CurMonthTraffic"), 1024);
			this.totalTraffic = parseScaled(iniData.getValue("TrafficDataBegin",
					"TotalTraffic"), 1024);
			this.lastClearTime = parseScaled(iniData.getValue("TrafficDataBegin",
					"LastClearTime"), 1000);
			this.lastSaveTime = parseScaled(iniData.getValue("TrafficDataBegin",
					"LastSaveTime"), 1000);
			this.totalSaved = parseScaled(iniData.getValue("TrafficDataBegin",
					"TotalSaved"), 1);
			this.lastSaved = parseScaled(iniData.getValue("TrafficDataBegin", "LastSaved"),
					1);
			this.lastPromptTime = parseScaled(iniData.getValue("TrafficDataBegin",
					"LastPromptTime"), 1000);
			this.promptCriteria = parseScaled(iniData.getValue("TrafficDataBegin",
					"PromptCriteria"), 1);
			this.curDayTraffic = parseScaled(iniData.getValue("TrafficDataBegin",
					"CurDayTraffic"), 1024);
			this.curDaySaved = parseScaled(iniData.getValue("TrafficDataBegin",
					"CurDaySaved"), 1);
			this.curMonthSaved = parseScaled(iniData.getValue("TrafficDataBegin",
					"CurMonthSaved"), 1);
			return true;
		} else {
			return false;
		}
	}

	private static final String DATA_NS = "traffic";
	private static final String DATA_ENTRY_NAME = "data";
	private static TrafficStatManager instance = null;
	private DataStore storage = null;
	/**
	 * Set at construction and by each save; flushIfDue measures elapsed time from it.
	 */
	private long lastUpdateTime = System.currentTimeMillis();
	public long baseline = 0;

	/**
	 * 保存数据
	 */
	public final void save() {
		this.lastUpdateTime = System.currentTimeMillis();
		this.storage.save(DATA_NS, DATA_ENTRY_NAME, this);
	}

	/**
	 * 私有方法，加载数据
	 * 
	 * @return true 成功，false失败
	 */
	private boolean loadFromStorage() {
		// No stored bytes counts as failure, which sends getInstance to the INI path.
		byte[] data = this.storage.loadBytes(DATA_NS, DATA_ENTRY_NAME, false);
		return data != null ? this.parseFrom(data) : false;
	}

	/**
	 * 保存信息到磁盘
	 */
	public final void flushIfDue() {
		// Saves when more than 512000 bytes are unsaved, or when more than 300000 ms have passed
		// and more than 1024 bytes are unsaved. So 2048 bytes saves after 6 minutes but not after
		// 1. lastSavedTraffic moves only after a save, so the next delta counts from there.
		boolean reset = false;
		long updated = this.lastUpdateTime;
		long cur = System.currentTimeMillis();
		long elapsed = cur - updated;
		long deltaSaved = curTimeTraffic - lastSavedTraffic;
		if (deltaSaved > 500 * 1024 || (elapsed > 300000 && deltaSaved > 1024)) {
			reset = true;
		}
		if (reset) {
			this.checkDateRollover();
			this.save();
			lastSavedTraffic = curTimeTraffic;
		} else if (this.checkDateRollover()) {
			this.save();
		}

	}

	/**
	 * 重置流量统计信息
	 */
	final void reset() {
		// 把流量信息置为0
		this.curTimeTraffic = 0;
		this.curDayTraffic = 0;
		this.curMonthTraffic = 0;
		this.totalTraffic = 0;
		this.curTimeSaved = 0;
		this.curDaySaved = 0;
		this.curMonthSaved = 0;
		this.totalSaved = 0;
		// 流量监控默认10M,单位:byte
		this.promptCriteria = 10 * 1024 * 1024;
		this.lastSavedTraffic = 0;
		// Clear, prompt and first-record times restart at now, so rollover and weekly checks count
		// from the reset. reset itself saves nothing.
		this.lastClearTime = System.currentTimeMillis();
		this.lastPromptTime = System.currentTimeMillis();
		this.lastSaved = 0;
		this.firstRecordTime = System.currentTimeMillis();
		this.baseBytes = 0;
		this.promptedBytes = 0;
	}

	/**
	 * resetDaily 方法用来重置每日的流量的信息
	 */
	private void resetDaily() {
		// 把每天的流量信息置为0
		this.curDayTraffic = 0;
		this.curDaySaved = 0;
		this.lastClearTime = System.currentTimeMillis();
		// Saves at once, so the cleared day survives a restart.
		this.save();
	}

	/**
	 * 按上次清空流量的时间检查日期变化：跨月时清空当月和当天的流量信息，跨天时清空当天的流量信息.
	 * 
	 * @return 是否清空了流量信息
	 */
	private boolean checkDateRollover() {
		// Compares Date fields in the device time zone. Within the same year and month only the
		// day can differ: cleared on the 3rd and checked on the 4th clears the day. A different
		// month or year, even an earlier one, zeroes the month counters and saves, then resetDaily
		// saves again.
		boolean r = false;
		// 获得当前的时间
		Date now = new Date(System.currentTimeMillis());
		// 获得上一次对流量的清理的时间
		Date lastClear = new Date(lastClearTime);
		// 同年同月时，不是同一天则清空当天的流量
		if (now.getYear() == lastClear.getYear()
				&& now.getMonth() == lastClear.getMonth()) {
			// 时间本身的年份和月日相同吗？ 如果是，什么也不做，否则清理当天的流量
			if (now.getYear() != lastClear.getYear()
					|| now.getMonth() != lastClear.getMonth()
					|| now.getDate() != lastClear.getDate()) {
				this.resetDaily();
				r = true;
			}
		} else {
			// 清除当月的流量,和当月省下的流量
			this.curMonthTraffic = 0;
			this.curMonthSaved = 0;
			this.lastClearTime = System.currentTimeMillis();
			this.save();
			this.resetDaily();
			r = true;
		}
		return r;
	}

	/**
	 * formatBytes 方法用于格式化流量 byte转化成 KB，MB，GB，TB
	 */
	public static String formatBytes(long byteValue) {
		String formatedStr;
		formatedStr = "0KB";

		// 0 or 1 byte stays "0KB", as does 1024 TB or more, since no branch replaces the default.
		if (byteValue - 1 > 0L) {
			double value = (double) byteValue / 1024;
			if (value < 1024) { // source less than 1024KB
				formatedStr = String.valueOf(value) + "KB";
				// Keeps only the integer part: 1536 bytes gives "1.5KB", and cutting at the dot
				// and re-adding the last two characters leaves "1KB".
				int dotIndex = formatedStr.indexOf(".");
				if (dotIndex != -1) {
					formatedStr = StringUtils.concat(new CharSequence[] { formatedStr.substring(0,
							dotIndex), formatedStr.substring(
									formatedStr.length() - 2, formatedStr.length()) });
				}
			} else {
				value /= 1024; // KB unit to MB unit
				if (value < 1024) { // source less than 1024MB
					formatedStr = String.valueOf(value) + "MB";
					formatedStr = trimDecimal(formatedStr);
				} else {
					value /= 1024; // MB unit to GB unit
					if (value < 1024) { // source less than 1024GB
						formatedStr = String.valueOf(value) + "GB";
						formatedStr = trimDecimal(formatedStr);
					} else {
						value /= 1024; // GB unit to TB unit
						if (value < 1024) { // source less than 1024 TB
							formatedStr = String.valueOf(value) + "TB";
							formatedStr = trimDecimal(formatedStr);
						}
					}
				}
			}
		}
		return formatedStr;
	}

	/**
	 * 最多保留两位小数
	 */
	private static String trimDecimal(String s) {
		// Cuts rather than rounds, so "1.23456MB" becomes "1.23MB". "1.5MB" is unchanged because
		// the cut stops before the unit.
		int dotIndex = s.indexOf(".");
		if (dotIndex != -1) {
			s = StringUtils.concat(new CharSequence[] { s.substring(0, Math.min(dotIndex + 3, s.length() - 2)),
					s.substring(s.length() - 2, s.length()) });
		}
		return s;
	}

	/**
	 * updateWeeklySaved 方法用于每周更新已经省下的流量
	 */
	public final void updateWeeklySaved() {
		// 604800000 ms is 7 days. A lastPromptTime of 0, or one at least a week old, copies
		// totalSaved into lastSaved and stamps the time.
		long now = System.currentTimeMillis();
		// 距上次提示不足一周时不更新
		if (lastPromptTime > 0 && now - this.lastPromptTime < 604800000L) {
			return;
		}

		this.lastSaved = this.totalSaved;
		this.lastPromptTime = System.currentTimeMillis();
	}

}
