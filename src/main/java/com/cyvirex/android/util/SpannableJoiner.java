package com.cyvirex.android.util;

import android.text.SpannableStringBuilder;

import java.util.Arrays;
import java.util.List;

/**
 * Joins ColoredText pieces in order into one text; null pieces are skipped.
 */
public class SpannableJoiner {

	public static SpannableStringBuilder join(ColoredText... texts) {
		return join(Arrays.asList(texts));
	}

	public static SpannableStringBuilder join(List<ColoredText> texts) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (ColoredText text : texts) {
			if (text != null) {
				builder.append(text.build());
			}
		}
		return builder;
	}
}
