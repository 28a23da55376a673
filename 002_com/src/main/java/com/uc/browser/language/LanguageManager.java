/*
 * Keeps a static, lazily built list of available languages and installs downloaded language packs.
 * getLanguages fills the list once with the built-in codes and, in the international version, with
 * packs found under the app's downloadLanguage data directory, then falls back to the default
 * language when the current one is not listed. handleMessage takes a pack file path, reads its
 * header through readLanguageInfo and checks the version against the list. It then copies the
 * remaining bytes to downloadLanguage/<code>/string.data, writes a config.ini in the same header
 * format that readConfigFile later reads back, updates the list and shows a restart dialog.
 */
package com.uc.browser.language;

import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.DefaultLanguage;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileUtils;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.Button;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class LanguageManager extends BaseHandler {
	/**
	 * Shared by every static method and instance; built once by getLanguages, and after that only
	 * appended to or edited in place by handleMessage.
	 */
	private static List languages = new ArrayList();
	/** 语言对应的显示名称字符串id */
	private static final Hashtable languageIds =
		new Hashtable();

	static {
		// Values are string resource ids passed to ResourceStrings.getString for the display name;
		// codes missing from this table fall back to id 1222 in getLanguages.
		languageIds.put("zh-cn", Integer.valueOf(1221));
		languageIds.put("en-us", Integer.valueOf(1222));
		languageIds.put("ru", Integer.valueOf(1223));
		languageIds.put("pt-br", Integer.valueOf(1224));
		languageIds.put("vi", Integer.valueOf(1225));
		languageIds.put("id", Integer.valueOf(1226));
		languageIds.put("es-la", Integer.valueOf(1227));
		languageIds.put("zh-tw", Integer.valueOf(1228));
	}
	/**
	 * 获取语言列表
	 * 
	 * @return 语言列表
	 */
	public static List getLanguages() {
		// The list is built only while it is empty, so later calls return the cached entries and
		// newly installed packs must be added to it directly, as handleMessage does.
		if (languages.size() == 0) {
			List preinstallLanguages = languages;
			// Built-in codes come from a comma-separated list; each becomes a sourceType 1 entry
			// that reads its strings from the default resources directory.
			String[] codes = StringUtils.split("zh-cn", ",");
			for (String code : codes) {
				LanguageInfo info = new LanguageInfo();
				info.languageCode = code;
				info.sourceType = 1;
				Integer id = (info.languageCode != null) ? (Integer) languageIds
						.get(info.languageCode) : null;
				// 从资源文件读出显示用的语言文字
				int rid = (id != null) ? id.intValue() : 1222;
				ResourceManager.getInstance().getTheme();
				info.displayName = ResourceStrings.getString(rid);
				// 语言文件默认都在这个目录
				info.directory = "resources/strings/";
				// contains matches by languageCode only, so a repeated code is added once.
				if (!preinstallLanguages.contains(info))
					preinstallLanguages.add(info);
			}
			if (SettingModel.isInternationalVersion()) {
				// 搜集手动添加的语言
				List externalLanguages = languages;
				String downloadPath = mContext
						.getApplicationInfo().dataDir
						+ "/downloadLanguage";
				if (FileUtils.exists(downloadPath)) {
					File lanDir = new File(downloadPath);
					if (lanDir.isDirectory()) {
						File[] files = lanDir.listFiles();
						// A subdirectory counts as a pack only if it holds string.data and a
						// config.ini whose code equals the directory name; otherwise the inner
						// loop breaks and the directory is skipped.
						for (File subDir : files) {
							if (!subDir.isDirectory())
								continue;
							File[] children = subDir.listFiles();
							for (File file : children) {
								if ("string.data"
										.equals(file.getName())) {
									String[] versionAndCode = readConfigFile(subDir
											.getAbsolutePath()
											+ "/config.ini");
									if ((versionAndCode == null)
											|| (versionAndCode.length < 2))
										break;
									LanguageInfo info = new LanguageInfo();
									info.languageCode = versionAndCode[1];
									if (!info.languageCode
											.equals(subDir.getName()))
										break;
									info.version = versionAndCode[0];
									// readLanguageInfo returns either null or three elements, so
									// index 2 exists once the length check passes.
									info.displayName = versionAndCode[2];
									info.directory = downloadPath + "/";
									if (!externalLanguages.contains(info))
										externalLanguages.add(info);
									break;
								}
							}
						}
					}
				}
				// 如果当前选用的语言在手动添加语言中找不到,则需要再恢复默认
				String curLan = LanguageManager.getCurrentLanguage();
				applyDefaultLanguage(curLan);
			}
		}
		return languages;
	}

	/** 指定默认语言 */
	private static void applyDefaultLanguage(final String curLan) {
		// curLan must be non-null. When no listed entry has this code, the theme language, strings
		// directory and SystemSettingLang setting all switch to DefaultLanguage's value and a
		// stored flag is set; when it is found nothing changes.
		boolean found = false;
		for (LanguageInfo info : (List<LanguageInfo>) languages) {
			if (curLan.equals(info.languageCode)) {
				// 找到,则中断处理
				found = true;
				break;
			}
		}
		if (!found) {
			String lan = DefaultLanguage.getLanguage();
			ResourceManager.getInstance().getTheme()
					.setLanguage(lan);
			ResourceStrings.setStringsDirectory("resources/strings/");
			SettingFlags.setFlag("2D780B80EE2E4F0994004704C882D45D",
					true);
			SettingModel.setValueByKey("SystemSettingLang", lan);
		}
	}

	/**
	 * 从指定路径获得配置文件信息
	 * 
	 * @param file 配置文件路径
	 * 
	 * @return 配置文件信息[版本，语言，显示名]
	 */
	private static String[] readConfigFile(final String file) {
		// Null when the file is missing, cannot be read or fails the header checks in
		// readLanguageInfo; exceptions are swallowed, so getLanguages just skips such a pack.
		String[] versionAndCode = null;
		if (FileUtils.exists(file)) {
			// 读取配置文件,返回配置文件信息数组
			DataInputStream dis = null;
			try {
				dis = new DataInputStream(new FileInputStream(file));
				versionAndCode = readLanguageInfo(dis);
			} catch (Exception e) {
			} finally {
				if (dis != null) {
					try {
						dis.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return versionAndCode;
	}

	/**
	 * 从指定数据流读取 语言信息
	 * 
	 * @param dis 数据流
	 * 
	 * @return 配置文件信息[版本，语言，显示名]
	 * 
	 * @throws IOException
	 *             IO异常
	 */
	private static String[] readLanguageInfo(final DataInputStream dis) throws IOException {
		String[] versionAndCode = null;
		// Header layout in writeUTF order: the ".ucl" marker, version, language code, display
		// name; handleMessage writes config.ini in this same order.
		if (".ucl".equals(dis.readUTF())) {
			String[] temp = new String[3];
			temp[0] = dis.readUTF();
			// Only versions with at least two numeric parts and not below 9.5 pass: "10.0" gives
			// 10 > 9 and is accepted, "9.4" gives 4 < 5 and yields null, "9" fails
			// isNumericVersion. On rejection the code and name are not read.
			if (isNumericVersion(temp[0])
					&& isNumericVersion("9.5")
					&& (compareVersions(temp[0],
							"9.5") >= 0)) {
				temp[1] = dis.readUTF();
				temp[2] = dis.readUTF();
				if (StringUtils.isEmpty(temp[2]))
					temp[2] = temp[1];
				// On success the stream is left just past the header, which handleMessage relies
				// on to copy the remaining bytes as string.data.
				versionAndCode = temp;
			}
		}
		return versionAndCode;
	}

	/**
	 * @return 当前语言
	 */
	public static String getCurrentLanguage() {
		// The stored custom language is used only in the international version and only when
		// non-empty; otherwise the system language is returned.
		String language = SettingModel.getValueByKey("custom_language");
		if (SettingModel.isInternationalVersion()
				&& !TextUtils.isEmpty(language)) {
			return language;
		}
		return SystemUtil.getSystemLanguage();
	}

	/**
	 * 依据语言获取对应资源文件路径
	 * 
	 * @param languageCode
	 * 
	 * @return 对应资源文件路径
	 */
	public static String getLanguageDirectory(final String languageCode) {
		// Falls back to the built-in strings directory for an unknown code; getLanguages runs
		// first so the list is populated, and languageCode must be non-null.
		String result = "resources/strings/";
		getLanguages();
		for (LanguageInfo info : (List<LanguageInfo>) languages) {
			if (languageCode.equals(info.languageCode)) {
				result = info.directory;
				break;
			}
		}
		return result;

	}
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Message 1567 carries a pack file path in msg.obj; any other message is only passed to
		// the base handler.
		if (msg.what == 1567
				&& msg.obj != null
				&& msg.obj instanceof String) {
			DataInputStream dis = null;
			try {
				String fileName = (String) msg.obj;
				dis = new DataInputStream(new FileInputStream(fileName));
				// 读配置文件取语言,依赖我们的配置文件
				String[] languageInfo = readLanguageInfo(dis);
				if (languageInfo != null) {
					File downloadDir = new File(mContext
							.getApplicationInfo().dataDir
							+ "/downloadLanguage");
					// Resolves downloadLanguage/<code> canonically and drops the pack when it does
					// not land under the download directory, for example with a code of "../x".
					if (!isWithinDirectory(downloadDir,
							new File(downloadDir, languageInfo[1]))) {
						languageInfo = null;
					}
				}
				LanguageInfo languageDownload = null;
				// An unreadable header or rejected code shows toast string 1653 and leaves
				// languageDownload null, so the method returns before the dialog.
				if (languageInfo == null) {
					ToastManager manager = ToastManager.getInstance();
					ResourceManager.getInstance().getTheme();
					manager.show((byte) 0,
							ResourceStrings.getString(1653), 0);
				} else {
					languageDownload = new LanguageInfo();
					languageDownload.languageCode = languageInfo[1];
					languageDownload.version = languageInfo[0];
					// The probe carries only code and version, which is enough because indexOf
					// matches by code alone.
					int index = getLanguages().indexOf(languageDownload);
					if (index != -1) {
						// 查找已安装语言中的版本
						LanguageInfo existInfo = (LanguageInfo) getLanguages().get(
										index);
						// A built-in entry (sourceType 1) is never replaced, and an installed
						// download is replaced only by a strictly higher version, so "9.6" over
						// "9.6" is refused with toast 1654. Testing sourceType first also keeps
						// compareVersions away from the empty version of built-in entries, which
						// Integer.parseInt would reject.
						if (existInfo.sourceType != 1
								&& compareVersions(
										languageDownload.version,
										existInfo.version) > 0) {
							//正常进行文件更新操作
						} else {
							ToastManager manager = ToastManager.getInstance();
							ResourceManager.getInstance().getTheme();
							manager.show((byte) 0,
											ResourceStrings
													.getString(1654), 0);
							languageInfo = null;
							languageDownload = null;// 取消更新
						}
					}
					// 如果有新文件才更新覆盖
					if (languageInfo != null) {
						// 拷贝此语言文件
						String dirName = mContext
								.getApplicationInfo().dataDir
								+ "/downloadLanguage/" + languageInfo[1];
						// Copies everything after the header into <dir>/string.data; config.ini is
						// then rewritten from the header fields so getLanguages can find the pack
						// on a later build.
						boolean result = copyLanguageData(dis, dirName);
						String version = languageInfo[0];
						String code = languageInfo[1];
						String displayName = languageInfo[2];
						dirName += "/config.ini";
						File config = new File(dirName);
						if (!config.exists())
							config.createNewFile();
						DataOutputStream dos = new DataOutputStream(
								new FileOutputStream(config));
						dos.writeUTF(".ucl");
						dos.writeUTF(version);
						dos.writeUTF(code);
						dos.writeUTF(displayName);
						dos.flush();
						dos.close();
						// 如果复制失败,提示错误
						if (!result) {
							languageDownload = null;
							ToastManager manager = ToastManager.getInstance();
							ResourceManager.getInstance().getTheme();
							manager.show((byte) 0,
											ResourceStrings
													.getString(1653), 0);
						} else {
							languageDownload = new LanguageInfo();
							languageDownload.languageCode = languageInfo[1];
							languageDownload.directory = mContext
									.getApplicationInfo().dataDir
									+ "/downloadLanguage/";
							languageDownload.sourceType = 2;
							languageDownload.displayName = languageInfo[2];
							languageDownload.version = languageInfo[0];
							// The full entry has directory, sourceType 2, name and version; an
							// entry with the same code is updated in place, otherwise the new one
							// is appended to the cached list.
							index = getLanguages().indexOf(languageDownload);
							if (index != -1) {
								LanguageInfo info = (LanguageInfo) getLanguages().get(index);
								info.directory = languageDownload.directory;
								info.sourceType = languageDownload.sourceType;
								info.displayName = languageDownload.displayName;
								info.version = languageDownload.version;
							} else {
								//如果本地列表中没有该语言，直接添加
								getLanguages().add(languageDownload);
							}
							// The new code is stored as SystemSettingLang before the restart
							// dialog appears.
							SettingModel.setValueByKey(
									"SystemSettingLang",
									languageDownload.languageCode);
						}
					}
				}
				if (languageDownload == null
						|| TextUtils.isEmpty(languageDownload.languageCode))
					// 无效或名已存在
					return;
				ResourceManager.getInstance().getTheme();
				// Message strings 1611 and 1612 with confirm buttons 1613 and 1614; the positive
				// button is highlighted and wired to LanguageConfirmListener, which sets a flag
				// and restarts the browser.
				DialogBuilder2 dialog = DialogBuilder2.create(mContext);
				dialog.addMessage((CharSequence) ResourceStrings
						.getString(1611));
				TextView component = dialog
						.createTextView((CharSequence) ResourceStrings
								.getString(1612));
				dialog.addCenteredRow().addView(component);
				dialog.addCenteredRow().addConfirmButtons(
						ResourceStrings.getString(1613),
						ResourceStrings.getString(1614));
				dialog.highlightedButtonId = DialogBuilder2.positiveButtonId;
				Button button = (Button) dialog
						.findViewById(DialogBuilder2.positiveButtonId);
				button.setOnClickListener(new LanguageConfirmListener(this));
				dialog.show();

			} catch (Exception e) {
				// Any failure, such as a missing file or a failed config.ini write, shows toast
				// string 981; the input stream is closed in finally either way.
				ToastManager manager = ToastManager.getInstance();
				ResourceManager.getInstance().getTheme();
				manager.show((byte) 0,
						ResourceStrings.getString(981), 0);
			} finally {
				if (dis != null) {
					try {
						dis.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * v1 大于 v2 对应返回1
	 * v1 等于 v2 对应返回0
	 * v1 小于 v2 对应返回-1
	 */
	private static int compareVersions(final String v1, final String v2) {
		// Compares only the parts both versions share, so "9.5.1" and "9.5" give 0, while "9.6"
		// against "9.5" returns 1 at the second part. Non-numeric parts throw
		// NumberFormatException.
		String[] v1nums = v1.split("\\.");
		String[] v2nums = v2.split("\\.");
		int len1 = v1nums.length;
		int len2 = v2nums.length;
		int len = (len1 < len2) ? len1 : len2;
		for (int i = 0; i < len; i++) {
			int value1 = Integer.parseInt(v1nums[i]);
			int value2 = Integer.parseInt(v2nums[i]);
			if (value1 > value2) {
				return 1;
			}
			if (value1 != value2) {
				return -1;
			}
			if (i == len - 1) {
				return 0;
			}
		}
		return -1;
	}
	
	/**
	 * 检查目标路径是否位于指定目录之下
	 */
	private static boolean isWithinDirectory(final File base, final File target) throws IOException {
		// The separator is appended so a sibling such as downloadLanguage2 does not match by
		// prefix; a target equal to the base itself also fails.
		String basePath = base.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * 检查版本号是否由数字和数字间的“.”号组成
	 */
	private static boolean isNumericVersion(final String version) {
		if (TextUtils.isEmpty(version)) {
			return false;
		}
		// Needs at least two dot-separated parts that each parse as an int: "9.5" passes, "9" and
		// "9.x" fail.
		String[] strs = version.split("\\.");
		if (strs.length < 2) {
			return false;
		}
		for (String str : strs) {
			try {
				Integer.parseInt(str);
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}	
	
	/**
	 * 复制语言到指定文件夹
	 * 
	 * @param source
	 *            语言文件流来源
	 * @param path
	 *            语言文件流目的地
	 * @return 假:复制失败;真:复制成功
	 */
	private static boolean copyLanguageData(
			final DataInputStream source,
			final String path) {
		// Writes the rest of the source stream in 8192-byte chunks, replacing any existing
		// string.data; any exception yields false, and closing the source is left to the caller.
		byte[] b = new byte[8192];
		int bytes_read;
		try {
			File dirFile = new File(path);
			if (!dirFile.exists())
				dirFile.mkdirs();
			dirFile = new File(path, "string.data");
			if (!dirFile.exists())
				dirFile.createNewFile();
			DataOutputStream target = null;
			target = new DataOutputStream(new FileOutputStream(dirFile));
			while ((bytes_read = source.read(b)) != -1)
				target.write(b, 0, bytes_read);
			target.flush();
			target.close();
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * 语言列表为null时返回error,否则返回所有语言的显示名称
	 */
	@Override
	public String toString() {
		// Each display name is followed by three spaces, so the result ends with spaces; an empty
		// list gives the empty string.
		String result = null;
		if (languages == null)
			result = "error";
		else {
			result = "";
			for (LanguageInfo info : (List<LanguageInfo>) languages) {
				result += info.displayName + "   ";
			}
		}
		return result;
	}
	
	/** 判定语言是否支持,空语言视为支持 */
	public static boolean isSupportedLanguage(final String language) {
		// Only the built-in codes count; downloaded packs are not consulted, so a code installed
		// by handleMessage returns false here.
		boolean sup = true;
		if (!TextUtils.isEmpty(language)) {
			sup = false;
			String[] langs = StringUtils.split("zh-cn", ",");
			for (String lang : langs) {
				if (language.equals(lang)) {
					sup = true;
					break;
				}
			}
		}
		return sup;
	}
}
