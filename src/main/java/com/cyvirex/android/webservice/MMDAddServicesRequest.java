/*
 * Carries the fields of a price-item add or edit request as strings, each with a plain getter and
 * setter. Nothing is validated or converted here, so id, type and price keep whatever form the
 * caller gives them.
 */
package com.cyvirex.android.webservice;

/**
* 添加/修改价目请求
*/
public class MMDAddServicesRequest extends MMDApiRequest {

	/**
	 * Java serialization checks this value when it reads an instance back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 登录令牌
	 */
	private String access_token;
	/**
	 * 价目ID，新增时为空
	 */
	private String id;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 服务类型（CityManage.getServices 的键）
	 */
	private String type;
	/**
	 * 品牌序号
	 */
	private String bid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

}
