package com.cyvirex.android;

/**
 * 统一的资源ID索引管理类
 * 
 */
public final class R {
	public static final class anim {
		/** 淡入淡出 **/
		public static final int fading_in = 0x7f040000;
		public static final int fading_out = 0x7f040001;
		/** 底部上移 **/
		public static final int image_bottom_up = 0x7f040002;
		/** 放大特效 **/
		public static final int splash_scale = 0x7f040003;
	}

	public static final class attr {
		/** customView **/
		// 自定义列表控件（瀑布流效果）
		public static final int column_count = 0x7f010000;
		public static final int column_count_portrait = 0x7f010001;
		public static final int column_count_landscape = 0x7f010002;
		public static final int item_margin = 0x7f010003;
		public static final int grid_paddingLeft = 0x7f010004;
		public static final int grid_paddingRight = 0x7f010005;
		public static final int grid_paddingTop = 0x7f010006;
		public static final int grid_paddingBottom = 0x7f010007;

		// 自定义带图片的圆形
		public static final int border_width = 0x7f010008;
		public static final int border_color = 0x7f010009;

		// 自定义NumberPicker
		public static final int normalTextColor = 0x7f01000a;
		public static final int normalTextSize = 0x7f01000b;
		public static final int selecredTextColor = 0x7f01000c;
		public static final int selecredTextSize = 0x7f01000d;
		public static final int unitHight = 0x7f01000e;
		public static final int itemNumber = 0x7f01000f;
		public static final int lineColor = 0x7f010010;
		public static final int maskHight = 0x7f010011;
		public static final int noEmpty = 0x7f010012;
		public static final int isEnable = 0x7f010013;
	}

	/* 颜色资源 */
	public static final class color {

		/** 浅灰 */
		public static final int main_gray = 0x7f050000;
		/** 鲜红 */
		public static final int main_red = 0x7f050001;
		/** 粉红 */
		public static final int main_pink = 0x7f050002;
		/** 粉红按下色 */
		public static final int main_pressed_pink = 0x7f050003;
		/** 鲜黄 */
		public static final int main_yellow = 0x7f050004;
		/** 蓝色 */
		public static final int main_blue = 0x7f050005;
		/** 浅绿 */
		public static final int main_green = 0x7f050006;
		/** 首页蓝色 */
		public static final int home_blue = 0x7f050007;
		/** 首页橙色 */
		public static final int home_orange = 0x7f050008;
		/** 首页绿色 */
		public static final int home_green = 0x7f050009;
		/** 按下绿色 */
		public static final int pressed_green = 0x7f05000a;
		/** 页面背景色 */
		public static final int page_bg = 0x7f05000b;
		/** 链接文字颜色 */
		public static final int link_text = 0x7f05000c;
		/** 标题文字色 */
		public static final int title_text_black = 0x7f05000d;
		/** 正文浅灰 */
		public static final int content_gray = 0x7f05000e;
		/** 提示文字色 */
		public static final int tips_gray = 0x7f05000f;
		/** 按钮灰 */
		public static final int button_gray = 0x7f050010;
		/** 红色背景 */
		public static final int main_red_bg = 0x7f050011;
		/** 90%白色背景 */
		public static final int main_white_90p_bg = 0x7f050012;
		/** 文字 */
		public static final int et_text = 0x7f050013;
		/** 文字提示 */
		public static final int et_hint = 0x7f050014;
		/** 白色背景 */
		public static final int white_bg = 0x7f050015;
		/** 白色背景按下 */
		public static final int white_bg_press = 0x7f050016;
		/** 不可点击 */
		public static final int disable_gray = 0x7f050017;
		/** 浅灰 */
		public static final int hone_gray_bg = 0x7f05001b;
		/** 分割线 */
		public static final int divider = 0x7f05001a;
		/** 50%灰色背景 */
		public static final int toast_gray_50p_bg = 0x7f050019;
		/** 城市菜单文字颜色 */
		public static final int menu_city_text = 0x7f050018;
		public static final int dark_layer = 0x7f05001c;
		public static final int gray_layer = 0x7f05001d;
		/** 透明 */
		public static final int transparent = 0x7f05001e;
		/** 透明 */
		public static final int transparents = 0x7f05001f;
		public static final int main_backgroud = 0x7f050020;
		/** 灰色 */
		public static final int huise = 0x7f050021;
	}

	/* 枚举间距,宽度等 */
	public static final class dimen {
		public static final int text_navigation = 0x7f060000;
		public static final int text_small_title = 0x7f060001;
		public static final int text_title = 0x7f060002;
		public static final int text_btn = 0x7f060003;
		public static final int text_nickname = 0x7f060004;
		public static final int text_edittext = 0x7f060005;
		public static final int text_life = 0x7f060006;
		public static final int text_comment = 0x7f060007;
		public static final int titlebar_height = 0x7f060008;
		public static final int titlebar_menu_padding = 0x7f060009;
		public static final int stroke = 0x7f06000a;
		public static final int activity_horizontal_margin = 0x7f06000b;
		public static final int activity_vertical_margin = 0x7f06000c;
		public static final int photo_width = 0x7f06000d;
		public static final int photo_height = 0x7f06000e;
		public static final int mmd_editText_height = 0x7f06000f;
		public static final int indicator_right_padding = 0x7f060010;
		public static final int indicator_corner_radius = 0x7f060011;
		public static final int indicator_internal_padding = 0x7f060012;
		public static final int header_footer_left_right_padding = 0x7f060013;
		public static final int header_footer_top_bottom_padding = 0x7f060014;
	}

