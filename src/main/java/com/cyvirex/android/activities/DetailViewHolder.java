package com.cyvirex.android.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvirex.android.views.UserHeaderView;

/** The views of the image detail screen; isBarVisible tells whether its bars show. */
class DetailViewHolder {
	View topBar;
	View bottomBar;
	View contentContainer;
	UserHeaderView userHeader;
	TextView nameView;
	TextView hairDescriptionView;
	TextView contentView;
	Button reserveButton;
	Button favoriteButton;
	Button shareButton;
	Button commentButton;
	Button reportButton;
	boolean isBarVisible;
}
