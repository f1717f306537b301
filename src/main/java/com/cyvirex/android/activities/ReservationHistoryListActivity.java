/*
 * Lists the signed-in user's reservations in a pull-to-refresh list that pages on demand. The
 * activity only hosts the fragment. The fragment's ReservationListController loads the pages. Each
 * answer refreshes the adapter, the list footer and the empty label. Scrolling to the end asks for
 * the next page, and pulling down reloads page 0. A tapped row passes its MmdAppReservation to
 * ReservationHistoryDetailActivity.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.ListController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppReservation;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.OnRefreshListener;
import com.cyvirex.android.views.PullToRefreshListView;
import com.cyvirex.android.views.URLImageView;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppMyReservationRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppMyReservationResponse;

import java.util.List;

/**
 * The member's reservations (a stylist sees the customers' ones), newest first as the backend
 * pages them; a row opens the reservation's details.
 */
public class ReservationHistoryListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container_layout);
		// On recreation the fragment manager restores the fragment itself. Adding another one here
		// would stack two lists.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_content, new ReservationHistoryListFragment()).commit();
		}
	}

	/** Pages MmdAppMyReservation answers. */
	static class ReservationListController extends ListController<MmdAppReservation> {
		ReservationListController(Object callback) {
			// The tag names this controller's requests, so answers and cancelRequests apply only
			// to them.
			super(callback, "kMyReservationRequestTag");
		}

		@Override
		protected MmdAppLoadingRequest createRequest(int page) {
			// The page number is not put on the request here.
			return new MmdAppMyReservationRequest();
		}

		@Override
		protected List<MmdAppReservation> itemsOf(MmdAppLoadingResponse response) {
			// The cast assumes every answer under this tag is an MmdAppMyReservationResponse.
			return ((MmdAppMyReservationResponse) response).getReservationList();
		}
	}

	public static class ReservationHistoryListFragment extends Fragment implements RequestCallback,
			OnRefreshListener, AdapterView.OnItemClickListener {

		/**
		 * Created in onCreateView, after the list is already set up, so the adapter and scroll
		 * code can run while this is still null.
		 */
		ReservationListController controller;
		PullToRefreshListView listView;
		TextView emptyView;
		final ReservationAdapter adapter = new ReservationAdapter();

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_reservation_history, container, false);
			listView = (PullToRefreshListView) view.findViewById(R.id.reservation_list);
			emptyView = (TextView) view.findViewById(R.id.reservation_list_empty);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView v, int state) {
					// Loads more only when scrolling stops with the last row visible and the
					// controller reports more pages. For example, with a count of 20, the last
					// visible position must reach 19.
					if (state == SCROLL_STATE_IDLE && controller.hasMore()
							&& v.getLastVisiblePosition() >= v.getCount() - 1) {
						controller.loadPage(controller.getNextPage());
					}
				}

				@Override
				public void onScroll(AbsListView v, int first, int visible, int total) {
				}
			});
			// Created after the list is wired. The adapter's getCount treats a null controller as
			// zero items until then.
			controller = new ReservationListController(this);
			controller.loadPage(0);
			return view;
		}

		@Override
		public void onRefresh() {
			// Pulling down starts again from page 0, the same way the first load does.
			controller.loadPage(0);
		}

		@Override
		public void onRequestSuccess(String tag, RequestResult result) {
			// The pull header is closed first, then the rows are redrawn. The footer learns
			// whether more pages remain.
			listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
			listView.completeRefresh(controller.hasMore());
			// The empty label is shown only when the loaded total is zero, for example after page
			// 0 comes back with no reservations.
			emptyView.setVisibility(controller.getItemCount() == 0 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onRequestError(Exception e, String tag, RequestResult result) {
			// On failure only the footer shows the message, and the rows already loaded stay.
			listView.completeRefresh("获取预约记录失败");
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clicks at positions past the adapter's items are ignored, so getItem is never asked
			// for an index it lacks.
			if (position < adapter.getCount()) {
				Intent intent = new Intent(getActivity(), ReservationHistoryDetailActivity.class);
				intent.putExtra("com.cyvirex.android.EntryReservationHistoryDetail", adapter.getItem(position));
				startActivity(intent);
			}
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Pending reservation requests are cancelled with the view, so no answer reaches views
			// that are gone.
			controller.cancelRequests();
		}

		/** A row: the other side's avatar and name, service and price, time. */
		class ReservationAdapter extends BaseAdapter {
			@Override
			public int getCount() {
				// The adapter is attached before the controller exists, so a null controller must
				// count as no rows.
				return controller == null ? 0 : controller.getItemCount();
			}

			@Override
			public MmdAppReservation getItem(int position) {
				return controller.getItems().get(position);
			}

			@Override
			public long getItemId(int position) {
				// The id is just the position. Rows have no stable ids.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused, and every field is set again below so nothing from an
				// earlier reservation stays.
				View row = convertView != null ? convertView
						: LayoutInflater.from(getActivity()).inflate(R.layout.row_member_item, parent, false);
				MmdAppReservation reservation = getItem(position);
				UserSession session = UserSession.getInstance();
				// A stylist sees the customer and anyone else sees the barber. If the session
				// lacks that member, the avatar gets a null id and the title falls back to the
				// reservation's custom name for a stylist, or to empty text.
				MmdAppMember other = session.getMemberById(session.isStylist() ? reservation.getCustomId()
						: reservation.getBarberId());
				((URLImageView) row.findViewById(R.id.row_avatar)).loadUrl(
						ImageUrlUtil.getImageUrl(other == null ? null : other.getAvatarId(), 3), 5);
				((TextView) row.findViewById(R.id.row_title)).setText(other == null
						? (session.isStylist() ? reservation.getCustomName() : "")
						: other.getUserName());
				((TextView) row.findViewById(R.id.row_subtitle)).setText(StringUtils.format(reservation.getHairCutType())
						+ " ¥" + reservation.getReservationPrice());
				((TextView) row.findViewById(R.id.row_detail)).setText(reservation.reservationTimeString());
				// The subtitle joins the formatted haircut type with the price after a yuan sign,
				// for example a type label and " ¥50".
				return row;
			}
		}
	}
}