	public static final class drawable {
		public static final int notify_icon = 0x7f020086;
		public static final int ic_launcher = 0x7f020061;
		public static final int popup_close = 0x7f02008d;
		public static final int arrow_right_img = 0x7f020000;
		public static final int bg = 0x7f020001;
		public static final int bgd_relatly_line = 0x7f020002;
		public static final int botton_line = 0x7f020003;
		public static final int botton_load = 0x7f020004;
		public static final int botton_load_1 = 0x7f020005;
		public static final int botton_load_2 = 0x7f020006;
		public static final int botton_load_3 = 0x7f020007;
		public static final int botton_load_4 = 0x7f020008;
		public static final int botton_load_5 = 0x7f020009;
		public static final int botton_load_6 = 0x7f02000a;
		public static final int botton_load_7 = 0x7f02000b;
		public static final int bubble_l = 0x7f02000c;
		public static final int bubble_r = 0x7f02000d;
		public static final int chat_room_time = 0x7f02000e;
		public static final int checkbox_selector = 0x7f02000f;
		public static final int close = 0x7f020010;
		public static final int common_blue_b_bg = 0x7f020011;
		public static final int common_blue_bg = 0x7f020012;
		public static final int common_blue_bg_corner_stroke = 0x7f020013;
		public static final int common_blue_btn_selector = 0x7f020014;
		public static final int common_blue_pressed_bg = 0x7f020015;
		public static final int common_green_bg_corner_stroke = 0x7f020016;
		public static final int common_green_btn_corner_stroke_selector = 0x7f020017;
		public static final int common_green_pressed_bg_corner_stroke = 0x7f020018;
		public static final int common_head_white_stroke_corner = 0x7f020019;
		public static final int common_home_blue_bg = 0x7f02001a;
		public static final int common_home_green_bg = 0x7f02001b;
		public static final int common_home_orange_bg = 0x7f02001c;
		public static final int common_pink_bg_corner_stroke = 0x7f02001d;
		public static final int common_pink_btn_corner_stroke_selector = 0x7f02001e;
		public static final int common_pink_pressed_bg_corner_stroke = 0x7f02001f;
		public static final int common_red_bg_corner = 0x7f020020;
		public static final int common_red_btn_corner_selector = 0x7f020021;
		public static final int common_red_pressed_bg_corner = 0x7f020022;
		public static final int common_white = 0x7f020023;
		public static final int common_white_btn_selector = 0x7f020024;
		public static final int common_white_pressed = 0x7f020025;
		public static final int common_white_pressed_stroke_corner = 0x7f020026;
		public static final int common_white_stroke_corner = 0x7f020027;
		public static final int common_white_stroke_corner_btn_selector = 0x7f020028;
		public static final int dialog_bg = 0x7f020029;
		public static final int filled_circle = 0x7f02002a;
		public static final int found_bt_day_pressed = 0x7f02002b;
		public static final int head = 0x7f02002c;
		public static final int head_add = 0x7f02002d;
		public static final int head_regist = 0x7f02002e;
		public static final int home_activites = 0x7f02002f;
		public static final int home_barber = 0x7f020030;
		public static final int home_barberlist = 0x7f020031;
		public static final int home_browse = 0x7f020032;
		public static final int home_city_button_bg = 0x7f020033;
		public static final int home_city_button_bg_press = 0x7f020034;
		public static final int home_citymore = 0x7f020035;
		public static final int home_collect_pressed = 0x7f020036;
		public static final int home_collect_selector = 0x7f020037;
		public static final int home_distance_blue = 0x7f020038;
		public static final int home_distance_gray = 0x7f020039;
		public static final int home_fashionhairstyle = 0x7f02003a;
		public static final int home_first = 0x7f02003b;
		public static final int home_home = 0x7f02003c;
		public static final int home_home_pressed = 0x7f02003d;
		public static final int home_home_selector = 0x7f02003e;
		public static final int home_hot = 0x7f02003f;
		public static final int home_information = 0x7f020040;
		public static final int home_item_location = 0x7f020041;
		public static final int home_jingao = 0x7f020042;
		public static final int home_leaderboard = 0x7f020043;
		public static final int home_location = 0x7f020044;
		public static final int home_message = 0x7f020045;
		public static final int home_message_pressed = 0x7f020046;
		public static final int home_message_selector = 0x7f020047;
		public static final int home_mystore = 0x7f020048;
		public static final int home_mystore_pressed = 0x7f020049;
		public static final int home_mystore_selector = 0x7f02004a;
		public static final int home_new = 0x7f02004b;
		public static final int home_other = 0x7f02004c;
		public static final int home_position = 0x7f02004d;
		public static final int home_price_blue = 0x7f02004e;
		public static final int home_price_gray = 0x7f02004f;
		public static final int home_ranking_button_bg = 0x7f020050;
		public static final int home_ranking_button_bg_press = 0x7f020051;
		public static final int home_rankplaceholder_common = 0x7f020052;
		public static final int home_rankplaceholder_first = 0x7f020053;
		public static final int home_rankplaceholder_second = 0x7f020054;
		public static final int home_second = 0x7f020055;
		public static final int home_setting = 0x7f020056;
		public static final int home_setting_pressed = 0x7f020057;
		public static final int home_setting_selector = 0x7f020058;
		public static final int home_store = 0x7f020059;
		public static final int home_three = 0x7f02005a;
		public static final int home_works = 0x7f02005b;
		public static final int home_works_pressed = 0x7f02005c;
		public static final int home_works_selector = 0x7f02005d;
		public static final int hotlist_jd = 0x7f02005e;
		public static final int hotlist_jp = 0x7f02005f;
		public static final int hotlist_yy = 0x7f020060;
		public static final int icon_addpic_focused = 0x7f020062;
		public static final int icon_addpic_unfocused = 0x7f020063;
		public static final int icon_data_select = 0x7f020064;
		public static final int image_download = 0x7f020065;
		public static final int image_jubao = 0x7f020066;
		public static final int image_point_normal = 0x7f020067;
		public static final int image_point_pressed = 0x7f020068;
		public static final int image_zan = 0x7f020069;
		public static final int image_zan_preise = 0x7f02006a;
		public static final int load_bg = 0x7f02006b;
		public static final int login_left_line = 0x7f02006c;
		public static final int login_passworld = 0x7f02006d;
		public static final int login_right_line = 0x7f02006e;
		public static final int login_user = 0x7f02006f;
		public static final int main_search = 0x7f020070;
		public static final int mydata_nowork = 0x7f020071;
		public static final int mysotre_prifle = 0x7f020072;
		public static final int mystore_address = 0x7f020073;
		public static final int mystore_background_default = 0x7f020074;
		public static final int mystore_collection = 0x7f020075;
		public static final int mystore_dayoff = 0x7f020076;
		public static final int mystore_hseparator_line = 0x7f020077;
		public static final int mystore_location = 0x7f020078;
		public static final int mystore_phone = 0x7f020079;
		public static final int mystore_phones = 0x7f02007a;
		public static final int mystore_preference = 0x7f02007b;
		public static final int mystore_preference_pressed = 0x7f02007c;
		public static final int mystore_profile = 0x7f02007d;
		public static final int mystore_profile_pressed = 0x7f02007e;
		public static final int mystore_sanjiao = 0x7f02007f;
		public static final int mystore_storename = 0x7f020080;
		public static final int mystore_time = 0x7f020081;
		public static final int mystore_uncollection = 0x7f020082;
		public static final int mystore_works = 0x7f020083;
		public static final int mystore_works_pressed = 0x7f020084;
		public static final int no_media = 0x7f020085;
		public static final int package_add = 0x7f020087;
		public static final int pick_image_cancel = 0x7f020088;
		public static final int pick_image_checkbox = 0x7f020089;
		public static final int pick_image_selected = 0x7f02008a;
		public static final int pop_camera = 0x7f02008b;
		public static final int pop_pic = 0x7f02008c;
		public static final int popup_fxs = 0x7f02008e;
		public static final int popup_gk = 0x7f02008f;
		public static final int poup = 0x7f020090;
		public static final int rating_byellow = 0x7f020091;
		public static final int rating_yellow = 0x7f020092;
		public static final int regist_passworld = 0x7f020093;
		public static final int regist_phone = 0x7f020094;
		public static final int selected = 0x7f020095;
		public static final int sendwork_add = 0x7f020096;
		public static final int sendwork_bg = 0x7f020097;
		public static final int setting_clean = 0x7f020098;
		public static final int setting_collect = 0x7f020099;
		public static final int setting_feedback = 0x7f02009a;
		public static final int setting_modifypassworld = 0x7f02009b;
		public static final int setting_phone = 0x7f02009c;
		public static final int setting_right = 0x7f02009d;
		public static final int setting_update = 0x7f02009e;
		public static final int shanchu = 0x7f02009f;
		public static final int share_cancel = 0x7f0200a0;
		public static final int share_cancel_selector = 0x7f0200a1;
		public static final int share_copy = 0x7f0200a2;
		public static final int share_pyq = 0x7f0200a3;
		public static final int share_selector = 0x7f0200a4;
		public static final int share_sina = 0x7f0200a5;
		public static final int share_wx = 0x7f0200a6;
		public static final int shop_workbrowse_praise = 0x7f0200a7;
		public static final int sina_red_img = 0x7f0200a8;
		public static final int splash = 0x7f0200a9;
		public static final int star_bempty = 0x7f0200aa;
		public static final int star_bfull = 0x7f0200ab;
		public static final int star_empty = 0x7f0200ac;
		public static final int star_full = 0x7f0200ad;
		public static final int star_half = 0x7f0200ae;
		public static final int store_chat = 0x7f0200af;
		public static final int store_comment = 0x7f0200b0;
		public static final int store_yuyue = 0x7f0200b1;
		public static final int storelist_address = 0x7f0200b2;
		public static final int storelist_phone = 0x7f0200b3;
		public static final int titlebar_back_img = 0x7f0200b4;
		public static final int transparent = 0x7f0200b5;
		public static final int unselected = 0x7f0200b6;
		public static final int unzan = 0x7f0200b7;
		public static final int userinfo_sexselected = 0x7f0200b8;
		public static final int viewpage_back = 0x7f0200b9;
		public static final int white_point = 0x7f0200ba;
		public static final int work_image = 0x7f0200bb;
		public static final int workbrowse_collected = 0x7f0200bc;
		public static final int workbrowse_collected_h = 0x7f0200bd;
		public static final int worlk_delete = 0x7f0200be;
		public static final int worlk_zan_pe = 0x7f0200bf;
		public static final int zan = 0x7f0200c0;
	}

