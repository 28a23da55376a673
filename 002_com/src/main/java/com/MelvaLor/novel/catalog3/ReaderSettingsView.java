/*
 * Builds and drives the reader settings window: a scrolling column of toggle rows and two radio
 * groups, separated by spaced divider lines. createTitleView and createContentView build the
 * views; refreshTheme recolours them from the current ResourceStrings theme and needs both to have
 * run first. Each row reports changes back through onValueChanged, which may record a usage stat
 * and then forwards the value as a type 7 event. applySettings pushes a ReaderSettings snapshot
 * into the rows. The active flag is cleared by window state 12 and set by state 13 and by the
 * constructor, and it gates the stats recording.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.controller.NovelHost;
import com.MelvaLor.novel.controller.SettingsListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.widget.toolbar.ToolbarContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ReaderSettingsView extends NovelBaseWindow
implements SettingsListener, ValueChangeListener
{
	/**
	 * Starts true and decides whether onValueChanged records usage stats; only onWindowStateChange
	 * changes it afterwards.
	 */
	private boolean	active;

	/**
	 * Holds only the one-pixel lines from addDividers, so refreshTheme can recolour them; the gap
	 * views above them are not kept.
	 */
	private ArrayList dividerViews;


	/**
	 * Maps each row id (101–109) to its SettingItemView; applySettings, onWindowStateChange and
	 * refreshTheme all find rows through it.
	 */
	private HashMap	settingItems;

	private LinearLayout settingsLayout;
	private TextView		titleText;
	private ImageView	backButton;
	private RelativeLayout	titleBar;

	private ResourceStrings theme;

	private ArrayList titleViews;

	public ReaderSettingsView(Context context, NovelHost novelHost)
	{
		super(context, novelHost);
		active = true;
		theme = ResourceManager.getInstance().getResources();
		refreshTheme();
	}

	// Adds a group gap followed by a one pixel divider line.
	private void addDividers()
	{
		// Blank gap view with the group-margin height; it is never added to dividerViews, so it
		// keeps the container background.
		View seperatorView = new View(mContext);

		int size = (int)ResourceStrings.getDimension(R.dimen.novel_setting_group_margin);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, size);
		settingsLayout.addView(seperatorView, lp);

		// Second view is the visible divider, one pixel high; it is tracked so its colour follows
		// theme changes.
		seperatorView = new View(mContext);
		dividerViews.add(seperatorView);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, 1);
		settingsLayout.addView(seperatorView, lp2);
	}

	/**
	 * Creates a toggle row with the given id, title and optional summary, makes this view its
	 * listener, adds it at the standard item height and registers it under itemId.
	 */
	private void addSettingItem(int itemId, String titleText,
		String summary, boolean isLastItem)
	{
		SettingItemView item = new SettingItemView(mContext, itemId, titleText, summary);
		item.listener = this;

		// The last row of a group drops its divider margins; the following addDividers call draws
		// the group's closing line.
		if (isLastItem)
		{
			item.clearDividerMargins();
		}

		int height = (int)ResourceStrings.getDimension(R.dimen.novel_setting_item_height);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, height);

		settingsLayout.addView(item, lp);
		// itemId is autoboxed to Integer here, which matches the Integer.valueOf lookups
		// elsewhere.
		settingItems.put(itemId, item);
	}

	@Override
	protected final View createTitleView()
	{
		theme = ResourceManager.getInstance().getResources();
		// The title bar is built only once; later calls reuse it but still add it to
		// contentContainer.
		if (titleBar == null)
		{
			titleBar = new RelativeLayout(mContext);

			backButton = new ImageView(mContext);
			backButton.setId(100002);
			// A back tap goes through SettingsBackClickListener, which sends event 7/265.
			backButton.setOnClickListener(new SettingsBackClickListener(this));

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);

			ResourceManager.getInstance().getResources();
			int paddingLeft = (int)ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);

			ResourceManager.getInstance().getResources();
			int paddingRight = (int)ResourceStrings.getDimension(R.dimen.novel_titlebar_common_back_margin);

			backButton.setPadding(paddingLeft, 0, paddingRight, 0);
			titleBar.addView(backButton, lp);

			titleText = new TextView(mContext);
			titleText.setText(ResourceStrings.getString(143));

			lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			// RIGHT_OF uses the id set on the back button above, so the title sits just right of
			// it.
			lp.addRule(RelativeLayout.RIGHT_OF, backButton.getId());

			titleBar.addView(titleText, lp);
		}

		contentContainer.addView(titleBar, getTitleBarLayoutParams());
		return titleBar;
	}

	@Override
	protected final ToolbarContainer createToolbar()
	{
		// This window has no toolbar.
		return null;
	}

	@Override
	public final void onValueChanged(int id, Object value)
	{
		String statsKey = null;
		// Usage stats are only recorded while the window is not active.
		if (!active)
		{
			switch (id)
			{
			case 103:
				statsKey = "ksb_i_2";
				break;

			case 108:
				statsKey = "ksb_i_3";
				break;

			case 107:
				statsKey = "ksb_i_4";
				break;

			case 101:
				statsKey = "ksb_i_5";
				break;

			case 102:
				statsKey = "ksb_i_6";
				break;

			case 109:
				statsKey = "ksb_i_7";
				break;

			case 104:
				statsKey = "ksb_i_8";
				break;

			case 105:
				statsKey = "ksb_i_9";
				break;

			case 106:
				statsKey = "ksb_i_1";
				break;
			}

			// statsKey stays null for any id that is not listed, so nothing is recorded.
			if (!StringUtils.isEmpty(statsKey))
			{
				StatsModel.addCustomStats(statsKey);
			}
		}

		// Forwarding does not depend on active; every listed id sends its own type 7 code with the
		// unchanged value, and unknown ids send nothing.
		switch (id)
		{
		case 103:
			sendEvent(7, 261, value);
			break;

		case 108:
			sendEvent(7, 273, value);
			break;

		case 107:
			sendEvent(7, 272, value);
			break;

		case 101:
			sendEvent(7, 259, value);
			break;

		case 102:
			sendEvent(7, 4, value);
			break;

		case 109:
			sendEvent(7, 280, value);
			break;

		case 104:
			sendEvent(7, 262, value);
			break;

		case 105:
			sendEvent(7, 263, value);
			break;

		case 106:
			sendEvent(7, 264, value);
			break;
		}
	}

	@Override
	protected final void onWindowStateChange(byte eventType)
	{
		super.onWindowStateChange(eventType);
		// States 0 and 2 announce this window with event 7/257. States 3 and 5 do nothing beyond
		// the superclass handling. 13 and 12 switch the active flag.
		if ((eventType != 0) && (2 != eventType))
		{
			if ((eventType == 3) || (eventType == 5))
			{
			}
			else if (eventType == 13)
			{
				// Sends the checked button id of radio group 107 with event 258. If that row was
				// never built, 0 is sent.
				SettingItemView radio = (SettingItemView)settingItems.get(Integer.valueOf(107));
				int id = 0;
				if (radio != null)
				{
					id = radio.radioGroup.getCheckedRadioButtonId();
				}
				sendEvent(7, 258, Integer.valueOf(id));
				active = true;

			}
			else if (eventType == 12)
			{
				active = false;
			}
		}
		else {
			sendEvent(7, 257, this);
		}
	}

	@Override
	public final void refreshTheme()
	{
		// Reads the current theme afresh. titleBar and titleText are dereferenced without checks,
		// so this must run only after createTitleView.
		theme = ResourceManager.getInstance().getResources();

		titleBar.setBackgroundColor(theme.getColor("novel_bookshelf_titilebarbg"));

		titleText.setTextSize(0, theme.getDimension(R.dimen.defaultwindow_title_text_size));
		titleText.setTextColor(theme.getColor("novel_titlebar_textcolor"));

		if (backButton != null)
		{
			backButton.setImageDrawable(theme.getDrawable("novel_catalog_back.png"));
		}

		// The null checks let a refresh run before createContentView has allocated the
		// collections.
		if (settingItems != null)
		{
			for (Map.Entry entry : (Set<Map.Entry>)settingItems.entrySet())
			{
				((SettingItemView)entry.getValue()).updateTheme();
			}

		}

		if (titleViews != null)
		{
			for (TextView titleView : (ArrayList<TextView>)titleViews)
			{
				titleView.setTextColor(theme.getColor("novel_setting_title_color"));
			}
		}

		if (dividerViews != null)
		{
			for (View divider : (ArrayList<View>)dividerViews)
			{
				divider.setBackgroundColor(theme.getColor("bookshelf_textcolor_settingitem_divider"));
			}
		}

		// The container colour also shows through the gap views from addDividers.
		contentContainer.setBackgroundColor(theme.getColor("novel_setting_bg_color"));
	}

	@Override
	protected final View createContentView()
	{
		// Collections are recreated on each call, so rows from an earlier build stop being themed
		// or looked up.
		this.titleViews = new ArrayList();
		this.settingItems = new HashMap();
		this.dividerViews = new ArrayList();

		ScrollView scrollView = new ScrollView(mContext);

		settingsLayout = new LinearLayout(mContext);
		settingsLayout.setOrientation(LinearLayout.VERTICAL);

		// Layout order: gap+line, toggles 106, 103, 108, gap+line, radio 107, gap+line, toggles
		// 101 and 102, gap+line, radio 109, gap+line, toggle 104, gap+line.
		addDividers();
		addSettingItem(106, ResourceStrings.getString(2070), null, false);

		addSettingItem(103, ResourceStrings.getString(2067), null, false);

		addSettingItem(108, ResourceStrings.getString(2122), null, true);

		addDividers();

		String[] texts = { ResourceStrings.getString(2119), ResourceStrings.getString(2120), ResourceStrings.getString(2066), ResourceStrings.getString(2121) };

		String titleText = ResourceStrings.getString(2063);

		// Values handed to the radio row in the same order as the four labels, so the third label
		// goes with value 0.
		int[] screenModes = { 2, 1, 0, 4 };
		String[] options = texts;
		String title = titleText;
		SettingItemView radioItem = new SettingItemView(mContext, 107, title, options, screenModes);
		radioItem.listener = this;
		// Each radio row fills a group by itself, so it also drops its divider margins.
		radioItem.clearDividerMargins();

		int height = (int)ResourceStrings.getDimension(R.dimen.novel_setting_radio_container_height);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, height);
		settingsLayout.addView(radioItem, lp);

		settingItems.put(107, radioItem);

		addDividers();
		addSettingItem(101, ResourceStrings.getString(177), ResourceStrings.getString(178), false);

		addSettingItem(102, ResourceStrings.getString(175), ResourceStrings.getString(176), true);

		addDividers();

		String[] color_texts = { ResourceStrings.getString(2159), ResourceStrings.getString(2160), ResourceStrings.getString(2161), ResourceStrings.getString(2162) };

		String color_title = ResourceStrings.getString(2158);

		// Values for row 109 run 0 to 3 in label order.
		int[] color_values = { 0, 1, 2, 3 };

		SettingItemView colorItem = new SettingItemView(mContext, 109, color_title, color_texts, color_values);
		colorItem.listener = this;
		colorItem.clearDividerMargins();

		height = (int)ResourceStrings.getDimension(R.dimen.novel_setting_radio_container_height);

		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
		settingsLayout.addView(colorItem, lp);
		settingItems.put(109, colorItem);

		addDividers();

		addSettingItem(104, ResourceStrings.getString(2068), null, true);

		addDividers();

		// Only settingsLayout is inside the ScrollView, so the whole settings column scrolls
		// together.
		scrollView.addView(settingsLayout, new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		contentContainer.addView(scrollView, createContentLayoutParams());
		return scrollView;
	}

	/**
	 * Every lookup is cast and dereferenced directly, so createContentView must have registered
	 * all eight rows. Toggle rows take booleans through setChecked. Rows 107 and 109 select their
	 * radio by pageStyle and screenSleep.
	 */
	@Override
	public final void applySettings(ReaderSettings settings)
	{
		((SettingItemView)settingItems.get(Integer.valueOf(101))).setChecked(settings.switchTwo);
		((SettingItemView)settingItems.get(Integer.valueOf(102))).setChecked(settings.switchOne);
		((SettingItemView)settingItems.get(Integer.valueOf(103))).setChecked(settings.fullscreenPage);

		((SettingItemView)settingItems.get(Integer.valueOf(107))).checkRadio(settings.pageStyle);
		((SettingItemView)settingItems.get(Integer.valueOf(109))).checkRadio(settings.screenSleep);
		((SettingItemView)settingItems.get(Integer.valueOf(108))).setChecked(settings.volumePage);
		((SettingItemView)settingItems.get(Integer.valueOf(104))).setChecked(settings.sysStatusbar);

		((SettingItemView)settingItems.get(Integer.valueOf(106))).setChecked(settings.catalogPriority);
	}
}
