/*
 * One page-callable command: it takes string arguments and returns a string answer.
 */
package com.uc.browser.myvideo;

public interface JsCommand
{

    public abstract String execute(String args[]);
}