	public static final class id {
		// app模块
		public static final int app_name_title = 0x7f090132;
		public static final int app_logo = 0x7f090133;
		public static final int app_logo_province = 0x7f090134;
		public static final int app_name = 0x7f090135;
		public static final int app_version = 0x7f090136;
		public static final int app_size = 0x7f090137;
		public static final int app_need_size = 0x7f090138;
		public static final int app_progress = 0x7f090139;
		public static final int click_upload = 0x7f09013a;
		public static final int upload_status = 0x7f09013b;
		public static final int update = 0x7f09013c;
		public static final int update_msg = 0x7f09013d;
		public static final int update_msg1 = 0x7f09013e;
		public static final int update_msg2 = 0x7f09013f;
		public static final int click_down = 0x7f090145;
		public static final int click_down_img = 0x7f090146;
		public static final int down_click_linearLayout = 0x7f090140;
		public static final int other_operation = 0x7f090141;
		public static final int manage_app = 0x7f090142;
		public static final int wifi_download = 0x7f090143;
		public static final int next_time = 0x7f090144;
		public static final int maybe = 0x7f090147;
		public static final int maybe_list = 0x7f090148;
		public static final int recommend_lin1 = 0x7f090149;
		public static final int recommend_logo1 = 0x7f09014a;
		public static final int recommend1 = 0x7f09014e;
		public static final int recommend_pro1 = 0x7f09014c;
		public static final int status1 = 0x7f09014d;
		public static final int rec_install1 = 0x7f09014b;
		public static final int recommend_lin2 = 0x7f09014f;
		public static final int recommend_logo2 = 0x7f090150;
		public static final int recommend2 = 0x7f090154;
		public static final int recommend_pro2 = 0x7f090152;
		public static final int status2 = 0x7f090153;
		public static final int rec_install2 = 0x7f090151;
		public static final int recommend_lin3 = 0x7f090155;
		public static final int recommend_logo3 = 0x7f090156;
		public static final int recommend3 = 0x7f09015a;
		public static final int recommend_pro3 = 0x7f090158;
		public static final int status3 = 0x7f090159;
		public static final int rec_install3 = 0x7f090157;
		public static final int recommend_lin4 = 0x7f09015b;
		public static final int recommend_logo4 = 0x7f09015c;
		public static final int recommend4 = 0x7f090160;
		public static final int recommend_pro4 = 0x7f09015e;
		public static final int status4 = 0x7f09015f;
		public static final int rec_install4 = 0x7f09015d;
		public static final int close = 0x7f090161;

		public static final int banner_tv_barber = 0x7f0900dc;
		public static final int banner_tv_fashionhairstyle = 0x7f0900dd;
		public static final int banner_tv_hot = 0x7f0900de;
		public static final int banner_tv_store = 0x7f0900df;
		public static final int contentEt = 0x7f090164;
		public static final int gridTextTvId = 0x7f090165;

		public static final int cancelBtnId = 0x7f090179;
		public static final int loading = 0x7f090177;

		public static final int count = 0x7f0901c4;
		public static final int confirmBtnId = 0x7f0901c8;

		public static final int completeBtnId = 0x7f0901cd;
		/** 下拉选择控件 **/
		public static final int popou_list = 0x7f0901ce;

