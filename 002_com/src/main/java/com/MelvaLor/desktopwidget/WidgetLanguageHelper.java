package com.MelvaLor.desktopwidget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.MelvaLor.cmcc.R;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The languages the international widget can show, and its two labels in the language set last.
 * languageMap maps each language's locale to its code, such as "ru" to "ru" and "pt" to "pt-br";
 * the labels come from the app's string resources in that locale.
 */
final class WidgetLanguageHelper {

	final Context context;

	String defaultLanguage = "en-us";

	final Map languageMap = new LinkedHashMap();

	private final WidgetStrings strings = new WidgetStrings();

	WidgetLanguageHelper(Context context) {
		this.context = context;
		languageMap.put("en", "en-us");
		languageMap.put("zh_CN", "zh-cn");
		languageMap.put("zh_TW", "zh-tw");
		languageMap.put("ru", "ru");
		languageMap.put("pt", "pt-br");
		languageMap.put("vi", "vi");
		languageMap.put("in", "id");
		languageMap.put("es", "es-la");
		setLanguage(defaultLanguage);
	}

	/**
	 * Loads the labels in the given language code; an unknown or null code gives the default
	 * language's labels.
	 */
	final void setLanguage(String language) {
		String[] parts = (language == null ? defaultLanguage : language).split("-");
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.ENGLISH))
				: new Locale(parts[0]);
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.setLocale(locale);
		Resources resources = context.createConfigurationContext(configuration).getResources();
		strings.inputUrlText = resources.getString(R.string.widget_input_url);
		strings.searchText = resources.getString(R.string.widget_search);
	}

	final WidgetStrings getStrings() {
		return strings;
	}

	/** The widget's labels in one language. */
	static final class WidgetStrings {
		String inputUrlText;
		String searchText;
	}
}
