/*
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage (served by no
 * registry): a shared item (title, description, thumbnail and its media object).
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

	/** 消息里的媒体对象（网页等） */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	/** 缩略图（JPEG） */
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject object) {
		this.mediaObject = object;
	}

	/** 缩略图压成 JPEG 放进 thumbData；null 时清空 */
	public final void setThumbImage(Bitmap bitmap) {
		if (bitmap == null) {
			thumbData = null;
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
