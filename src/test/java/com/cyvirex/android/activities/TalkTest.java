/*
 * Covers reservation ratings, questions, chats, notices and background polling under Robolectric
 * against a StubServer. setUp resets the server and registers a fresh customer, whose session the
 * tests then act in until signIn switches accounts. The quiet callback records "ok" plus the
 * request tag, or "fail" plus the error message, into heard, and last settles and returns the
 * newest entry. open resolves action intents through the manifest, next builds whatever a screen
 * started last, and tearDown stops the polling singleton and brings the server back up.
 */
package com.cyvirex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.cyvirex.android.Host;
import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.ChatController;
import com.cyvirex.android.controller.ChatPollingManager;
import com.cyvirex.android.controller.LoginEmailController;
import com.cyvirex.android.controller.QuestionController;
import com.cyvirex.android.controller.RegisterController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.controller.ReservationController;
import com.cyvirex.android.controller.ReservationController2;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.util.DeviceUtils;
import com.cyvirex.android.utils.Const;
import com.cyvirex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Rating a reservation, questions, messages and notices, and polling. */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {
	private StubServer server;
	/**
	 * The Robolectric application, used for intents, system services and files.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final List<String> heard = new ArrayList<String>();
	/**
	 * Only success and failure are overridden; the tag in success entries tells which request
	 * answered.
	 */
	private final RequestCallback quiet = new RequestCallback() {
		@Override
		public void onRequestSuccess(String tag, RequestResult result) {
			heard.add("ok " + tag);
		}

		@Override
		public void onRequestFailed(Exception e, String tag, RequestResult result) {
			heard.add("fail " + e.getMessage());
		}
	};

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		UserSession.getInstance().logout();
		RegisterController register = new RegisterController(quiet);
		register.getMember().setUserName("小林");
		register.getMember().setEmail("lin@example.com");
		register.getMember().setPassword("secret1");
		register.register(null);
		Host.settle(300);
	}

	@After
	public void tearDown() {
		ChatPollingManager.getInstance().stopPolling();
		server.up();
	}

	/**
	 * Returns whatever answered last after one settle. It does not check that a new entry arrived,
	 * so an answer slower than the settle leaves the previous entry in place.
	 */
	private String last() {
		Host.settle(300);
		return heard.get(heard.size() - 1);
	}

	private void signIn(String email, String password) {
		UserSession.getInstance().logout();
		LoginEmailController login = new LoginEmailController(quiet);
		login.setEmail(email);
		login.loginWithPassword(password);
		Host.settle(300);
	}

	private static MmdAppMember member(int id) {
		MmdAppMember m = new MmdAppMember();
		m.setMemberId(id);
		return m;
	}

	/** The screen an action-started intent opens, as the manifest declares it. */
	private Activity open(Intent intent) throws Exception {
		// An intent started by action has no component, so the class comes from what the package
		// manager resolves.
		if (intent.getComponent() == null) {
			intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		}
		Activity a = Host.start(intent);
		Host.settle(300);
		return a;
	}

	private Activity next(Activity from) throws Exception {
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Picks a photo in the gallery for a screen that offered the chooser. */
	private void pickPhoto(Activity screen) throws Exception {
		// Choosing the first item starts an activity for result, which is answered below with the
		// URI of a real 8 by 8 PNG.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		File png = new File(app.getCacheDir(), "photo.png");
		// try-with-resources closes the stream, so the file is complete before the screen reads
		// it.
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(png)));
	}

	/** Books 阿杰 tomorrow at an hour (China time); a finished one is then marked done by the salon. */
	private MmdAppReservation book(int hour, boolean finished) {
		MmdAppReservation booking = new MmdAppReservation();
		booking.setBarberId(20001);
		booking.setHairCutType(1);
		// The price is set on the booking before it is created.
		booking.setReservationPrice(80);
		booking.setReserveTime((int) java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).plusDays(1)
				.atTime(hour, 0).atZone(java.time.ZoneId.of("Asia/Shanghai")).toEpochSecond());
		ReservationController2 controller = new ReservationController2(quiet, booking);
		controller.create("小林", false, true, false);
		Host.settle(300);
		// The reservation is read back from the controller after the create has answered.
		MmdAppReservation booked = controller.getReservation();
		if (finished) {
			// finishReservations changes only the server's copy, so the returned object is updated
			// separately.
			server.finishReservations();
			booked.setActived(3); // as the history list shows it once the salon marked it done
		}
		return booked;
	}

	@Test
	public void aFinishedReservationIsRatedFromItsDetailAndShowsInTheStylistsEvaluations() throws Exception {
		MmdAppReservation done = book(12, true);
		Activity history = open(new Intent(app, ReservationHistoryDetailActivity.class)
				.putExtra("com.cyvirex.android.EntryReservationHistoryDetail", done));
		history.findViewById(R.id.buy).findViewById(R.id.label).performClick();
		// The rating screen is started for result, so its intent comes from the for-result queue.
		EvaluateDetailActivity rate = (EvaluateDetailActivity) open(shadowOf(history).getNextStartedActivityForResult().intent);
		((GridView) rate.findViewById(R.id.template_grid)).performItemClick(null, 0, 0);
		rate.imageAdapter.getView(2, null, null).performClick(); // three of four stars
		rate.findViewById(R.id.text_button).performClick();
		Host.settle(300);
		assertTrue(rate.isFinishing());
		assertEquals("评价完成", ShadowToast.getTextOfLatestToast());

		Activity list = open(new Intent("com.cyvirex.android.EntryEvaluateList")
				.putExtra("com.cyvirex.android.EntryEvaluateList", member(20001)));
		String shown = Host.texts(list).toString();
		assertTrue(shown, shown.contains("小林") && shown.contains("手艺很好，下次还来") && shown.contains("服务8"));
	}

	@Test
	public void aRatingNeedsAFinishedReservationOfMineAndCountsOnce() {
		MmdAppReservation later = book(13, false);
		new ReservationController(quiet, later).submitComment("好", 3, null);
		assertEquals("fail 预约完成后才能评价", last());
		MmdAppReservation done = book(14, true);
		new ReservationController(quiet, done).submitComment("好", 5, null);
		// A score of 5 is refused while 4 is accepted, which matches the four stars the rating
		// screen offers.
		assertEquals("fail 评分无效", last());
		new ReservationController(quiet, done).submitComment("好", 4, null);
		assertEquals("ok kReservationCommentRequestTag", last());
		new ReservationController(quiet, done).submitComment("好", 4, null);
		assertEquals("fail 已经评价过了", last());
		// The stylist's session does not find the customer's reservation.
		signIn("ajie@example.com", "123456");
		new ReservationController(quiet, done).submitComment("好", 4, null);
		assertEquals("fail 预约不存在", last());
	}

	@Test
	public void aQuestionWithAPhotoIsCaughtAndAnsweredByAStylistAndShowsInMyQuestions() throws Exception {
		Activity manager = open(new Intent(app, QuestionManagerActivity.class));
		// For a customer this item opens the ask screen; for a stylist the same item opens the
		// caught question.
		manager.findViewById(R.id.questionStateLayout).findViewById(R.id.itemNameTextView).performClick();
		QuestionAskActivity ask = (QuestionAskActivity) next(manager);
		ask.photoView.performClick();
		pickPhoto(ask);
		((EditText) ask.findViewById(R.id.mmd_publish_work_edit_box)).setText("短发怎么打理？");
		ask.findViewById(R.id.mmd_publish_work_bottom).findViewById(R.id.title_bar_text_button_text).performClick();
		Host.settle(400);
		// A non-null image id shows the photo was uploaded with the question.
		assertNotNull(ask.questionController.getAskedQuestion().getImageId());

		signIn("ajie@example.com", "123456");
		manager = open(new Intent(app, QuestionManagerActivity.class));
		manager.findViewById(R.id.questionStateLayout).findViewById(R.id.itemNameTextView).performClick();
		Host.settle(300);
		QuestionFindResultActivity found = (QuestionFindResultActivity) next(manager);
		assertTrue(Host.texts(found).containsAll(Arrays.asList("小林", "短发怎么打理？")));
		// The caught question carries the same image id as the asked one.
		assertEquals(ask.questionController.getAskedQuestion().getImageId(), found.question.getImageId());
		found.findViewById(R.id.question_find_result_answer_button).performClick();
		ChatListActivity chat = (ChatListActivity) next(found);
		chat.inputEdit.setText("每天用吹风机定型");
		chat.findViewById(R.id.rl_send_question).performClick();
		Host.settle(300);

		signIn("lin@example.com", "secret1");
		manager = open(new Intent(app, QuestionManagerActivity.class));
		manager.findViewById(R.id.myQuestionLayout).findViewById(R.id.itemNameTextView).performClick();
		QuestionListActivity mine = (QuestionListActivity) next(manager);
		assertTrue(Host.texts(mine).toString(), Host.texts(mine).containsAll(Arrays.asList("阿杰", "每天用吹风机定型")));
		// onItemClick is called directly with position 0, the first question.
		mine.onItemClick(null, null, 0, 0);
		chat = (ChatListActivity) next(mine);
		assertTrue(Host.texts(chat).contains("每天用吹风机定型"));
	}

	@Test
	public void onlyStylistsCatchQuestionsAndOnlyTheAskerAndTheStylistTalkAboutOne() {
		QuestionController questions = new QuestionController(quiet);
		questions.findQuestion();
		assertEquals("fail 只有发型师可以回答问题", last());
		questions.askQuestion("烫发能保持多久？", null);
		assertEquals("ok kAskQuestionRequestTag", last());
		assertNull(questions.getAskedQuestion().getImageId());
		signIn("ajie@example.com", "123456");
		questions.findQuestion();
		assertEquals("ok kBarberFindQuestionRequestTag", last());
		assertNotNull(questions.getFoundQuestion());
		questions.findQuestion(); // handed out once
		// The answer is read only to wait for it; the found question is then null.
		last();
		assertNull(questions.getFoundQuestion());
		new ChatController(quiet, questions.getAskedQuestion(), 20002).send("我来回答", null);
		assertEquals("fail 只能和提问者讨论该问题", last());
	}

	@Test
	public void aChatWithAPhotoFromTheContactsReachesTheOthersMessagesAndTheFollowIsANotice() throws Exception {
		new BindController(quiet).toggleFollow(member(20001));
		Host.settle(300);
		signIn("ajie@example.com", "123456");
		MessageListActivity messages = (MessageListActivity) open(new Intent(app, MessageListActivity.class));
		messages.findViewById(R.id.second_tab).performClick();
		Host.settle(300);
		assertTrue(Host.texts(messages).toString(), Host.texts(messages).containsAll(Arrays.asList("小林", "关注了你", "未读")));
		// On the messages screen btn_back starts the contacts list.
		messages.findViewById(R.id.btn_back).performClick();
		MemberListActivity contacts = (MemberListActivity) next(messages);
		contacts.onItemClick(null, null, 0, 0); // the first tab: my fans
		ChatListActivity chat = (ChatListActivity) next(contacts);
		chat.attachImageView.performClick();
		pickPhoto(chat);
		chat.inputEdit.setText("周六有空吗？");
		chat.findViewById(R.id.rl_send_question).performClick();
		Host.settle(400);
		assertTrue(Host.texts(chat).contains("周六有空吗？"));
		assertNotNull(chat.chatController.getChats().get(0).getImageId());

		signIn("lin@example.com", "secret1");
		messages = (MessageListActivity) open(new Intent(app, MessageListActivity.class));
		assertTrue(Host.texts(messages).toString(), Host.texts(messages).containsAll(Arrays.asList("阿杰", "周六有空吗？", "1")));
		messages.onItemClick(null, null, 0, 0);
		chat = (ChatListActivity) next(messages);
		assertEquals("周六有空吗？", chat.chatController.getChats().get(0).getContent());
	}

	/** Whether the app's process is in front, as the device reports it. */
	private void inFront(boolean front) {
		RunningAppProcessInfo p = new RunningAppProcessInfo();
		p.processName = app.getPackageName();
		p.importance = front ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
	}

	/** The customer (signed up in setUp) sends a message by her own session while the stylist is signed in here. */
	private void customerSends(String sid, String text) throws Exception {
		// Posts a chat as JSON straight to the stub's chatsend endpoint under the given session id
		// header, bypassing the app's own session, and asserts that the reply holds code 0. The
		// text is pasted into the JSON as is, so it must contain no quotes or backslashes.
		HttpURLConnection c = (HttpURLConnection) new URL(
				Const.API_BASE_URL + "2.0/chatsend").openConnection();
		c.setDoOutput(true);
		c.addRequestProperty("sid", sid);
		c.getOutputStream().write(("{\"chat\":{\"receiverId\":20001,\"content\":\"" + text + "\"}}").getBytes("UTF-8"));
		assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":0"));
	}

	@Test
	public void theBootStartedServicePollsAndShowsAPushOnlyWhileNoScreenIsInFrontAndAnOpenChatGetsNewMessages() throws Exception {
		// The customer's session id is kept before the stylist signs in, so messages can still be
		// sent as the customer.
		String customer = DeviceUtils.getSessionId();
		customerSends(customer, "在吗？");
		signIn("ajie@example.com", "123456");
		inFront(false);
		// The boot broadcast makes the receiver start MmdLoopService. Robolectric only records
		// that start, so the service is then built and started by hand.
		new MmdLoopReceiver().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));
		Intent started = shadowOf((Application) app).getNextStartedService();
		assertEquals(MmdLoopService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(MmdLoopService.class, started).create().startCommand(0, 1);
		Host.settle(600);
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The push for the customer's message is posted as notification id 1.
		assertEquals("在吗？", shadowOf(shadowOf(notices).getNotification(1)).getContentText());

		// With the app in front and a chat open, new messages go to the chat screen and do not
		// replace the earlier push.
		inFront(true);
		Activity chat = open(new Intent(app, ChatListActivity.class).putExtra("com.cyvirex.android.EntryChatList", member(50001)));
		customerSends(customer, "还在吗？");
		Host.settle(3600); // the open chat polls every 3 s
		assertTrue(Host.texts(chat).toString(), Host.texts(chat).contains("还在吗？"));
		assertEquals("在吗？", shadowOf(shadowOf(notices).getNotification(1)).getContentText());
	}

	@Test
	public void theNetworkComingBackStartsTheServiceAndLoginStartsPolling() throws Exception {
		Application application = (Application) app;
		MmdLoopReceiver receiver = new MmdLoopReceiver();
		NetworkInfo down = ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false);
		receiver.onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, down));
		assertNull(shadowOf(application).getNextStartedService());
		NetworkInfo up = ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
		receiver.onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, up));
		assertNotNull(shadowOf(application).getNextStartedService());

		// The customer sends one message to stylist 20001 before the stylist signs in, so polling
		// has something to fetch.
		new ChatController(quiet, member(20001)).send("在吗？", null);
		Host.settle(300);
		signIn("ajie@example.com", "123456");
		LoginManagerActivity login = (LoginManagerActivity) open(new Intent(app, LoginManagerActivity.class));
		login.onActivityResult(0, Activity.RESULT_OK, null); // the e-mail login came back signed in
		Host.settle(600);
		List<String> sent = new ArrayList<String>();
		// Every broadcast the application sent is collected by action, and both loop actions must
		// be among them.
		for (Intent i : shadowOf(application).getBroadcastIntents()) {
			sent.add(i.getAction());
		}
		assertTrue(sent.toString(), sent.contains("com.cyvirex.android.LoopChatList") && sent.contains("com.cyvirex.android.LoopNewPush"));
		assertEquals("a screen is in front", 0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}
