package com.uc.browser.ad;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

import java.util.List;

/**
 * One cell per visible platform: its icon above its title. The list is the window's own, which it
 * refills before notifying.
 */
final class PlatformAdapter extends BaseAdapter {
    final SharePlatformWindow window;
    final Context context;
    final List platforms;

    PlatformAdapter(SharePlatformWindow window, Context context, List platforms) {
        this.window = window;
        this.context = context;
        this.platforms = platforms;
    }

    @Override
    public final int getCount() {
        return platforms.size();
    }

    @Override
    public final Object getItem(int position) {
        return platforms.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = (int) ResourceStrings.getDimension(R.dimen.share_platform_item_width);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ShareInfo info = (ShareInfo) platforms.get(position);
        ((ImageView) cell.getChildAt(0)).setImageBitmap(info.icon);
        TextView title = (TextView) cell.getChildAt(1);
        title.setText(info.title);
        title.setTextColor(ResourceStrings.getColor("share_platform_title_text_color"));
        cell.setEnabled(info.enabled);
        return cell;
    }
}
