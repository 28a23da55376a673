package com.uc.util.text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** A list of expressions (kept with their compiled patterns) that a text may match. */
public class RegexMatcher {

    public final List<String> patternStrings = new ArrayList<String>();
    public final List<Pattern> patterns = new ArrayList<Pattern>();

    /** True when some pattern is found in the text. */
    public boolean matches(String text) {
        if (text == null) {
            return false;
        }
        for (Pattern p : patterns) {
            if (p.matcher(text).find()) {
                return true;
            }
        }
        return false;
    }
}
