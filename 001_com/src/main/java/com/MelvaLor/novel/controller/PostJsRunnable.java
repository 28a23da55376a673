/*
 * Turns a result string into a javascript: URL that calls the callback named by request.args[0]
 * with the result as a single-quoted argument. Scripts from the inner web view go straight to the
 * novel window; all others go out as event 1615 with a map of js, url and windowID.
 */
package com.MelvaLor.novel.controller;

import android.os.Message;

import com.MelvaLor.novel.views.NovelRequest;
import com.uc.util.text.StringUtils;

import java.util.HashMap;

final class PostJsRunnable implements Runnable {
    final NovelShellHandler outer;

    final NovelRequest request;

    final String result;

    PostJsRunnable(NovelShellHandler handler, NovelRequest novelRequest, String s) {
        outer = handler;
        request = novelRequest;
        result = s;
    }

    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(request.args[0]);
        sb.append("('");
        // A null or empty result still produces a call, with an empty-string argument.
        if (!StringUtils.isEmpty(result)) {
            appendJsString(sb, result);
        }
        sb.append("')");
        new StringBuilder("url:").append(request.url);
        new StringBuilder("postjs:").append(sb.toString()).append(",fromInnerWebView:").append(request.fromInnerWebView);
        new StringBuilder("result:").append(result);
        if (request.fromInnerWebView) {
            // With no novel window the script is dropped.
            if (outer.novelWindow != null) {
                outer.novelWindow.evaluateJs(sb.toString(), request.url);
            }
        }
        else {
            HashMap map = new HashMap();
            map.put("js", sb.toString());
            map.put("url", request.url);
            map.put("windowID", request.windowId);
            Message msg = Message.obtain();
            msg.what = 1615;
            msg.obj = map;
            outer.sendEvent(1615, -1, -1, map);
        }
    }

    /**
     * Escapes s so it fits inside the single quotes built in run, e.g. it's becomes it\'s.
     */
    private static void appendJsString(StringBuilder sb, String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '<':
                case '>':
                case '%':
                case '\u2028':
                case '\u2029':
                    sb.append(String.format("\\u%04x", (int) c));
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
    }
}