		public static final int isselected = 0x7f0901c2;
		public static final int addservice_bt_sure = 0x7f09000c;
		public static final int addservice_item_tv_name = 0x7f090003;
		public static final int addservice_item_tv_type = 0x7f090002;
		public static final int add = 0x7f0901e9;
		public static final int back_ed_content = 0x7f09000d;
		public static final int back_bt_sure = 0x7f09000f;
		public static final int comment_cv_head = 0x7f09003f;
		public static final int data_Tv_comment = 0x7f090029;
		public static final int data_Tv_chat = 0x7f09002a;
		public static final int data_Tv_yuyue = 0x7f09002b;
		public static final int detail_item_Tv_face = 0x7f09012b;
		public static final int detail_item_Tv_hair = 0x7f09012a;
		public static final int detail_item_Tv_occupation = 0x7f09012c;
		public static final int detail_item_Tv_content = 0x7f09012d;
		public static final int evaluation_Et_content = 0x7f090046;
		public static final int evaluation_Tv_length = 0x7f090047;
		public static final int evaluation_bt_sure = 0x7f090048;
		public static final int fash_item_iv_image1 = 0x7f0900d5;
		public static final int fash_item_iv_head = 0x7f0900d6;
		public static final int fash_item_tv_nickname = 0x7f0900d8;
		public static final int fash_item_tv_zan1 = 0x7f0900d7;
		public static final int fashion_Tv_woman = 0x7f09004c;
		public static final int fashion_Tv_man = 0x7f09004d;
		public static final int fashion_Tv_children = 0x7f09004e;
		public static final int fashion_Tv_dinner = 0x7f090054;
		public static final int fashion_Tv_stage = 0x7f090055;
		public static final int fashion_Tv_daily = 0x7f090053;
		public static final int forgot_et_phone = 0x7f090057;
		public static final int name = 0x7f0901c3;
		public static final int forgot_bt_sure = 0x7f090058;
		public static final int gridviewGvId = 0x7f0901cc;
		public static final int imgQueue = 0x7f0901c9;
		public static final int imageIvId = 0x7f090166;
		public static final int head_Tv_regist = 0x7f090168;
		public static final int isSelectedTvId = 0x7f090167;
		public static final int head_Tv_add = 0x7f090169;
		public static final int confirm_dialog_title = 0x7f0900d1;
		public static final int confirm_dialog_message = 0x7f0900d2;
		public static final int confirm_dialog_cancel = 0x7f0900d3;
		public static final int confirm_dialog_confirm = 0x7f0900d4;
		public static final int city_item_Iv_fc = 0x7f0900d0;
		public static final int fash_item_Iv_delect = 0x7f0901f7;
		public static final int imgQueueMultiSelected = 0x7f0901ca;
		public static final int homapage_scrollview = 0x7f090091;
		public static final int homepage_content = 0x7f090093;
		public static final int homepage_tab_layout = 0x7f090092;
		public static final int homepage_tab_float_layout = 0x7f090095;
		public static final int id_right_menu = 0x7f090066;
		public static final int login_et_phone = 0x7f09005b;
		public static final int login_et_verificationCode = 0x7f09005c;
		public static final int login_bt_getVerificationCode = 0x7f09005d;
		public static final int login_bt_login = 0x7f09005e;
		public static final int login_bt_sinalogin = 0x7f09005f;
		public static final int textview_sina_login = 0x7f090060;
		public static final int login_tv_service = 0x7f090061;
		public static final int modifypwd_et_oldpwd = 0x7f090067;
		public static final int modifypwd_et_pwd = 0x7f090068;
		public static final int modifypwd_bt_sure = 0x7f090069;
		public static final int modifytext_ed_content = 0x7f09006a;
		public static final int mystore_view_line = 0x7f0900ec;
		public static final int number_et_number = 0x7f090098;
		public static final int number_bt_sure = 0x7f090099;
		public static final int package_tv_name = 0x7f09009b;
		public static final int package_layout_content = 0x7f0900a2;
		public static final int package_bt_sure = 0x7f0900a4;
		public static final int sendwork_bt_sure = 0x7f0900b2;
		public static final int sendwork_iv_iamge1 = 0x7f0900a6;
		public static final int sendwork_iv_delete1 = 0x7f0900a7;
		public static final int sendwork_iv_iamge2 = 0x7f0900a8;
		public static final int sendwork_iv_delete2 = 0x7f0900a9;
		public static final int sendwork_iv_iamge3 = 0x7f0900aa;
		public static final int sendwork_iv_delete3 = 0x7f0900ab;
		public static final int sercice_item_bt_delete = 0x7f0901e6;
		public static final int service_item_tv_type = 0x7f0901e2;
		public static final int service_item_tv_name = 0x7f0901e3;

		public static final int service_item_bt_modify = 0x7f0901e7;
		public static final int service_item_tv_bid = 0x7f0901e8;
		public static final int setting_ci_head = 0x7f09017b;
		public static final int setting_tv_nickname = 0x7f09017c;

		public static final int storelist_item_name = 0x7f0901eb;

		public static final int image_detail_photoview = 0x7f090130;
		public static final int viewpager_loading_progressbar = 0x7f0900c0;
		public static final int viewpager_back_button = 0x7f0900c2;
		public static final int viewpager_tv_page = 0x7f0900c3;

		public static final int yuyue_et_content = 0x7f0900ce;

		public static final int download_layout = 0x7f0901b4;
		public static final int download_app_name = 0x7f0901b8;
		public static final int download_app_version = 0x7f0901b9;
		public static final int downlaod_progress_horizontal = 0x7f0901ba;

		public static final int setup_layout = 0x7f0901bb;
		public static final int setup_app_name = 0x7f0901bc;
		public static final int setup_app_version = 0x7f0901bd;
		public static final int setup_message = 0x7f0901be;
		public static final int setup_icon = 0x7f0901bf;
		public static final int setup_text = 0x7f0901c0;

		public static final int image = 0x7f0901c1;

		public static final int status_img = 0x7f0901b6;
		public static final int status_txt = 0x7f0901b7;

		public static final int home_tv_city = 0x7f090063;// 城市
		public static final int fash_gv_homegrid = 0x7f090065;
		public static final int fash_gv_gridview = 0x7f090056;

		public static final int viewpager_layout_more = 0x7f0900c6;// 详细信息
		public static final int viewpager_tv_nickname = 0x7f0900c5;// 昵称
		public static final int viewpager_cv_head = 0x7f0900c4;// 头像
		public static final int viewpager_Tv_hair = 0x7f0900c7;// 头发
		public static final int viewpager_Tv_face = 0x7f0900c8;// 脸型
		public static final int viewpager_Tv_occupation = 0x7f0900c9;// 职位
		public static final int viewpager_iv_zan = 0x7f0900cc;// 点赞图标
		public static final int viewpager_iv_collect = 0x7f0900cb;// 收藏图标
		public static final int titleIcId = 0x7f0901cb;// 标题图标
		public static final int seachbarber_Et_content = 0x7f0901df;// 内容

