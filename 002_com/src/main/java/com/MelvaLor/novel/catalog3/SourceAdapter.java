/*
 * List adapter for the source picker in SourceSelectView. Each row shows a site name over its
 * content path, with a check icon on the right. The rows reuse recycled views through a holder
 * kept in the view tag. The adapter reads the owner's theme and selectedSource while binding, so
 * the highlight follows whichever source the owner currently holds.
 */
package com.MelvaLor.novel.catalog3;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.book.UrlContentMatcher;
import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

public final class SourceAdapter extends BaseAdapter
{
	final SourceSelectView owner;

	/**
	 * Replaced as a whole by SourceSelectView.setChapters rather than edited in place. Items are
	 * cast to UrlContentMatcher during binding.
	 */
	List sources = new ArrayList();

	protected SourceAdapter(SourceSelectView ownerPar)
	{
		owner = ownerPar;
	}

	@Override
	public final int getCount()
	{
		return sources.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return sources.get(position);
	}

	@Override
	public final long getItemId(int id)
	{
		// The position itself serves as the id.
		return id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		SourceHolder holder;
		// With no recycled view, the row is built once and its three child views are cached in a
		// holder under the view tag.
		if (convertView == null)
		{
			holder = new SourceHolder(this, (byte)0);
			RelativeLayout view = new RelativeLayout(owner.getContext());
			convertView = view;

			int padding = (int)ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
			view.setPadding(padding, 0, padding, 0);

			int height = (int)ResourceStrings.getDimension(R.dimen.novel_source_item_height);

			view.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, height));

			TextView sourceTextView = new TextView(owner.getContext());
			sourceTextView.setTextSize(0, owner.theme.getDimension(R.dimen.novel_source_text_size));

			sourceTextView.setSingleLine(true);
			sourceTextView.setEllipsize(TextUtils.TruncateAt.END);

			TextView sourceUrlTextView = new TextView(owner.getContext());
			sourceUrlTextView.setTextSize(0, owner.theme.getDimension(R.dimen.novel_source_text_size_small));

			sourceUrlTextView.setSingleLine(true);
			sourceUrlTextView.setEllipsize(TextUtils.TruncateAt.END);

			view.setClickable(true);
			// The click listener gets the subtitle view, whose tag is set to the row's source on
			// every bind below.
			view.setOnClickListener(new SourceSwitchListener(this, sourceUrlTextView));

			LinearLayout layout = new LinearLayout(owner.getContext());
			layout.setOrientation(LinearLayout.VERTICAL);

			ImageView checked = new ImageView(owner.getContext());
			checked.setPadding(padding, padding, 0, padding);
			checked.setImageDrawable(owner.theme.getDrawable("novelreadersourceslected.png"));
			// INVISIBLE rather than GONE keeps the icon's space, so row text does not shift when
			// the selection changes.
			checked.setVisibility(View.INVISIBLE);

			RelativeLayout.LayoutParams layoutCloseListener = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutCloseListener.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutCloseListener.rightMargin = (int)ResourceStrings.getDimension(R.dimen.novel_source_item_right_margin);
			view.addView(layout, layoutCloseListener);

			LinearLayout.LayoutParams nameLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			nameLayout.bottomMargin = (int)ResourceStrings.getDimension(R.dimen.novel_source_item_space);
			layout.addView(sourceTextView, nameLayout);
			layout.addView(sourceUrlTextView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			RelativeLayout.LayoutParams selectedLayout = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			selectedLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			selectedLayout.addRule(RelativeLayout.CENTER_VERTICAL);

			view.addView(checked, selectedLayout);

			holder.titleView = sourceTextView;
			holder.subtitleView = sourceUrlTextView;
			holder.iconView = checked;

			view.setTag(holder);
		}
		else
		{
			// A recycled row already carries its holder; every field is overwritten below, so no
			// stale data remains.
			holder = (SourceHolder)convertView.getTag();
		}

		// Fall back to the host of the source URL when the source has no name.
		String siteName = ((UrlContentMatcher)sources.get(position)).lastUrl;
		String siteUrl = UrlContentMatcher.extractContentPath(((UrlContentMatcher)sources.get(position)).baseUrl);
		if ((TextUtils.isEmpty(siteName)) && (!TextUtils.isEmpty(siteUrl)))
		{
			siteName = Uri.parse(siteUrl).getHost();
		}

		holder.titleView.setText(siteName);
		holder.subtitleView.setText(UrlContentMatcher.extractContentPath(((UrlContentMatcher)sources.get(position)).baseUrl));

		// Tagging the source lets the click listener recover the row's source without tracking
		// positions.
		holder.subtitleView.setTag(sources.get(position));

		// A row is highlighted when it matches the host of the owner's selectedSource. With no
		// selection, every row takes the plain branch.
		if ((owner.selectedSource != null)
			&& (((UrlContentMatcher)sources.get(position)).matchesHost(owner.selectedSource.baseUrl)))
		{
			holder.titleView.setTextColor(owner.theme.getColor("novel_source_selected_color"));
			holder.subtitleView.setTextColor(owner.theme.getColor("novel_source_selected_color"));

			holder.iconView.setImageDrawable(owner.theme.getDrawable("novelreadersourceslected.png"));
			holder.iconView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Both branches set colours and icon visibility, so a recycled row never keeps an
			// earlier highlight.
			holder.titleView.setTextColor(owner.theme.getColor("novel_source_name_text_color"));
			holder.subtitleView.setTextColor(owner.theme.getColor("novel_source_url_text_color"));

			holder.iconView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
