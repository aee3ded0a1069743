/*
 * Converts emoticons between the character itself, its lowercase hex code point and a [e]code[/e]
 * tag, and renders listed ones as images. toEmojiTag turns listed characters into tags, and parse
 * turns tags back into characters and then swaps each listed character for the mipmap named emoji_
 * plus its code. One shared instance holds the application context used for those lookups.
 */
package com.beldalin.ttsldriver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换：输入框中的表情是unicode字符，编码为其十六进制（如1f604），图片为mipmap emoji_编码，
 * 标签形式为[e]编码[/e]
 */
public class EmoticonParser {

    /** 表情键盘中的表情编码 */
    public static final List<String> CODES = Arrays.asList(
            "1f600", "1f601", "1f602", "1f603", "1f604", "1f605", "1f606", "1f609",
            "1f60a", "1f60b", "1f60c", "1f60d", "1f60e", "1f60f", "1f612", "1f613",
            "1f614", "1f618", "1f61a", "1f61c", "1f61d", "1f620", "1f621", "1f622",
            "1f623", "1f624", "1f625", "1f62d", "1f631", "1f633", "1f637", "1f44d");

    /**
     * Accepts only lowercase hex digits, so a tag written in upper case stays as plain text.
     */
    private static final Pattern TAG = Pattern.compile("\\[e\\]([0-9a-f]+)\\[/e\\]");

    private static EmoticonParser instance;

    private Context context;

    private EmoticonParser() {
    }

    public static synchronized EmoticonParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmoticonParser();
        }
        // Replaced with the application context on every call, so the shared instance holds no
        // activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * 表情编码 → 插入输入框的文字
     */
    public String getEmojiText(String code) {
        try {
            // A code that is not valid hex, or not a valid code point, throws
            // IllegalArgumentException and falls back to the tag form, e.g. zz gives [e]zz[/e].
            return new String(Character.toChars(Integer.parseInt(code, 16)));
        } catch (IllegalArgumentException e) {
            return "[e]" + code + "[/e]";
        }
    }

    /**
     * 文字中的表情 → [e]编码[/e]
     */
    public String toEmojiTag(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // toHexString yields lowercase with no leading zeros, the same form as CODES, and
            // stepping by charCount reads a surrogate pair as one code point.
            String code = Integer.toHexString(cp);
            if (CODES.contains(code)) {
                sb.append("[e]").append(code).append("[/e]");
            } else {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * 显示用：表情字符（或[e]编码[/e]标签）换成表情图片
     */
    public SpannableStringBuilder parse(String text) {
        Matcher m = TAG.matcher(text == null ? "" : text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Tags are turned back into characters first, so the scan below finds emoticons
            // whether they arrived as tags or as characters.
            m.appendReplacement(sb, getEmojiText(m.group(1)));
        }
        m.appendTail(sb);
        SpannableStringBuilder builder = new SpannableStringBuilder(sb);
        for (int i = 0; i < sb.length(); ) {
            int cp = sb.codePointAt(i);
            int len = Character.charCount(cp);
            String code = Integer.toHexString(cp);
            if (CODES.contains(code)) {
                // The resource name is emoji_ followed by the code, e.g. emoji_1f600 for code
                // 1f600.
                int resId = context.getResources().getIdentifier("emoji_" + code, "mipmap", context.getPackageName());
                Drawable drawable = context.getResources().getDrawable(resId);
                // Every emoticon image gets fixed 50 by 50 bounds regardless of text size.
                drawable.setBounds(0, 0, 50, 50);
                builder.setSpan(new ImageSpan(drawable), i, i + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += len;
        }
        return builder;
    }
}