		public static final int addservice_item_layout_price = 0x7f090004;
		public static final int addservice_item_tv_price = 0x7f090005;
		public static final int addservice_layout_item = 0x7f090001;
		public static final int addservice_layout_moreitem = 0x7f090006;
		public static final int addservice_moreitem_layout_price = 0x7f090009;
		public static final int addservice_moreitem_tv_bid = 0x7f09000b;
		public static final int addservice_moreitem_tv_name = 0x7f090008;
		public static final int addservice_moreitem_tv_price = 0x7f09000a;
		public static final int addservice_moreitem_tv_type = 0x7f090007;
		public static final int back_tv_length = 0x7f09000e;
		public static final int barber_Tv_country = 0x7f090010;
		public static final int barber_Tv_sort = 0x7f090011;
		public static final int bottom = 0x7f090019;
		public static final int city_item_Tv_fc = 0x7f0901e1;
		public static final int city_item_tv_name = 0x7f09001b;
		public static final int citylist_list_list = 0x7f090000;
		public static final int collect_board_hairrefresh = 0x7f090026;
		public static final int collect_board_refresh = 0x7f090022;
		public static final int collect_bt_board = 0x7f09001e;
		public static final int collect_bt_hair = 0x7f09001f;
		public static final int collect_gv_hairgridview = 0x7f090027;
		public static final int collect_layout_board = 0x7f090021;
		public static final int collect_layout_hair = 0x7f090024;
		public static final int collect_list_board = 0x7f090023;
		public static final int collect_tv_back = 0x7f090020;
		public static final int comment_rb_star = 0x7f090042;
		public static final int comment_tv_comment = 0x7f090043;
		public static final int comment_tv_count = 0x7f09003e;
		public static final int comment_tv_nickname = 0x7f090040;
		public static final int comment_tv_time = 0x7f090041;
		public static final int deatil_item_barber_Tv_content = 0x7f09012e;
		public static final int detail_item_Iv_image = 0x7f090129;
		public static final int evaluation_Tv_start = 0x7f090045;
		public static final int fash_gv_hairgridview = 0x7f090051;
		public static final int fashion_Bt_hair = 0x7f090049;
		public static final int fashion_Bt_mode = 0x7f09004a;
		public static final int fashion_layout_hair = 0x7f09004b;
		public static final int fashion_layout_mode = 0x7f090052;
		public static final int find_banner_indicator = 0x7f0900db;
		public static final int find_banner_item_image = 0x7f0900e0;
		public static final int find_banner_layout = 0x7f0900d9;
		public static final int find_bannergallery = 0x7f0900da;
		public static final int getui_notification__style2_title = 0x7f0900f9;
		public static final int getui_notification_bg = 0x7f0900f1;
		public static final int getui_notification_date = 0x7f0900f3;
		public static final int getui_notification_download_content = 0x7f0900fd;
		public static final int getui_notification_download_progressbar = 0x7f0900fe;
		public static final int getui_notification_icon = 0x7f0900f2;
		public static final int getui_notification_icon2 = 0x7f0900f4;
		public static final int getui_notification_style1 = 0x7f0900f5;
		public static final int getui_notification_style1_content = 0x7f0900f7;
		public static final int getui_notification_style1_title = 0x7f0900f6;
		public static final int getui_notification_style2 = 0x7f0900f8;
		public static final int getui_notification_style3 = 0x7f0900fa;
		public static final int getui_notification_style3_content = 0x7f0900fb;
		public static final int getui_notification_style4 = 0x7f0900fc;
		public static final int gridGallery = 0x7f0901c5;
		public static final int hairrefresh = 0x7f090050;
		public static final int home_Bt_login = 0x7f09018c;
		public static final int home_Iv_collect = 0x7f090183;
		public static final int home_Iv_collects = 0x7f090184;
		public static final int home_Iv_home = 0x7f09017e;
		public static final int home_Iv_message = 0x7f090180;
		public static final int home_Iv_msgnew = 0x7f090181;
		public static final int home_Iv_mystore = 0x7f090186;
		public static final int home_Iv_setting = 0x7f09018a;
		public static final int home_Iv_works = 0x7f090188;
		public static final int home_board_item_head = 0x7f090100;
		public static final int home_board_tv_distance = 0x7f090105;
		public static final int home_board_tv_location = 0x7f090102;
		public static final int home_board_tv_nickname = 0x7f090101;
		public static final int home_board_tv_price = 0x7f090104;
		public static final int home_board_tv_store = 0x7f090103;
		public static final int home_borad_item_tv_number = 0x7f0900ff;
		public static final int home_cv_head = 0x7f090062;
		public static final int home_item_iv_first = 0x7f09010d;
		public static final int home_item_iv_second = 0x7f090112;
		public static final int home_item_iv_three = 0x7f090117;
		public static final int home_item_layout_second = 0x7f090111;
		public static final int home_item_layout_three = 0x7f090116;
		public static final int home_item_tv_location_first = 0x7f09010f;
		public static final int home_item_tv_location_second = 0x7f090114;
		public static final int home_item_tv_location_three = 0x7f090119;
		public static final int home_item_tv_look_first = 0x7f090110;
		public static final int home_item_tv_look_second = 0x7f090115;
		public static final int home_item_tv_look_three = 0x7f09011a;
		public static final int home_item_tv_nickname_first = 0x7f09010e;
		public static final int home_item_tv_nickname_second = 0x7f090113;
		public static final int home_item_tv_nickname_three = 0x7f090118;
		public static final int home_item_tv_number = 0x7f090109;
		public static final int home_iv_first = 0x7f090108;
		public static final int home_iv_second = 0x7f09011d;
		public static final int home_iv_setnew = 0x7f09018b;
		public static final int home_iv_three = 0x7f090122;
		public static final int home_layout_collect = 0x7f090182;
		public static final int home_layout_home = 0x7f09017d;
		public static final int home_layout_message = 0x7f09017f;
		public static final int home_layout_mystore = 0x7f090185;
		public static final int home_layout_second = 0x7f09011c;
		public static final int home_layout_setting = 0x7f090189;
		public static final int home_layout_three = 0x7f090121;
		public static final int home_layout_top = 0x7f09001d;
		public static final int home_layout_works = 0x7f090187;
		public static final int home_tv_location = 0x7f09010b;
		public static final int home_tv_location_second = 0x7f09011f;
		public static final int home_tv_location_three = 0x7f090124;
		public static final int home_tv_look = 0x7f09010c;
		public static final int home_tv_look_second = 0x7f090120;
		public static final int home_tv_look_three = 0x7f090125;
		public static final int home_tv_nickname_first = 0x7f09010a;
		public static final int home_tv_nickname_second = 0x7f09011e;
		public static final int home_tv_nickname_three = 0x7f090123;
		public static final int home_tv_top = 0x7f09011b;
		public static final int homepage_float_layer = 0x7f090094;
		public static final int homepage_top_layout = 0x7f090199;
		public static final int hotlist_Iv_image = 0x7f090126;
		public static final int hotlist_Tv_content = 0x7f090128;
		public static final int hotlist_Tv_title = 0x7f090127;
		public static final int hotlist_list_hot = 0x7f090059;
		public static final int hotlist_list_hotdetail = 0x7f09005a;
		public static final int id_drawerLayout = 0x7f09001c;
		public static final int image_detail_progressbar = 0x7f09012f;
		public static final int imgNoMedia = 0x7f0901c6;
		public static final int iscollect = 0x7f090106;
		public static final int leaderboard_list_list = 0x7f090013;
		public static final int letter_list_letter = 0x7f0900a5;
		public static final int letter_listview = 0x7f09001a;
		public static final int letter_listview_item_left_content = 0x7f090170;
		public static final int letter_listview_item_left_head = 0x7f09016f;
		public static final int letter_listview_item_left_layout = 0x7f09016e;
		public static final int letter_listview_item_lift_ctime = 0x7f090171;
		public static final int letter_listview_item_right_content = 0x7f090174;
		public static final int letter_listview_item_right_ctime = 0x7f090173;
		public static final int letter_listview_item_right_head = 0x7f090175;
		public static final int letter_listview_item_right_layout = 0x7f090172;
		public static final int lifeWorksHSId = 0x7f09002f;
		public static final int llBottomContainer = 0x7f0901c7;
		public static final int load_more = 0x7f090176;
		public static final int m_background = 0x7f090131;
		public static final int modifytext_tv_length = 0x7f09006b;
		public static final int modiystore_bt_sure = 0x7f090086;
		public static final int modiystore_ck_friday = 0x7f090081;
		public static final int modiystore_ck_monday = 0x7f090079;
		public static final int modiystore_ck_saturday = 0x7f090083;
		public static final int modiystore_ck_sunday = 0x7f090085;
		public static final int modiystore_ck_thursday = 0x7f09007f;
		public static final int modiystore_ck_tuesday = 0x7f09007b;
		public static final int modiystore_ck_wednesday = 0x7f09007d;
		public static final int modiystore_layout_friday = 0x7f090080;
		public static final int modiystore_layout_monday = 0x7f090078;
		public static final int modiystore_layout_phone = 0x7f090070;
		public static final int modiystore_layout_saturday = 0x7f090082;
		public static final int modiystore_layout_storeaddress = 0x7f09006e;
		public static final int modiystore_layout_storename = 0x7f09006c;
		public static final int modiystore_layout_sunday = 0x7f090084;
		public static final int modiystore_layout_thursday = 0x7f09007e;
		public static final int modiystore_layout_timeam = 0x7f090074;
		public static final int modiystore_layout_timepm = 0x7f090076;
		public static final int modiystore_layout_traffic = 0x7f090072;
		public static final int modiystore_layout_tuesday = 0x7f09007a;
		public static final int modiystore_layout_wednesday = 0x7f09007c;
		public static final int modiystore_tv_phone = 0x7f090071;
		public static final int modiystore_tv_storeaddress = 0x7f09006f;
		public static final int modiystore_tv_storename = 0x7f09006d;
		public static final int modiystore_tv_timeam = 0x7f090075;
		public static final int modiystore_tv_timepm = 0x7f090077;
		public static final int modiystore_tv_traffic = 0x7f090073;
		public static final int msg_letter_item_iv_head = 0x7f09016a;
		public static final int msg_letter_item_tv_content = 0x7f09016c;
		public static final int msg_letter_item_tv_ctime = 0x7f09016d;
		public static final int msg_letter_item_tv_title = 0x7f09016b;
		public static final int myprofile_bt_phone = 0x7f09008e;
		public static final int myprofile_ci_head = 0x7f090087;
		public static final int myprofile_layout_address = 0x7f09003d;
		public static final int myprofile_layout_content = 0x7f09008f;
		public static final int myprofile_layout_nickname = 0x7f090088;
		public static final int myprofile_layout_sex = 0x7f09008a;
		public static final int myprofile_tv_address = 0x7f09008c;
		public static final int myprofile_tv_content = 0x7f090090;
		public static final int myprofile_tv_nickname = 0x7f090089;
		public static final int myprofile_tv_phone = 0x7f09008d;
		public static final int myprofile_tv_sex = 0x7f09008b;
		public static final int mystore_Iv_phone = 0x7f090032;
		public static final int mystore_bt_chat = 0x7f090096;
		public static final int mystore_bt_service = 0x7f0900e8;
		public static final int mystore_bt_yuyue = 0x7f090097;
		public static final int mystore_item_iv_deldete1 = 0x7f0901a0;
		public static final int mystore_item_iv_delete2 = 0x7f0901a4;
		public static final int mystore_item_iv_image1 = 0x7f09019f;
		public static final int mystore_item_iv_image2 = 0x7f0901a3;
		public static final int mystore_item_layout_work = 0x7f0901a2;
		public static final int mystore_item_tv_zan1 = 0x7f0901a1;
		public static final int mystore_item_tv_zan2 = 0x7f0901a5;
		public static final int mystore_iv_phome = 0x7f0900eb;
		public static final int mystore_layout_address = 0x7f090033;
		public static final int mystore_layout_bottom = 0x7f090028;
		public static final int mystore_layout_commet = 0x7f09003c;
		public static final int mystore_layout_package = 0x7f0900e9;
		public static final int mystore_layout_packages = 0x7f0900ea;
		public static final int mystore_prifile_change = 0x7f0900ef;
		public static final int mystore_prifile_tv_address = 0x7f090035;
		public static final int mystore_prifile_tv_jt = 0x7f0900ee;
		public static final int mystore_prifile_tv_mystorename = 0x7f090031;
		public static final int mystore_prifile_tv_phone = 0x7f090034;
		public static final int mystore_prifile_tv_storeaddress = 0x7f0900ed;
		public static final int mystore_prifile_worktime = 0x7f090036;
		public static final int mystore_prifile_xxtime = 0x7f090037;
		public static final int mystore_tab_preference = 0x7f090194;
		public static final int mystore_tab_preference1 = 0x7f09002c;
		public static final int mystore_tab_priflie = 0x7f090195;
		public static final int mystore_tab_priflie1 = 0x7f09002d;
		public static final int mystore_tab_san = 0x7f090197;
		public static final int mystore_tab_san1 = 0x7f090198;
		public static final int mystore_tab_works = 0x7f090196;
		public static final int mystore_tab_works1 = 0x7f09002e;
		public static final int mystore_top_head = 0x7f09019a;
		public static final int mystore_top_location = 0x7f09019c;
		public static final int mystore_top_nickname = 0x7f09019b;
		public static final int mystore_top_ratingBar = 0x7f09019d;
		public static final int mystore_top_tv_collect = 0x7f09019e;
		public static final int mystore_tv_hl = 0x7f0900e7;
		public static final int mystore_tv_hlcp = 0x7f0900e6;
		public static final int mystore_tv_profile = 0x7f09003a;
		public static final int mystore_tv_rf = 0x7f0900e3;
		public static final int mystore_tv_rfcp = 0x7f0900e2;
		public static final int mystore_tv_tf = 0x7f0900e5;
		public static final int mystore_tv_tfcp = 0x7f0900e4;
		public static final int mystore_tv_xjc = 0x7f0900e1;
		public static final int mystore_works_layout_wirks = 0x7f0900f0;
		public static final int newsWorks = 0x7f090030;
		public static final int nodata_text = 0x7f0901a6;
		public static final int notification_background = 0x7f0901a7;
		public static final int notification_diffsize = 0x7f0901b1;
		public static final int notification_fullsize = 0x7f0901b0;
		public static final int notification_icon = 0x7f0901a9;
		public static final int notification_layout = 0x7f0901a8;
		public static final int notification_name = 0x7f0901ad;
		public static final int notification_right = 0x7f0901aa;
		public static final int notification_right_left = 0x7f0901ab;
		public static final int notification_right_top_left = 0x7f0901ac;
		public static final int notification_right_under_left = 0x7f0901af;
		public static final int notification_update_icon = 0x7f0901b2;
		public static final int notification_update_text = 0x7f0901b3;
		public static final int notification_version = 0x7f0901ae;
		public static final int package_bottom = 0x7f090038;
		public static final int package_bt_delete = 0x7f090192;
		public static final int package_bt_modify = 0x7f090193;
		public static final int package_content = 0x7f09018f;
		public static final int package_layout_cp = 0x7f09009c;
		public static final int package_layout_name = 0x7f09009a;
		public static final int package_layout_tcjg = 0x7f09009e;
		public static final int package_layout_tcyj = 0x7f0900a0;
		public static final int package_name = 0x7f09018d;
		public static final int package_originalprice = 0x7f090191;
		public static final int package_price = 0x7f090190;
		public static final int package_products = 0x7f09018e;
		public static final int package_tv_content = 0x7f0900a3;
		public static final int package_tv_cp = 0x7f09009d;
		public static final int package_tv_tcjg = 0x7f09009f;
		public static final int package_tv_tcyj = 0x7f0900a1;
		public static final int parent = 0x7f090025;
		public static final int parents = 0x7f09004f;
		public static final int pop_select_fxs = 0x7f0901d4;
		public static final int pop_select_gk = 0x7f0901d3;
		public static final int pop_select_pic_album = 0x7f0901d6;
		public static final int pop_select_pic_camera = 0x7f0901d7;
		public static final int pop_select_pic_layout = 0x7f0901d1;
		public static final int popup_pic_dark_layout = 0x7f0901cf;
		public static final int popup_pic_hide_layout = 0x7f0901d0;
		public static final int popup_pic_hide_text = 0x7f0901d5;
		public static final int popup_select_close = 0x7f0901d2;
		public static final int profile_bt_modify = 0x7f09003b;
		public static final int progress = 0x7f0901f2;
		public static final int ratingBar = 0x7f090044;
		public static final int refresh = 0x7f090012;
		public static final int regist_bt_getVerificationCode = 0x7f090016;
		public static final int regist_bt_sure = 0x7f090017;
		public static final int regist_et_phone = 0x7f090014;
		public static final int regist_et_verificationCode = 0x7f090015;
		public static final int seachbarber_Iv_close = 0x7f0901de;
		public static final int seachbarber_list_list = 0x7f0901e0;
		public static final int seachbarber_tv_finish = 0x7f0901dd;
		public static final int sendBtn = 0x7f090163;
		public static final int sendBtnLayout = 0x7f090162;
		public static final int sendwork_iv_delete4 = 0x7f0900ad;
		public static final int sendwork_iv_delete5 = 0x7f0900af;
		public static final int sendwork_iv_delete6 = 0x7f0900b1;
		public static final int sendwork_iv_iamge4 = 0x7f0900ac;
		public static final int sendwork_iv_iamge5 = 0x7f0900ae;
		public static final int sendwork_iv_iamge6 = 0x7f0900b0;
		public static final int service_bottom = 0x7f0901e5;
		public static final int service_bt_modify = 0x7f090039;
		public static final int service_item_tv_price = 0x7f0901e4;
		public static final int service_layout_content = 0x7f0900b3;
		public static final int setting_layout_clean = 0x7f0900b6;
		public static final int setting_layout_feedback = 0x7f0900b7;
		public static final int setting_layout_modifypassworld = 0x7f0900b4;
		public static final int setting_layout_phone = 0x7f0900b8;
		public static final int setting_layout_update = 0x7f0900b5;
		public static final int setting_tv_weizhi = 0x7f09017a;
		public static final int sex_bt_sure = 0x7f0900bd;
		public static final int sex_iv_man = 0x7f0900ba;
		public static final int sex_iv_woman = 0x7f0900bc;
		public static final int sex_layout_man = 0x7f0900b9;
		public static final int sex_layout_woman = 0x7f0900bb;
		public static final int share_copy = 0x7f0901db;
		public static final int share_dimiss = 0x7f0901dc;
		public static final int share_pyq = 0x7f0901d9;
		public static final int share_sina = 0x7f0901d8;
		public static final int share_wx = 0x7f0901da;
		public static final int splach_bg = 0x7f0900be;
		public static final int status = 0x7f0901b5;
		public static final int store_list_list = 0x7f0900bf;
		public static final int storelist_item_address = 0x7f0901ec;
		public static final int storelist_item_head = 0x7f0901ea;
		public static final int storelist_item_phone = 0x7f0901ed;
		public static final int text = 0x7f090178;
		public static final int titlebar_tv_left = 0x7f0901ee;
		public static final int titlebar_tv_left1 = 0x7f0901f0;
		public static final int titlebar_tv_right = 0x7f0901ef;
		public static final int titlebar_tv_title = 0x7f090064;
		public static final int titlebar_tv_title1 = 0x7f0901f1;
		public static final int top = 0x7f090018;
		public static final int view_pager = 0x7f0900c1;
		public static final int viewpager_iv_download = 0x7f0900ca;
		public static final int viewpager_iv_jubao = 0x7f0900cd;
		public static final int webView = 0x7f0901f3;
		public static final int webview_btn = 0x7f0901f5;
		public static final int webview_btn_layout = 0x7f0901f4;
		public static final int wheel_view_wv = 0x7f0901f6;
		public static final int yuyue_bt_sure = 0x7f0900cf;
		public static final int zannumber = 0x7f090107;

	}

