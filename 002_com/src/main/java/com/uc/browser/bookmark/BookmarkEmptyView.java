/*
 * Builds the placeholder shown when a list has no bookmarks: an icon, a message and a
 * recommendation line whose click asks the callback to open the stored key. The constructor
 * inflates the layout, finds the three views, sets the fixed message, wires the click listener and
 * then calls refreshView. refreshView loads the themed icon and colours and rebuilds the two-part
 * coloured HTML text, and can be called again to reapply the current theme.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class BookmarkEmptyView extends LinearLayout {

	private ImageView icon;
	private TextView text;
	
	private TextView recommendView;
	BookmarkActionListener2 callback;
	/**
	 * Holds a back reference to this view, so the listener reads callback and key at click time
	 * rather than at construction.
	 */
	private View.OnClickListener clickListener = new BookmarkEmptyViewClickListener(this);
	
	/**
	 * Passed unchanged to openBookmark when the recommendation line is clicked.
	 */
	String key;

	
	public BookmarkEmptyView(Context context, BookmarkActionListener2 callback, String key) {
		super(context);
		this.callback = callback;
		this.key = key;
		LayoutInflater.from(getContext()).inflate(R.layout.bookmark_most_visited_no_bookmark, this, true);
		this.icon = (ImageView) this.findViewById(R.id.bookmark_most_visited_nobookmark_icon);
		this.text = (TextView) this.findViewById(R.id.bookmark_most_visited_nobookmark_text);
		ResourceStrings res = ResourceManager.getInstance().getResources();
		this.text.setText(res.getString(1159));
		
		this.recommendView = (TextView) this.findViewById(R.id.bookmark_most_visited_recommend);
		// LinkMovementMethod makes any link spans in the HTML text respond to touches.
		this.recommendView.setMovementMethod(LinkMovementMethod.getInstance());
		this.recommendView.setOnClickListener(this.clickListener);
		// Called last, after recommendView is assigned, because refreshView returns early while
		// that view is null.
		this.refreshView();
	}
	
	public final void refreshView(){
		ResourceStrings res = ResourceManager.getInstance().getResources();
		// Returns without change if resources are not loaded or the view is not built yet.
		if(res == null || this.recommendView == null){
			return;
		}
		
		Drawable img = res.getDrawable("no_bookmark.png");
		this.icon.setBackgroundDrawable(img);
	    int plainColor = ResourceStrings.getColor("bookmark_no_item_text_color");
	    int linkColor = ResourceStrings.getColor("bookmark_no_item_link_color");
	    // Masks off the alpha byte and formats six hex digits for the HTML font tag; for example
	    // 0xFF336699 becomes #336699.
	    String color = String.format("#%06X", Integer.valueOf(0xFFFFFF&plainColor));
	    String linkColorUrl = String.format("#%06X", Integer.valueOf(0xFFFFFF&linkColor));
	    // The message view takes the full ARGB colour directly, while the HTML text needs the hex
	    // strings built above.
	    text.setTextColor(plainColor);
	    res = ResourceManager.getInstance().getResources();
	    String localexpStr = res.getString(1160);
	    res = ResourceManager.getInstance().getResources();
	    String linkStr = res.getString(1161);
	    // Each string gets its own font tag, so explanation and link text render in different
	    // colours inside one TextView.
	    String plainExpStr = "<font color=\"" + color + "\">" + localexpStr + "</font>";
	    String urlExpStr = "<font color=\"" + linkColorUrl + "\">" + linkStr + "</font>";
	    String html = plainExpStr + urlExpStr;
	    this.recommendView.setText(Html.fromHtml(html));
	}

}
