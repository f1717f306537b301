/*
 * Receives push SDK broadcasts and branches on the integer "action" extra. For message data
 * (10001) it decodes the payload and parses it with ParsePushJson. Depending on the app run state,
 * it either rebroadcasts a "com.cyvirex.android.PushMessage" intent for screens to pick up or
 * posts a system notification, then sends a receipt back through PushManager. The client-id
 * action, the feedback action and any other action only log.
 */
package com.cyvirex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.MMDNotification;
import com.cyvirex.android.utils.ParsePushJson;
import com.cyvirex.android.utils.cache.MemberCache;

public class MMDBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("TTTT", "ACTION = "+intent.getAction());
		// The intent must carry extras, since the bundle is read below without a null check.
		Bundle bundle = intent.getExtras();
		Log.e("TTTT GETUI", "onReceive() action=" + bundle.getInt("action"));
		Log.e("TTTT GETUI", "onReceive() taskid=" + bundle.getInt("taskid"));
 
		switch (bundle.getInt("action")) {
	    
		case 10002: // client id obtained
			Log.e("TTTT GETUI","GET_CLIENTID ");
			
			// The client id is taken from PushManager and only logged here.
			String cidString = PushManager.getInstance().getClientid(context);
			Log.e("TTTT","GET_CLIENTID  CID = "+cidString);
			
			bundle.getString("clientid");
			break;
		case 10006: // third-party feedback
			Log.e("TTTT GETUI","THIRDPART_FEEDBACK ");
			
			break;
		case 10001: // message data
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");
 
			if (payload != null) {

				// The bytes are decoded with the platform default charset.
				String data = new String(payload);

				Log.d("TTTT GETUI", "Got Payload:" + data);
				
				ParsePushJson parsePushJson = new ParsePushJson(data);
				Log.e("TTT JSON", "getAlert "+parsePushJson.getAlert());
				Log.e("TTT JSON", "getType "+parsePushJson.getType());
				Log.e("TTT JSON", "getAuthstatus "+parsePushJson.getAuthstatus());
				Log.e("TTT JSON", "getLifeid "+parsePushJson.getLifeid());
				
				// Run state 2 selects in-app broadcasts; any other state posts notifications
				// instead.
				int runState = GlobalUtils.getAppRunState(context);
				if (runState == 2) {
					// getType must not be null here. Types "1" and "4" both send the newletter
					// extra, type "2" sends newnotice, and type "3" has no in-app branch.
					if (parsePushJson.getType().equals("1")) {
						// Only type "1" also raises the member cache's new-message flag, and it
						// does so in both run-state branches.
						MemberCache.getInstance().msgnew = true;
						Intent intent1 = new Intent("com.cyvirex.android.PushMessage");
						intent1.putExtra("newletter", 1);
						context.sendBroadcast(intent1);
					}else if (parsePushJson.getType().equals("2")) {
						Intent intent1 = new Intent("com.cyvirex.android.PushMessage");
						intent1.putExtra("newnotice", 1);
						context.sendBroadcast(intent1);
					}else if (parsePushJson.getType().equals("4")) {
						Intent intent1 = new Intent("com.cyvirex.android.PushMessage");
						intent1.putExtra("newletter", 1);
						context.sendBroadcast(intent1);						
					}
				}else {
					if (parsePushJson.getType().equals("1")) {
						MemberCache.getInstance().msgnew = true;
						MMDNotification.getInstance().setLetterNewNotification(context, 
								parsePushJson.getType(),
								parsePushJson.getAlert());
					}else if (parsePushJson.getType().equals("2")) {
						// Types "2" and "3" share the notice notification, which also takes the
						// auth status.
						MMDNotification.getInstance().setNoticeNewNotification(context, 
								parsePushJson.getType(),
								parsePushJson.getAlert(),parsePushJson.getAuthstatus());
					}else if (parsePushJson.getType().equals("3")) {
						MMDNotification.getInstance().setNoticeNewNotification(context, 
								parsePushJson.getType(),
								parsePushJson.getAlert(),parsePushJson.getAuthstatus());
					}else if (parsePushJson.getType().equals("4")) {
						MMDNotification.getInstance().setLetterNewNotification(context,
								parsePushJson.getType(),
								parsePushJson.getAlert());
					}
				}
 
			} else {
				Log.d("TTTT GETUI", "Payload is null");
 
			}
 
			// Task and message ids are read as strings, and the receipt with code 90001 is sent
			// whether or not a payload arrived.
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
 
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
 
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
			

			break;
		default:
			Log.d("TTTT GETUI","DEFAULT ");
			break;
		}
	}
}
