package com.uc.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * An input row: a side icon at the left (a click on it goes to candidateListener, to pick a
 * candidate such as a search engine), the edit field, and a side icon at the right (a click on it
 * goes to candidateCallback, to clear the text). drawables holds the icons as a compound
 * drawable array: [0] left, [2] right.
 */
public class EditTextCandidate extends LinearLayout {
    public final EditText editText;
    public final Drawable[] drawables = new Drawable[4];
    public View.OnClickListener candidateListener;
    public View.OnClickListener candidateCallback;
    /** The entries offered while typing, as the browser hands them over (history strings). */
    public final ArrayList<Object> candidates = new ArrayList<Object>();
    private final ImageView leftView;
    private final ImageView rightView;

    public EditTextCandidate(Context context) {
        this(context, null);
    }

    public EditTextCandidate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = new ImageView(context);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (candidateListener != null) {
                    candidateListener.onClick(view);
                }
            }
        });
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackgroundDrawable(null);
        rightView = new ImageView(context);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (candidateCallback != null) {
                    candidateCallback.onClick(view);
                }
            }
        });
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        editParams.weight = 1.0F;
        addView(editText, editParams);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setSideDrawables(null, null);
    }

    public void setSideDrawables(Drawable left, Drawable right) {
        drawables[0] = left;
        drawables[2] = right;
        leftView.setImageDrawable(left);
        leftView.setVisibility(left == null ? GONE : VISIBLE);
        rightView.setImageDrawable(right);
        rightView.setVisibility(right == null ? GONE : VISIBLE);
    }

    /** Puts the text in the field, with the cursor at its end or all of it selected. */
    public void setInputText(String text, boolean selectAll) {
        editText.setText(text == null ? "" : text);
        if (selectAll) {
            editText.selectAll();
        } else {
            editText.setSelection(editText.getText().length());
        }
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    public void setInputTextColor(ColorStateList colors) {
        if (colors != null) {
            editText.setTextColor(colors);
        }
    }

    public void setInputTextSize(float size) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setHintColor(int color) {
        editText.setHintTextColor(color);
    }

    public void setHighlightColor(int color) {
        editText.setHighlightColor(color);
    }

    public void setCandidateList(ArrayList<Object> list) {
        candidates.clear();
        if (list != null) {
            candidates.addAll(list);
        }
    }
}
