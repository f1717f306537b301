package com.cyvirex.android.account;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.util.SparseArray;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppSalon;

import java.util.List;

/**
 * Memory caches: the members and salons that answers name by id only (posts, chats, notices and
 * reservations carry sender/barber ids; each answer's memberList/salonList brings the people), and
 * the decoded images by URL.
 */
public class CacheManager {

	private static CacheManager instance;

	private final SparseArray<MmdAppMember> members = new SparseArray<MmdAppMember>();
	private final SparseArray<MmdAppSalon> salons = new SparseArray<MmdAppSalon>();
	private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	/** A later copy of a member replaces the earlier one. */
	public synchronized void putMembers(List<MmdAppMember> list) {
		if (list == null) {
			return;
		}
		for (MmdAppMember member : list) {
			if (member != null) {
				members.put(member.getMemberId(), member);
			}
		}
	}

	public synchronized void putMember(MmdAppMember member) {
		if (member != null) {
			members.put(member.getMemberId(), member);
		}
	}

	public synchronized MmdAppMember getMember(int memberId) {
		return members.get(memberId);
	}

	public synchronized void putSalons(List<MmdAppSalon> list) {
		if (list == null) {
			return;
		}
		for (MmdAppSalon salon : list) {
			if (salon != null) {
				salons.put(salon.getSalonId(), salon);
			}
		}
	}

	public synchronized MmdAppSalon getSalon(int salonId) {
		return salons.get(salonId);
	}

	public Bitmap getBitmapFromMemory(String url) {
		return url == null ? null : bitmaps.get(url);
	}

	public void putBitmapToMemory(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			bitmaps.put(url, bitmap);
		}
	}

	/** Drops everything held (the settings' clear-cache). */
	public synchronized void clear() {
		members.clear();
		salons.clear();
		bitmaps.evictAll();
	}
}
