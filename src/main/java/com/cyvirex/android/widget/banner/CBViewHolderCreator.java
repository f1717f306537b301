package com.cyvirex.android.widget.banner;

/**
 * Makes a new page holder for each page a ConvenientBanner builds.
 */
public interface CBViewHolderCreator<T> {
	Holder<T> createHolder();
}
