package com.uc.widget.popup.candidate;

/**
 * One candidate of a CandidatePopup: its theme icons (normal, pressed, selected) and its label.
 */
public class CandidateItem {
    public final String iconName;
    public final String pressedIconName;
    public final String selectedIconName;
    public final String label;

    public CandidateItem(String iconName, String pressedIconName, String selectedIconName, String label) {
        this.iconName = iconName;
        this.pressedIconName = pressedIconName;
        this.selectedIconName = selectedIconName;
        this.label = label;
    }
}
