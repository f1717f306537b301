package com.cyvirex.android.util;

import com.cyvirex.android.utils.Const;

/**
 * Turns image ids into URLs on the backend (utils.Const.API_BASE_URL). The size code (1 large,
 * 2 middle, 3 small) goes along as a query parameter.
 */
public class ImageUrlUtil {

	public static String getImageUrl(String imageId, int size) {
		if (StringUtils.isEmpty(imageId)) {
			return null;
		}
		return Const.API_BASE_URL + "files/" + imageId + "?size=" + size;
	}

	public static String getImageUrl(String imageId) {
		return getImageUrl(imageId, 1);
	}

	public static String buildUrl(String imageId, int size) {
		return getImageUrl(imageId, size);
	}

	/** A full URL stays as it is; an image id becomes its URL. */
	public static String toUrl(String idOrUrl) {
		if (idOrUrl != null && (idOrUrl.startsWith("http://") || idOrUrl.startsWith("https://"))) {
			return idOrUrl;
		}
		return getImageUrl(idOrUrl);
	}
}
