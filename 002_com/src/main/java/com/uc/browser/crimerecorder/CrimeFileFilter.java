/*
 * Picks crash log files for listing and upload by accepting only names that start with "140". The
 * decision rests on the name alone, not on the directory.
 */
package com.uc.browser.crimerecorder;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 崩溃log外部上报时的上报文件过滤器
 * Outer upload crime info filter
 *
 */
final class CrimeFileFilter implements FilenameFilter
{
    final CrimeFileManager owner;

	private CrimeFileFilter(CrimeFileManager crimeFileManager) {
		owner = crimeFileManager;
	}

	CrimeFileFilter(CrimeFileManager crimeFileManager, byte marker) {
		this(crimeFileManager);
	}

	public final boolean accept(File file, String fileName) {
		return fileName != null && fileName.startsWith("140");
	}
}