	public static final class layout {

		public static final int confirm_alertdialog_layout = 0x7f03002a;

		/** 自定义菜单 **/
		public static final int menu_layout_right = 0x7f030045;

		/** 窗口 **/
		public static final int activity_addservice = 0x7f030002;
		public static final int activity_service = 0x7f03001f;
		public static final int activity_package = 0x7f03001b;
		public static final int activity_hotlist = 0x7f030010;
		public static final int activity_myprofile = 0x7f030018;
		public static final int acitivity_county = 0x7f030001;
		public static final int activity_comment = 0x7f03000b;
		public static final int activity_data = 0x7f03000c;
		public static final int activity_chat = 0x7f030007;
		public static final int activity_leaderboard = 0x7f030012;
		public static final int activity_hotlistdetail = 0x7f030011;
		public static final int activity_fashionhairstyle = 0x7f03000e;
		public static final int activity_mystore = 0x7f030019;
		public static final int activity_number = 0x7f03001a;
		public static final int activity_storelist = 0x7f030024;
		public static final int activity_arealist = 0x7f030003;
		public static final int activity_back = 0x7f030004;
		public static final int activity_sex = 0x7f030022;
		public static final int activity_view_pager = 0x7f030025;
		public static final int activity_worklist = 0x7f030026;
		public static final int activity_collect = 0x7f03000a;
		public static final int activity_privateletter = 0x7f03001c;
		public static final int activity_barber = 0x7f030005;
		public static final int activity_evaluation = 0x7f03000d;
		public static final int activity_sendwork = 0x7f03001e;
		public static final int activity_yuyue = 0x7f030027;
		public static final int activity_modifytext = 0x7f030016;
		public static final int activity_modifypassworld = 0x7f030015;
		public static final int activity_servicelist = 0x7f030020;
		public static final int activity_modiystore = 0x7f030017;
		public static final int activity_city = 0x7f030008;
		public static final int activity_citylist = 0x7f030009;
		public static final int activity_setting = 0x7f030021;
		public static final int activity_main = 0x7f030014;
		public static final int activity_login = 0x7f030013;
		public static final int acitivity_brandlist = 0x7f030000;

