/*
 * Reads length-prefixed binary records from a local file through a FileChannel that subclasses
 * drive with the protected read helpers. open must succeed first: it records the file length and
 * opens the stream and channel, and while the channel is null every reader returns a fallback
 * value (-1, "" or null). All reads move forward through one shared channel position, and canRead
 * compares that position against the length taken at open time. I/O failures are swallowed and
 * show up only as those fallback values.
 */
package com.MelvaLor.novel.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 二进制文件读取类
 */
public abstract class BinaryFileReader {
	/**
	 * 文件的路径
	 */
	protected String path = "";
	/**
	 * 文件的长度
	 */
	protected long fileLength;

	/**
	 * 文件的通道
	 */
	FileChannel channel = null;
	/**
	 * 文件的输入流
	 */
	FileInputStream stream = null;

	/**
	 * 构造函数
	 * 
	 * @param uri
	 *            读取的文件的路径
	 */
	public BinaryFileReader(String uri) {
		path = uri;
	}

	/**
	 * 打开文件的通道
	 * 
	 * @return 打开是否成功
	 */
	public final boolean open() {
		boolean ret = false;
		final File f = new File(path);
		if (f.exists()) {
			// The length is taken once here, so canRead does not see the file grow after open.
			fileLength = f.length();
			try {
				stream = new FileInputStream(f);
				channel = stream.getChannel();
				if (channel != null) {
					ret = true;
				}
			} catch (IOException e) {
			}
		}
		return ret;
	}

	/**
	 * 返回当前流的位置
	 * 
	 * @return 返回当前流的位置，失败时返回-1
	 */
	final long position() {
		long result = -1;
		if (channel != null) {
			try {
				result = channel.position();
			} catch (IOException e) {
			}
		}
		return result;
	}

	/**
	 * 释放时关闭通道和输入流
	 */
	@Override
	protected void finalize() throws Throwable {
		if (channel != null) {
			channel.close();
		}
		if (stream != null) {
			stream.close();
		}
		super.finalize();
	}

	/**
	 * 读取一个字符串长度，再读取一整个字符串
	 * 
	 * @return 字符串的内容
	 */
	protected String readLengthPrefixedString() {
		String s = null;
		if (channel != null) {
			// 读取长度的int型值
			final int len = readInt();
			if (canRead(len)) {
				s = readString(len);
			}
		}
		return s;
	}

	/**
	 * 读取4个字节，返回一个int型变量
	 * 
	 * @return int型变量
	 */
	protected int readInt() {
		int x = -1;
		if (channel != null) {
			final int size = 4;
			final ByteBuffer bb = ByteBuffer.allocate(size);
			try {
				// ByteBuffer is big-endian by default, so the bytes 00 00 01 00 give 256. A short
				// read still moves the channel position but returns -1.
				if (size == channel.read(bb)) {
					x = bb.getInt(0);
				}
			} catch (IOException e) {
			}
		}
		return x;
	}

	/**
	 * 读取8个字节，返回一个long变量
	 * 
	 * @return long型变量
	 */
	protected final long readLong() {
		long x = -1;
		if (channel != null) {
			final int size = 8;
			final ByteBuffer bb = ByteBuffer.allocate(size);
			try {
				if (size == channel.read(bb)) {
					x = bb.getLong(0);
				}
			} catch (IOException e) {
			}
		}
		return x;
	}

	/**
	 * 根据传进来的长度，读取固定长度的字节数据，转换为字符串返回
	 * 
	 * @param size
	 *            读取的数据大小
	 * @return 字符串数据值
	 */
	protected final String readString(int size) {
		String x = "";
		if ((channel != null) && (size >= 0)) {
			final ByteBuffer bb = ByteBuffer.allocate(size);
			try {
				// size counts bytes, not characters, so multi-byte UTF-8 text decodes to fewer
				// chars than size.
				if (size == channel.read(bb)) {
					x = new String(bb.array(), "UTF-8");
				}
			} catch (IOException ex) {
				x = "";
			}
		}
		return x;
	}

	/**
	 * 判断流里的位置加传入的长度是否超过文件的最大长度
	 * 
	 * @param length
	 *            在此位置的基础上再加上此长度，看是否会超标
	 * @return 长度是否在合理的范围内
	 */
	protected final boolean canRead(int length) {
		// Example: at position 100 with a 120-byte file, a length of 20 gives true and 21 gives
		// false.
		return position() + length <= fileLength;
	}
}
