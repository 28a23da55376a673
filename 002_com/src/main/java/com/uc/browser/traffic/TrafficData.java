/*
 * Holds the persisted traffic and saving counters and maps each one to a numbered long in a
 * ProtoStruct. serializeTo and parseFrom use the same numbers, 1 to 18 with 8 unused, so a new
 * field needs a fresh number. Renumbering a field would load stored data into the wrong fields.
 * createQuake returns a fresh instance only for this type's own struct id.
 */
package com.uc.browser.traffic;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

/**
 * 流量统计信息
 */
public class TrafficData extends ProtoMessage {
	/**
	 * 当前的流量
	 */
	public long curTimeTraffic = 0;

	/**
	 * 当天的流量
	 */
	public long curDayTraffic = 0;

	/**
	 * 当月的流量
	 */
	public long curMonthTraffic = 0;

	/**
	 * 总的流量
	 */
	public long totalTraffic = 0;

	/**
	 * Time of the first record, the traffic counted as the baseline of the usage report, and the
	 * total traffic when the usage was last prompted.
	 */
	public long firstRecordTime = 0;
	public long baseBytes = 0;
	public long promptedBytes = 0;

	/**
	 * 当前节省流量
	 */
	public long curTimeSaved = 0;

	/**
	 * 当天节省流量
	 */
	public long curDaySaved = 0;

	/**
	 * 当月节省流量
	 */
	public long curMonthSaved = 0;

	/**
	 * 总共省下的流量
	 */
	public long totalSaved = 0;

	/**
	 * 上次保存时的当前流量
	 */
	long lastSavedTraffic = 0;

	/**
	 * 上次清空当天或当月流量的时间
	 */
	public long lastClearTime = 0;

	/**
	 * 最后上次保存流量的时间
	 */
	public long lastSaveTime = 0;

	/**
	 * 最后提示流量的时间
	 */
	public long lastPromptTime = 0;

	/**
	 * 上次提示时已省下的流量
	 */
	public long lastSaved = 0;

	/**
	 * 提示流量的阈值(byte)
	 */
	long promptCriteria = 0;

	/**
	 * 获得上次提示流量的时间
	 */
	public final long getLastPromptTime() {
		return this.lastPromptTime;
	}

	/**
	 * The id built here names the struct in createStruct, is searched for in parseFrom and is
	 * matched in createQuake. Changing it means data stored under the old id is no longer found.
	 */
	protected final int structId = buildId(-883260553);

	@Override
	protected ProtoStruct createStruct() {
		return new ProtoStruct("TrafficDataBean", this.structId);
	}

	@Override
	protected boolean serializeTo(ProtoStruct struct) {
		struct.setLong(1, "curTimeTraffic", this.curTimeTraffic);
		struct.setLong(2, "curDayTraffic", this.curDayTraffic);
		struct.setLong(3, "curMonthTraffic", this.curMonthTraffic);
		struct.setLong(4, "totalTraffic", this.totalTraffic);
		struct.setLong(5, "firstRecordTime", this.firstRecordTime);
		struct.setLong(6, "baseBytes", this.baseBytes);
		struct.setLong(7, "promptedBytes", this.promptedBytes);
		struct.setLong(9, "curTimeSaved", this.curTimeSaved);
		struct.setLong(10, "curDaySaved", this.curDaySaved);
		struct.setLong(11, "curMonthSaved", this.curMonthSaved);
		struct.setLong(12, "totalSaved", this.totalSaved);
		struct.setLong(13, "lastSavedTraffic", this.lastSavedTraffic);
		struct.setLong(14, "lastClearTime", this.lastClearTime);
		struct.setLong(15, "lastSaveTime", this.lastSaveTime);
		struct.setLong(16, "lastPromptTime", this.lastPromptTime);
		struct.setLong(17, "lastSaved", this.lastSaved);
		struct.setLong(18, "promptCriteria", this.promptCriteria);
		return true;
	}

	@Override
	protected boolean parseFrom(ProtoStruct struct) {
		// A null struct counts as success and leaves every field at its current value.
		if (struct == null) {
			return true;
		}
		// When the head has a larger id, the linked list is walked through next until this id
		// turns up. Reaching the end returns false without touching any field. A head with an
		// equal or smaller id is read directly.
		if (struct.id > this.structId) {
			// 在链表中查找本类型的结构
			do {
				struct = struct.next;
				if (struct == null) {
					return false;
				}
			} while (struct.id != this.structId);
		}
		this.curTimeTraffic = struct.getLong(1);
		this.curDayTraffic = struct.getLong(2);
		this.curMonthTraffic = struct.getLong(3);
		this.totalTraffic = struct.getLong(4);
		this.firstRecordTime = struct.getLong(5);
		this.baseBytes = struct.getLong(6);
		this.promptedBytes = struct.getLong(7);
		this.curTimeSaved = struct.getLong(9);
		this.curDaySaved = struct.getLong(10);
		this.curMonthSaved = struct.getLong(11);
		this.totalSaved = struct.getLong(12);
		this.lastSavedTraffic = struct.getLong(13);
		this.lastClearTime = struct.getLong(14);
		this.lastSaveTime = struct.getLong(15);
		this.lastPromptTime = struct.getLong(16);
		this.lastSaved = struct.getLong(17);
		this.promptCriteria = struct.getLong(18);
		return true;

	}

	@Override
	protected ProtoFactory createQuake(int id) {
		// Only category 1 with this exact id builds a TrafficData; every other id falls through
		// the switch to null.
		switch (getIdCategory(id)) {
		case 1:
			if (id == this.structId) {
				return new TrafficData();
			}
		default:
		}

		return null;

	}
}
