/*
 * Reads and writes bookmark data as text. loadBookmarks first tries a binary format: a 7-byte
 * header, a length field, then DataInputStream records. If that gives null, it falls back to a
 * Base64 file passed through ByteUtils.decrypt. saveBookmarks writes that second format by
 * encrypting and Base64-encoding the text. getBrowserBookmarks separately reads the system
 * browser's bookmarks into a flat title/URL array. Read and parse errors come back as null, and
 * save errors as false.
 */
package com.uc.browser.bookmark;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Browser;

import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.codec.Base64Codec;
import com.uc.util.codec.ByteUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 书签存储操作：读取书签列表、从浏览器提取书签、保存书签
 */
public final class BookmarkStore {

	private static final Uri providerUri = Uri
			.parse("content://com.uc.browser.UCWebBookmarkProvider");

	public static String[] getBrowserBookmarks() {
		String[] result;
		try {
			// Without a context there is nothing to query, so the result is null.
			if (AppContextHolder.context == null) {
				result = null;

			} else {
				// The context must be an Activity; any other type throws here, and the outer catch
				// returns null.
				Activity activity = (Activity) AppContextHolder.context;
				String[] columns = { Browser.BookmarkColumns.TITLE,
						Browser.BookmarkColumns.URL };
				Cursor cursor = null;
				try {
					// Only rows with bookmark = 1 are read, most visited first.
					cursor = activity.getContentResolver().query(
							Browser.BOOKMARKS_URI, columns,
							"bookmark = 1", null, "visits DESC");

					// Pair 0 holds a header title from resources with an empty URL. For example, 3
					// bookmarks give 8 slots, with titles at 2, 4 and 6 and URLs at 3, 5 and 7.
					result = new String[(cursor.getCount() + 1) * 2];
					ResourceManager.getInstance().ensureLoaded();
					result[0] = ResourceStrings.getString(1193);
					result[1] = "";
					cursor.moveToFirst();
					for (int i = 0; i < cursor.getCount(); i++) {
						for (int j = 0; j < 2; j++) {
							// Null columns become empty strings, so the array never holds null
							// after the header.
							if (cursor.getString(j) == null) {
								result[(i + 1) * 2 + j] = "";
							} else {
								result[(i + 1) * 2 + j] = cursor.getString(j);
							}

						}
						cursor.moveToNext();
					}

				} catch (Exception exception) {
					// Returning from the catch still runs finally, so the cursor is closed.
					return null;

				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		} catch (Throwable throwable) {
			return null;
		}
		return result;
	}

	/**
	 * 读取
	 */
	private static String readCompressedBookmarks(String filePath) {
		String result = null;
		try {
			if (filePath != null) {
				File file = new File(filePath);
				if (file.exists()) {
					long length = file.length();
					// 文件大小不能超过5M
					if (length < 5 * 1024 * 1024) { 
						InputStream stream = new FileInputStream(file);// 读取文件
						byte[] content = new byte[((int) length)];

						String s = null;
						try {
							int n;
							// Each chunk is appended as text in the platform charset; a read error
							// keeps whatever was read so far.
							while ((n = stream.read(content, 0, content.length)) > 0) {
								if (s == null) {
									s = new String(content, 0, n);
								} else {
									s += new String(content, 0, n);
								}
							}
						} catch (Exception exception) {
						}
						try {
							stream.close();
						} catch (Exception exception) {
						}
						// The text is turned into bytes, Base64-decoded, decrypted and turned back
						// into a string; null at any step leaves the result null.
						if (s != null) {
							byte abyte0[] = s.getBytes();
							if (abyte0 != null) {
								abyte0 = Base64Codec.decode(abyte0);
								if (abyte0 != null) {
									byte abyte3[] = ByteUtils.decrypt(abyte0,
											ByteUtils.defaultKey);
									if (abyte3 != null) {
										result = new String(abyte3);
									}
								}
							}
						}
					}
				}
			}
		} catch (Throwable throwable) {
		}
		return result;
	}

	/**
	 * 读取书签文件
	 */
	public static String loadBookmarks(String filePath) {
		String result = null;

		// The compressed reader is tried only when the binary reader returns null. That includes a
		// missing header and a length field of 0, which leaves the result null.
		String binaryContent = readBinaryBookmarks(filePath);
		if (binaryContent == null) {
			// 尝试读取压缩的书签
			String content = readCompressedBookmarks(filePath);
			if (content == null) {
				return null;
			}
			result = content;
		} else {
			result = binaryContent;
		}

		return result;
	}

	/**
	 * 二进制方式读取书签文件
	 */
	private static String readBinaryBookmarks(String filePath) {
		String result = null;
		if (filePath != null) {
			StringBuilder builder = new StringBuilder();
			try {
				File file = new File(filePath);
				if (file.exists()) {
					InputStream buffer = new FileInputStream(file);

					// A valid header is followed by one byte giving the digit count, then that
					// many digits of the payload length. For example, "android", 3, "120" means a
					// 120-byte payload. If the count byte is missing, read() returns -1, the array
					// size is negative, and the catch returns null.
					byte abyte1[] = new byte[7];
					buffer.read(abyte1, 0, 7);// 读取头7个字节
					if ((new String(abyte1)).equals("android")) {// 一定要有这个头
						int nbyte = buffer.read();
						byte abyte2[] = new byte[nbyte];
						buffer.read(abyte2, 0, nbyte);// 读取nbyte个字节，得到长度字符串

						int i = Integer.parseInt(new String(abyte2)); // 字节的长度
						// A length below 0 or larger than the whole file is rejected.
						if (i < 0 || i > file.length()) {
							buffer.close();
							return null;
						}
						byte buf[] = new byte[i];

						int nread;
						int offset = 0;
						// Fills buf until it is full, the stream ends or a read fails; a short
						// file leaves trailing zero bytes.
						do {
							try {
								if ((nread = buffer.read(buf, offset, i - offset)) > 0) {
									offset += nread;
									continue;
								}
								break;
							} catch (Exception exception) {
								break;
							}
						} while (true);

						try {
							buffer.close();
						} catch (Exception exception1) {
						}

						if (i != 0) {
							// 这里直接以二进制的方式读取了书签文件
							ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
									buf);
							DataInputStream datainputstream = new DataInputStream(
									bytearrayinputstream);
							// The payload is an int record count and one skipped short. Each
							// record is then a short pos, a short parentId, a byte type, a UTF
							// title and a UTF URL. For example, pos 2, parent 0, type 1, title "T"
							// and URL "U" become "2|0|T|U|1`".
							int k = datainputstream.readInt();
							datainputstream.readShort();
							for (int l = 0; l < k; l++) {
								short pos = datainputstream.readShort();
								short parentId = datainputstream.readShort();
								byte bType = datainputstream.readByte();
								String title = datainputstream.readUTF();
								String url = datainputstream.readUTF();

								builder.append(String.valueOf(pos)).append("|")
										.append(String.valueOf(parentId))
										.append("|");
								builder.append(title).append("|").append(url)
										.append("|")
										.append(String.valueOf(bType))
										.append("`");
							}

							datainputstream.close();
							bytearrayinputstream.close();
							result = builder.toString();
						}
						// A file that does not exist skips this branch and reaches the final
						// return with null.
						return result;
					} else {
						buffer.close();
						return null;
					}
				}
			} catch (Exception exception) {
				return null;
			}
		}
		return result;
	}

	/**
	 * 保存书签到文件
	 */
	public static boolean saveBookmarks(String filePath, String content) {
		boolean flag = false;
		try {
			// An empty path or empty content returns false without touching the file.
			if (filePath != null && filePath.length() != 0 && content != null
					&& content.length() != 0) {
				// The reverse of readCompressedBookmarks: encrypt, then Base64-encode.
				byte content1[] = content.getBytes();
				content1 = ByteUtils.encrypt(content1, ByteUtils.defaultKey);
				content1 = Base64Codec.encode(content1).getBytes();
				File file = new File(filePath);
				if (!file.exists()) {
					file.delete();
				}
				file.createNewFile();
				// FileOutputStream truncates an existing file, so the new content replaces the
				// old.
				OutputStream fileoutputstream = new FileOutputStream(file);
				fileoutputstream.write(content1);
				fileoutputstream.close();
				flag = true;
			}
		} catch (Exception exception) {
			flag = false;
		}
		return flag;
	}
}
