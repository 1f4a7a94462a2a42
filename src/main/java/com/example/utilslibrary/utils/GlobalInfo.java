/*
 * Turns HTML into plain text by removing tags; null or empty input gives "".
 */
package com.example.utilslibrary.utils;

import android.text.TextUtils;

/**
 * 全局用到的文字处理
 */
public class GlobalInfo {

    /**
     * 去掉 HTML 标签（含 script、style 块），分享文字和字数统计用纯文本，
     * 如 "&lt;p&gt;你好&lt;/p&gt;" 为 "你好"
     */
    public static String delHTMLTag(String htmlStr) {
        if (TextUtils.isEmpty(htmlStr)) {
            return "";
        }
        // (?is) makes the match case-insensitive and lets "." cross line breaks, so a multi-line
        // script block is removed together with its contents.
        String text = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        text = text.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        text = text.replaceAll("<[^>]+>", "");
        return text.trim();
    }
}
