/*
 * Builds one SpannableString with size, colour, optional bold and optional link spans, each
 * covering the whole text. When link is set, a click opens it through UrlOpener.
 */
package com.cyvirex.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * One piece of styled text: colour, relative size, optionally bold, optionally a link that opens
 * through UrlOpener (in context when one is given).
 */
public class ColoredText {

	public String text;
	public int color;
	public float relativeSize;
	public boolean bold;
	public String link;
	public Context context;

	public ColoredText(String text, int color, float relativeSize) {
		this.text = text;
		this.color = color;
		// A size of zero or less becomes 1, so for example 0 draws the text at its normal size.
		this.relativeSize = relativeSize <= 0f ? 1f : relativeSize;
	}

	public SpannableString build() {
		// Null text becomes an empty span, so every span then covers 0..0 and nothing shows.
		SpannableString span = new SpannableString(text == null ? "" : text);
		int end = span.length();
		// With exclusive ends, text joined next to this piece does not take on its styles.
		span.setSpan(new RelativeSizeSpan(relativeSize), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(color), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (bold) {
			span.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (link != null) {
			// link and context are read when the click happens, so changes made to the fields
			// after build still take effect.
			span.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					UrlOpener.open(context != null ? context : widget.getContext(), link);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					// Keeps the piece's own colour and removes the default link underline.
					ds.setColor(color);
					ds.setUnderlineText(false);
				}
			}, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
