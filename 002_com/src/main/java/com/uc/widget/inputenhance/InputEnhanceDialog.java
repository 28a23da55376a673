/*
 * Builds and themes a bottom-anchored button bar for text input and routes its clicks to an
 * InputController. setShown(true) sets the clipboard button's visibility and starts a
 * FocusWaitTask, which later chooses an InputHandler through setHandler and calls show.
 * setShown(false) dismisses the dialog and clears showing, which stops a pending task from showing
 * it. getFocusedView serves both threads: on the UI thread it reads focus directly, and elsewhere
 * it posts a query to the UI thread and blocks for the answer. The constructor registers for
 * theme-change notifications, and each one re-runs applyTheme on the same views.
 */
package com.uc.widget.inputenhance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.Observer;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.util.async.CompletableRunnable;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemHelper;
import com.uc.widget.dialog.DialogManager;
import com.uc.widget.inputenhance.handler.DefaultInputHandler;
import com.uc.widget.inputenhance.handler.InputHandler;
import com.uc.widget.inputenhance.handler.TagOneInputHandler;
import com.uc.widget.inputenhance.handler.TagTwoInputHandler;
import com.uc.widget.inputenhance.handler.WebInputHandler;

public final class InputEnhanceDialog extends Dialog implements OnClickListener, Observer {
	/**
	 * Last handler passed to setHandler. FocusWaitTask falls back to defaultHandler when this is
	 * still null.
	 */
	public InputHandler currentHandler;
	/**
	 * Cast to Activity by the focus and window lookups, so it must be an Activity.
	 */
	Context context;
	/**
	 * Filled in by the UI-thread focus query that getFocusedView waits on when called off the UI
	 * thread.
	 */
	View focusResult;
	public InputController controller;
	ViewGroup rootLayout;
	
	
	protected ViewGroup webButtonLayout;
	protected ViewGroup prefixButtonLayout;
	protected ViewGroup funButtonLayout;
	protected ViewGroup cursorButtonLayout;
	
	public Button prefix1Button;
    public Button prefix2Button;
    public Button prefix3Button;
    public Button prefix4Button; 
    public Button prefix5Button;
    public Button previousCursorButton;
    public Button nextCursorButton;
    public ImageView cursorLeftButton;
    public ImageView cursorRightButton;
    public Button clipboardButton;
    public Button longtextButton;
    
    TagOneInputHandler tagOneHandler;
    DefaultInputHandler defaultHandler;
    WebInputHandler webHandler;
    TagTwoInputHandler tagTwoHandler;
    /**
     * Refreshed from a dimension resource on every applyTheme call.
     */
    public int inputHeight;//inputenhance的高度
    private ImageView splitImage1;
    private ImageView splitImage2;
    private ImageView splitImage3;
    private ImageView splitImage4;
    private ImageView cursorSplitImage;
    private ImageView cursorSplitImage1;    
    /**
     * Read by FocusWaitTask before it shows the dialog. setShown(false) clears it.
     */
    protected boolean showing;
	public InputEnhanceDialog(Context context, InputController controller) {
		super(context, R.style.contextmenu);
		this.context = context;
		this.controller = controller;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// FLAG_NOT_FOCUSABLE stops the bar from taking focus from the field being edited. With
		// that flag set, FLAG_ALT_FOCUSABLE_IM makes the window behave as if it interacts with the
		// input method.
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);
		getWindow().setWindowAnimations(R.style.contextmenu_anim);
		
