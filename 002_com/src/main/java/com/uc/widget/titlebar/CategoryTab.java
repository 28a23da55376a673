package com.uc.widget.titlebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;

/** A tab of the search view's category bar; a click selects its category. */
public class CategoryTab extends TextView implements View.OnClickListener {
    final SearchInputView owner;
    final SearchCategoryItem category;
    final int index;

    public CategoryTab(SearchInputView owner, Context context, SearchCategoryItem category, int index) {
        super(context);
        this.owner = owner;
        this.category = category;
        this.index = index;
        setText(category.name);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.address_bar_cancel_text_size));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        owner.setSelectedCategory(index);
    }
}
