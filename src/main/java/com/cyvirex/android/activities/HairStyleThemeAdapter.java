/*
 * Lists season themes in the shared row layout, with a login row first while logged out. loginRows
 * is asked again on every call, so the count and the positions shift as soon as the login state
 * changes. Theme rows load the cover and texts, and open a waterfall screen with the theme itself
 * in the intent.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppSeasonTheme;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.views.URLImageView;

import java.util.List;

/**
 * The hair-style themes: cover, name and description. Logged out, a first row invites to log in.
 * A theme of type 1 opens its two-tab waterfall, any other theme the plain waterfall of its works.
 */
class HairStyleThemeAdapter extends BaseAdapter {

	private final Context context;
	private List<MmdAppSeasonTheme> themes;

	HairStyleThemeAdapter(HairStyleThemeListActivity.HairStyleThemeListFragment fragment, Context context, List<MmdAppSeasonTheme> themes) {
		this.context = context;
		this.themes = themes;
	}

	void setData(List<MmdAppSeasonTheme> themes) {
		this.themes = themes;
	}

	/**
	 * Returns 1 when logged out and 0 otherwise; this value offsets every theme position.
	 */
	private int loginRows() {
		return UserSession.getInstance().isLoggedIn() ? 0 : 1;
	}

	@Override
	public int getCount() {
		// Logged out with 5 themes gives 6 rows, and a null list still leaves the login row.
		return loginRows() + (themes == null ? 0 : themes.size());
	}

	@Override
	public Object getItem(int position) {
		// Logged out, position 0 is null, which getView takes as the login row; position 3 then
		// maps to theme index 2.
		return position < loginRows() ? null : themes.get(position - loginRows());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = GenericListAdapter.row(context, convertView, parent);
		row.findViewById(R.id.row_avatar).setVisibility(View.GONE);
		final MmdAppSeasonTheme theme = (MmdAppSeasonTheme) getItem(position);
		URLImageView cover = (URLImageView) row.findViewById(R.id.row_image);
		if (theme == null) {
			cover.setVisibility(View.GONE);
			GenericListAdapter.text(row, R.id.row_name, context.getString(R.string.login));
			GenericListAdapter.text(row, R.id.row_content, context.getString(R.string.login_method));
			GenericListAdapter.text(row, R.id.row_time, "");
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, LoginManagerActivity.class));
				}
			});
			return row;
		}
		// Set visible again because a recycled row may come from the login row, which hid it.
		cover.setVisibility(View.VISIBLE);
		cover.loadUrl(ImageUrlUtil.getImageUrl(theme.getCoverImageId(), 2), 3);
		GenericListAdapter.text(row, R.id.row_name, theme.getSeasonName());
		GenericListAdapter.text(row, R.id.row_content, theme.getContent());
		GenericListAdapter.text(row, R.id.row_time, theme.getThemeSubDescription());
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// Each branch keys its extras by the target's action string; the twitter waterfall
				// also gets 4 under its action key and the theme under a separate tag.
				if (theme.getSeasonType() == 1) {
					intent = new Intent("com.cyvirex.android.EntryHairStyleWaterFall");
					intent.putExtra("com.cyvirex.android.EntryHairStyleWaterFall", theme);
				} else {
					intent = new Intent("com.cyvirex.android.EntryTwitterListWaterFall");
					intent.putExtra("com.cyvirex.android.EntryTwitterListWaterFall", 4);
					intent.putExtra("INTENT_TAG_ENTRY_TWITTER_LIST_WATER_FALL", theme);
				}
				context.startActivity(intent);
			}
		});
		return row;
	}
}
