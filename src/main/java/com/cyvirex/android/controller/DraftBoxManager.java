/*
 * Sends posts one at a time on a single background thread and keeps a serialized copy of any post
 * that fails. Each copy is a file named from the post's clientCreatetime in the cache directory.
 * The listing reads those files back, and remove deletes one. A successful send deletes its file,
 * so retrying a draft through post clears it. The result is broadcast from the main thread after
 * every attempt.
 */
package com.cyvirex.android.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cyvirex.android.model.MDTwitterInfo;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.model.MmdAppTwitterBean;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.webservices.ApiModel.MmdAppPostTwitterRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppPostTwitterResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Publishes posts in the background. A post that fails stays in the draft box: written to
 * "<cache dir><clientCreatetime>.msg" (MDTwitterInfo names the file) until it is sent again or
 * removed. Each try ends with the broadcast INTENT_ACTION_POST_TWITTER_RESULT (extra "success").
 */
public class DraftBoxManager {

	private static DraftBoxManager instance;
	/**
	 * A single thread runs the posts in submission order, and no two posts upload at once.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized DraftBoxManager getInstance() {
		if (instance == null) {
			instance = new DraftBoxManager();
		}
		return instance;
	}

	/**
	 * The file path depends only on clientCreatetime, so two posts made in the same second share
	 * one draft file.
	 */
	private static MDTwitterInfo infoOf(MmdAppTwitter twitter) {
		MDTwitterInfo info = new MDTwitterInfo();
		info.timestamp = twitter.getClientCreatetime();
		return info;
	}

	public void post(final MmdAppTwitter twitter) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				boolean success;
				try {
					// Once uploaded, the draft keeps the image's id instead of the file.
					twitter.setImageId(BaseController.upload(twitter.getImageId()));
					// The post is sent only after the upload returned, and any exception from
					// either step leads to saving the draft.
					MmdAppPostTwitterRequest request = new MmdAppPostTwitterRequest();
					request.setTwitter(twitter);
					BaseController.post(request, MmdAppPostTwitterResponse.class);
					new File(infoOf(twitter).twitterFilePath()).delete();
					success = true;
				} catch (Exception e) {
					// The saved draft keeps whatever image id the twitter holds at this point.
					save(twitter);
					success = false;
				}
				final boolean result = success;
				// The broadcast is posted to the main looper, so receivers run on the main thread,
				// not the executor.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Context context = ResourceUtils.getContext();
						Intent intent = new Intent("INTENT_ACTION_POST_TWITTER_RESULT");
						intent.putExtra("success", result);
						context.sendBroadcast(intent);
					}
				});
			}
		});
	}

	private void save(MmdAppTwitter twitter) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
					infoOf(twitter).twitterFilePath()));
			out.writeObject(twitter);
			out.close();
		} catch (Exception e) {
			// A failed write is only printed, so that post leaves no draft, yet the broadcast
			// still reports failure.
			e.printStackTrace();
		}
	}

	public void remove(MmdAppTwitter twitter) {
		new File(infoOf(twitter).twitterFilePath()).delete();
	}

	/** The unsent posts, oldest first. */
	public List<MmdAppTwitter> getDrafts() {
		List<MmdAppTwitter> drafts = new ArrayList<MmdAppTwitter>();
		// listFiles gives null when the directory is missing or cannot be read, and the list then
		// stays empty.
		File[] files = new File(ResourceUtils.getCacheDirectory()).listFiles();
		if (files != null) {
			// Sorting is by path name, so drafts come back in file-name order.
			java.util.Arrays.sort(files);
			for (File file : files) {
				if (file.getName().endsWith(".msg")) {
					MmdAppTwitterBean bean = MmdAppTwitterBean.readFromFile(file.getPath());
					// Files that read back as anything other than a twitter are skipped.
					if (bean instanceof MmdAppTwitter) {
						drafts.add((MmdAppTwitter) bean);
					}
				}
			}
		}
		return drafts;
	}

	public int getCount() {
		// Reads and deserializes every draft file on each call.
		return getDrafts().size();
	}
}
