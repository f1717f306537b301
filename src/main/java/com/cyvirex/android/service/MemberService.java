/*
 * Wraps the app's member-related web calls: each send method fills a typed request, stamps it with
 * one of the string tags below and hands it to ConnectionUtil with this object as the callback.
 * Replies return through onSuccess, which picks a branch by comparing the request's tag, checks
 * the response type, and stores any payload in a field here or in MemberCache or CommonCache
 * before reporting just the tag to the MMDActivityListener. Callers then read the payload through
 * the getters, so each field holds only the most recent reply of its kind. Network failures reach
 * the same listener through onFailure.
 */
package com.cyvirex.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.MMDApiRequestListener;
import com.cyvirex.android.model.MMDArea;
import com.cyvirex.android.model.MMDBarber;
import com.cyvirex.android.model.MMDBrand;
import com.cyvirex.android.model.MMDChat;
import com.cyvirex.android.model.MMDComment;
import com.cyvirex.android.model.MMDHome;
import com.cyvirex.android.model.MMDHotlist;
import com.cyvirex.android.model.MMDHotlistdetail;
import com.cyvirex.android.model.MMDLetter;
import com.cyvirex.android.model.MMDMain;
import com.cyvirex.android.model.MMDMember;
import com.cyvirex.android.model.MMDMobile;
import com.cyvirex.android.model.MMDServices;
import com.cyvirex.android.model.MMDSpecialOffer;
import com.cyvirex.android.model.MMDStore;
import com.cyvirex.android.model.MMDUpToken;
import com.cyvirex.android.model.MMDUpdate;
import com.cyvirex.android.model.MMDWork;
import com.cyvirex.android.model.MMDWorks;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.SharedPreferencesUtils;
import com.cyvirex.android.utils.cache.CommonCache;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.utils.net.ConnectionUtil;
import com.cyvirex.android.webservice.MMDAddPackageRequest;
import com.cyvirex.android.webservice.MMDAddPackageResponse;
import com.cyvirex.android.webservice.MMDAddServicesRequest;
import com.cyvirex.android.webservice.MMDAddServicesResponse;
import com.cyvirex.android.webservice.MMDAllBarberListRequest;
import com.cyvirex.android.webservice.MMDAllBarberListResponse;
import com.cyvirex.android.webservice.MMDApiRequest;
import com.cyvirex.android.webservice.MMDApiResponse;
import com.cyvirex.android.webservice.MMDAreaRequest;
import com.cyvirex.android.webservice.MMDAreaResponse;
import com.cyvirex.android.webservice.MMDBindPhoneRequest;
import com.cyvirex.android.webservice.MMDBindPhoneResponse;
import com.cyvirex.android.webservice.MMDBoardRequest;
import com.cyvirex.android.webservice.MMDBoardResponse;
import com.cyvirex.android.webservice.MMDBrandRequest;
import com.cyvirex.android.webservice.MMDBrandResponse;
import com.cyvirex.android.webservice.MMDChangePhoneRequest;
import com.cyvirex.android.webservice.MMDChangePhoneResponse;
import com.cyvirex.android.webservice.MMDChatRequest;
import com.cyvirex.android.webservice.MMDChatResponse;
import com.cyvirex.android.webservice.MMDCheckTokenRequest;
import com.cyvirex.android.webservice.MMDCheckTokenResponse;
import com.cyvirex.android.webservice.MMDClientIDRequest;
import com.cyvirex.android.webservice.MMDCollectBarberListRequest;
import com.cyvirex.android.webservice.MMDCollectBarberListResponse;
import com.cyvirex.android.webservice.MMDCollectRequest;
import com.cyvirex.android.webservice.MMDCollectResponse;
import com.cyvirex.android.webservice.MMDCollectWorkListRequest;
import com.cyvirex.android.webservice.MMDCollectWorkListResponse;
import com.cyvirex.android.webservice.MMDCommentListRequest;
import com.cyvirex.android.webservice.MMDCommentListResponse;
import com.cyvirex.android.webservice.MMDCommentRequest;
import com.cyvirex.android.webservice.MMDCommentResponse;
import com.cyvirex.android.webservice.MMDDeletePackageRequest;
import com.cyvirex.android.webservice.MMDDeletePackageResponse;
import com.cyvirex.android.webservice.MMDDeleteWorkRequest;
import com.cyvirex.android.webservice.MMDDeleteWorkResponse;
import com.cyvirex.android.webservice.MMDEditStoreRequest;
import com.cyvirex.android.webservice.MMDEditStoreResponse;
import com.cyvirex.android.webservice.MMDEditUserRequest;
import com.cyvirex.android.webservice.MMDEditUserResponse;
import com.cyvirex.android.webservice.MMDFashionhHairstyleRequest;
import com.cyvirex.android.webservice.MMDFashionhHairstyleResponse;
import com.cyvirex.android.webservice.MMDFeedbackRequest;
import com.cyvirex.android.webservice.MMDFeedbackResponse;
import com.cyvirex.android.webservice.MMDFileUploadRequest;
import com.cyvirex.android.webservice.MMDFileUploadResponse;
import com.cyvirex.android.webservice.MMDForgotRequest;
import com.cyvirex.android.webservice.MMDForgotResponse;
import com.cyvirex.android.webservice.MMDHomeDateRequest;
import com.cyvirex.android.webservice.MMDHomeDateResponse;
import com.cyvirex.android.webservice.MMDHotlistRequest;
import com.cyvirex.android.webservice.MMDHotlistResponse;
import com.cyvirex.android.webservice.MMDHotlistdetailRequest;
import com.cyvirex.android.webservice.MMDHotlistdetailResponse;
import com.cyvirex.android.webservice.MMDLeaderBoardRequest;
import com.cyvirex.android.webservice.MMDLeaderBoardResponse;
import com.cyvirex.android.webservice.MMDLoginRequest;
import com.cyvirex.android.webservice.MMDLoginResponse;
import com.cyvirex.android.webservice.MMDLogoutRequest;
import com.cyvirex.android.webservice.MMDLogoutResponse;
import com.cyvirex.android.webservice.MMDMainRequest;
import com.cyvirex.android.webservice.MMDMainResponse;
import com.cyvirex.android.webservice.MMDMobileRegisterRequest;
import com.cyvirex.android.webservice.MMDMobileRegisterResponse;
import com.cyvirex.android.webservice.MMDModifyAvatarRequest;
import com.cyvirex.android.webservice.MMDModifyAvatarResponse;
import com.cyvirex.android.webservice.MMDModifyPassworldRequest;
import com.cyvirex.android.webservice.MMDModifyPassworldResponse;
import com.cyvirex.android.webservice.MMDOnlyMobileResponse;
import com.cyvirex.android.webservice.MMDPraiseRequest;
import com.cyvirex.android.webservice.MMDPraiseResponse;
import com.cyvirex.android.webservice.MMDRebackLetterRequest;
import com.cyvirex.android.webservice.MMDRebackLetterResponse;
import com.cyvirex.android.webservice.MMDRegistSMSVerifyCodeRequest;
import com.cyvirex.android.webservice.MMDRegistSMSVerifyCodeResponse;
import com.cyvirex.android.webservice.MMDReportRequest;
import com.cyvirex.android.webservice.MMDReportResponse;
import com.cyvirex.android.webservice.MMDSaveGeoRequest;
import com.cyvirex.android.webservice.MMDSaveGeoResponse;
import com.cyvirex.android.webservice.MMDSearchRequest;
import com.cyvirex.android.webservice.MMDSearchResponse;
import com.cyvirex.android.webservice.MMDSendLetterRequest;
import com.cyvirex.android.webservice.MMDSendLetterResponse;
import com.cyvirex.android.webservice.MMDSendWorksRequest;
import com.cyvirex.android.webservice.MMDSendWorksResponse;
import com.cyvirex.android.webservice.MMDServicesListRequest;
import com.cyvirex.android.webservice.MMDServicesListResponse;
import com.cyvirex.android.webservice.MMDSpecialOfferRequest;
import com.cyvirex.android.webservice.MMDSpecialOfferResponse;
import com.cyvirex.android.webservice.MMDStoreListRequest;
import com.cyvirex.android.webservice.MMDStoreListResponse;
import com.cyvirex.android.webservice.MMDUpdateRequest;
import com.cyvirex.android.webservice.MMDUpdateResponse;
import com.cyvirex.android.webservice.MMDUptokenRequest;
import com.cyvirex.android.webservice.MMDUptokenResponse;
import com.cyvirex.android.webservice.MMDUserRequest;
import com.cyvirex.android.webservice.MMDUserResponse;
import com.cyvirex.android.webservice.MMDWeiLoginRequest;
import com.cyvirex.android.webservice.MMDWeiLoginResponse;
import com.cyvirex.android.webservice.MMDWorkListRequest;
import com.cyvirex.android.webservice.MMDWorkListResponse;
import com.cyvirex.android.webservice.MMDWorksRequest;
import com.cyvirex.android.webservice.MMDWorksResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

