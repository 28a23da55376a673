/*
 * Plain record for one language entry: code, display name, version, source type and strings
 * directory. Equality and hash use languageCode alone, so list lookups such as contains and
 * indexOf match entries by code, whatever their version or directory.
 */
package com.uc.browser.language;

public final class LanguageInfo {
	/** 语言标识 */
	public String languageCode   = "";
	/** 显示名称 */
	public String displayName = "";
	/** 版本 */
	public String version = "";
	/** 类型 */
	public int     sourceType    = 2;
	/** 路径 */
	public String  directory = "";
	
	/**
	 *返回此对象的哈希值
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((languageCode == null) ? 0 : languageCode.hashCode());
		return result;
	}

	/**
	 * 验证是否相同
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// A null code equals only another null code, matching hashCode, which maps null to 0.
		LanguageInfo other = (LanguageInfo) obj;
		if (languageCode == null) {
			if (other.languageCode != null) {
				return false;
			}
		} else if (!languageCode.equals(other.languageCode)) {
			return false;
		}
		return true;
	}
}
