/*
 * pare parses the body once and keeps only the array under "result" when the root is an object
 * holding one; any other shape, or a parse that throws, leaves an empty array. Each getter then
 * maps every kept element through Gson into a new list, so calling one twice builds two separate
 * results.
 */
package com.cyvirex.android.parser;

import com.cyvirex.android.entity.ProductListResult;
import com.cyvirex.android.entity.PublicProjectList;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 列表应答 {code, message, result:[…]} 的解析。
 * getPublicProductList：发型师列表；getPublicProjectList：作品（元素带 worksId）或首页横幅的列表。
 * 应答不是列表时两者的 result 都是空列表。
 */
public class JsonParser {

	private final Gson gson = new Gson();
	private final JsonArray items;

	private JsonParser(JsonArray items) {
		this.items = items;
	}

	public static JsonParser pare(String json) {
		JsonArray items = new JsonArray();
		try {
			// The Gson parser is named in full because this class has the same simple name.
			JsonElement root = com.google.gson.JsonParser.parseString(json);
			if (root.isJsonObject()) {
				JsonElement result = root.getAsJsonObject().get("result");
				if (result != null && result.isJsonArray()) {
					items = result.getAsJsonArray();
				}
			}
		} catch (RuntimeException e) {
			// 不是 JSON：空列表
		}
		return new JsonParser(items);
	}

	public ProductListResult getPublicProductList() {
		ProductListResult list = new ProductListResult();
		list.result = new ArrayList<ProductListResult.HairstyleItem>();
		for (JsonElement item : items) {
			list.result.add(gson.fromJson(item, ProductListResult.HairstyleItem.class));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public PublicProjectList getPublicProjectList() {
		PublicProjectList list = new PublicProjectList();
		list.result = new ArrayList<Object>();
		for (JsonElement item : items) {
			// An object with a "worksId" key becomes a work; every other element, objects without
			// that key included, becomes a banner entity.
			boolean isWork = item.isJsonObject() && ((JsonObject) item).has("worksId");
			list.result.add(gson.fromJson(item,
					isWork ? PublicProjectList.Work.class : PublicProjectList.HomeBannerEntity.class));
		}
		return list;
	}
}
