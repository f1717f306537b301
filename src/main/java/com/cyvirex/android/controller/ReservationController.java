/*
 * Holds the reservation being rated. loadData fills the templates, and submitComment builds the
 * rating inside sendWithImage with no image path. When any answer other than the templates one
 * arrives, the held reservation is marked as commented; since that is the object passed in, a
 * screen holding it sees the change.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppBarberComment;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppReservationCommentRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppTemplateListRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppTemplateListResponse;

import java.util.List;

/**
 * Rating a finished reservation: loadData fetches the reply templates (tag
 * kGetReplyTemplateListRequestTag); submitComment sends the rating, one score for service,
 * environment and price (tag kReservationCommentRequestTag).
 */
public class ReservationController extends BaseController {

	private final MmdAppReservation reservation;
	/**
	 * Null until the templates answer arrives.
	 */
	private List<String> templates;

	public ReservationController(RequestCallback callback, MmdAppReservation reservation) {
		super(callback);
		this.reservation = reservation;
	}

	public void loadData() {
		send("kGetReplyTemplateListRequestTag", new MmdAppTemplateListRequest());
	}

	/** The comment has no image field, so a picked image stays on the device. */
	public void submitComment(final String content, final int score, String imagePath) {
		sendWithImage("kReservationCommentRequestTag", null, new ImageRequest() {
			@Override
			public MmdAppApiRequest build(String imageId) {
				MmdAppBarberComment comment = new MmdAppBarberComment();
				comment.setContent(content);
				// The order number and stylist come from the reservation, and the member id from
				// the session, read when build runs.
				comment.setOrderNo(reservation.getOrderNO());
				comment.setBarberId(reservation.getBarberId());
				comment.setMemberId(UserSession.getInstance().getMemberId());
				comment.setServiceScore(score);
				comment.setEnvironmentScore(score);
				comment.setPriceScore(score);
				// Unix seconds cast to int, taken when the request is built.
				comment.setClientCreatetime((int) (System.currentTimeMillis() / 1000));
				MmdAppReservationCommentRequest request = new MmdAppReservationCommentRequest();
				request.setBarberComment(comment);
				return request;
			}
		});
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		if ("kGetReplyTemplateListRequestTag".equals(tag)) {
			templates = ((MmdAppTemplateListResponse) response).getReservationReplyList();
		} else {
			// Any answer that is not the templates one counts as the rating having gone through.
			reservation.setIsAlreadyComment(1);
		}
	}

	public List<String> getTemplates() {
		return templates;
	}

	public MmdAppReservation getReservation() {
		return reservation;
	}
}
