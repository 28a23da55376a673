package com.MelvaLor.novel.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.MelvaLor.novel.catalog3.NovelBaseWindow;
import com.MelvaLor.novel.controller.MessageCallback;
import com.MelvaLor.novel.controller.NovelHost;
import com.MelvaLor.novel.data.entity.SearchSuggestion;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * The novel search window that the helpers of this package serve: a search box with its clear
 * and action buttons, and the suggestion list below it. Searching and suggesting go to the
 * search controller (2) through changeState.
 */
public final class NovelSearchView extends NovelBaseWindow implements MessageCallback {
    String keyword = "";
    EditText searchInput;
    ImageView clearButton;
    Button actionButton;
    ListView suggestionList;
    List suggestions = new ArrayList();
    LayoutInflater inflater;
    /**
     * While false, SearchTextWatcher ignores edits (text set by code).
     */
    boolean textWatchEnabled = true;
    /**
     * The window's context, for the helpers of this package (View's own field is not visible to
     * them).
     */
    final Context mContext;
    private SuggestionAdapter suggestionAdapter;

    public NovelSearchView(Context context, NovelHost host) {
        super(context, host);
        mContext = context;
        inflater = LayoutInflater.from(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        searchInput = new EditText(context);
        searchInput.setSingleLine();
        clearButton = new ImageView(context);
        clearButton.setVisibility(View.INVISIBLE);
        actionButton = new Button(context);
        ResourceManager.getInstance().getTheme();
        actionButton.setText(Theme.getString(172));
        bar.addView(searchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clearButton);
        bar.addView(actionButton);
        suggestionList = new ListView(context);
        suggestionList.setVisibility(View.INVISIBLE);
        suggestionAdapter = new SuggestionAdapter(this, (byte) 0);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnTouchListener(new TouchHideKeyboard(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, ResourceManager.getInstance().getTheme()));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        root.addView(bar);
        root.addView(suggestionList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(root);
    }

    /**
     * Sends action to controller target with this window (2, 0 searches keyword; 2, 2 asks for
     * suggestions).
     */
    public final void changeState(int target, int action, MessageCallback callback) {
        sendEvent(target, action, callback);
    }

    public final String getKeyword() {
        return keyword;
    }

    /**
     * Shows the words suggested for the keyword.
     */
    public final void setSuggestions(List words) {
        suggestions.clear();
        if (words != null) {
            for (int i = 0; i < words.size(); i++) {
                Object word = words.get(i);
                suggestions.add(word instanceof SearchSuggestion ? word : new SearchSuggestion(String.valueOf(word)));
            }
        }
        suggestionAdapter.notifyDataSetChanged();
    }

    /**
     * A background for list rows: the theme drawable normalKey, and the theme colour pressedKey
     * while pressed.
     */
    public static Drawable createStateDrawable(String normalKey, String pressedKey) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new android.graphics.drawable.ColorDrawable(ResourceStrings.getColor(pressedKey)));
        Drawable normal = ResourceStrings.getDrawable(normalKey + ".xml");
        drawable.addState(new int[0], normal);
        return drawable;
    }
}