/**
 * 用户的服务
 *
 */
public class MemberService implements MMDApiRequestListener {
    /**
     * Each tag is set on a request, compared again in onSuccess and passed to the listener, so
     * callers tell replies apart by these values alone; if two tags shared a value, the first
     * matching branch in onSuccess would handle both kinds of reply.
     */
    public static final String MmdLoginRequestTag = "MmdLoginRequestTag";
    public static final String MmdWeiLoginRequestTag = "MmdWeiLoginRequestTag";
    public static final String MmdLogoutRequestTag = "MmdLogoutRequestTag";
    /**
     * The constant's name and its value are spelled differently; only the value travels with the
     * request, and it is the value that onSuccess and listeners compare.
     */
    public static final String MmddGetRegistSMSVerifyCodeRequestTag = "MmdGetRegistSMSVerifyCodeRequestTag";
    public static final String MmdMobileRegisterRequestTag = "MmdMobileRegisterRequestTag";
    public static final String MmdForgotRequestTag = "MmdForgotRequestTag";
    public static final String MmdModifyNicknameRequestTag = "MmdModifyNicknameRequestTag";
    public static final String MmdModifySignatrueRequestTag = "MmdModifySignatrueRequestTag";
    public static final String MmdModifyPassworldRequestTag = "MmdModifyPassworldRequestTag";
    public static final String MmdCheckTokenRequestTag = "MmdCheckTokenRequestTag";
    /**
     * Its value differs from MMDImageUploadRequestTag only in letter case, and String.equals is
     * case-sensitive, so the two never match; both upload methods and the upload branch in
     * onSuccess use MMDImageUploadRequestTag.
     */
    public static final String MmdImageUploadRequestTag = "MmdImageUploadRequestTag";
    public static final String MmdOnlyMobileRequestTag = "MmdOnlyMobileRequestTag";
    public static final String MmdChangePhoneRequestTag = "MmdChangePhoneRequestTag";
    public static final String MmdBindPhoneRequestTag = "MmdBindPhoneRequestTag";
    public static final String MmdBrandRequestTag = "MmdBrandRequestTag";
    /**
     * sendClientIDRequest stamps this tag, but no branch in onSuccess tests for it, so a
     * successful reply raises no listener call; only a failure reaches the listener, through
     * onFailure.
     */
    public static final String MmdClientIDRequestTag = "MmdClientIDRequestTag";


    /**
     * Paired with sendUpdateRequest; its branch stores the reply's data in update before
     * signalling.
     */
    public static final String MMDUpdateTag = "MMDUpdateTag";
    public static final String MMDSaveGeoTag = "MMDSaveGeoTag";
    public static final String MMDEditUserRequestTag = "MMDEditUserRequestTag";
    public static final String MMDEditStoreRequestTag = "MMDEditStoreRequestTag";
    public static final String MMDAddPackageRequestTag = "MMDAddPackageRequestTag";
    public static final String MMDDeletePackageRequestTag = "MMDDeletePackageRequestTag";

    public static final String MMDAddServicesRequestTag = "MMDAddServicesRequestTag";

    /**
     * Used by sendPraiseRequest; the matching branch stores nothing and only signals success.
     */
    public static final String MMDPraiseTag = "MMDPraiseTag";

    public static final String MMDModifyAvatarRequestTag = "MMDModifyAvatarRequestTag";

    public static final String MMDUptokenTag = "MMDUptokenTag";

    public static final String MMDHotlistdetailTag = "MMDHotlistdetailTag";

    /**
     * Used by sendCollectRequest; as with praise, the reply only triggers the success callback.
     */
    public static final String MMDCollectTag = "MMDCollectTag";

    public static final String MMDSearchTag = "MMDSearchTag";

    public static final String MMDCommentTag = "MMDCommentTag";

    public static final String MMDFeedbackTag = "MMDFeedbackTag";

    public static final String MMDReportTag = "MMDReportTag";

    public static final String MMDDeleteWorkRequestTag = "MMDDeleteWorkRequestTag";

    /**
     * Despite the name, the reply for this tag fills the barbers list rather than the home field.
     */
    public static final String MMDHomeDateTag = "MMDHomeDateTag";

    public static final String MMDStoreListTag = "MMDStoreListTag";

    public static final String MMDAreaTag = "MMDAreaTag";

    /**
     * The reply for this tag is what fills the home field read through getHome.
     */
    public static final String MMDUserRequestTag = "MMDUserRequestTag";

    public static final String MMDWorksRequestTag = "MMDWorksRequestTag";

    public static final String MMDMainRequestTag = "MMDMainRequestTag";

    public static final String MMDWorkListRequestTag = "MMDWorkListRequestTag";

    public static final String MMDServicesListTag = "MMDServicesListTag";

    public static final String MMDHotlistTag = "MMDHotlistTag";

    public static final String MMDFashionhHairstyleTag = "MMDFashionhHairstyleTag";

    public static final String MMDCommentListTag = "MMDCommentListTag";

    public static final String MMDCollectWorkListTag = "MMDCollectWorkListTag";

    public static final String MMDCollectBarberListTag = "MMDCollectBarberListTag";

    public static final String MMDLeaderBoardRequestTag = "MMDLeaderBoardRequestTag";

    public static final String MMDAllBarberListTag = "MMDAllBarberListTag";

    public static final String MMDChatRequestTag = "MMDChatRequestTag";

    public static final String MMDSendLetterRequestTag = "MMDSendLetterRequestTag";

    public static final String MMDRebackLetterRequestTag = "MMDRebackLetterRequestTag";

    public static final String MMDSendWorkRequestTag = "MMDSendWorkRequestTag";

    public static final String MMDBoardRequestTag = "MMDBoardRequestTag";

    public static final String MMDSpecialOfferRequestTag = "MMDSpecialOfferRequestTag";

    public static final String MMDImageUploadRequestTag = "MMDImageUploadRequestTag";

    /**
     * No send method or onSuccess branch here uses this tag.
     */
    public static final String MMDISNewMobileTag = "MMDISNewMobileTag";

    /**
     * Written by five reply kinds: leaderboard, all-barber list, search, board and home data. Each
     * overwrites the list, so a caller must read getBarbers after its own tag arrives and before
     * another of these requests completes, or it sees the other request's data.
     */
    private List<MMDBarber> barbers;

    /**
     * Filled only by the collected-barbers reply, so it stays apart from the shared barbers list.
     */
    private List<MMDBarber> collect_barbers;

    /**
     * Filled only by the collected-works reply.
     */
    private List<MMDWorks> collect_works;

    /**
     * Filled by the comment-list reply; posting a comment does not change it.
     */
    private List<MMDComment> comments;

    /**
     * Filled by the main-page reply for the city sent in sendMainRequest.
     */
    private MMDMain mmdMain;

    /**
     * Written by both the work-list reply and the fashion hairstyle reply, so whichever of the two
     * completes last decides what getWorks returns.
     */
    private List<MMDWorks> works;

    /**
     * Holds MMDWork items from the works reply, a different element type from the MMDWorks list
     * above.
     */
    private List<MMDWork> work;

    /**
     * Filled by the reback-letter reply; sending a letter does not touch it.
     */
    private List<MMDLetter> letters;

    /**
     * After a chat reply this holds the server list with locally stored conversations appended,
     * the same list that is written back through SharedPreferencesUtils.
     */
    private List<MMDChat> chats;

