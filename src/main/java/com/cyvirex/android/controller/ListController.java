package com.cyvirex.android.controller;

import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppLoadingResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded page by page: page 0 starts over (lastId 0), a later page continues after the last
 * item the previous page brought (the answer's lastId). hasMore is the answer's flag.
 */
public abstract class ListController<T> extends BaseController {

	protected final ArrayList<T> items = new ArrayList<T>();
	private final String tag;
	private int page;
	private int requestedPage;
	private int lastId;
	private int pagesLoaded;
	private int pageSize;
	private boolean hasMore;

	protected ListController(Object callback, String tag) {
		super(callback);
		this.tag = tag;
	}

	/** The request for one page; lastId and the page size are set by loadPage. */
	protected abstract MmdAppLoadingRequest createRequest(int page);

	/** The items an answer brings (may be null). */
	protected abstract List<T> itemsOf(MmdAppLoadingResponse response);

	public void loadPage(int page) {
		loadPage(page, page == 0 ? 0 : lastId);
	}

	protected void loadPage(int page, int fromId) {
		requestedPage = page;
		MmdAppLoadingRequest request = createRequest(page);
		request.setLastId(fromId);
		if (pageSize > 0) {
			request.setPageSize(pageSize);
		}
		send(tag, request);
	}

	/** 0 keeps the request's own page size (20). */
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		MmdAppLoadingResponse answer = (MmdAppLoadingResponse) response;
		if (requestedPage == 0) {
			items.clear();
		}
		List<T> list = itemsOf(answer);
		if (list != null) {
			items.addAll(list);
		}
		page = requestedPage;
		pagesLoaded = requestedPage + 1;
		lastId = answer.getLastId();
		hasMore = answer.getHasMore() == 1;
	}

	public ArrayList<T> getItems() {
		return items;
	}

	/** The items, null until a first page has come (the list views ask for one then). */
	public ArrayList<T> getList() {
		return pagesLoaded == 0 ? null : items;
	}

	public int getItemCount() {
		return items.size();
	}

	public int getCount() {
		return items.size();
	}

	/** The page the shown items end with. */
	public int getPage() {
		return page;
	}

	public int getCurrentPage() {
		return page;
	}

	/** The page to load next: 0 before anything is loaded. */
	public int getNextPage() {
		return pagesLoaded;
	}

	public int getPageIndex() {
		return pagesLoaded;
	}

	/** The answer's lastId: where the next page starts. */
	public int getLastId() {
		return lastId;
	}

	public boolean hasMore() {
		return hasMore;
	}

	/** Drops the answers still on their way. */
	public void release() {
		cancelRequests();
	}
}
