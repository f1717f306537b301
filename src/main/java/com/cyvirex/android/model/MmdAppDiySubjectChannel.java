/*
 * Channel of a DIY subject, holding an id and a name. Equality and hash use the id alone, so a
 * renamed channel with the same id still matches. channelNameSpannableString turns the name into
 * bracketed, colored text.
 */
package com.cyvirex.android.model;

import android.text.SpannableStringBuilder;

import com.cyvirex.android.R;
import com.cyvirex.android.util.ColoredText;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.SpannableJoiner;
import com.cyvirex.android.util.StringUtils;

import java.util.ArrayList;

public class MmdAppDiySubjectChannel extends MmdAppBean{

	private static final long serialVersionUID = 754133944373260179L;
	public SpannableStringBuilder channelNameSpannableString() {
		// Returns null for an empty name. Otherwise "[ ", the name and " ]" are joined, with the
		// brackets in mmd_pink and the name in mmd_darkRed, so "Tips" becomes "[ Tips ]".
		if (StringUtils.isEmpty(channelName)) return null;
		ArrayList<ColoredText> coloredTexts = new ArrayList<ColoredText>();
		coloredTexts.add(new ColoredText("[ ", ResourceUtils.getColor(R.color.mmd_pink), 1.0f));
		coloredTexts.add(new ColoredText(channelName, ResourceUtils.getColor(R.color.mmd_darkRed), 1.0f));
		coloredTexts.add(new ColoredText(" ]", ResourceUtils.getColor(R.color.mmd_pink), 1.0f));
		SpannableStringBuilder channelNameStrings = SpannableJoiner.join(coloredTexts);
		return channelNameStrings;
	}

	private int channelId;
	private String channelName;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (getClass() != o.getClass()) return false;
		final MmdAppDiySubjectChannel other = (MmdAppDiySubjectChannel) o;
		if (channelId != other.channelId) return false;
		return true;
	}

	public int getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For example, channelId 3 gives 31 + 3 = 34.
		result = prime * result + channelId;
		return result;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

}
