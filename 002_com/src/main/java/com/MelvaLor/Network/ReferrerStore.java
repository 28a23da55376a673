/*
 * Keeps two bounded referrer caches, with capacities 20 and 50, and stores each in a file under
 * the player data path as an encrypted serialized object. resolvePaths fills in empty paths and
 * has to run before the paths are used. loadFrom replaces a cache's contents from a file smaller
 * than a size limit, and saveTo overwrites a file with a cache's current contents. putReferrer
 * sets modified for callers that decide when to save.
 */
package com.MelvaLor.Network;

import com.MelvaLor.utils.PlayerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ReferrerStore {
	private final int maxEntries = 20;
	private final int maxResEntries = 50;
	private final int maxEntryBytes = 20480;
	private final int maxResBytes = 102400;
	public BoundedCache referrers = new BoundedCache(20);
	public BoundedCache resReferrers = new BoundedCache(50);
	private String referrerFileName = "UCNetReferrList.dat";
	private String resFileName = "UCNetReferrResList.dat";
	public String referrerFilePath = "";
	public String resFilePath = "";
	public boolean modified = false;
	public boolean ready = false;

	public final void putReferrer(String url) {
		// Only the key matters; every value stored is 0.
		referrers.put(url, Integer.valueOf(0));
		modified = true;
	}

	public final void resolvePaths() {
		if (referrerFilePath.length() == 0) {
			referrerFilePath = PlayerUtils.getDataPath() + referrerFileName;
		}
		if (resFilePath.length() == 0) {
			resFilePath = PlayerUtils.getDataPath() + resFileName;
		}
	}

	/**
	 * Files at or above maxSize are ignored. Any read, decrypt or deserialize error leaves target
	 * untouched, because target is cleared only after a whole cache has been read.
	 */
	public final void loadFrom(String path, BoundedCache target, int maxSize) {
		assert referrers.size() == 0;
		File file = new File(path);
		if (file.exists()) {
			long fileSize = file.length();
			if (fileSize < maxSize) {
				BoundedCache loadedCache = null;
				try {
					FileInputStream fis = new FileInputStream(path);
					byte[] buffer = new byte[(int) fileSize];
					int bytesRead = fis.read(buffer, 0, (int) fileSize);
					if (bytesRead > 0) {
						byte[] decrypted = PlayerUtils.decrypt(buffer,
								PlayerUtils.cipherKey);
						ByteArrayInputStream bais = new ByteArrayInputStream(
								decrypted);
						ObjectInputStream ois = new ObjectInputStream(bais);
						loadedCache = (BoundedCache) ois.readObject();
					}
					fis.close();
				} catch (Exception e) {
				}
				if (loadedCache != null) {
					target.clear();
					for (Object key : loadedCache.keys()) {
						target.put(key, loadedCache.get(key));
					}
				}
			}
		}
	}

	/**
	 * Builds the encrypted bytes in memory before opening the file, so a failure before writing
	 * leaves the old file as it was; errors are swallowed.
	 */
	public static void saveTo(String path, BoundedCache cache) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(cache);
			byte[] data = baos.toByteArray();
			byte[] encrypted = PlayerUtils.encrypt(data,
					PlayerUtils.cipherKey);
			FileOutputStream fos = new FileOutputStream(path, false);
			fos.write(encrypted);
			fos.flush();
			fos.close();
		} catch (Exception e) {
		}
	}
}
