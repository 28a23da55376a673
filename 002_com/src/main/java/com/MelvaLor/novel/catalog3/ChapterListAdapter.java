/*
 * Feeds the host reader's pages list to an expandable list, with one group per chapter, each
 * holding an ArrayList of page objects or null while not yet loaded. A loaded group draws as a
 * zero-height header, and its pages draw as PageView children of fixed height. An unloaded group
 * draws as a full-screen loading view that shows the chapter text and title from the host
 * callback. setGroupItems grows or fills that list as chapters arrive.
 */
package com.MelvaLor.novel.catalog3;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.layout.NovelChapter;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.MelvaLor.novel.layout.ReaderResources;
import com.uc.util.device.DeviceInfo;

import java.util.ArrayList;

public final class ChapterListAdapter extends BaseExpandableListAdapter
{
	final NovelReaderView2 host;

	public ChapterListAdapter(NovelReaderView2 host) {
		this.host = host;
	}

	/**
	 * Pads host.pages with nulls so index pos exists, then stores the items there. For example,
	 * size 3 and pos 5 adds three nulls (5 - 3 + 1), giving size 6. A negative pos is ignored.
	 */
	public final void setGroupItems(int pos, ArrayList groupItems)
	{
		if (pos >= 0)
		{
			int count = host.pages.size();
			if (pos >= count)
			{
				for (int i = 0; i < pos - count + 1; i++) {
					host.pages.add(null);
				}
			}
			expandGroupIfVisible(pos);

			host.pages.set(pos, groupItems);
		}
	}
	
    /**
     * Expands only positions below the adapter's current group count.
     */
    private void expandGroupIfVisible(int pos) {
		if (pos < host.adapter.getGroupCount()) {
			host.listView.expandGroup(pos);
		}
	}

	@Override
	public final Object getChild(int groupPos, int childPos)
    {
		// Valid only for loaded groups, since getChildrenCount reports 0 children for null groups.
		return ((ArrayList)host.pages.get(groupPos)).get(childPos);
    }

	@Override
    public final long getChildId(int groupPos, int childPos)
    {
    	return childPos;
    }

	@Override
    public final int getChildrenCount(int groupPos)
    {
		// A null (not yet loaded) group counts as having no children.
		return host.pages.get(groupPos) != null ? ((ArrayList)host.pages.get(groupPos)).size() : 0;
    }

	@Override
    public final View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent)
    {
		PageView v = null;
		// Reuses convertView only when it is a PageView. Otherwise a new page is sized to the
		// screen height minus the host's top and bottom page margins.
		if(convertView == null || !(convertView instanceof PageView))
		{
			v = new PageView(host.getContext(), 0);
			v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.screenHeight - host.pageMarginTop - host.pageMarginBottom));
		}
		else
		{
			v = (PageView)convertView;
		}

		// The flag is set on every bind because a recycled view still carries the previous page's
		// value.
		if (((NovelChapter)(((ArrayList)host.pages.get(groupPos)).get(childPos))).hasBottomLine()) {
			v.showBottomLine = true;
		} else {
			v.showBottomLine = false;
		}
		v.setPage((NovelChapter)((ArrayList)(host.pages.get(groupPos))).get(childPos));
		
		return v;
    }

	@Override
    public final Object getGroup(int pos)
    {
		return host.pages.get(pos);
    }

	@Override
    public final int getGroupCount()
    {
		return host.pages.size();
    }

	@Override
    public final long getGroupId(int pos)
    {
		return pos;
    }

	@Override
    public final View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent)
    {
		// A loaded group gets an empty zero-height header, so only its pages are visible.
		if (getChildrenCount(groupPos) > 0) {
			View line = new View(host.getContext());
			line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
			
			return line;
		}
				
		// Colors follow the reader's current theme index.
		int theme = ReaderConfig.getInstance().settings.themeIndex;
		
		FrameLayout contentView = (FrameLayout)LayoutInflater.from(host.getContext()).inflate(R.layout.novelreader_loading_view, null, false);
		contentView.setVisibility(View.VISIBLE);
		TextView chapter_name = (TextView)contentView.findViewById(R.id.novelreader_loading_chapter_name);
		chapter_name.setTextColor(ReaderResources.getContentTextColor(theme));
		TextView subTextView = (TextView)contentView.findViewById(R.id.novelreader_loading_text);
		
		subTextView.setTextColor(ReaderResources.getTitleTextColor(theme));
		
		subTextView.setText(host.callback.getChapterTitle());
		chapter_name.setText(host.callback.getChapterText(groupPos));
		// The loading view fills the whole screen height, unlike pages, which subtract the
		// margins.
		contentView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.screenHeight));
		
		View view = new View(host.getContext());

		view.setBackgroundColor(ReaderResources.getTitleTextColor(theme));
		// Adds a one-pixel line in the title color along the bottom edge as a separator.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
		params.gravity = Gravity.BOTTOM;
		contentView.addView(view, params);
		
		return contentView;
		
    }

	@Override
    public final boolean isChildSelectable(int groupPosition,
            int childPosition) {
	    return true;
    }
	
	/**
	 * Ids are the group and child positions themselves.
	 */
	@Override
	public final boolean hasStableIds() {
		return true;
	}

}
