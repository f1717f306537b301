/*
 * EditText that attaches an EmojiInputWatcher to itself from each constructor, and offers a static
 * check that reports whether a string holds any char outside an allowed set.
 */
package com.cyvirex.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * @ClassName: BrandFilterImgEditText
 * @PackageName: com.cyvirex.android.widget
 * @Description: 去掉图片的EditText
 */

public class BrandFilterImgEditText extends EditText {
    Context context;
    int maxLength;
    boolean enabled;
    String label;

    public BrandFilterImgEditText(Context context) {
        super(context);
        this.context = context;
        addEmojiFilter();
    }

    public BrandFilterImgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addEmojiFilter();
    }

    public BrandFilterImgEditText(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        addEmojiFilter();
    }

    /**
     * 给输入框添加表情过滤
     */
    private void addEmojiFilter() {
        // Each constructor calls this once, so each instance gets one watcher, given this view, on
        // its text changes.
        addTextChangedListener(new EmojiInputWatcher(this));
    }

    /**
     * A char is 16 bits, so surrogate chars 0xD800–0xDFFF fail every range. Any character stored
     * as a surrogate pair is therefore rejected, as are controls below 0x20 other than NUL, tab,
     * LF and CR, and 0xFFFE and 0xFFFF.
     */
    private static boolean isValidChar(char oneChar) {
        return (oneChar == 0x0)
                || (oneChar == 0x9)
                || (oneChar == 0xA)
                || (oneChar == 0xD)
                || ((oneChar >= 0x20) && (oneChar <= 0xD7FF))
                || ((oneChar >= 0xE000) && (oneChar <= 0xFFFD))
                || ((oneChar >= 0x10000) && (oneChar <= 0x10FFFF));
    }

    /**
     * Stops at the first rejected char; an empty string returns false, and a null source throws
     * NullPointerException at length().
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        boolean isEmoji = false;
        char oneChar;
        for (int i = 0; i < len; i++) {
            oneChar = source.charAt(i);
            if (!isValidChar(oneChar)) {
                isEmoji = true;
                break;
            }
        }
        return isEmoji;
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
    }
}