		public static final int activity_regist = 0x7f03001d;
		public static final int activity_bindphone = 0x7f030006;
		public static final int activity_forgetpassworld = 0x7f03000f;
		public static final int activity_splash = 0x7f030023;

		/** 窗口内加载框还有一些显示 **/
		public static final int fragment_mystore_profile = 0x7f03002f;
		public static final int mystore_tab_layout1 = 0x7f030048;
		public static final int mystore_works_item = 0x7f03004a;
		public static final int storelist_item = 0x7f03005e;
		public static final int hotlistdetail_item_barber = 0x7f030039;
		public static final int hotlistdetail_hair_item = 0x7f030038;

		public static final int comment_item = 0x7f030029;
		public static final int citylist_item = 0x7f030028;
		public static final int fashionhairstyle_item = 0x7f03002b;

		/** 底部上拉菜单 **/
		public static final int popup_barber = 0x7f030052;
		public static final int input_text_layout = 0x7f03003c;

		public static final int popup_select_hycheck = 0x7f030055;
		public static final int popup_select_pic2 = 0x7f030056;
		public static final int popup_share = 0x7f030057;

		public static final int increment_popup_dialog = 0x7f03003b;

		public static final int fragment_mystore_preference = 0x7f03002e;

		public static final int fragment_mystore_works = 0x7f030030;
		public static final int mystore_tab_layout = 0x7f030047;

		/** 存放店信息 **/
		public static final int mystore_top_layer = 0x7f030049;

		public static final int hotlist_head = 0x7f030036;

