/*
 * Window that lists the sources offered for a book and marks the current one. The title bar has a
 * back button, and the content stacks a status label, a SourceAdapter-backed list and a divider.
 * Callers fill it through setChapters, which swaps the adapter's list and the selection, and read
 * the selection back with getChapter. setStatus rewrites the label. States 0 and 2 announce the
 * window with event 9/20001. refreshTheme uses the title and content views without null checks, so
 * both create methods must run before it.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.book.UrlContentMatcher;
import com.MelvaLor.novel.controller.BookmarkView;
import com.MelvaLor.novel.controller.NovelHost;
import com.uc.browser.IField;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.ListViewEx;
import com.uc.widget.toolbar.ToolbarContainer;

import java.util.ArrayList;
import java.util.List;

public final class SourceSelectView extends NovelBaseWindow
implements BookmarkView
{
	private RelativeLayout titleBar;

	private TextView titleText;

	private ImageView backButton;

	/**
	 * Package-visible so SourceAdapter can fetch colours, sizes and drawables while binding rows.
	 */
	ResourceStrings theme;

	@IField("mSourceListView")
	private com.uc.widget.ListViewEx	sourceList;

	private SourceAdapter sourceAdapter;

	private TextView sourceTitle;

	private View divider;

	/**
	 * Read by SourceAdapter to choose the highlighted row; getChapter returns it as well.
	 */
	UrlContentMatcher selectedSource;

	public SourceSelectView(Context context, NovelHost novelHost)
	{
		super(context, novelHost, com.uc.framework.WindowType.PLAIN);
		theme = ResourceManager.getInstance().getResources();
		refreshTheme();
	}

	@Override
	protected final View createTitleView()
	{
		theme = ResourceManager.getInstance().getResources();
		// The title bar is built once and reused on later calls, as in the settings window.
		if (titleBar == null)
		{
			titleBar = new RelativeLayout(mContext);

			backButton = new ImageView(mContext);
			backButton.setId(100002);
			backButton.setOnClickListener(new SourceBackClickListener(this));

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
			titleText.setText(ResourceStrings.getString(1835));

			lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.RIGHT_OF, backButton.getId());

			titleBar.addView(titleText, lp);
			titleBar.setId(4096);
		}

		contentContainer.addView(titleBar, getTitleBarLayoutParams());
		return titleBar;
	}

	@Override
	protected final ToolbarContainer createToolbar()
	{
		return null;
	}

	@Override
	public final void refreshTheme()
	{
		contentContainer.setBackgroundColor(theme.getColor("novel_source_bg_color"));

		titleBar.setBackgroundColor(theme.getColor("novel_bookshelf_titilebarbg"));

		titleText.setTextSize(0, theme.getDimension(R.dimen.defaultwindow_title_text_size));
		titleText.setTextColor(theme.getColor("novel_titlebar_textcolor"));

		// A 5-pixel zero-offset shadow gives the title a glow in the theme's shadow colour.
		titleText.setShadowLayer(5.0F, 0.0F, 0.0F, theme.getColor("tab_text_shadow_color"));

		if (backButton != null)
		{
			backButton.setImageDrawable(theme.getDrawable("novel_catalog_back.png"));
		}

		// The list and the bottom divider share the same nine-patch drawable.
		sourceList.setDivider(theme.getDrawable("novel_reader_divider.9.png"));
		divider.setBackgroundDrawable(theme.getDrawable("novel_reader_divider.9.png"));
	}

	@Override
	protected final void onWindowStateChange(byte eventType)
	{
		super.onWindowStateChange(eventType);
		if ((eventType == 0) || (2 == eventType))
		{
			sendEvent(9, 20001, this);
		}
	}

	@Override
	public final void setChapters(List chapters, UrlContentMatcher currentSource)
	{
		// Non-null data replaces the adapter list and refreshes the rows. A null currentSource
		// keeps the earlier selection.
		if (chapters != null)
		{
			sourceAdapter.sources = chapters;
			sourceAdapter.notifyDataSetChanged();

			if (currentSource != null)
			{
				selectedSource = currentSource;
			}
		}
		else
		{
			// Null data empties the list and clears the selection, so no row is highlighted
			// afterwards.
			sourceAdapter.sources = new ArrayList();
			sourceAdapter.notifyDataSetChanged();

			selectedSource = null;
		}
	}

	@Override
	public final UrlContentMatcher getChapter()
	{
		return selectedSource;
	}

	@Override
	protected final View createContentView()
	{
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		contentContainer.addView(content, createContentLayoutParams());

		// The label and the list are created only once, but content and divider are new on each
		// call.
		if (sourceTitle == null)
		{
			sourceTitle = new TextView(mContext);
			LinearLayout.LayoutParams params = null;
			ResourceManager.getInstance().getResources();
			sourceTitle.setText(ResourceStrings.getString(1945));
			sourceTitle.setTextSize(0, theme.getDimension(R.dimen.novel_source_text_size));
			sourceTitle.setTextColor(theme.getColor("novel_source_name_text_color"));
			sourceTitle.setGravity(Gravity.CENTER_VERTICAL);

			int heigth = (int)ResourceStrings.getDimension(R.dimen.novel_source_window_discrimination_heigth);

			params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, heigth);

			params.leftMargin = (int)ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);

			content.addView(sourceTitle, params);
		}

		if (sourceList == null)
		{
			sourceAdapter = new SourceAdapter(this);
			sourceList = new ListViewEx(mContext);
			ImageView image = new ImageView(mContext);
			// The header image shows the list's divider drawable as it is when the list is
			// created, giving a line above the first row.
			image.setImageDrawable(sourceList.getDivider());

			sourceList.addHeaderView(image);
			sourceList.setAdapter(sourceAdapter);
			// A zero cache colour hint keeps the list transparent while scrolling, so the window
			// background shows through.
			sourceList.setCacheColorHint(0);
			sourceList.setSelector(R.color.transparent);
		}

		content.addView(sourceList);

		divider = new View(mContext);

		int height = (int)ResourceStrings.getDimension(R.dimen.novel_reader_seperator_width);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, height);

		content.addView(divider, lp);

		return content;
	}

	@Override
	public final void setStatus(int status)
	{
		// Status 1360 restores the default label text. Status 1361 formats the second string with
		// the source count, for example 3 sources. Any other status leaves the text null.
		String sourceText = null;

		if (1360 == status)
		{
			ResourceManager.getInstance().getResources();
			sourceText = ResourceStrings.getString(1945);
		}
		else if (1361 == status)
		{
			ResourceManager.getInstance().getResources();
			sourceText = ResourceStrings.getString(1946);
			try
			{
				// If the template does not accept the count, the exception is swallowed and the
				// unformatted template is shown.
				sourceText = String.format(sourceText, Integer.valueOf(sourceAdapter.getCount()));
			}
			catch (RuntimeException re)
			{
			}

		}

		sourceTitle.setText(sourceText);
	}
}