    /**
     * Filled by the user reply (MMDUserRequestTag), not by the home-data reply.
     */
    private MMDHome home;

    /**
     * Filled by the store-list reply, one page at a time as sent by sendStoreList.
     */
    private List<MMDStore> stores;

    /**
     * Filled by the special-offer reply; written directly, not through the setter.
     */
    private MMDSpecialOffer specialOffer;

    /**
     * Set only by the Handler constructor, which leaves nListener null.
     */
    private Handler handler;

    /**
     * Read in the token-check branch, where it is cast to Activity to open the login screen and
     * also used to send the logout broadcast, so it must be an Activity when that branch takes its
     * expiry path.
     */
    private Context context;

    /**
     * Filled by the services-list reply; adding a service does not refresh it.
     */
    private List<MMDServices> services;

    /**
     * Returns the update record stored by the MMDUpdateTag branch; null until that reply arrives.
     */
    public MMDUpdate getUpdate() {
        return update;
    }

    public void setUpdate(MMDUpdate update) {
        this.update = update;
    }

    private MMDUpdate update;

    /**
     * Filled by the area-list reply for the city passed to sendAreaList.
     */
    private List<MMDArea> areas;

    /**
     * Latest member returned by login, social login, profile edit, store edit, registration or
     * avatar change; each of those branches also puts the same object into MemberCache. Phone
     * change and phone binding update only MemberCache, not this field.
     */
    private MMDMember member;

    /**
     * Filled from the forgot-password reply's data.
     */
    private MMDMobile mobile;

    /**
     * Filled by the upload-token reply; getUptoken is null until sendUpTokenRequest has completed.
     */
    private MMDUpToken uptoken;

    private List<MMDHotlist> hotlist;

    /**
     * Returns the detail stored by the hotlist-detail reply; each new detail reply replaces it.
     */
    public MMDHotlistdetail getHotlistdetail() {
        return hotlistdetail;
    }

    public void setHotlistdetail(MMDHotlistdetail hotlistdetail) {
        this.hotlistdetail = hotlistdetail;
    }

    private MMDHotlistdetail hotlistdetail;

    /**
     * Starts true and changes only through setTokenValid; the token-check reply never writes it.
     */
    private boolean isTokenValid = true;

    /**
     * Gets every outcome as a tag, with an error text on failure; only the listener constructor
     * sets it, and every success branch calls it without a null check.
     */
    private MMDActivityListener nListener;

    private List<String> backgroud;

    /**
     * Returns the string map built from the last upload reply by GlobalUtils.objToMap; if that
     * conversion throws, the map keeps its earlier value while the listener still hears success.
     */
    public HashMap<String, String> getImageMd5() {
        return imageMd5;
    }

    public void setImageMd5(HashMap<String, String> imageMd5) {
        this.imageMd5 = imageMd5;
    }

    private HashMap<String, String> imageMd5;

    public List<MMDHotlist> getHotlist() {
        return hotlist;
    }

    public void setHotlist(List<MMDHotlist> hotlist) {
        this.hotlist = hotlist;
    }

    public List<MMDServices> getServices() {
        return services;
    }

    public void setServices(List<MMDServices> services) {
        this.services = services;
    }

    public List<MMDComment> getComments() {
        return comments;
    }

    public void setComments(List<MMDComment> comments) {
        this.comments = comments;
    }

    public List<MMDBarber> getCollect_barbers() {
        return collect_barbers;
    }

    public void setCollect_barbers(List<MMDBarber> collect_barbers) {
        this.collect_barbers = collect_barbers;
    }

    public List<MMDWorks> getCollect_works() {
        return collect_works;
    }

    public void setCollect_works(List<MMDWorks> collect_works) {
        this.collect_works = collect_works;
    }

    public MMDHome getHome() {
        return home;
    }

    public void setHome(MMDHome home) {
        this.home = home;
    }

    public MMDMain getMmdMain() {
        return mmdMain;
    }

    public void setMmdMain(MMDMain mmdMain) {
        this.mmdMain = mmdMain;
    }

    public List<MMDWorks> getWorks() {
        return works;
    }

    public List<MMDWork> getWork() {
        return work;
    }

    public void setWork(List<MMDWork> work) {
        this.work = work;
    }

    public void setWorks(List<MMDWorks> works) {
        this.works = works;
    }

    public List<MMDLetter> getLetters() {
        return letters;
    }

    public void setLetters(List<MMDLetter> letters) {
        this.letters = letters;
    }

    public List<MMDChat> getChats() {
        return chats;
    }

    public void setChats(List<MMDChat> chats) {
        this.chats = chats;
    }

    public MMDSpecialOffer getSpecialOffer() {
        return specialOffer;
    }

    public void setSpecialOffer(MMDSpecialOffer specialOffer) {
        this.specialOffer = specialOffer;
    }

    public MMDMember getMember() {
        return member;
    }

    public void setMember(MMDMember member) {
        this.member = member;
    }