		public static final int find_banner = 0x7f03002c;
		public static final int find_banner_item = 0x7f03002d;
		public static final int getui_notification = 0x7f030031;
		public static final int home_board_item = 0x7f030032;
		public static final int home_item = 0x7f030033;
		public static final int home_ranking_item = 0x7f030034;
		public static final int home_ranking_item_top = 0x7f030035;
		public static final int hotlist_item = 0x7f030037;
		public static final int image_detail_layout = 0x7f03003a;
		public static final int item_image_grid = 0x7f03003d;
		public static final int leaderboard_head = 0x7f03003e;
		public static final int letter_item_layout = 0x7f03003f;
		public static final int letter_listview_item = 0x7f030040;
		public static final int letter_listview_item_left = 0x7f030041;
		public static final int letter_listview_item_right = 0x7f030042;
		public static final int load_more = 0x7f030043;
		public static final int loading_progress_style = 0x7f030044;
		public static final int mystore_package = 0x7f030046;
		public static final int nodata_layout = 0x7f03004b;
		public static final int notification_inc = 0x7f03004c;
		public static final int pick_bucket_image_item = 0x7f03004d;
		public static final int pick_gallery = 0x7f03004e;
		public static final int pick_gallery_item = 0x7f03004f;
		public static final int pick_image_bucket = 0x7f030050;
		public static final int pick_image_grid = 0x7f030051;
		public static final int popup_home = 0x7f030053;
		public static final int popup_item = 0x7f030054;
		public static final int seachbarber_activity = 0x7f030058;
		public static final int search_barber_item = 0x7f030059;
		public static final int service_list_item = 0x7f03005a;
		public static final int services_item = 0x7f03005b;
		public static final int services_moreitem = 0x7f03005c;
		public static final int store_package_add = 0x7f03005d;
		public static final int titlebar_common = 0x7f03005f;
		public static final int titlebar_common1 = 0x7f030060;
		public static final int web_view = 0x7f030061;
		public static final int wheel_view = 0x7f030062;
		public static final int work_grid_item = 0x7f030063;
	}

	public static final class string {
		public static final int app_name = 0x7f070000;
		public static final int hello_world = 0x7f070001;
		public static final int action_settings = 0x7f070002;
		public static final int login_phone = 0x7f070003;
		public static final int login_newphone = 0x7f070004;
		public static final int login_passworld = 0x7f070005;
		public static final int login_newpassworld = 0x7f070006;
		public static final int login_repassworld = 0x7f070007;
		public static final int login_login = 0x7f070008;
		public static final int login_sinalogin = 0x7f070009;
		public static final int login_regist = 0x7f07000a;
		public static final int login_forgetpassworld = 0x7f07000b;
		public static final int login_provision = 0x7f07000c;

		public static final int regist_verificationCode = 0x7f07000d;
		public static final int regist_getVerificationCode = 0x7f07000e;
		public static final int regist_sure = 0x7f07000f;

		public static final int myprofile_nickname = 0x7f070010;
		public static final int myprofile_sex = 0x7f070011;
		public static final int myprofile_area = 0x7f070012;
		public static final int myprofile_phone = 0x7f070013;
		public static final int myprofile_profile = 0x7f070014;

	}

	public static final class style {
		public static final int articlelist_item_ratingbar_style = 0x7f080000;
		public static final int articlelist_item_bratingbar_style = 0x7f080001;
		public static final int theme_dialog_alert = 0x7f080003;
		// 自定义dialog无边框背景
		public static final int MyDialogTransparent = 0x7f080002;
	}

	/** 可配置的属性 **/
	public static final class styleable {
		/**
		 * Attributes that can be used with a StaggeredGridView.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table border="0">
		 * <tr>
		 * <td><code>{@link #StaggeredGridView_column_count com.cyvirex.android:column_count}
		 * </code></td>
		 * <td>Defines how many columns should be displayed.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #StaggeredGridView_column_count_portrait com.cyvirex.android:column_count_portrait}
		 * </code></td>
		 * <td>Defines how many columns should be displayed in portrait mode.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #StaggeredGridView_column_count_landscape com.cyvirex.android:column_count_landscape}
		 * </code></td>
		 * <td>Defines how many columns should be displayed in landscape mode.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #StaggeredGridView_item_margin com.cyvirex.android:item_margin}
		 * </code></td>
		 * <td>Defines the item margin.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #StaggeredGridView_grid_paddingLeft com.cyvirex.android:grid_paddingLeft}
		 * </code></td>
		 * <td>Defines the grid left padding.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #StaggeredGridView_grid_paddingRight com.cyvirex.android:grid_paddingRight}
		 * </code></td>
		 * <td>Defines the grid right padding.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #StaggeredGridView_grid_paddingTop com.cyvirex.android:grid_paddingTop}
		 * </code></td>
		 * <td>Defines the grid top padding.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #StaggeredGridView_grid_paddingBottom com.cyvirex.android:grid_paddingBottom}
		 * </code></td>
		 * <td>Defines the grid bottom padding.</td>
		 * </tr>
		 * </table>
		 * 
		 * @see #StaggeredGridView_column_count
		 * @see #StaggeredGridView_column_count_landscape
		 * @see #StaggeredGridView_column_count_portrait
		 * @see #StaggeredGridView_grid_paddingBottom
		 * @see #StaggeredGridView_grid_paddingLeft
		 * @see #StaggeredGridView_grid_paddingRight
		 * @see #StaggeredGridView_grid_paddingTop
		 * @see #StaggeredGridView_item_margin
		 */
		public static final int[] StaggeredGridView = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007 };
		public static final int StaggeredGridView_column_count = 0;
		public static final int StaggeredGridView_column_count_landscape = 2;
		public static final int StaggeredGridView_column_count_portrait = 1;
		public static final int StaggeredGridView_grid_paddingBottom = 7;
		public static final int StaggeredGridView_grid_paddingLeft = 4;
		public static final int StaggeredGridView_grid_paddingRight = 5;
		public static final int StaggeredGridView_grid_paddingTop = 6;
		public static final int StaggeredGridView_item_margin = 3;

		/** 自定义带图片的圆形 */
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;

		/***** 自定义NumberPicker ******/
		public static final int[] NumberPicker = { 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013 };
		public static final int NumberPicker_normalTextColor = 0; // 默认字体颜色
		public static final int NumberPicker_normalTextSize = 1; // 默认字体大小
		public static final int NumberPicker_selecredTextColor = 2; // 选择字体颜色
		public static final int NumberPicker_selecredTextSize = 3; // 选择字体大小
		public static final int NumberPicker_unitHight = 4; // 单位高度
		public static final int NumberPicker_itemNumber = 5; // 行数
		public static final int NumberPicker_lineColor = 6; // 线条颜色
		public static final int NumberPicker_maskHight = 7; // 遮罩高度
		public static final int NumberPicker_noEmpty = 8; // 无空余
		public static final int NumberPicker_isEnable = 9; // 是否可用
		/**
		 * Attributes that can be used with a CircleImageView. <br>
		 * Includes the following attributes:
		 * <p>
		 * <table border="0">
		 * <tr>
		 * <td><code>{@link #CircleImageView_border_width com.cyvirex.android:border_width}
		 * </code></td>
		 * <td><i>dimension</i></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleImageView_border_color com.cyvirex.android:border_color}
		 * </code></td>
		 * <td><i>color</i></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #CircleImageView_border_color
		 * @see #CircleImageView_border_width
		 */
		public static final int[] CircleImageView = { 0x7f010008, 0x7f010009 };

	}
}
