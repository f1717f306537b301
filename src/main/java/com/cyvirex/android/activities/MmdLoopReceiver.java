/*
 * Turns a new-push broadcast into a status-bar notification, and starts MmdLoopService on boot
 * completion or a connectivity change. Push data arrives as a serializable list of
 * MmdAppNoticePush under the same string as the action. Nothing is shown when that list is null or
 * empty or the app is in the foreground. Boot completion initializes ResourceUtils before starting
 * the service, and a connectivity change starts it only when the network-info extra reports a
 * connection.
 */
package com.cyvirex.android.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MmdAppNoticePush;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.util.log.Logger;

import java.util.ArrayList;
import java.util.Date;

/**
 * 接收新推送、开机完成和网络变化的广播
 */
public class MmdLoopReceiver extends BroadcastReceiver {
	/**
	 * 收到新推送时发出通知；开机完成或网络连通时启动循环服务
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.debug("MmdLoopReceiver", "action:" + action);
		if (StringUtils.isEqual(action, "com.cyvirex.android.LoopNewPush")) {//新通知
			Logger.debug("MmdLoopReceiver", "INTENT_ACTION_LOOP_NEW_NOTICE");
			ArrayList<MmdAppNoticePush> pushList = (ArrayList<MmdAppNoticePush>) intent
					.getSerializableExtra("com.cyvirex.android.LoopNewPush");
			//新消息为空或应用在前台时不弹出通知
			if (pushList == null || pushList.size() == 0 || ResourceUtils.isAppInForeground()) {
				return;
			}
			//取最新一条消息显示
			MmdAppNoticePush push = pushList.get(pushList.size() - 1);
			String title = push.getPushTitle();
			if (StringUtils.isEmpty(title)) {
				// Fallback title used when the push carries none.
				title = "通知";
			}
			
			//点击通知要打开的界面
			Intent resultIntent = new Intent(context, MMDUrlSwapActivity.class);
			// Without a push URL the intent carries no data.
			if (!StringUtils.isEmpty(push.getPushUrl())) {
				resultIntent.setData(Uri.parse(push.getPushUrl()));
			}
			// FLAG_ONE_SHOT lets this pending intent be sent only once.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
					PendingIntent.FLAG_ONE_SHOT);

			Notification nf = new Notification(R.drawable.icon_mmd,
					push.getPushContent(), new Date().getTime());
			//设置内容显示
			nf.setLatestEventInfo(context, title, push.getPushContent(),
					resultPendingIntent);
			nf.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动取消
			
			NotificationManager nm = (NotificationManager) ResourceUtils.getContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed id 1 means each new push notification replaces the previous one instead of
			// stacking.
			nm.notify(1, nf);
			
		} 
		
		//系统启动完成后启动循环查询服务
		else if(action.equals("android.intent.action.BOOT_COMPLETED")){
			ResourceUtils.initialize();
			Intent loopIntent = new Intent(context, MmdLoopService.class);
			context.startService(loopIntent);
		}else if(action.equals("android.net.conn.CONNECTIVITY_CHANGE")){
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// 网络已连接时启动循环查询服务
            if (networkInfo != null) { 
				if(networkInfo.isConnected()){
					Intent loopIntent = new Intent(context, MmdLoopService.class);
					context.startService(loopIntent);
	        	}
			}
		}
	}
}
