/*
 * Wraps the inflated top bar layout. It finds the pen, eraser and undo buttons, wires each to its
 * click listener, and sets the title text from a theme string. The owner assigns listener after
 * construction, and the click handlers check it for null.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;

// 顶部工具栏
public final class ToolsBar {
    
    private Context context;
    ToolListener listener;

    View penButton;
    
    View eraserButton;
    
    private View undoButton;
    
    RelativeLayout toolsLayout;
    
    public ToolsBar(Context context) {
        super();
        this.context = context;
        // Inflated without a parent; GraffitiPanel adds toolsLayout to its own container.
        toolsLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.prettify_window_toolbar, null);
        // The layout must contain the pen, eraser and undo ids, since those lookups are used
        // without null checks; the title view is optional.
        penButton = toolsLayout.findViewById(R.id.prettify_tools_pen);
        penButton.setClickable(true);
        // The pen starts selected, so the first pen tap counts as a repeat tap and opens the pen
        // popup.
        penButton.setSelected(true);
        penButton.setOnClickListener(new PenClickListener(this));
        eraserButton = toolsLayout.findViewById(R.id.prettify_tools_eraser);
        eraserButton.setClickable(true);
        eraserButton.setOnClickListener(new EraserClickListener(this));
        undoButton = toolsLayout.findViewById(R.id.prettify_tools_undo);
        undoButton.setClickable(true);
        undoButton.setOnClickListener(new UndoClickListener(this));
        TextView title = (TextView) toolsLayout.findViewById(R.id.tv_edit_picture);
        if (title != null) {
            ThemeManager.getInstance().getTheme();
            title.setText(Theme.getString(1041));
        }
    }
    
}
