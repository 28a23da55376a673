package com.MelvaLor.plugin.amuse;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The game ("amuse") plug-in package: installed by copying the downloaded package into the app's
 * plug-in folder, where the engine loads it from. A failed install leaves nothing installed.
 */
public final class PluginPackageAmuse {
	private static final String DIR = "plugin_amuse";
	private static final String PACKAGE = "amuse.pkg";
	private static final String BACKUP = "amuse_backup.pkg";

	public final Context context;

	/** Whether an installed package was found when this object was made. */
	public boolean loaded;

	public PluginPackageAmuse(Context context) {
		this.context = context;
		this.loaded = isAvailable(context);
	}

	private static File dir(Context context) {
		return context.getDir(DIR, Context.MODE_PRIVATE);
	}

	/** The host this plug-in runs in: "package;versionName;versionCode". */
	public static String getHostInfo(Context context) {
		String versionName = "";
		int versionCode = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (Exception e) {
		}
		return context.getPackageName() + ";" + versionName + ";" + versionCode;
	}

	public static boolean isAvailable(Context context) {
		return new File(dir(context), PACKAGE).isFile();
	}

	public static String getBackupPath(Context context) {
		return new File(dir(context), BACKUP).getAbsolutePath();
	}

	/** Copies the package at path into place; false when it is missing or can't be copied. */
	public static boolean install(Context context, String path, String hostInfo) {
		File source = path != null ? new File(path) : null;
		if (source == null || !source.isFile() || source.length() == 0 || hostInfo == null) {
			return false;
		}
		File target = new File(dir(context), PACKAGE);
		File temp = new File(dir(context), PACKAGE + ".tmp");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			temp.delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
		return temp.renameTo(target);
	}
}
