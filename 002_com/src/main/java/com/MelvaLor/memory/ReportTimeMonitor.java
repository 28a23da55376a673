/*
 * Counts report rounds and records the running count as ReportTime; on the first round it also
 * records the local month, day and hour.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.utils.MemoryCallback;
import com.MelvaLor.webkit.utils.MemoryManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ReportTimeMonitor extends MemoryCallback {
	private int reportCount = 0;
	private boolean startHourRecorded = false;
	
	public final void onReport(){
		++this.reportCount;
		MemoryManager.getInstance().recordStat("ReportTime", this.reportCount);
		if(!this.startHourRecorded){
			Date now = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("MMddHH");
			String hour = formatter.format(now);
			// The MMddHH text is parsed as a decimal int, so a leading zero in the month is lost.
			MemoryManager.getInstance().recordStat("StartHour", Integer.valueOf(hour).intValue());
			this.startHourRecorded = true;
		}
	}
}
