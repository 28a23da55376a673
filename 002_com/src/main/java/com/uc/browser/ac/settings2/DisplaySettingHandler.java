/*
 * Display settings window. Taps on the intelligent layout, forced user scaling and auto font size
 * toggles each log a stats event and store the value through the listener; forced scaling is
 * stored as a WebSettings constant rather than as "1" or "0". Turning auto font size on hides the
 * font size page row and its divider, and turning it off shows them. The same rule is applied from
 * the stored setting when the window reaches state 0 in the international build. At state 3 every
 * type-8 item's custom view is detached.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.WebSettings;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.PrefsHelper;

import java.util.List;

/**
 * 显示设置页面.
 */
public final class DisplaySettingHandler extends AbstractSettingsWindow {
    public DisplaySettingHandler(Context context, SettingHost host) {
        super(context, host);
    }

    @Override
    protected final int getSettingType() {
        return 6;
    }

    @Override
    protected final String getSettingKey() {
		ResourceManager.getInstance().getResourceStrings();
        return ResourceStrings.getString(879);
    }
    /**
     * 根据设置值(值为1时则隐藏字体大小设置相关项)修改"字体大小"相关显示
     * @param isShown 设置值
     */
    private void updateLayoutVisibility(boolean isShown) {
    	// Finds the first type-8 item whose custom view is a FontSizeSettingPage, then scans
    	// contentView.sections for the section that holds it. The divider used is the last
    	// dividerLayouts child met during the scan before the item is reached. Only that item and
    	// that divider change visibility, using GONE when hidden so they take no space. Nothing
    	// changes if the item is not found in any section.
    	List<SettingItemView> tmpItemList = this.presenter.items;
    	for(SettingItemView sivItem : tmpItemList) {
    		if(sivItem.type == 8) {
    			MenuBaseView customView = sivItem.customView;
    			if(customView != null &&  customView instanceof FontSizeSettingPage) {
    				final SettingListView contentView = this.contentView;
    				SettingItemView settingItem = sivItem;
    				{
    					if ((contentView.sections != null) && (settingItem != null)) {
    						LinearLayout section = null;
    	    				LinearLayout divider = null;
    	    				for (LinearLayout sectionLayout : contentView.sections) {
    	    					for (int i = 0; i < sectionLayout.getChildCount(); i++) {
    	    						if ((contentView.dividerLayouts != null) && (contentView.dividerLayouts.contains(sectionLayout.getChildAt(i)))) {
    	    							divider = (LinearLayout)sectionLayout.getChildAt(i);
    	    						}
    	    						if (settingItem == sectionLayout.getChildAt(i)) {
    	    							section = sectionLayout;
    	    							break;
    	    						}
    	    					}

    	    					if (section != null) {
    	    						break;
    	    					}
    	    				}
    	    				if (section != null) {
    	    					settingItem.setVisibility(isShown == true ? View.VISIBLE : View.GONE);
    	    					if (divider != null) {
    	    						divider.setVisibility(isShown == true ? View.VISIBLE : View.GONE);
    	    					}
    	    				}
    					}
    				}
    				
    				// Returns after the first font size page item, so any later ones are left
    				// untouched.
    				return;
    			}
    		}
    	}
    }
    @Override
    public final void onItemSelected(SettingItemView item) {
        String itemKey = item.key;
        String itemValue = item.value;
        // Each branch logs a stats event picked by whether the value is "1", then stores the value
        // under the item's key; other keys are ignored.
        if ("PageEnableIntelligentLayout".equals(itemKey)) {
            if ("1".equals(itemValue)) {
                StatsModel.addCustomStats("sf_01");
            } else {
                StatsModel.addCustomStats("sf_02");
            }
            this.listener.putValue(itemKey, itemValue);
        } else if ("PageForceUserScalable".equals(itemKey)) {
            if ("1".equals(itemValue)) {
                // Forced scaling is stored as the WebSettings constant in string form, not as the
                // item's "1" or "0".
                itemValue = String.valueOf(WebSettings.FORCE_USER_SCALABLE_ENABLE);
                StatsModel.addCustomStats("sjsf_01");
                StatsModel.addCustomStats("sjsf_04");
            } else {
                itemValue = String.valueOf(WebSettings.FORCE_USER_SCALABLE_DISABLE);
                StatsModel.addCustomStats("sjsf_02");
                // Turning forced scaling off also stores true in a boolean preference.
                PrefsHelper.putBoolean(this.mContext, "9664302A405DA1820E68DD54BE1E9868", "CC97FFF18B71495B241F7F4429920E5A", true);
            }
            this.listener.putValue(itemKey, itemValue);
        } else if("AutoFontSize".equals(itemKey)) {
        	if ("1".equals(itemValue)) {
            	// Auto font size on hides the manual font size row; off shows it again.
            	this.updateLayoutVisibility(false);
                StatsModel.addCustomStats("LR_1");
            } else {
            	this.updateLayoutVisibility(true);
                StatsModel.addCustomStats("LR_2");
            }
        	
        	this.listener.putValue(itemKey, itemValue);
        }
    }
    @Override
    protected final void onWindowStateChange(byte state) {
        super.onWindowStateChange(state);
        // State 3 calls onDetach on each non-null custom view of a type-8 item.
        if (state == 3) {
        	{
        		final List<SettingItemView> tempItemList = this.presenter.items;
            	for(SettingItemView sivItem : tempItemList) {
            		if(sivItem.type == 8) {
            			MenuBaseView customItem = sivItem.customView;
            			if(customItem != null) {
            				customItem.onDetach();
            			}
            		}
            	}
        	}
        } else if (state == 0 && SettingModel.isInternationalVersion()) {
            	// State 0 in the international build rebuilds the row visibility from the stored
            	// AutoFontSize value.
            	final boolean autoFontSize = SettingModel.getBooleanValueByKey("AutoFontSize");
                if (autoFontSize == true) {
                    this.updateLayoutVisibility(false);
                } else {
                    this.updateLayoutVisibility(true);
                }
        }
    }
    @Override
    public final void draw(Canvas canvas) {
        // Each draw, measure, layout and key dispatch pass sets drawState to 1 before the base
        // call.
        this.drawState = 1;
        super.draw(canvas);
    }
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        this.drawState = 1;
        super.dispatchDraw(canvas);
    }
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        this.drawState = 1;
        return super.dispatchKeyEvent(event);
    }
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.drawState = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.drawState = 1;
        super.onLayout(changed, left, top, right, bottom);
    }
}
