package com.uc.uidl.gen.Suggestion;

/**
 * One search suggestion: the text shown and the content it searches or opens.
 */
public class SuggestionInfo {
    public String text;
    public String content;

    public SuggestionInfo() {
    }

    public SuggestionInfo(String text, String content) {
        this.text = text;
        this.content = content;
    }
}