    /**
     * Keeps the handler and context but sets no listener, so replies cannot be reported through
     * nListener when this constructor is used.
     */
    public MemberService(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * The constructor to use when results must reach a screen, since onSuccess reports each reply
     * through this listener.
     */
    public MemberService(Context context, MMDActivityListener listener) {
        nListener = listener;
        this.context = context;
    }

    public List<MMDArea> getAreas() {
        return areas;
    }

    public void setAreas(List<MMDArea> areas) {
        this.areas = areas;
    }

    public List<MMDStore> getStores() {
        return stores;
    }

    public void setStores(List<MMDStore> stores) {
        this.stores = stores;
    }

    public MMDMobile getMobile() {
        return mobile;
    }

    public void setMobile(MMDMobile mobile) {
        this.mobile = mobile;
    }

    public MMDUpToken getUptoken() {
        return uptoken;
    }

    public void setUptoken(MMDUpToken uptoken) {
        this.uptoken = uptoken;
    }

    public List<MMDBarber> getBarbers() {
        return barbers;
    }

    public void setBarbers(List<MMDBarber> barbers) {
        this.barbers = barbers;
    }

    /**
     * The password argument goes into the request's code field. The reply is handled by the first
     * onSuccess branch, which stores the returned member here and in MemberCache before signalling
     * success.
     */
    public void sendLoginRequest(String account, String password, String type) {
        MMDLoginRequest req = new MMDLoginRequest();
        req.setMobile(account);
        req.setCode(password);
        req.setType(type);
        req.setRequestTag(MmdLoginRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Logs in by the given external id; the reply is handled exactly like the mobile login reply,
     * replacing the stored member on success.
     */
    public void sendWeiLoginRequest(String weiboid) {
        MMDWeiLoginRequest req = new MMDWeiLoginRequest();
        req.setWeiboid(weiboid);
        req.setRequestTag(MmdWeiLoginRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * On success the returned member replaces both this object's member and the cached current
     * member, so the edited profile is visible app-wide without another fetch.
     */
    public void sendEditUserRequest(String access_token, String area_id, String nickname,
                                    String sex, String short_desc) {
        MMDEditUserRequest req = new MMDEditUserRequest();
        req.setAccess_token(access_token);
        req.setArea_id(area_id);
        req.setNickname(nickname);
        req.setSex(sex);
        req.setShort_desc(short_desc);
        req.setRequestTag(MMDEditUserRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Only the reply type is checked; nothing from the reply is stored.
     */
    public void sendSaveGeoRequest(String access_token, String loc_lng, String loc_lat) {
        MMDSaveGeoRequest req = new MMDSaveGeoRequest();
        req.setAccess_token(access_token);
        req.setLoc_lng(loc_lng);
        req.setLoc_lat(loc_lat);
        req.setRequestTag(MMDSaveGeoTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply replaces areas; the city id is the only filter sent.
     */
    public void sendAreaList(String cityid) {
        MMDAreaRequest req = new MMDAreaRequest();
        req.setCity_id(cityid);

        req.setRequestTag(MMDAreaTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply is only signalled; neither the member nor the cached token is changed here.
     */
    public void sendModifyPassworldRequest(String access_token, String old_pwd, String new_pwd) {
        MMDModifyPassworldRequest req = new MMDModifyPassworldRequest();
        req.setAccess_token(access_token);
        req.setOld_pwd(old_pwd);
        req.setNew_pwd(new_pwd);
        req.setRequestTag(MmdModifyPassworldRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The store argument is sent as the request's czid. The reply carries a member that replaces
     * the stored and cached member, as after a profile edit.
     */
    public void sendEditStoreRequest(String access_token, String address, String store,
                                     String tel, String traffic, String work_am, String work_pm, String rest_day) {
        MMDEditStoreRequest req = new MMDEditStoreRequest();
        req.setAccess_token(access_token);
        req.setAddress(address);
        req.setCzid(store);
        req.setTel(tel);
        req.setTraffic(traffic);
        req.setWork_am(work_am);
        req.setWork_pm(work_pm);
        req.setRest_day(rest_day);
        req.setRequestTag(MMDEditStoreRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * All prices are passed as strings without checks here; the reply only triggers the success
     * callback.
     */
    public void sendAddPackageRequest(String access_token, String name, String prodid,
                                      String bid, String package_price, String price, String desc) {
        MMDAddPackageRequest req = new MMDAddPackageRequest();
        req.setAccess_token(access_token);
        req.setName(name);
        req.setProdid(prodid);
        req.setBid(bid);
        req.setPackage_price(package_price);
        req.setPrice(price);
        req.setDesc(desc);
        req.setRequestTag(MMDAddPackageRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The prodid argument is sent in the request's id field.
     */
    public void sendDeletePackageRequest(String access_token, String prodid) {
        MMDDeletePackageRequest req = new MMDDeletePackageRequest();
        req.setAccess_token(access_token);
        req.setId(prodid);
        req.setRequestTag(MMDDeletePackageRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Takes no token or parameters; the reply's data becomes the value returned by getUptoken.
     */
    public void sendUpTokenRequest() {
        MMDUptokenRequest req = new MMDUptokenRequest();
        req.setRequestTag(MMDUptokenTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Sends the installed version name, turned into a string by String.valueOf, so a null name
     * would go out as the text "null"; the reply is stored and read through getUpdate.
     */
    public void sendUpdateRequest() {
        MMDUpdateRequest req = new MMDUpdateRequest();
        req.setAppversion(String.valueOf(GlobalUtils.getVersionName()));
        req.setRequestTag(MMDUpdateTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Both adding and, through the id argument, identifying a service go in one request; the reply
     * only signals.
     */
    public void sendAddServicesRequest(String access_token, String id, String name,
                                       String price, String type, String bid) {
        MMDAddServicesRequest req = new MMDAddServicesRequest();
        req.setAccess_token(access_token);
        req.setBid(bid);
        req.setId(id);
        req.setName(name);
        req.setPrice(price);
        req.setType(type);
        req.setRequestTag(MMDAddServicesRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The cid argument is placed in the request's token field and the token argument in
     * access_token.
     */
    public void sendClientIDRequest(String token, String cid) {
        MMDClientIDRequest req = new MMDClientIDRequest();
        req.setToken(cid);
        req.setAccess_token(token);
        req.setRequestTag(MmdClientIDRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Sends the brand uptime currently held in CommonCache. When the reply lists at least one
     * brand, its uptime and the whole response replace the cached ones, so the next call sends the
     * new uptime; an empty list keeps the old cache. The success path makes no listener call.
     */
    public void sendBrandRequest() {
        MMDBrandRequest req = new MMDBrandRequest();
        req.setUptime(CommonCache.getInstance().getBrandUptime());
        req.setRequestTag(MmdBrandRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Reads the token from MemberCache at call time rather than taking it as an argument, so it
     * uses whichever member is current when called.
     */
    public void sendFeedbackRequest(String content) {
        MMDFeedbackRequest req = new MMDFeedbackRequest();
        req.setAccess_token(MemberCache.getInstance().getToken());
        req.setContent(content);
        req.setRequestTag(MMDFeedbackTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply overwrites the shared barbers list, so search results and board or leaderboard
     * results cannot be held at once.
     */
    public void sendSearchRequest(String access_mid, String kw) {
        MMDSearchRequest req = new MMDSearchRequest();
        req.setAccess_mid(access_mid);
        req.setKw(kw);
        req.setRequestTag(MMDSearchTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Token comes from MemberCache at call time; the reply is only signalled.
     */
    public void sendReportRequest(String content, String workid) {
        MMDReportRequest req = new MMDReportRequest();
        req.setAccess_token(MemberCache.getInstance().getToken());
        req.setWorkid(workid);
        req.setContent(content);
        req.setRequestTag(MMDReportTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Token comes from MemberCache; the reply only signals success, so the caller must drop the
     * item from its own lists.
     */
    public void sendDeleteWorkRequest(String itemid) {
        MMDDeleteWorkRequest req = new MMDDeleteWorkRequest();
        req.setAccess_token(MemberCache.getInstance().getToken());
        req.setItemid(itemid);
        req.setRequestTag(MMDDeleteWorkRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Its branch resets MemberCache as soon as the reply has the logout type, before anything else
     * is checked.
     */
    public void sendLogoutRequest(String access_token) {
        MMDLogoutRequest req = new MMDLogoutRequest();
        req.setAccess_token(access_token);
        req.setRequestTag(MmdLogoutRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Token comes from MemberCache; on reply the returned member goes straight into MemberCache
     * without the reset step the login branches use.
     */
    public void sendChangePhoneRequest(String smscode, String mobile) {
        MMDChangePhoneRequest req = new MMDChangePhoneRequest();
        req.setMobile(mobile);
        req.setSmscode(smscode);
        req.setToken(MemberCache.getInstance().getToken());
        req.setRequestTag(MmdChangePhoneRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Same flow as sendChangePhoneRequest, under its own tag.
     */
    public void sendBindPhoneRequest(String smscode, String mobile) {
        MMDBindPhoneRequest req = new MMDBindPhoneRequest();
        req.setMobile(mobile);
        req.setSmscode(smscode);
        req.setToken(MemberCache.getInstance().getToken());
        req.setRequestTag(MmdBindPhoneRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply fills barbers, not home, so it competes with the other barber-list requests for
     * that field.
     */
    public void sendHomeDateRequest(String city_id) {
        MMDHomeDateRequest req = new MMDHomeDateRequest();
        req.setCity_id(city_id);
        req.setRequestTag(MMDHomeDateTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply is only signalled; the verification code is then sent with
     * sendMobileRegisterRequest.
     */
    public void sendGetRegistSMSVerifyCodeRequest(String mobile) {
        MMDRegistSMSVerifyCodeRequest req = new MMDRegistSMSVerifyCodeRequest();
        req.setMobile(mobile);
        req.setRequestTag(MmddGetRegistSMSVerifyCodeRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * On reply a non-null member is stored here and in MemberCache, as with login; a null member
     * reports failure.
     */
    public void sendMobileRegisterRequest(String mobile, String verifyCode, String type) {
        MMDMobileRegisterRequest req = new MMDMobileRegisterRequest();
        req.setMobile(mobile);
        req.setCode(verifyCode);
        req.setType(type);
        req.setRequestTag(MmdMobileRegisterRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply's data is stored through setMobile and read with getMobile.
     */
    public void sendForgotRequest(String mobile) {
        MMDForgotRequest req = new MMDForgotRequest();
        req.setMobile(mobile);
        req.setRequestTag(MmdForgotRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply replaces mmdMain for the city given.
     */
    public void sendMainRequest(String city_id) {
        MMDMainRequest req = new MMDMainRequest();
        req.setCity_id(city_id);
        req.setRequestTag(MMDMainRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The type argument tells the server what oid refers to; the reply stores nothing.
     */
    public void sendPraiseRequest(String access_token, String oid, String type) {
        MMDPraiseRequest req = new MMDPraiseRequest();
        req.setAccess_token(access_token);
        req.setOid(oid);
        req.setType(type);
        req.setRequestTag(MMDPraiseTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply refreshes the cached member and may end the session when the new token is short;
     * see the token-check branch in onSuccess.
     */
    public void sendCheckTokenRequest(String access_token) {
        MMDCheckTokenRequest req = new MMDCheckTokenRequest();
        req.setAccess_token(access_token);
        req.setRequestTag(MmdCheckTokenRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    public void sendImageUpload(List<String> images, String token) {
        // A null or empty list sends nothing and calls neither listener method, so callers waiting
        // for a callback get none.
        if (images != null && images.size() > 0) {
            MMDFileUploadRequest req = new MMDFileUploadRequest();
            req.setAccess_token(token);
            RequestParams params = new RequestParams();
            try {
                for (int i = 0; i < images.size(); i++) {
                    Log.e("TTTTT地址1", images.get(i));
                    if (images.get(i).contains("drawable://")) {
                        continue;
                    }
                    // Remote images are uploaded from the local cache copy that
                    // GlobalUtils.getInCacheFile returns; if that put throws
                    // FileNotFoundException, the whole batch is abandoned in the catch below.
                    if (images.get(i).contains("http://") || images.get(i).contains("https://")) {
                        params.put("image" + (i + 1), GlobalUtils.getInCacheFile(images.get(i), GlobalUtils.getApplicationContext()), "application/octet-stream");
                    } else {
                        File file = new File(images.get(i));
                        // A local path that does not exist is only logged and skipped, leaving a
                        // gap in the image numbering just like a drawable entry.
                        if (file.exists()) {
                            // The size uses integer division by 1000, so a 2,500-byte file logs as
                            // 2KB and anything under 1000 bytes logs as 0KB.
                            Log.e("TTTT", "upload images size = " + file.length() / 1000 + "KB");
                            params.put("image" + (i + 1), file, "application/octet-stream");
                        } else {
                            Log.e("TTTT", "file not exist ");
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // The tag must be set before onFailure so the listener receives the upload tag;
                // returning here means no request is posted for any image.
                req.setRequestTag(MMDImageUploadRequestTag);
                onFailure("图片文件不存在", req);
                return;
            }
            // Posted as multipart form data through postUrl; if every entry was skipped, the
            // request still goes out with no image parts.
            req.setRequestTag(MMDImageUploadRequestTag);
            ConnectionUtil.postUrl(req, this, params);
        }

    }

    /**
     * Sends one image, always under the field name image1; a null or empty string sends nothing
     * and raises no callback.
     */
    public void sendImageUpload(String image, String token) {
        if (image != null && image.length() > 0) {
            MMDFileUploadRequest req = new MMDFileUploadRequest();
            req.setAccess_token(token);
            RequestParams params = new RequestParams();
            try {
                Log.e("TTTTTurl", image);
                if (image.contains("drawable://")) {
                    // built-in drawables are not uploaded
                } else if (image.contains("http://") || image.contains("https://")) {
                    params.put("image1", GlobalUtils.getInCacheFile(image, GlobalUtils.getApplicationContext()), "application/octet-stream");
                } else {
                    File file = new File(image);
                    if (file.exists()) {
                        Log.e("TTTT", "upload images size = " + file.length() / 1000 + "KB");
                        params.put("image1", file, "application/octet-stream");

                    } else {
                        Log.e("TTTT", "file not exist ");
                    }
                }
            } catch (FileNotFoundException e) {
                // Here the exception is only printed; execution continues and the request is
                // posted without the image part, so the listener later hears from the server reply
                // instead of onFailure.
                e.printStackTrace();
            }
            // Shares the upload tag with the list version, so both replies land in the same branch
            // and both overwrite imageMd5.
            req.setRequestTag(MMDImageUploadRequestTag);
            ConnectionUtil.postUrl(req, this, params);
        }

    }

    /**
     * Reads the viewer's mid from MemberCache rather than taking it as an argument; the reply
     * overwrites the shared barbers list.
     */
    public void sendLeaderBoardRequest(String city_id, String page, String lng, String lat) {
        MMDLeaderBoardRequest req = new MMDLeaderBoardRequest();
        req.setAccess_mid(MemberCache.getInstance().getMid());
        req.setCity_id(city_id);
        req.setPage(page);
        req.setLoc_lng(lng);
        req.setLoc_lat(lat);
        req.setRequestTag(MMDLeaderBoardRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Page, sort mode and coordinates are passed through unchanged as strings; the reply
     * overwrites barbers.
     */
    public void sendAllBarberRequest(String city_id, String czid, String order_mode,
                                     String page, String access_mid, String lng, String lat) {
        MMDAllBarberListRequest req = new MMDAllBarberListRequest();
        req.setCity_id(city_id);
        req.setCzid(czid);
        req.setPage(page);
        req.setAccess_mid(access_mid);
        req.setOrder_mode(order_mode);
        req.setLoc_lng(lng);
        req.setLoc_lat(lat);
        req.setRequestTag(MMDAllBarberListTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Latitude and longitude are set through separate setters in the opposite order of the
     * parameters, which has no effect on the values; the reply overwrites barbers.
     */
    public void sendBoardRequest(String area_id, String page, String lng, String lat, String mode) {
        MMDBoardRequest req = new MMDBoardRequest();
        req.setArea_id(area_id);
        req.setPage(page);
        req.setLat(lat);
        req.setLng(lng);
        req.setMode(mode);
        req.setRequestTag(MMDBoardRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The order mode is fixed at "0", so callers cannot choose the sort; each page reply replaces
     * stores rather than adding to it.
     */
    public void sendStoreList(String access_mid, String area_id, String page, String city_id, String czid) {
        MMDStoreListRequest req = new MMDStoreListRequest();
        req.setAccess_mid(access_mid);
        req.setArea_id(area_id);
        req.setOrder_mode("0");
        req.setPage(page);
        req.setCity_id(city_id);
        req.setCzid(czid);
        req.setRequestTag(MMDStoreListTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply replaces specialOffer for the given member id.
     */
    public void sendSpecialOfferRequest(String mid) {
        MMDSpecialOfferRequest req = new MMDSpecialOfferRequest();
        req.setMid(mid);
        req.setRequestTag(MMDSpecialOfferRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply is merged with the chats saved through SharedPreferencesUtils before it is stored
     * and saved again.
     */
    public void sendChatRequest(String access_token) {
        MMDChatRequest req = new MMDChatRequest();
        req.setAccess_token(access_token);
        req.setRequestTag(MMDChatRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply replaces letters, the conversation with receive_mid.
     */
    public void sendRebackLetterRequest(String access_token, String receive_mid) {
        MMDRebackLetterRequest req = new MMDRebackLetterRequest();
        req.setAccess_token(access_token);
        req.setReceive_mid(receive_mid);
        req.setRequestTag(MMDRebackLetterRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply only signals; callers refresh the conversation with sendRebackLetterRequest.
     */
    public void sendSendLetterRequest(String access_token, String chat, String receive_mid) {
        MMDSendLetterRequest req = new MMDSendLetterRequest();
        req.setAccess_token(access_token);
        req.setReceive_mid(receive_mid);
        req.setChat(chat);
        req.setRequestTag(MMDSendLetterRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The works argument is sent as one string; the reply only signals.
     */
    public void sendSendWorkRequest(String access_token, String works) {
        MMDSendWorksRequest req = new MMDSendWorksRequest();
        req.setAccess_token(access_token);
        req.setWorks(works);
        req.setRequestTag(MMDSendWorkRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The id argument goes into the request's itemid field; the reply fills collect_barbers.
     */
    public void sendCollectBarberListRequest(String access_token, String id) {
        MMDCollectBarberListRequest req = new MMDCollectBarberListRequest();
        req.setAccess_token(access_token);
        req.setItemid(id);
        req.setRequestTag(MMDCollectBarberListTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply fills collect_works, kept apart from the works list.
     */
    public void sendCollectWorkListRequest(String access_token, String id) {
        MMDCollectWorkListRequest req = new MMDCollectWorkListRequest();
        req.setAccess_token(access_token);
        req.setId(id);
        req.setRequestTag(MMDCollectWorkListTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply replaces comments; commentid is passed through as sent.
     */
    public void sendCommenListRequest(String mid, String commentid) {
        MMDCommentListRequest req = new MMDCommentListRequest();
        req.setMid(mid);
        req.setCommentid(commentid);
        req.setRequestTag(MMDCommentListTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Token comes from MemberCache; the star rating is sent as a string and the reply is only
     * signalled.
     */
    public void sendCommenRequest(String comment, String receive_mid, String star) {
        MMDCommentRequest req = new MMDCommentRequest();
        req.setAccess_token(MemberCache.getInstance().getToken());
        req.setComment(comment);
        req.setReceive_mid(receive_mid);
        req.setStar(star);
        req.setRequestTag(MMDCommentTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply replaces services for the given member.
     */
    public void sendServicesListRequest(String mid) {
        MMDServicesListRequest req = new MMDServicesListRequest();
        req.setMid(mid);
        req.setRequestTag(MMDServicesListTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Each page reply replaces hotlist instead of appending to it.
     */
    public void sendHotlistRequest(String page) {
        MMDHotlistRequest req = new MMDHotlistRequest();
        req.setPage(page);
        req.setRequestTag(MMDHotlistTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply replaces hotlistdetail.
     */
    public void sendHotlistdetailRequest(String id,String access_mid) {
        MMDHotlistdetailRequest req = new MMDHotlistdetailRequest();
        req.setId(id);
        req.setAccess_mid(access_mid);
        req.setRequestTag(MMDHotlistdetailTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Like praise, the type argument qualifies oid, and the reply stores nothing.
     */
    public void sendCollectRequest(String access_token, String oid, String type) {
        MMDCollectRequest req = new MMDCollectRequest();
        req.setAccess_token(access_token);
        req.setOid(oid);
        req.setType(type);
        req.setRequestTag(MMDCollectTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply overwrites works, which the fashion hairstyle reply also writes.
     */
    public void sendWorkListRequest(String access_mid, String mid, String itemid) {
        MMDWorkListRequest req = new MMDWorkListRequest();
        req.setAccess_mid(access_mid);
        req.setMid(mid);
        req.setItemid(itemid);
        req.setRequestTag(MMDWorkListRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply overwrites works, the same field the work-list reply uses.
     */
    public void sendFashionhHairstyleRequest(String city_id, String mid, String itemid, String type, String typeid) {
        MMDFashionhHairstyleRequest req = new MMDFashionhHairstyleRequest();
        req.setCity_id(city_id);
        req.setMid(mid);
        req.setItemid(itemid);
        req.setType(type);
        req.setTypeid(typeid);
        req.setRequestTag(MMDFashionhHairstyleTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply fills work (MMDWork items), not works.
     */
    public void sendWorksRequest(String access_mid, String itemid) {
        MMDWorksRequest req = new MMDWorksRequest();
        req.setAccess_mid(access_mid);
        req.setItemid(itemid);
        req.setRequestTag(MMDWorksRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * The reply fills home, read through getHome.
     */
    public void sendUserRequest(String mid, String access_mid) {
        MMDUserRequest req = new MMDUserRequest();
        req.setMid(mid);
        req.setAccess_mid(access_mid);
        req.setRequestTag(MMDUserRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Token comes from MemberCache; the avatar value goes in through setAvator. The reply may
     * carry a member that replaces the stored one.
     */
    public void sendModifyAvatarRequest(String avatar) {
        MMDModifyAvatarRequest req = new MMDModifyAvatarRequest();
        req.setAccess_token(MemberCache.getInstance().getToken());
        req.setAvator(avatar);
        req.setRequestTag(MMDModifyAvatarRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * Runs an if-else chain on the request's tag, so at most one branch runs and a tag with no
     * branch produces no callback. Inside a branch, instanceof both checks the reply type and
     * rules out null, so the later mResponse != null tests always pass. Every branch except the
     * MmdOnlyMobileRequestTag one reports a failure with a fixed message when the reply has
     * another type.
     */
    @Override
    public void onSuccess(MMDApiResponse result, MMDApiRequest request, String content) {
        // Success needs the right type and a non-null member; the return skips the failure call at
        // the end of the branch, so reaching that call means one of the checks failed.
        if (request.getRequestTag().equals(MmdLoginRequestTag)) {
            if (result instanceof MMDLoginResponse) {
                MMDLoginResponse mResponse = (MMDLoginResponse) result;
                if (mResponse != null) {

                    MMDMember member = mResponse.getData();
                    if (member != null) {
                        setMember(member);
                        // resetCurrentMember runs before setCurrentMember, the order every branch
                        // here follows when it replaces the whole member.
                        MemberCache.getInstance().resetCurrentMember();
                        MemberCache.getInstance().setCurrentMember(member);
                        nListener.onAPIDataSuccess(request.getRequestTag());
                        return;
                    }
                }
            }
            nListener.onAPIDataFailure("数据异常", request.getRequestTag());
        } else if (request.getRequestTag().equals(MmdWeiLoginRequestTag)) {
            // Handled like mobile login: store the member, replace the cached one, return early on
            // success, else fall through to the failure call.
            if (result instanceof MMDWeiLoginResponse) {
                MMDWeiLoginResponse mResponse = (MMDWeiLoginResponse) result;
                if (mResponse != null) {
                    MMDMember member = mResponse.getData();
                    if (member != null) {
                        setMember(member);
                        MemberCache.getInstance().resetCurrentMember();
                        MemberCache.getInstance().setCurrentMember(member);
                        nListener.onAPIDataSuccess(request.getRequestTag());
                        return;
                    }
                }
            }
            nListener.onAPIDataFailure("数据异常", request.getRequestTag());
        } else if (request.getRequestTag().equals(MMDEditUserRequestTag)) {
            // Same store-and-return pattern as login; a reply without member data is reported as a
            // failure.
            if (result instanceof MMDEditUserResponse) {
                MMDEditUserResponse mResponse = (MMDEditUserResponse) result;
                if (mResponse != null) {
                    MMDMember member = mResponse.getData();
                    if (member != null) {
                        setMember(member);
                        MemberCache.getInstance().resetCurrentMember();
                        MemberCache.getInstance().setCurrentMember(member);
                        nListener.onAPIDataSuccess(request.getRequestTag());
                        return;
                    }
                }
            }
            nListener.onAPIDataFailure("数据异常", request.getRequestTag());
        } else if (request.getRequestTag().equals(MMDEditStoreRequestTag)) {
            // Same pattern as the profile edit, so a store edit also replaces the whole cached
            // member.
            if (result instanceof MMDEditStoreResponse) {
                MMDEditStoreResponse mResponse = (MMDEditStoreResponse) result;
                if (mResponse != null) {
                    MMDMember member = mResponse.getData();
                    if (member != null) {
                        setMember(member);
                        MemberCache.getInstance().resetCurrentMember();
                        MemberCache.getInstance().setCurrentMember(member);
                        nListener.onAPIDataSuccess(request.getRequestTag());
                        return;
                    }
                }
            }
            nListener.onAPIDataFailure("数据异常", request.getRequestTag());
        } else if (request.getRequestTag().equals(MMDSaveGeoTag)) {
            // Only the reply type decides the outcome; its contents are ignored.
            if (result instanceof MMDSaveGeoResponse) {
                MMDSaveGeoResponse mResponse = (MMDSaveGeoResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                    return;
                }
            }
            nListener.onAPIDataFailure("数据异常", request.getRequestTag());
        } else if (request.getRequestTag().equals(MmdLogoutRequestTag)) {
            if (result instanceof MMDLogoutResponse) {
                // The cache is cleared before the null test, so any logout-typed reply logs the
                // member out locally.
                MemberCache.getInstance().resetCurrentMember();
                MMDLogoutResponse mResponse = (MMDLogoutResponse) result;
                Log.e("TTTT", "成功退出登录");
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("登录异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDPraiseTag)) {
            // Success is signalled without storing anything; a reply of another type takes the
            // failure path.
            if (result instanceof MMDPraiseResponse) {
                MMDPraiseResponse mResponse = (MMDPraiseResponse) result;
                Log.e("TTTT", "成功退出登录");
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("登录异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MmdBrandRequestTag)) {
            // When the brand list is non-empty, its uptime and the full response replace the
            // cached ones, which sendBrandRequest then sends next time. With an empty list the
            // older cache stays, and no listener call is made on this path.
            if (result instanceof MMDBrandResponse) {
                MMDBrandResponse mResponse = (MMDBrandResponse) result;
                if (mResponse != null) {
                    MMDBrand brand = mResponse.getData();
                    if (brand.getBrands().size() > 0) {
                        CommonCache.getInstance().setBrandUptime(brand.getUptime());
                        CommonCache.getInstance().setBrand(mResponse);
                    }
                }
            } else {
                nListener.onAPIDataFailure("登录异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MmddGetRegistSMSVerifyCodeRequestTag)) {
            // Only the type decides success; the message is logged and nothing is stored.
            if (result instanceof MMDRegistSMSVerifyCodeResponse) {
                Log.e("TTTT", result.getMsg());
                MMDRegistSMSVerifyCodeResponse mResponse = (MMDRegistSMSVerifyCodeResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDFeedbackTag)) {
            // Feedback, report and send-works replies below all just log the message and signal
            // success.
            if (result instanceof MMDFeedbackResponse) {
                Log.e("TTTT", result.getMsg());
                MMDFeedbackResponse mResponse = (MMDFeedbackResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDReportTag)) {
            if (result instanceof MMDReportResponse) {
                Log.e("TTTT", result.getMsg());
                MMDReportResponse mResponse = (MMDReportResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDSendWorkRequestTag)) {
            if (result instanceof MMDSendWorksResponse) {
                Log.e("TTTT", result.getMsg());
                MMDSendWorksResponse mResponse = (MMDSendWorksResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDUptokenTag)) {
            // The upload token is stored before the listener hears success, so getUptoken is ready
            // inside the callback.
            if (result instanceof MMDUptokenResponse) {
                Log.e("TTTT", result.getMsg());
                MMDUptokenResponse mResponse = (MMDUptokenResponse) result;
                if (mResponse != null) {
                    setUptoken(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDHotlistdetailTag)) {
            // Stores the detail before signalling, the same order every storing branch uses so
            // getters are ready in the callback.
            if (result instanceof MMDHotlistdetailResponse) {
                Log.e("TTTT", result.getMsg());
                MMDHotlistdetailResponse mResponse = (MMDHotlistdetailResponse) result;
                if (mResponse != null) {
                    setHotlistdetail(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDCollectTag)) {
            // Collect and comment replies are only signalled; no list is refreshed here.
            if (result instanceof MMDCollectResponse) {
                Log.e("TTTT", result.getMsg());
                MMDCollectResponse mResponse = (MMDCollectResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDCommentTag)) {
            if (result instanceof MMDCommentResponse) {
                Log.e("TTTT", result.getMsg());
                MMDCommentResponse mResponse = (MMDCommentResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDAddPackageRequestTag)) {
            // Package and service add or delete replies and the work delete reply are only
            // signalled; callers refetch any list they show.
            if (result instanceof MMDAddPackageResponse) {
                Log.e("TTTT", result.getMsg());
                MMDAddPackageResponse mResponse = (MMDAddPackageResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDDeleteWorkRequestTag)) {
            if (result instanceof MMDDeleteWorkResponse) {
                Log.e("TTTT", result.getMsg());
                MMDDeleteWorkResponse mResponse = (MMDDeleteWorkResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDAddServicesRequestTag)) {
            if (result instanceof MMDAddServicesResponse) {
                Log.e("TTTT", result.getMsg());
                MMDAddServicesResponse mResponse = (MMDAddServicesResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDDeletePackageRequestTag)) {
            if (result instanceof MMDDeletePackageResponse) {
                Log.e("TTTT", result.getMsg());
                MMDDeletePackageResponse mResponse = (MMDDeletePackageResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MmdMobileRegisterRequestTag)) {
            // Unlike login, a null member reports failure inside this branch instead of by falling
            // through.
            if (result instanceof MMDMobileRegisterResponse) {
                MMDMobileRegisterResponse mResponse = (MMDMobileRegisterResponse) result;
                Log.e("TTTT", result.getMsg());
                if (mResponse != null) {
                    MMDMember member = mResponse.getData();
                    if (member != null) {
                        setMember(member);
                        MemberCache.getInstance().resetCurrentMember();
                        MemberCache.getInstance().setCurrentMember(member);
                        nListener.onAPIDataSuccess(request.getRequestTag());
                    } else {
                        nListener.onAPIDataFailure("数据异常", request.getRequestTag());
                    }
                }
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDImageUploadRequestTag)) {
            // Converts the reply's data object into the string map read through getImageMd5.
            if (result instanceof MMDFileUploadResponse) {
                MMDFileUploadResponse mResponse = (MMDFileUploadResponse) result;
                if (mResponse != null) {
                    try {
                        setImageMd5(GlobalUtils.objToMap(mResponse.getData(), "image",true));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Runs even if the conversion threw, in which case getImageMd5 still returns
                    // the previous map.
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MmdCheckTokenRequestTag)) {
            // Replaces the cached member with the returned one, then treats a token of five
            // characters or fewer as expired.
            if (result instanceof MMDCheckTokenResponse) {
                MMDCheckTokenResponse mResponse = (MMDCheckTokenResponse) result;
                if (mResponse != null) {
                    MMDMember member = mResponse.getData();
                    MemberCache.getInstance().resetCurrentMember();
                    MemberCache.getInstance().setCurrentMember(member);
                    // For example a 4-character token such as "ab12" takes the expiry path while a
                    // 32-character token does not; a null token skips it. The success callback
                    // below runs in both cases.
                    if (MemberCache.getInstance().getToken()!=null&&MemberCache.getInstance().getToken().length()<=5){
                        MMDToast.showToast("用户信息已过期，请重新登录");
                        // The login screen is opened and the cache cleared only for a logged-in
                        // member; the broadcast below is sent in every expired case.
                        if (MemberCache.getInstance().isLoginMember()) {
                            IntentUtils.enterLoginActivity((Activity) context, "");
                            MemberCache.getInstance().resetCurrentMember();
                        }
                        // Sent so other components listening for this action can react to the
                        // forced logout.
                        context.sendBroadcast(new Intent("com.nan37.android.Logout"));
                    }
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MmdForgotRequestTag)) {
            // The returned mobile record is stored before the listener is told.
            if (result instanceof MMDForgotResponse) {
                MMDForgotResponse mResponse = (MMDForgotResponse) result;
                if (mResponse != null) {
                    setMobile(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDUpdateTag)) {
            // The update record is stored, then read through getUpdate inside the callback.
            if (result instanceof MMDUpdateResponse) {
                MMDUpdateResponse mResponse = (MMDUpdateResponse) result;
                if (mResponse != null) {
                    setUpdate(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MmdModifyPassworldRequestTag)) {
            // Only signalled; the current member and token are left as they are.
            if (result instanceof MMDModifyPassworldResponse) {
                MMDModifyPassworldResponse mResponse = (MMDModifyPassworldResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDWorkListRequestTag)) {
            // Both setWorks calls store the same list, since instanceof has already ruled out a
            // null response.
            if (result instanceof MMDWorkListResponse) {
                MMDWorkListResponse mResponse = (MMDWorkListResponse) result;
                setWorks(mResponse.getData());
                if (mResponse != null) {
                    setWorks(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDServicesListTag)) {
            // Both setServices calls store the same list; services is then read in the callback.
            if (result instanceof MMDServicesListResponse) {
                MMDServicesListResponse mResponse = (MMDServicesListResponse) result;
                setServices(mResponse.getData());
                if (mResponse != null) {
                    setServices(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDHotlistTag)) {
            // Each reply replaces the stored hotlist page.
            if (result instanceof MMDHotlistResponse) {
                MMDHotlistResponse mResponse = (MMDHotlistResponse) result;
                if (mResponse != null) {
                    setHotlist(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDFashionhHairstyleTag)) {
            // Writes the same works field as the work-list branch.
            if (result instanceof MMDFashionhHairstyleResponse) {
                MMDFashionhHairstyleResponse mResponse = (MMDFashionhHairstyleResponse) result;
                setWorks(mResponse.getData());
                if (mResponse != null) {
                    setWorks(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDCommentListTag)) {
            // Both writes store the same comment list.
            if (result instanceof MMDCommentListResponse) {
                MMDCommentListResponse mResponse = (MMDCommentListResponse) result;
                setComments(mResponse.getData());
                if (mResponse != null) {
                    setComments(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDCollectWorkListTag)) {
            // Both writes store the same collected-works list.
            if (result instanceof MMDCollectWorkListResponse) {
                MMDCollectWorkListResponse mResponse = (MMDCollectWorkListResponse) result;
                setCollect_works(mResponse.getData());
                if (mResponse != null) {
                    setCollect_works(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDCollectBarberListTag)) {
            // Both writes store the same collected-barbers list.
            if (result instanceof MMDCollectBarberListResponse) {
                MMDCollectBarberListResponse mResponse = (MMDCollectBarberListResponse) result;
                setCollect_barbers(mResponse.getData());
                if (mResponse != null) {
                    setCollect_barbers(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDMainRequestTag)) {
            // Stores the main-page data for getMmdMain.
            if (result instanceof MMDMainResponse) {
                MMDMainResponse mResponse = (MMDMainResponse) result;
                if (mResponse != null) {
                    setMmdMain(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDWorksRequestTag)) {
            // Fills work, the MMDWork list, which getWorks does not return.
            if (result instanceof MMDWorksResponse) {
                MMDWorksResponse mResponse = (MMDWorksResponse) result;
                if (mResponse != null) {
                    setWork(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDModifyAvatarRequestTag)) {
            // Success is signalled whether or not the reply carries a member; only a non-null
            // member replaces the stored and cached member.
            if (result instanceof MMDModifyAvatarResponse) {
                MMDModifyAvatarResponse mResponse = (MMDModifyAvatarResponse) result;
                if (mResponse != null) {
                    MMDMember member = mResponse.getData();
                    if (member != null) {
                        setMember(member);
                        MemberCache.getInstance().resetCurrentMember();
                        MemberCache.getInstance().setCurrentMember(member);
                        nListener.onAPIDataSuccess(request.getRequestTag());
                        return;
                    }
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MmdOnlyMobileRequestTag)) {
            // This branch has no else, so a reply of another type gets no listener call at all.
            if (result instanceof MMDOnlyMobileResponse) {
                MMDOnlyMobileResponse mResponse = (MMDOnlyMobileResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            }
        } else if (request.getRequestTag().equals(MmdChangePhoneRequestTag)) {
            // Puts the returned member straight into MemberCache without resetting it first, and
            // leaves this object's member unchanged.
            if (result instanceof MMDChangePhoneResponse) {
                MMDChangePhoneResponse mResponse = (MMDChangePhoneResponse) result;
                if (mResponse != null) {
                    MemberCache.getInstance().setCurrentMember(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MmdBindPhoneRequestTag)) {
            // Same handling as the phone change: cache updated, member field untouched.
            if (result instanceof MMDBindPhoneResponse) {
                MMDBindPhoneResponse mResponse = (MMDBindPhoneResponse) result;
                if (mResponse != null) {
                    MemberCache.getInstance().setCurrentMember(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDLeaderBoardRequestTag)) {
            // This branch and the next three assign barbers directly, which has the same effect as
            // setBarbers.
            if (result instanceof MMDLeaderBoardResponse) {
                MMDLeaderBoardResponse mResponse = (MMDLeaderBoardResponse) result;
                if (mResponse != null) {
                    barbers = mResponse.getData();
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDAllBarberListTag)) {
            // Overwrites the same shared barbers list as the leaderboard.
            if (result instanceof MMDAllBarberListResponse) {
                MMDAllBarberListResponse mResponse = (MMDAllBarberListResponse) result;
                if (mResponse != null) {
                    barbers = mResponse.getData();
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDSearchTag)) {
            // Search results replace whatever barber list was stored before.
            if (result instanceof MMDSearchResponse) {
                MMDSearchResponse mResponse = (MMDSearchResponse) result;
                if (mResponse != null) {
                    barbers = mResponse.getData();
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDBoardRequestTag)) {
            // Board results replace the shared barber list as well.
            if (result instanceof MMDBoardResponse) {
                MMDBoardResponse mResponse = (MMDBoardResponse) result;
                if (mResponse != null) {
                    barbers = mResponse.getData();
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDSpecialOfferRequestTag)) {
            // Stores the offer for getSpecialOffer before signalling.
            if (result instanceof MMDSpecialOfferResponse) {
                MMDSpecialOfferResponse mResponse = (MMDSpecialOfferResponse) result;
                if (mResponse != null) {
                    specialOffer = mResponse.getData();
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDChatRequestTag)) {
            if (result instanceof MMDChatResponse) {
                MMDChatResponse mResponse = (MMDChatResponse) result;
                if (mResponse != null) {
                    // The server list becomes the base; saved conversations are appended only when
                    // their sender is not already present.
                    chats = mResponse.getData();
                    if (SharedPreferencesUtils.getChat() != null) {
                        // For each saved chat, the inner loop compares sender mids with every
                        // server chat and stops at the first match, so isnew ends true only if no
                        // match exists. Example: server senders A and B, saved A and C, gives A,
                        // B, C.
                        for (MMDChat chat : SharedPreferencesUtils.getChat()) {
                            Boolean isnew = true;
                            // The loop bound is read each pass, so chats appended for earlier
                            // saved entries are compared too, and two saved chats from the same
                            // sender add only the first.
                            for (int i = 0; i < chats.size(); i++) {
                                if (chats.get(i).getSender().getMid().equals(chat.getSender().getMid())) {
                                    isnew = false;
                                    break;
                                } else {
                                    isnew = true;
                                }
                            }
                            if (isnew) {
                                chats.add(chat);
                            }
                        }
                    }
                    // The merged list is saved back, so saved conversations persist across chat
                    // requests even when the server stops returning them.
                    SharedPreferencesUtils.setChat(chats);
                    setChats(chats);
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDSendLetterRequestTag)) {
            if (result instanceof MMDSendLetterResponse) {
                // Only signalled; the letter list is refreshed separately.
                MMDSendLetterResponse mResponse = (MMDSendLetterResponse) result;
                if (mResponse != null) {
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDRebackLetterRequestTag)) {
            // Stores the conversation for getLetters.
            if (result instanceof MMDRebackLetterResponse) {
                MMDRebackLetterResponse mResponse = (MMDRebackLetterResponse) result;
                if (mResponse != null) {
                    setLetters(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDHomeDateTag)) {
            // Home data goes into the barbers list, through the setter this time.
            if (result instanceof MMDHomeDateResponse) {
                MMDHomeDateResponse mResponse = (MMDHomeDateResponse) result;
                if (mResponse != null) {
                    setBarbers(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDUserRequestTag)) {
            // Stores the user reply in home for getHome.
            if (result instanceof MMDUserResponse) {
                MMDUserResponse mResponse = (MMDUserResponse) result;
                if (mResponse != null) {
                    setHome(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDStoreListTag)) {
            // Each store page replaces the stored list.
            if (result instanceof MMDStoreListResponse) {
                MMDStoreListResponse mResponse = (MMDStoreListResponse) result;
                if (mResponse != null) {
                    setStores(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        } else if (request.getRequestTag().equals(MMDAreaTag)) {
            // Stores the area list for getAreas.
            if (result instanceof MMDAreaResponse) {
                MMDAreaResponse mResponse = (MMDAreaResponse) result;
                if (mResponse != null) {
                    setAreas(mResponse.getData());
                    nListener.onAPIDataSuccess(request.getRequestTag());
                }
                Log.e("TTTT", result.getMsg());
            } else {
                nListener.onAPIDataFailure("数据异常", request.getRequestTag());
            }
        }
    }


    /**
     * Called by the network layer and directly by the list upload on a missing file; forwards the
     * error text with the request's tag, and with the Handler constructor, where nListener is
     * null, nothing is reported.
     */
    @Override
    public void onFailure(String error, MMDApiRequest request) {
        if (nListener != null) {
            nListener.onAPIDataFailure(error, request.getRequestTag());
        }
    }

    /**
     * Returns the flag kept by setTokenValid; it starts true.
     */
    public boolean isTokenValid() {
        return isTokenValid;
    }

    public void setTokenValid(boolean isTokenValid) {
        this.isTokenValid = isTokenValid;
    }
}
