package com.uc.widget.prompt;

public interface PromptListener {
}
