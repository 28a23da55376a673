package com.uc.browser.webwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.resources.ResourceStrings;

/**
 * The layer over a tab that holds its floating buttons (WebWindow.windowView): the menu entry,
 * which the download animation flies to and which stands for the menu panel, and the new-task
 * button that the throw animation lands on. Both sit at the bottom right, above the toolbar; their
 * margins are the points the animations aim at. Touches that miss the buttons go through.
 */
public class WebWindowView extends RelativeLayout {
    /** Where the floating buttons keep their positions; null while no context is known. */
    public static final SharedPreferences preferences = AppContextHolder.context == null ? null
            : AppContextHolder.context.getSharedPreferences("webwindow_buttons", Context.MODE_PRIVATE);

    /** The key a floating button's coordinate is kept under. */
    static String toPrefKey(String name) {
        return "webwindow_" + name;
    }

    /** The menu entry; its tag is the menu action that a click runs. */
    public final View menuEntryView;
    private final View newTaskButton;

    public WebWindowView(Context context) {
        super(context);
        menuEntryView = addButton(context);
        newTaskButton = addButton(context);
    }

    private View addButton(Context context) {
        int size = getResources().getDimensionPixelSize(R.dimen.float_download_button_size);
        View button = new View(context);
        button.setVisibility(View.INVISIBLE);
        addView(button, new RelativeLayout.LayoutParams(size, size));
        return button;
    }

    /** Places both buttons at the bottom right, above the toolbar. */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int size = getResources().getDimensionPixelSize(R.dimen.float_download_button_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.float_download_button_marginY);
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        for (View button : new View[] {menuEntryView, newTaskButton}) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params.leftMargin = width - size - margin;
            params.topMargin = height - toolbarHeight - margin - size;
            button.setLayoutParams(params);
        }
    }

    /** Readies the menu entry for action mode while the download button flies to it. */
    public void preparePanel(int mode) {
        menuEntryView.setTag(Integer.valueOf(mode));
        menuEntryView.setBackgroundDrawable(ResourceStrings.getDrawable("float_download_button.png"));
    }

    /** Shows the menu entry for action mode at once. */
    public void showPanel(int mode) {
        preparePanel(mode);
        menuEntryView.setVisibility(View.VISIBLE);
    }

    public void hideMenu() {
        menuEntryView.setVisibility(View.INVISIBLE);
    }

    /** Shows the landed download button, in the look of the download type (0 normal, else video). */
    public void showDownloadButton(int downloadType) {
        menuEntryView.setBackgroundDrawable(ResourceStrings.getDrawable(
                downloadType == FloatDownloadButton.DOWN_NORMAL_TYPE ? "float_normal_download_button.png"
                        : "float_video_button.png"));
        menuEntryView.setVisibility(View.VISIBLE);
    }

    public void hideDownloadButton() {
        menuEntryView.setVisibility(View.INVISIBLE);
    }

    /** The new-task button, which the throw animation aims at. */
    public View getDownloadEntryView() {
        return newTaskButton;
    }

    /** Gives the new-task button its image, in the current theme. */
    public void prepareNewTaskButton() {
        newTaskButton.setBackgroundDrawable(ResourceStrings.getDrawable("btn_newtask.png"));
    }

    public void setNewTaskButtonVisible(boolean visible) {
        newTaskButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
