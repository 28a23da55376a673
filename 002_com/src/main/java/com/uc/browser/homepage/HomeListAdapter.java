/*
 * List adapter over an ordered list of home page views, where a view's index is its adapter
 * position. Panels report taps through onClick, which hides every other expanded panel and then
 * tells the SelectionListener. collapseExpanded closes all panels, clear drops the cards, and
 * resizeCards lays out collapsed folding bars again.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.HistoryModel;
import com.MelvaLor.model.StatsModel;
import com.uc.widget.listview.BaseListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

final class HomeListAdapter extends BaseListAdapter implements CardClickListener {
	Context context;
	Handler handler;
	ArrayList views;
	SelectionListener selectionListener;
	
	public HomeListAdapter(Context context) {
		views = new ArrayList();
		this.context = context;
	}
	
	/**
	 * Null and duplicate views are ignored, so each view holds exactly one position.
	 */
	public final void addView(View view) {
		if (view != null && !views.contains(view)) {
			views.add(view);
		}
	}
	
	@Override
	public final int getCount() {
		return views.size();
	}
	
	@Override
	public final int getViewType(int index) {
		if (index >= 0 && index < views.size()) {
			View view = (View)views.get(index);
			if (view instanceof HomepagePanel) {
				return ((HomepagePanel) view).isScrollable() ? 1 : 0;
			}
		}
		return 0;
	}
	
	@Override
	public final View getView(int index) {
		return index >= 0 && index < views.size() ? (View)views.get(index) : null;
	}
	
	@Override
	public final View getSubView(int index) {
		if (index >= 0 && index < views.size()) {
			View view = (View)views.get(index);
			if (view instanceof HomepagePanel) {
				return ((HomepagePanel) view).getView();
			}
		}
		return null;
	}
	
	@Override
	public final void onClick(HomepagePanel panel) {
		FirstActionStatistics.addAction("r09");
		Iterator i = views.iterator();
		// This loop runs only once; the break ends it after the iterator is used up.
		while (true) {
			while (i.hasNext()) {
				View view = (View)i.next();
				if (view instanceof HomepagePanel && view != panel) {
					HomepagePanel panel_1 = (HomepagePanel) view;
					if (panel_1.isExpanded()) {
						panel_1.hide();
					}
				}
			}
			break;
		}
		// Without a listener the other panels are still hidden, but no history refresh or callback
		// follows.
		if (selectionListener != null) {
			if (panel.isExpanded() && panel instanceof MostRecentHistoryView) {
				((MostRecentHistoryView) panel).setHistoryItems(HistoryModel.getInstance().getMostRecentVistedHistoryDataList());
				StatsModel.addCustomStats("sy_4");
			}
			selectionListener.onSelectionChanged(views.indexOf(panel), panel.isExpanded(), true);
		}
	}
	
	public final void collapseExpanded() {
		// Hides every expanded panel and reports only the last one hidden. With panels 2 and 5
		// expanded, both close and the listener gets 5, false, false; nothing is reported when
		// none was expanded.
		Iterator i = views.iterator();
		HomepagePanel panel = null;
		while (i.hasNext()) {
			View view = (View) i.next();
			HomepagePanel panel_1;
			if (view instanceof HomepagePanel && (panel_1 = (HomepagePanel) view).isExpanded()) {
				panel_1.hide();
			} else {
				panel_1 = panel;
			}
			panel = panel_1;
		}
		if (panel != null && selectionListener != null) {
			selectionListener.onSelectionChanged(views.indexOf(panel), false, false);
		}
	}
	
	/**
	 * Takes the cards out (folding bars and search tips); the rows above them stay.
	 */
	public final void clear() {
		// Iterator.remove deletes in place without a ConcurrentModificationException, and the data
		// change is signalled even when nothing was removed.
		Iterator i = views.iterator();
		while (i.hasNext()) {
			Object view = i.next();
			if (view instanceof FoldingBar || view instanceof SearchTipView) {
				i.remove();
			}
		}
		notifyDataSetChanged();
	}

	public final void resizeCards(int winWidth, int winHeight) {
		Iterator i = views.iterator();
		while (i.hasNext()) {
			View card = (View) i.next();
			if (card instanceof FoldingBar) {
				FoldingBar fold = (FoldingBar) card;
				// Expanded bars keep their current layout; only collapsed ones are laid out for
				// the new window size.
				if (!fold.isExpanded()) {
					fold.layoutWebWindow(winWidth, winHeight);
				}
			}
		}
	}
}
