package com.cyvirex.android.webservice;

/**
* 作品列表请求
*/
public class MMDWorkListRequest extends MMDApiRequest {
	 
	private static final long serialVersionUID = 1L;
		/**
		 * 访问者大米ID
		 */
		private String access_mid;
		
		/**
		 * No setter validates input; mid stays null unless setMid is called.
		 */
		private String mid;
		
		/**
		 * Not required by this class; itemid stays null unless setItemid is called.
		 */
		private String itemid;

		/**
		 * @return the access_mid
		 */
		public String getAccess_mid() {
			return access_mid;
		}

		/**
		 * @param access_mid the access_mid to set
		 */
		public void setAccess_mid(String access_mid) {
			this.access_mid = access_mid;
		}

		/**
		 * @return the mid
		 */
		public String getMid() {
			return mid;
		}

		/**
		 * @param mid the mid to set
		 */
		public void setMid(String mid) {
			this.mid = mid;
		}

		/**
		 * @return the itemid
		 */
		public String getItemid() {
			return itemid;
		}

		/**
		 * @param itemid the itemid to set
		 */
		public void setItemid(String itemid) {
			this.itemid = itemid;
		}


		
		
		
}
