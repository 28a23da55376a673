/*
 * Screenshot doodle panel built on BaseGraffitiView. The base constructor calls initToolbar for
 * the save, share and clear items, and createContentView for the top pen/eraser/undo bar and an
 * empty canvas area. setData stores the image, rotated by the current orientation, slides the top
 * bar in and posts a delayed message; PanelRefreshHandler then builds drawingView from the image
 * and calls setupSubWidgets to add it with the eraser and pen popups. Tool callbacks switch
 * drawingView.mode and toggle the popups, and undo replays the remaining steps. Save and share
 * write the drawn bitmap as a JPEG under saveDir and call notifyChanged on success.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.MemoryUtil;
import com.uc.util.system.SystemUtil;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class GraffitiPanel extends BaseGraffitiView implements ToolListener {

    // 画板Handler，用来处理异步任务
    private Handler refreshHandler;
    /**
     * Assigned in createContentView, which runs inside the base constructor; its listener is this
     * panel, so pen, eraser and undo taps arrive here.
     */
    private ToolsBar toolsBar;
    /**
     * Both popups stay null until setupSubWidgets runs; TouchDismissLayout null-checks them before
     * use.
     */
    SettingWidget eraserWidget;
    SettingWidget penWidget;
    // 画板内容区域
    private FrameLayout canvasContainer;

    /**
     * Created by PanelRefreshHandler from image and left null when no image was set; save, share,
     * undo and the pen and eraser callbacks skip their work while it is null.
     */
    extras drawingView;
    
    /**
     * Evaluated once at class load from the external storage root. It ends in a slash, which
     * saveBitmapToFile needs when appending a file name and createDirectories needs when trimming
     * the last character.
     */
    public static final String saveDir = Environment.getExternalStorageDirectory().getPath() + "/UCDownloads/Screenshot/";
    /**
     * The plain files in this folder are deleted before each share writes a new one.
     */
    public static final String shareTempDir = GraffitiPanel.saveDir + "sharepictmp/";
    
    /**
     * Vertical LinearLayout holding the tools bar; kept invisible until setData slides it in.
     */
    private View toolbarContainer;
    
    private Interpolator interpolator = new DecelerateInterpolator();
    
    /**
     * super runs initToolbar and createContentView before this class's field initializers. Fields
     * assigned in those methods must therefore have no initializers of their own, or they would be
     * reset afterwards.
     */
    public GraffitiPanel(Context context) {
        super(context);
    }
    
    @Override
    protected final void initToolbar(ToolbarItemList itemGroup) {

        ThemeManager.getInstance().getTheme();
        // Item ids 30001, 30027 and 30025 are the values onItemClick switches on for save, share
        // and clear.
        ToolbarItem save = new ToolbarItem(this.context, 30001, null, null, Theme.getString(1035));
        save.setTextColorSelector("sg_toolbaritem_text_color_selector.xml");
        save.backgroundSelector = "sg_toolbar_item_selector.xml";
        itemGroup.addItem(save);
        
        ThemeManager.getInstance().getTheme();
        ToolbarItem share = new ToolbarItem(this.context, 30027, "prettify_toolbar_share_icon.png", null, Theme.getString(1040));
        share.setTextColorSelector("sg_toolbaritem_share_color_selector.xml");
        share.backgroundSelector = "sg_toolbar_item_selector.xml";
        itemGroup.addItem(share);
        
        ThemeManager.getInstance().getTheme();
        ToolbarItem clear = new ToolbarItem(this.context, 30025, null, null, Theme.getString(1039));
        clear.setTextColorSelector("sg_toolbaritem_text_color_selector.xml");
        clear.backgroundSelector = "sg_toolbar_item_selector.xml";
        itemGroup.addItem(clear);

        // toolbar is usable here because the base constructor assigns it before calling
        // initToolbar.
        toolbar.setItemBackground(this.context.getResources().getDrawable(R.drawable.prettify_window_bottom_bg));
        
    }

    @Override
    public final void onItemClick(ToolbarItem item) {
        
        // A toolbar click within one second of the previous toolbar click is dropped; see
        // isRapidClick.
        if (!isRapidClick()) {
            switch (item.id) {
            case 30001:
                saveToDownloads();
                break;
            case 30027:
                // Sharing needs the drawn bitmap, so nothing happens before the handler has
                // created drawingView.
                if (drawingView != null) {
                    ThemeManager.getInstance().getTheme();
                    // The name joins the current milliseconds, TMPSHARING and SHARING_NO, giving
                    // <millis>TMPSHARING00000.jpg.
                    String imgName = System.currentTimeMillis() + "TMPSHARING" + SHARING_NO + ".jpg";
                    // 清理分享用的临时目录
                    clearDirectory(GraffitiPanel.shareTempDir);
                    // saveBitmapToFile creates missing folders and returns false on any exception,
                    // which leads to the failure toast below.
                    boolean saved = saveBitmapToFile(drawingView.getBitmap(), GraffitiPanel.shareTempDir, imgName);
                    if (saved) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder
                                .append(GraffitiPanel.shareTempDir)
                                .append(imgName);
                        String imgPath = stringBuilder.toString();
                        StringBuilder textBuilder = new StringBuilder();
                        textBuilder
                                .append(Theme.getString(1578))
                                .append(Theme.getString(1588));
                        // The #downloadurl# placeholder in the joined theme strings becomes the
                        // home URL; replaceAll reads the first argument as a regex and the second
                        // as a template in which $ and backslash are special.
                        String shareText = textBuilder.toString()
                                .replaceAll("#downloadurl#", ShareIntentBuilder.getHomeUrl());
                        ShareIntentBuilder builder = new ShareIntentBuilder();
                        builder.content = shareText;
                        builder.url = ShareIntentBuilder.getHomeUrl();
                        builder.filePath = imgPath;
                        builder.mimeType = "image/*";
                        builder.sourceType = 2;
                        Intent intent = builder.toIntent();
                        // The intent is broadcast with this action rather than started as an
                        // activity.
                        intent.setAction("action_local_share");
                        this.context.sendBroadcast(intent);
                        // The change listener is told only after the file was written; a failed
                        // write only shows a toast.
                        notifyChanged();
                        StatsModel.addCustomStats("lfz_006");
                    }
                    else {
                        // Toast duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(this.context, Theme.getString(1049), 0).show();
                    }
                }
                break;
            case 30025:
                // Clearing goes through a three-button dialog whose clicks DialogActionListener
                // handles.
                showClearDialog();
                break;
            }
        }
        
    }

    @Override
    protected final View createContentView() {
        // Top column holding the tools bar at the title bar height; setData later animates it.
        LinearLayout container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        int toolbarHeight = (int) this.context.getResources().getDimension(R.dimen.prettify_titlebar_height);
        // 顶部工具栏区域
        toolsBar = new ToolsBar(this.context); 
        toolsBar.listener = this;
        LinearLayout.LayoutParams toolbarLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, toolbarHeight);
        container.addView(toolsBar.toolsLayout, toolbarLayoutParams);
        toolbarContainer = container;
        // 初始为不可见，在setData时执行显示操作
        toolbarContainer.setVisibility(View.INVISIBLE);
        // Created here because this method runs in the base constructor; the handler's name is
        // this class name plus 131, and its message builds the canvas.
        refreshHandler = new PanelRefreshHandler(this, this.getClass().getName() + "131");       
        RelativeLayout rootLayout = new RelativeLayout(this.context);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // This id lets canvasContainer be placed BELOW the column; both uses must keep the same
        // value.
        toolbarContainer.setId(150990848);
        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
         toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rootLayout.addView(toolbarContainer, toolbarParams);
        // Canvas area that hides an open popup when a touch lands outside it; setupSubWidgets adds
        // drawingView and the popups to it later.
        canvasContainer = new TouchDismissLayout(this, this.context);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
        		RelativeLayout.LayoutParams.FILL_PARENT);
        // The canvas starts this margin below the top column.
        panelParams.topMargin = (int) this.context.getResources().getDimension(R.dimen.setting_widget_margin_top);
         panelParams.addRule(RelativeLayout.BELOW, 150990848);
        rootLayout.addView(canvasContainer, panelParams);
        return rootLayout;
    }

    public final void setupSubWidgets() {
        // 由refreshHandler延迟调用，添加画板和设置控件
        LinearLayout.LayoutParams canvasLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // drawingView is added first, so the popups added afterwards to the same FrameLayout draw
        // over it.
        canvasContainer.addView(this.drawingView, canvasLayoutParams);
        // One params object serves both popups, so they share the same centred slot; the tool
        // callbacks show at most one of them at a time.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = (int) this.context.getResources().getDimension(R.dimen.setting_widget_margin_top);
        layoutParams.leftMargin = (int) this.context.getResources().getDimension(R.dimen.setting_widget_offset_x);
        layoutParams.rightMargin = (int) this.context.getResources().getDimension(R.dimen.setting_widget_offset_x);
        SettingWidget widget = new SettingWidget(this.context);
        SizePicker picker = new SizePicker(this.context);
        // Size changes go through StrokeWidthListener into the stroke width of drawingView.paint.
        picker.refresh();
        picker.setColor(this.context.getResources().getColor(R.color.setting_widget_eraser_default));
        picker.setListener(new StrokeWidthListener(this));
        ThemeManager.getInstance().getTheme();
        widget.setTitle(Theme.getString(1044));
        widget.addSettingItem(picker);
        // Popups start hidden; onEraserSelected and onPenSelected show them.
        widget.setVisibility(View.INVISIBLE);
        this.eraserWidget = widget;
        canvasContainer.addView(eraserWidget, layoutParams);
        this.penWidget = new SettingWidget(this.context);
        ColorPicker colorPicker = new ColorPicker(this.context);
        // Colour changes reach the panel through ColorChangeListener.
        colorPicker.setListener(new ColorChangeListener(this));
        colorPicker.setColor(this.context.getResources().getColor(R.color.setting_widget_pen_default));
        colorPicker.refresh();
        this.penWidget.addSettingItem(colorPicker);
        ThemeManager.getInstance().getTheme();
        this.penWidget.setTitle(Theme.getString(1045));
        this.penWidget.setVisibility(View.INVISIBLE);
        canvasContainer.addView(this.penWidget, layoutParams);
    }

    // 设置原始图片
    @Override
    final void setData(Object data) {
        // The cast fails for anything but a Bitmap. setImage rotates by orientation, so
        // setOrientation must come before setData for the rotation to apply.
        this.setImage((Bitmap) data);
        if (toolbarContainer != null) {
            // 工具栏从上方滑入
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, 
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, 
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            animation.setInterpolator(interpolator);
            toolbarContainer.startAnimation(animation);
            toolbarContainer.setVisibility(View.VISIBLE);
        }
        if (refreshHandler != null) {
            // The message arrives 400 ms later, after the 300 ms slide. The handler ignores what=1
            // and builds a new canvas and popups for every message, so each setData call adds
            // another set.
            refreshHandler.sendEmptyMessageDelayed(1, 400);
        }
    }

    @Override
    public final void onItemLongClick() {
        
    }

    /**
     * Kept apart from the base lastClickTime, so dialog buttons and toolbar items are debounced
     * independently.
     */
    private long lastActionTime = 0; 
    
    /**
     * Same rule as isRapidClick: true when the previous call was at most 1000 ms ago, and the
     * current time is recorded even when the call is rejected.
     */
    protected final boolean isRepeatedAction() {
        
        long currentTime = System.currentTimeMillis();
        boolean repeated = currentTime - lastActionTime <= 1000;
        lastActionTime = currentTime;
        return repeated;
        
    }
    
    public final void showClearDialog() {

        ThemeManager.getInstance().getTheme();
        DialogFactory dialog = DialogFactory.create(this.context, Theme.getString(1043));
        ThemeManager.getInstance().getTheme();
        String clear = Theme.getString(1033);
        ThemeManager.getInstance().getTheme();
        String only = Theme.getString(1034);
        ThemeManager.getInstance().getTheme();
        String waste = Theme.getString(1035);
        // The third button is highlighted. DialogActionListener dismisses on the first, notifies a
        // change on the second and saves on the third.
        dialog.builder.addButtonRow(17, BaseAlertDialog.DEFAULT_BUTTON_STYLE).addButtons(
                new int[] {DialogBuilder2.BUTTON_FIRST, DialogBuilder2.BUTTON_SECOND, DialogBuilder2.BUTTON_THIRD}, 
                new String[] {clear, only, waste});
        dialog.builder.highlightedButtonId = DialogBuilder2.BUTTON_THIRD;
        // The interceptor holds the dialog so it can dismiss it after handling a click.
        dialog.setClickInterceptor(new DialogActionListener(this, dialog));

        dialog.show();
        
    }
    
    public final void saveToDownloads() {
        
        if (drawingView != null) {
            Date ano = new Date(System.currentTimeMillis());
            // The name follows yyyy-MM-dd--HH_mm_ss, so two saves in the same second use the same
            // name and the second replaces the first.
            DateFormat sdf = SystemUtil.getDateFormat("yyyy-MM-dd--HH_mm_ss");
            String fileName = sdf.format(ano) + ".jpg";
            boolean saved;
            if (saveBitmapToFile(drawingView.getBitmap(), GraffitiPanel.saveDir, fileName)) {
                // 保存成功
                String savedName = GraffitiPanel.saveDir + fileName;
                saved = true;
                // The cast requires the panel's context to be an Activity.
                SystemUtil.notifyFileSaved((Activity) this.context, savedName, true);
                ThemeManager.getInstance().getTheme();
                // The toast shows the full saved path after the theme prefix.
                Toast.makeText(this.context, Theme.getString(1042) + savedName, 0).show();
            }
            else {
                saved = false;
                ThemeManager.getInstance().getTheme();
                Toast.makeText(this.context, Theme.getString(1049), 0).show();
            }
            if (saved) {
                // The change listener fires only when the file was written.
                notifyChanged();
            }
        }
        
    }
    
    // 保存图片到文件
    private static boolean saveBitmapToFile(Bitmap bm, String folder, String name) {
        // Writes bm as a JPEG at quality 100 to folder + name, so folder must end with a slash. It
        // returns true only when compress succeeds; any exception, such as a missing storage path
        // or a null bitmap, yields false.
        try {
            createDirectories(folder);
            File myCaptureFile = new File(folder + name);
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            if (bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
                return true;
            }
        }
        catch (Exception e) {
        }
        return false;
    }
    
    // 创建多层级文件夹
    private static void createDirectories(String path) {
        if (path == null) {
            return;
        }
        // A path with no slash splits into one part and is made as a single directory.
        String[] dirs = path.split("/");
        int length = dirs.length;
        if (length == 1) {
            makeDirectory(path);
            return;
        }
        // The parent is found by dropping the last character (a folder path's trailing slash) and
        // cutting after the previous slash, e.g. /x/y/z/ gives /x/y/.
        String prev = path.substring(0, path.length() - 1);
        int end = prev.lastIndexOf("/");
        String prevPath = prev.substring(0, end + 1);
        length = prevPath.split("/").length;
        // Recursion stops once the parent path splits into a single segment.
        if (length == 1) {
            return;
        }
        // Ancestors are created first because makeDirectory makes one level at a time; then come
        // the parent and the path itself.
        createDirectories(prevPath);
        makeDirectory(prevPath);
        makeDirectory(path);
    }
    
    /**
     * mkdir creates only the last level and its result is ignored. A failure shows up later as an
     * exception when the file is opened, which saveBitmapToFile turns into false.
     */
    private static void makeDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }
    
    /**
     * PenClickListener calls this before it marks the pen selected, so isSelected reports the
     * state before the tap. A tap while the pen is already selected toggles its popup; a tap
     * coming from the eraser switches mode and hides both popups.
     */
    @Override
    public final void onPenSelected() {
        if (drawingView != null) {
            boolean rep;
            if (toolsBar.penButton.isSelected() && penWidget.getVisibility() != View.VISIBLE) {
                rep = true;
            }
            else {
                rep = false;
            }
            penWidget.setVisibility(rep ? View.VISIBLE : View.INVISIBLE);
            eraserWidget.setVisibility(View.INVISIBLE);
            // 0 is the mode set for the pen; onEraserSelected sets 1.
            drawingView.mode = 0;
        }
    }
    
    /**
     * Same rule as onPenSelected for the eraser: its popup opens only on a repeat tap while the
     * eraser is already selected and the popup is hidden.
     */
    @Override
    public final void onEraserSelected() {
        if (drawingView != null) {
            boolean rep;
            if (toolsBar.eraserButton.isSelected() && eraserWidget.getVisibility() != View.VISIBLE) {
                rep = true;
            }
            else {
                rep = false;
            }
            eraserWidget.setVisibility(rep ? View.VISIBLE : View.INVISIBLE);
            penWidget.setVisibility(View.INVISIBLE);
            drawingView.mode = 1;
        }
    }
    
    @Override
    public final void onUndo() {
        if (drawingView != null) {
            extras view = drawingView;
            // 移除最后一步，然后在新位图上重绘其余步骤
            if (view.steps != null && view.steps.size() > 0) {
                int last = view.steps.size() - 1;
                view.steps.remove(last);
                // A blank bitmap of the stored drawing size replaces the old one, so strokes are
                // rebuilt from the list rather than erased one by one.
                view.drawBitmap = MemoryUtil.createBitmap(view.bitmapWidth, view.bitmapHeight, Bitmap.Config.ARGB_8888);
                if (view.drawBitmap != null && view.drawCanvas != null) {
                    view.drawCanvas.setBitmap(view.drawBitmap);
                    // Steps of type 0 and 1 are PathSteps, redrawn in their original order with
                    // their own saved paint; other types are skipped.
                    for (DrawStep step : (List<DrawStep>) view.steps) {
                        switch (step.type) {
                            case 0:
                            case 1:
                                view.drawCanvas.drawPath(((PathStep) step).path, ((PathStep) step).paint);
                                continue;
                            default:
                                continue;
                        }
                    }
                    // Redraws the view with the rebuilt bitmap.
                    view.invalidate();
                }
            }
        }
    }
    
    /**
     * Deletes the plain files directly inside dirPath. For a missing directory listFiles returns
     * null, and errors are ignored.
     */
    private static void clearDirectory(String dirPath) {
        try {
            File dir = new File(dirPath);
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    // delete fails on a non-empty subdirectory, and its result is ignored.
                    files[i].delete();
                }
            }
        }
        catch (Exception e) {
        }
    }
    
    /**
     * Null input leaves the current image unchanged. A non-zero orientation rotates the bitmap by
     * that many degrees about its centre; a 1080x1920 image pivots at (540, 960). If the rotated
     * copy can't be made, the previous image is kept rather than the unrotated input.
     */
    @Override
    public final void setImage(Bitmap image) {
        if (image != null) {
            new StringBuilder("setData, mOriginalImgOrientation=").append(orientation);
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(orientation, image.getWidth() >> 1, image.getHeight() >> 1);
                Bitmap bitmap = MemoryUtil.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                if (bitmap != null) {
                    this.image = bitmap;
                }
            }
            else {
                this.image = image;
            }
        }
    }
    
    /**
     * Fixed part of every share file name.
     */
    private static final String SHARING_NO = "00000";
}
