package com.uc.widget.clipboard.panel;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.clipboard.popup.ClipboardPopupListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The clipboard's two lists: the copied texts (clipboardTab) and the saved short words
 * (shortWordsTab). A tap on an entry sends its text to the listener.
 */
public class ClipboardPanel extends LinearLayout implements AdapterView.OnItemClickListener {
    public final RelativeLayout clipboardTab;
    public final RelativeLayout shortWordsTab;
    final ClipboardPopupListener listener;
    private final ArrayList<String> clipboardItems = new ArrayList<String>();
    private final ArrayList<String> shortWords = new ArrayList<String>();
    private final ArrayAdapter<String> clipboardAdapter;
    private final ArrayAdapter<String> shortWordsAdapter;

    public ClipboardPanel(Context context, ClipboardPopupListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        clipboardAdapter = createAdapter(context, clipboardItems);
        shortWordsAdapter = createAdapter(context, shortWords);
        clipboardTab = createTab(context, clipboardAdapter);
        shortWordsTab = createTab(context, shortWordsAdapter);
    }

    private static ArrayAdapter<String> createAdapter(final Context context, List<String> items) {
        return new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                int padding = (int) context.getResources().getDimension(R.dimen.dialog_content_left_padding);
                row.setPadding(padding, padding, padding, padding);
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dialog_item_text_size));
                row.setTextColor(ResourceStrings.getColor("clipboard_item_text_color"));
                row.setSingleLine(true);
                row.setText(getItem(position));
                return row;
            }
        };
    }

    private RelativeLayout createTab(Context context, ArrayAdapter<String> adapter) {
        RelativeLayout tab = new RelativeLayout(context);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        tab.addView(list, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        return tab;
    }

    /** Shows these entries, each as its text. */
    public void setData(List clipboard, List words) {
        clipboardItems.clear();
        shortWords.clear();
        if (clipboard != null) {
            for (Object item : clipboard) {
                clipboardItems.add(String.valueOf(item));
            }
        }
        if (words != null) {
            for (Object item : words) {
                shortWords.add(String.valueOf(item));
            }
        }
        clipboardAdapter.notifyDataSetChanged();
        shortWordsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.sendClipboardText((String) parent.getItemAtPosition(position));
        }
    }
}
