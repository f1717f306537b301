package com.cyvirex.android.webservices.common;

import com.cyvirex.android.utils.Const;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址表（2.0 接口）
 * 键是返回类的简单类名（MmdAppTimeLineResponse），值是相对路径（timeline，不带开头的 "/"）。
 * 路径规则：类名去掉 "MmdApp" 和 "Response" 后转成小写。
 * 完整地址 = getBaseUrl() + 相对路径，getBaseUrl() = Const.API_BASE_URL + "2.0/"。
 */
public class ServiceUrls {

	private static final Map<String, String> PATHS = createPaths();

	private static Map<String, String> createPaths() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("MmdAppAdvertiseResponse", "advertise"); // banners of the theme list
		map.put("MmdAppSeasonThemeListResponse", "seasonthemelist"); // season themes and channels
		map.put("MmdAppSeasonThemeDetailResponse", "seasonthemedetail"); // a theme's works
		map.put("MmdAppTimeLineResponse", "timeline"); // posts: timeline, a member's, mine
		map.put("MmdAppFavoriteResponse", "favorite"); // like / unlike a post
		map.put("MmdAppRemoveTwitterResponse", "removetwitter"); // delete a post
		map.put("MmdAppReportImageAbuseResponse", "reportimageabuse"); // report an image
		map.put("MmdAppShareTo3rdResponse", "shareto3rd"); // share to Weibo / QQ
		map.put("MmdAppTemplateListResponse", "templatelist"); // reply templates for rating
		map.put("MmdAppPostTwitterResponse", "posttwitter"); // publish a post / work
		map.put("MmdAppCommentListResponse", "commentlist"); // comments and likes of a post or member
		map.put("MmdAppTwitterCommentResponse", "twittercomment"); // comment on a post
		map.put("MmdAppMemberDetailResponse", "memberdetail"); // a member's page
		map.put("MmdAppFollowResponse", "follow"); // follow / unfollow
		map.put("MmdAppFriendListResponse", "friendlist"); // fans / followed members
		map.put("MmdAppTalentResponse", "talent"); // star stylists
		map.put("MmdAppFindBarberResponse", "findbarber"); // find stylists
		map.put("MmdAppSalonListResponse", "salonlist"); // salons nearby
		map.put("MmdAppFindReservationListResponse", "findreservationlist"); // reservation schedules
		map.put("MmdAppReservationTimeResponse", "reservationtime"); // free times of a stylist
		map.put("MmdAppReservationCreateResponse", "reservationcreate"); // book
		map.put("MmdAppReservationCommentResponse", "reservationcomment"); // rate a reservation
		map.put("MmdAppMyReservationResponse", "myreservation"); // my reservations
		map.put("MmdAppChatListResponse", "chatlist"); // conversations / my questions
		map.put("MmdAppChatDetailResponse", "chatdetail"); // messages of a conversation
		map.put("MmdAppChatSendResponse", "chatsend"); // send a message
		map.put("MmdAppNoticeListResponse", "noticelist"); // notices
		map.put("MmdAppFindQuestionResponse", "findquestion"); // stylist catches a question
		map.put("MmdAppAskQuestionResponse", "askquestion"); // ask a question
		map.put("MmdAppRegisterResponse", "register"); // sign up
		map.put("MmdAppCheck3rdResponse", "check3rd"); // sign in with Weibo / QQ
		map.put("MmdAppBind3rdResponse", "bind3rd"); // bind Weibo / QQ
		map.put("MmdAppLoginResponse", "login"); // sign in by e-mail
		map.put("MmdAppForgetPasswordResponse", "forgetpassword"); // forgotten password
		map.put("MmdAppModifyPasswordResponse", "modifypassword"); // change password
		map.put("MmdAppFeedbackResponse", "feedback"); // feedback
		map.put("MmdAppBarberApplyResponse", "barberapply"); // apply as stylist
		map.put("MmdAppModifyNamecardResponse", "modifynamecard"); // edit profile
		map.put("MmdAppSMSVerifyCodeResponse", "smsverifycode"); // send an SMS code
		map.put("MmdAppBindPhoneResponse", "bindphone"); // bind a mobile number
		map.put("MmdAppCheckAppVersionResponse", "checkappversion"); // newest app version
		map.put("MmdAppDiySubjectListResponse", "diysubjectlist"); // DIY subjects and channels
		map.put("MmdAppDiySubjectDetailResponse", "diysubjectdetail"); // one DIY subject
		map.put("MmdAppLoopResponse", "loop"); // poll for news
		map.put("MmdAppUploadImageResponse", "uploadimage"); // an image file (the body), before the request naming it
		return map;
	}

	/** The relative path for a response class's simple name, null when there is none. */
	public static String getPath(String responseName) {
		return PATHS.get(responseName);
	}

	public static String getBaseUrl() {
		return Const.API_BASE_URL + "2.0/";
	}

	/** The full address for a response class's simple name. */
	public static String getUrl(String responseName) {
		return getBaseUrl() + getPath(responseName);
	}
}
