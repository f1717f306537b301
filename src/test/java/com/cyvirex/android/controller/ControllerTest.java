/*
 * Exercises the request controllers against a StubServer through one shared RequestCallback, which
 * records "ok <tag>" or "fail <tag> <message>" for each finished request. last() settles the host
 * before reading the newest record. Before each test the server is reset and the UserSession
 * singleton logged out so no session carries over; server.up() runs after each one. The tests
 * cover registration and login, timeline paging, a refused favorite and cancelled requests.
 */
package com.cyvirex.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvirex.android.Host;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitter;
import com.cyvirex.android.util.DeviceUtils;
import com.cyvirex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The controllers against the stand-in server: sessions, paging, optimistic likes, errors, cancel. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
	private StubServer server;
	/**
	 * Filled only by the callback, in the order replies arrive.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final RequestCallback screen = new RequestCallback() {
		@Override
		public void onRequestSuccess(String tag, RequestResult result) {
			heard.add("ok " + tag);
		}

		@Override
		public void onRequestFailed(Exception e, String tag, RequestResult result) {
			heard.add("fail " + tag + " " + e.getMessage());
		}
	};

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		UserSession.getInstance().logout();
	}

	@After
	public void tearDown() {
		server.up();
	}

	/**
	 * Throws IndexOutOfBoundsException if no reply arrived within the settle.
	 */
	private String last() {
		Host.settle(300);
		return heard.get(heard.size() - 1);
	}

	@Test
	public void signUpThenSignInOpensASessionAndWrongPasswordIsRefused() {
		RegisterController register = new RegisterController(screen);
		register.getMember().setUserName("小林");
		register.getMember().setEmail("lin@example.com");
		register.getMember().setPassword("secret1");
		register.register(null);
		assertEquals("ok kRegisterMemberRequestTag", last());
		assertEquals("小林", UserSession.getInstance().getMember().getUserName());
		assertNotNull(DeviceUtils.getSessionId());
		// A second sign-up with the same email is refused.
		register.register(null);
		assertEquals("fail kRegisterMemberRequestTag 该邮箱已注册", last());

		UserSession.getInstance().logout();
		LoginEmailController login = new LoginEmailController(screen);
		login.setEmail("lin@example.com");
		login.loginWithPassword("nope");
		assertEquals("fail kLoginRequestTag 密码错误", last());
		// A wrong password leaves the session logged out.
		assertFalse(UserSession.getInstance().isLoggedIn());
		login.loginWithPassword("secret1");
		assertEquals("ok kLoginRequestTag", last());
		assertTrue(UserSession.getInstance().isLoggedIn());
	}

	@Test
	public void timelinePagesContinueAfterTheLastIdAndNameTheSenders() {
		TimeLineController timeline = new TimeLineController(screen, 1, 0);
		// With a page size of 2, a full first page reports more; the second page, requested after
		// getLastId, brings the one remaining item.
		timeline.setPageSize(2);
		timeline.requestTimeLine(0);
		assertEquals("ok kTimeLineRequestTag", last());
		assertEquals(2, timeline.getTwitters().size());
		assertTrue(timeline.hasMore());
		assertEquals("阿杰", UserSession.getInstance().getMember(timeline.getTwitters().get(0).getSenderId()).getUserName());
		timeline.requestTimeLine(timeline.getLastId());
		last();
		// Pages accumulate: 2 + 1 gives 3.
		assertEquals(3, timeline.getTwitters().size());
		assertFalse(timeline.hasMore());
		assertEquals(30001, timeline.getTwitters().get(2).getTwitterId());
	}

	@Test
	public void aRefusedLikeTakesTheShownStateBack() {
		MmdAppTwitter twitter = new MmdAppTwitter();
		twitter.setTwitterId(30001);
		FavoriteController favorite = new FavoriteController(screen);
		favorite.setFavorite(twitter, true);
		// The like is shown before the server answers; the refusal then sets the flag and count
		// back to 0.
		assertEquals(1, twitter.getIsFavorite());
		assertEquals("fail kFavoriteTwitterRequestTag 请先登录", last());
		assertEquals(0, twitter.getIsFavorite());
		assertEquals(0, twitter.getFavoriteCount());
	}

	@Test
	public void cancelledRequestsAreNotReported() {
		MmdAppMember stylist = new MmdAppMember();
		stylist.setOpenId("st20001");
		MemberDetailController detail = new MemberDetailController(screen, stylist);
		detail.requestDetail();
		// Cancelling before the settle means no callback is recorded, and a fresh request
		// afterwards is reported normally.
		detail.cancelRequests();
		Host.settle(400);
		assertTrue(heard.isEmpty());
		detail.requestDetail();
		assertEquals("ok kGetMemberDetailRequestTag", last());
		assertEquals("星光造型", detail.getMember().getSalonName());
		assertEquals(2, detail.getTwitters().size());
	}
}
