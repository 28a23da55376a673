package com.uc.browser.prompt;

/** What a prompt bar shows. */
public class PromptParams {
    public String message;
}