		rootLayout = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.input_enhance_layout, null, false);
		// Width is fixed at the device screen width when the dialog is built, not tracked
		// afterwards.
		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(DeviceInfo.getScreenWidth(),
						WindowManager.LayoutParams.WRAP_CONTENT);
		webButtonLayout = (ViewGroup)rootLayout.findViewById(R.id.web_button_layout);
		prefixButtonLayout = (ViewGroup)rootLayout.findViewById(R.id.prefix_button_layout);
		funButtonLayout = (ViewGroup)rootLayout.findViewById(R.id.fun_button_layout);
		cursorButtonLayout = (ViewGroup)rootLayout.findViewById(R.id.cursor_button_layout);
		
		
		prefix1Button = (Button)rootLayout.findViewById(R.id.prefix1_button);
		// Each prefix button's label is also the text it inserts when clicked (see onClick).
		prefix1Button.setText(ResourceManager.getInstance().getResources().getString(1217));
		prefix1Button.setOnClickListener(this);

		prefix2Button = (Button)rootLayout.findViewById(R.id.prefix2_button);
		prefix2Button.setText(ResourceManager.getInstance().getResources().getString(1218));
		prefix2Button.setOnClickListener(this);

		prefix3Button = (Button)rootLayout.findViewById(R.id.prefix3_button);
		prefix3Button.setText(ResourceManager.getInstance().getResources().getString(1219));
		prefix3Button.setOnClickListener(this);

		prefix4Button = (Button)rootLayout.findViewById(R.id.prefix4_button);
		prefix4Button.setText(ResourceManager.getInstance().getResources().getString(1775));
		prefix4Button.setOnClickListener(this);
		
		prefix5Button = (Button)rootLayout.findViewById(R.id.prefix5_button);
		prefix5Button.setText(ResourceManager.getInstance().getResources().getString(1776));
		prefix5Button.setOnClickListener(this);
		
		previousCursorButton = (Button)rootLayout.findViewById(R.id.previous_cursor_button);
		previousCursorButton.setOnClickListener(this);
		nextCursorButton = (Button)rootLayout.findViewById(R.id.next_cursor_button);
		nextCursorButton.setOnClickListener(this);
		cursorLeftButton = (ImageView)rootLayout.findViewById(R.id.cursor_left);
		cursorLeftButton.setOnClickListener(this);
		cursorRightButton = (ImageView)rootLayout.findViewById(R.id.cursor_right);
		cursorRightButton.setOnClickListener(this);
		clipboardButton = (Button)rootLayout.findViewById(R.id.cliboard_button);
		clipboardButton.setOnClickListener(this);
		longtextButton = (Button)rootLayout.findViewById(R.id.longtext_button);
		longtextButton.setOnClickListener(this);
		
		splitImage1 = (ImageView)rootLayout.findViewById(R.id.imageview_split1);
		splitImage2 = (ImageView)rootLayout.findViewById(R.id.imageview_split2);
		splitImage3 = (ImageView)rootLayout.findViewById(R.id.imageview_split3);
		splitImage4 = (ImageView)rootLayout.findViewById(R.id.imageview_split4);
		cursorSplitImage = (ImageView)rootLayout.findViewById(R.id.cursor_imageview_split);
		cursorSplitImage1 = (ImageView)rootLayout.findViewById(R.id.cursor_imageview_split1);
		
		// Only the non-international layout gets text labels here. The international one gets
		// sized icons in applyTheme instead.
		if (!SettingModel.isInternationalVersion()) {
			previousCursorButton.setText(ResourceManager.getInstance().getResources().getString(1215));
	        nextCursorButton.setText(ResourceStrings.getString(1216));
	        clipboardButton.setText(ResourceStrings.getString(11));
	        longtextButton.setText(ResourceStrings.getString(1220));
		}

		setContentView(rootLayout, rootLayoutParams);
		// applyTheme dereferences every view field, so it must run after all the findViewById
		// lookups above.
		applyTheme();
		// Each handler receives this dialog, and setHandler switches among these four instances.
		tagOneHandler = new TagOneInputHandler(this);
		defaultHandler = new DefaultInputHandler(this);
		webHandler = new WebInputHandler(this);
		tagTwoHandler = new TagTwoInputHandler(this);
		NotificationCenter.getInstance();
		// NOTIFY_THEME_CHANGED messages re-run applyTheme on this dialog.
		NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
	}

	@Override
	public final void notify(Message2 msg) {
		// Other message ids are ignored.
		if (msg.id == NotificationCenter.NOTIFY_THEME_CHANGED) {
			applyTheme();
		}
	}

	/**
	 * Reapplies every themed drawable, colour and padding. It runs once from the constructor and
	 * again on each NOTIFY_THEME_CHANGED, so it must be safe to repeat.
	 */
	private void applyTheme() {
		ResourceStrings r = ResourceManager.getInstance().getResources();
		Drawable bgDrawable = r.getDrawable("inputinhance_bg.png");
		if (bgDrawable != null) {
			rootLayout.setBackgroundDrawable(bgDrawable);
		}
		inputHeight = (int) ResourceStrings.getDimension(R.dimen.inputenhance_height);
		Drawable splitDrawable = r.getDrawable("inputenhance_alpha_line.png");
		splitImage1.setImageDrawable(splitDrawable);
		splitImage2.setImageDrawable(splitDrawable);
		splitImage3.setImageDrawable(splitDrawable);
		splitImage4.setImageDrawable(splitDrawable);
		cursorSplitImage.setImageDrawable(r.getDrawable("inputenhance_alpha_line.png"));
		cursorSplitImage1.setImageDrawable(r.getDrawable("inputenhance_alpha_line.png"));
		
		// Prefix buttons 1, 4 and 5 use this padding, while buttons 2 and 3 use the narrower
		// symbol padding.
		int paddinPhone =(int) ResourceStrings.getDimension(R.dimen.inputenhance_button_padding);
		int padingwidth =(int) ResourceStrings.getDimension(R.dimen.inputenhance_button_symbol_padding);
		
		webButtonLayout.setBackgroundDrawable(r.getDrawable("input_enhance_button_n.9.png"));
    	webButtonLayout.setPadding(0, 0, 0, 0);
		prefix1Button.setBackgroundDrawable(r.getDrawable("input_enhance_alphabt.xml"));
		prefix1Button.setPadding(paddinPhone, 0, paddinPhone, 0);
		prefix1Button.setTextColor(ResourceStrings.getColorStateList("input_enhance_button_text_color_selector.xml"));
		
		prefix2Button.setBackgroundDrawable(r.getDrawable("input_enhance_alphabt.xml"));
		prefix2Button.setTextColor(ResourceStrings.getColorStateList("input_enhance_button_text_color_selector.xml"));
		prefix2Button.setPadding(padingwidth, 0, padingwidth, 0);
		prefix3Button.setBackgroundDrawable(r.getDrawable("input_enhance_alphabt.xml"));
		prefix3Button.setTextColor(ResourceStrings.getColorStateList("input_enhance_button_text_color_selector.xml"));
		prefix3Button.setPadding(padingwidth, 0, padingwidth, 0);
		prefix4Button.setBackgroundDrawable(r.getDrawable("input_enhance_alphabt.xml"));
		prefix4Button.setTextColor(ResourceStrings.getColorStateList("input_enhance_button_text_color_selector.xml"));
		prefix4Button.setPadding(paddinPhone, 0, paddinPhone, 0);
		prefix5Button.setBackgroundDrawable(r.getDrawable("input_enhance_alphabt.xml"));
		prefix5Button.setPadding(paddinPhone, 0, paddinPhone, 0);
		prefix5Button.setTextColor(ResourceStrings.getColorStateList("input_enhance_button_text_color_selector.xml"));
		
		previousCursorButton.setBackgroundDrawable(r.getDrawable("input_enhance_previous.xml"));
		previousCursorButton.setTextColor(ResourceStrings.getColorStateList("input_enhance_button_text_color_selector.xml"));
		nextCursorButton.setBackgroundDrawable(r.getDrawable("input_enhance_next.xml"));
		nextCursorButton.setTextColor(ResourceStrings.getColorStateList("input_enhance_button_text_color_selector.xml"));
		cursorLeftButton.setBackgroundDrawable(r.getDrawable("input_enhance_alphabt.xml"));
		cursorLeftButton.setImageDrawable(
				r.getDrawable("input_enhance_prevous_cursor.png"));
		cursorRightButton.setBackgroundDrawable(r.getDrawable("input_enhance_alphabt.xml"));
		cursorRightButton.setImageDrawable(r.getDrawable("input_enhance_next_cursor.png"));
		
		// Setting a background drawable can replace a view's padding, so the left padding is read
		// first and reused for both sides. On later theme changes it reads back the value applied
		// the previous time.
		int padingLeft = clipboardButton.getPaddingLeft();//获取xml文件中对应的paddingLeft值
		clipboardButton.setBackgroundDrawable(r.getDrawable("input_enhance_button.xml"));
		clipboardButton.setPadding(padingLeft, 0, padingLeft, 0);
		clipboardButton.setTextColor(ResourceStrings.getColorStateList("input_enhance_button_text_color_selector.xml"));
		
		longtextButton.setBackgroundDrawable(r.getDrawable("input_enhance_button.xml"));
		longtextButton.setPadding(padingLeft, 0, padingLeft, 0);
		longtextButton.setTextColor(ResourceStrings.getColorStateList("input_enhance_button_text_color_selector.xml"));
		
		// setCompoundDrawables draws a drawable at its bounds as given, so each icon is sized with
		// setBounds first. A null drawable leaves that button without an icon.
		if (SettingModel.isInternationalVersion()) {
			int webButtonMaginWidth = (int)ResourceStrings.getDimension(R.dimen.inter_inputenhance_webbutton_wmargin);
			int webButtonMaginHeight = (int)ResourceStrings.getDimension(R.dimen.inter_inputenhance_webbutton_hmargin);
			int webButtonWidth = (int)ResourceStrings.getDimension(R.dimen.inter_inputenhance_webbutton_width);
			int webButtonHeight = (int)ResourceStrings.getDimension(R.dimen.inter_inputenhance_webbutton_height);
			Drawable previousDrawable = r.getDrawable("input_enhance_prevous.png");
			if (previousDrawable != null) {
				previousDrawable.setBounds(0, 0, webButtonWidth, webButtonHeight);
			}
			previousCursorButton.setPadding(webButtonMaginWidth, webButtonMaginHeight, webButtonMaginWidth, webButtonMaginHeight);
			previousCursorButton.setCompoundDrawables(previousDrawable, null, null, null);
			Drawable nextDrawable = r.getDrawable("input_enhance_next.png");
			if (nextDrawable != null) {
				nextDrawable.setBounds(0, 0, webButtonWidth, webButtonHeight);
			}
			nextCursorButton.setPadding(webButtonMaginWidth, webButtonMaginHeight, webButtonMaginWidth, webButtonMaginHeight);
			nextCursorButton.setCompoundDrawables(nextDrawable, null, null, null);
			Drawable clipboardDrawable = r.getDrawable("input_enhance_clipboard.png");
			if (clipboardDrawable != null) {
				clipboardDrawable.setBounds(0, 0, 
						(int)ResourceStrings.getDimension(R.dimen.inter_inputenhance_button_width), (int)ResourceStrings.getDimension(R.dimen.inter_inputenhance_button_height));
			}
			clipboardButton.setCompoundDrawables(clipboardDrawable, null, null, null);
			Drawable longtextDrawable = r.getDrawable("input_enhance_longtext.png");
			if (longtextDrawable != null) {
				longtextDrawable.setBounds(0, 0, 
						(int)ResourceStrings.getDimension(R.dimen.inter_inputenhance_button_width), (int)ResourceStrings.getDimension(R.dimen.inter_inputenhance_button_height));
			}
			longtextButton.setCompoundDrawables(longtextDrawable, null, null, null);
		} else {
			int buttonPadding = (int)ResourceStrings.getDimension(R.dimen.inputenhance_button_padding);
			previousCursorButton.setPadding(buttonPadding, 0, buttonPadding, 0);
			nextCursorButton.setPadding(buttonPadding, 0, buttonPadding, 0);
		}
	}

	/**
	 * activate runs on every call, even when newHandler is already current. A null newHandler
	 * makes activate throw.
	 */
	void setHandler(InputHandler newHandler) {
		currentHandler = newHandler;
		currentHandler.activate();
	}

	final void setShown(boolean shown) {
		// showing becomes true first on both paths, and the hide path resets it after dismiss.
		showing = true;
		if (shown) {
			if (SettingFlags.getFlag("flag_addon_clipboard_enabled")) {
				clipboardButton.setVisibility(View.VISIBLE);
			} else {
				clipboardButton.setVisibility(View.GONE);
			}
			// The dialog is not shown here. FocusWaitTask calls show later, and only if its focus
			// and height checks pass.
			FocusWaitTask focusWaitTask = new FocusWaitTask(this);
			focusWaitTask.execute();
		} else {
			dismiss();
			showing = false;
		}
	}
	
	/**
	 * Off the UI thread, this blocks until the UI thread has run the query. Interrupts are
	 * swallowed and the wait continues.
	 */
	public final View getFocusedView() {
		if (SystemHelper.isMainThread()) {
			return findFocusedView();
		} else {
			// Query the focus on the UI thread and block until the result is stored in focusResult.
			CompletableRunnable runnable = new CompletableRunnable(new FocusQueryRunnable(this));
			((Activity) context).runOnUiThread(runnable);
			synchronized (runnable) {
				while (!runnable.done) {
					try {
						runnable.wait();
					} catch (InterruptedException e) {
						// Do nothing
					}
				}
			}
			return focusResult;
		}
	}

	final View findFocusedView() {
		try {
			// While DialogManager has a current dialog, that dialog's focus is returned, even if
			// it is null.
			if (DialogManager.currentDialog != null) {
				return DialogManager.currentDialog.getCurrentFocus();
			}
			Window window = ((Activity) context).getWindow();
			// Returns the activity's focused view only when that view's window has focus. Any
			// exception, including a failed Activity cast, yields null.
			if (window != null && ((Activity) context).getWindow().getCurrentFocus() != null && ((Activity) context).getWindow().getCurrentFocus().hasWindowFocus() == true) {
				return ((Activity) context).getCurrentFocus();
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public final void onClick(View view) {
		// Every click records this stat first. Recognised ids then record their own stat and call
		// one controller action.
		StatsModel.addCustomStats("wei_17");
		switch (view.getId()) {
			case R.id.prefix1_button:
				StatsModel.addCustomStats("ym_urlbox_1");
				// Inserts the button's visible label, which the constructor set from resources.
				controller.insertText(((Button) view).getText().toString());
				break;
			case R.id.prefix2_button:
				StatsModel.addCustomStats("ym_urlbox_2");
				controller.insertText(((Button) view).getText().toString());
				break;
			case R.id.prefix3_button:
				StatsModel.addCustomStats("ym_urlbox_3");
				controller.insertText(((Button) view).getText().toString());
				break;
			case R.id.prefix4_button:
				StatsModel.addCustomStats("ym_urlbox_4");
				controller.insertText(((Button) view).getText().toString());
				break;
			case R.id.prefix5_button:
				StatsModel.addCustomStats("ym_urlbox_5");
				controller.insertText(((Button) view).getText().toString());
				break;
			case R.id.previous_cursor_button:
				StatsModel.addCustomStats("wei_24");
				controller.focusPrevious();
				break;
			case R.id.next_cursor_button:
				StatsModel.addCustomStats("wei_25");
				controller.focusNext();
				break;
			case R.id.cursor_left:
				StatsModel.addCustomStats("ym_urlbox_7");
				controller.moveCursorLeft();
				break;
			case R.id.cursor_right:
				StatsModel.addCustomStats("ym_urlbox_8");
				controller.moveCursorRight();
				break;
			case R.id.cliboard_button:
				StatsModel.addCustomStats("wei_22");
				controller.openClipboard();
				break;
			case R.id.longtext_button:
				StatsModel.addCustomStats("wei_23");
				// Reads the focused view before switching handlers. Switching to tagTwoHandler
				// mirrors how FocusWaitTask treats a field tagged 2.
				controller.editLongText(getFocusedView());
				setHandler(tagTwoHandler);
				break;
			default:
				break;
		}
	}
	/**
	 * Return the row containers looked up in the constructor.
	 */
	public final ViewGroup getPrefixLayout(){
		return prefixButtonLayout;
	}
	public final ViewGroup getWebLayout(){
		return webButtonLayout;
	}
	public final ViewGroup getFunLayout(){
		return funButtonLayout;
	}
	public final ViewGroup getCursorLayout(){
		return cursorButtonLayout;
	}
}
