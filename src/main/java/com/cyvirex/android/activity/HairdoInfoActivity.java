/*
 * Shows one hairdresser's profile page. After the views are bound, it sends five API requests:
 * profile, project list, latest works, service points and reviews. Each JSON reply comes back
 * through requestJsonObject, keyed by its request code, and fills its own section; replies can
 * arrive in any order. Later clicks read state saved from those replies (hairdresser, projectList,
 * couponList, hirdoServicePointEntity), and some handlers check it for null first. addProjectData
 * flattens projects into rows that setProjects draws, either collapsed or in full; a refresh flag
 * returned from child screens reloads the works strip.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.AppointmentResult;
import com.cyvirex.android.entity.CouponInfoEntity;
import com.cyvirex.android.entity.EvaluationListEntity;
import com.cyvirex.android.entity.HairdoIndentInfo;
import com.cyvirex.android.entity.HairdoServicePointEntity;
import com.cyvirex.android.entity.HairdoServicePointEntity.ServicePointItem;
import com.cyvirex.android.entity.HairdoWorksUserEntity;
import com.cyvirex.android.entity.HairdoWorksUserEntity.Works;
import com.cyvirex.android.entity.ProjectItemEntity;
import com.cyvirex.android.entity.ProjectListEntity;
import com.cyvirex.android.entity.ProjectListEntity.ProductEntity;
import com.cyvirex.android.entity.ProjectListEntity.ProjectEntity;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.DisplayUtils;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.LoginTask;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ShareUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.views.CircleImageView;
import com.cyvirex.android.widget.BrandTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发型师信息
 */
public class HairdoInfoActivity extends BaseActivity implements OnClickListener, ResponseListener {
    /**
     * Paging values sent with every latest-works request. None of them is changed in the shown
     * code, so a reload asks for the same first page again.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private int startIndex = 1;
    private LinearLayout projectsLayout;
    private LinearLayout worksLayout;
    private CircleImageView headImage;
    TextView nameText;
    private TextView nationalityText, postText,
            tagText, commentNumText, addressText, phoneText, workTimeText,
            restTimeText, selfIntrText;
    private RatingBar starRating;
    private ImageView orderImage;
    private LinearLayout userCommentLayout;
    private ImageView userHeadImage;
    private TextView userPhoneText, userContentText, userEvaluationNumText, userOrderMoneyText;
    private RatingBar userStarRating;
    private RelativeLayout couponLayout, evaluationRoot; // 优惠券
    public HairdoServicePointEntity hirdoServicePointEntity;
    /**
     * In collapsed mode, setProjects stops building rows when its counter reaches this value,
     * before it adds that row.
     */
    private final int collapsedProjectCount = 5;
    private TextView moreButton;
    /**
     * Set only by the reviews reply. The reviews row opens the full review list only while this is
     * true.
     */
    private boolean hasEvaluation;
    private ImageView evaluationArrow;

    /**
     * Request codes given to ApiRequest and handed back to requestJsonObject and Error so replies
     * can be told apart. The reviews request uses the literal 5, which the switch also matches as
     * a literal.
     */
    public final int HAIR_DRESSER_DETAIL = 1, HAIR_DRESSER_PROJECT = 2,
            HAIRDO_NEW_PRODUCTION = 4,
            METHOD_HAIRDRESSER_SERVICEPLACE_LIST_NEW = 3;

    /**
     * Upper bound on the number of work thumbnails showWorks adds to the strip.
     */
    public final int LATEST_WORKS_QUANTITY = 20;
    String targetId;
    /**
     * Null until the profile reply is parsed. The chat, booking and share cases in onClick do
     * nothing while it is still null.
     */
    AppointmentResult hairdresser;
    /**
     * Optional extra passed through unchanged to the coupon and booking screens. setProjects also
     * reads it to show an exclusive price on one row.
     */
    private String couponPrice;

    LoginTask loadTask;
    /**
     * 依据客户端设置项目列表
     */
    private ArrayList<ProjectItemEntity> projectList;
    /**
     * Coupons from the profile reply, handed unchanged to the coupon screen. It is null if that
     * screen is opened before the profile has loaded.
     */
    private ArrayList<CouponInfoEntity> couponList;

    @Override
    protected void initLayout() {
        setContentView(R.layout.hairdo_info_activity);
        // targetId identifies the hairdresser in every request and in every intent this screen
        // sends out.
        targetId = getIntent().getStringExtra("targetId");
        couponPrice = getIntent().getExtras().getString("couponPrice");
    }

    /**
     * 依据客户端设置项目列表
     */
    public void addProjectData(List<ProjectEntity> list) {
        // The list is rebuilt from scratch, so a repeated reply replaces the rows instead of
        // adding to them. For example, project A with two products plus project B with none gives
        // three rows.
        projectList = new ArrayList<ProjectItemEntity>();
        for (int i = 0; i < list.size(); i++) {
            ProjectEntity project = list.get(i);
            // Each product becomes its own row. The row keeps the parent project's ids and name,
            // uses the product name as its label, and uses the product price as its discount
            // price; primePrice is left unset.
            if (project.products != null && project.products.size() > 0) {
                for (ProductEntity product : project.products) {
                    ProjectItemEntity projectItem = new ProjectItemEntity();
                    projectItem.projectId = project.projectId;
                    projectItem.name = project.name;
                    projectItem.userProjectId = project.userProjectId;
                    projectItem.projectName = product.name;
                    projectItem.discountPrice = product.price;
                    projectList.add(projectItem);
                }
            } else {
                // A project with no products gives one row with its own prime and discount prices
                // and no product label.
                ProjectItemEntity projectItem = new ProjectItemEntity();
                projectItem.projectId = project.projectId;
                projectItem.name = project.name;
                projectItem.primePrice = project.primePrice;
                projectItem.discountPrice = project.discountPrice;
                projectItem.userProjectId = project.userProjectId;
                projectList.add(projectItem);
            }
        }
    }

    @Override
    protected void initData() {
        setTitleText("发型师详情");
        // When the caller reports a successful appointment, the second title replaces the default
        // one.
        if (getIntent().getBooleanExtra("appointmentSuccess", false)) {
            setTitleText("速配成功");
        }
        setOnback(this);
        ImageView shared = (ImageView)findViewById(R.id.title_shared);
        shared.setVisibility(View.VISIBLE);
        shared.setOnClickListener(this);
        projectsLayout = (LinearLayout) findViewById(R.id.ll_submit_server);
        worksLayout = (LinearLayout) findViewById(R.id.newsWorks);
        headImage = (CircleImageView) findViewById(R.id.iv_hairstylist_head);
        nameText = (TextView) findViewById(R.id.tv_hairstylist_name);
        nationalityText = (TextView) findViewById(R.id.tv_hairstylist_nationality);
        postText = (TextView) findViewById(R.id.tv_hairstylist_post);
        tagText = (TextView) findViewById(R.id.tv_hairstylist_tag);
        starRating = (RatingBar) findViewById(R.id.tv_hairstylist_star);
        orderImage = (ImageView) findViewById(R.id.tv_hairstylist_order);
        commentNumText = (TextView) findViewById(R.id.tv_hairstylist_commentNum);
        addressText = (TextView) findViewById(R.id.tv_hairstylist_address);
        phoneText = (TextView) findViewById(R.id.tv_hairstylist_phone);
        workTimeText = (TextView) findViewById(R.id.tv_hairstylist_workTime);
        restTimeText = (TextView) findViewById(R.id.tv_hairstylist_restTime);
        selfIntrText = (TextView) findViewById(R.id.tv_hairstylist_selfIntr);

        RelativeLayout authLayout = (RelativeLayout) findViewById(R.id.rl_hairdo_identification);
        RelativeLayout submitLayout = (RelativeLayout) findViewById(R.id.rl_hairdo_subscribe);
        RelativeLayout chatLayout = (RelativeLayout) findViewById(R.id.rl_hairdo_sixin);
        RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.rl_hairstylist_address);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_hairdo_info_coupon);
        couponLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        RelativeLayout iphone = (RelativeLayout) findViewById(R.id.iv_hairdo_phone_call);
        LinearLayout phoneLayout = (LinearLayout) findViewById(R.id.ll_hairdo_foot);
        View tianchongBottom = (View) findViewById(R.id.view_tianchong);
        iphone.setOnClickListener(this);

        // For user type 2 the phone footer and its spacer view are hidden. An empty type string
        // skips the integer parse.
        String userType = UserUtils.getUserType(mActivity);
        if (!"".equals(userType) && Integer.valueOf(userType) == 2) {
            phoneLayout.setVisibility(View.GONE);
            tianchongBottom.setVisibility(View.GONE);
        }
        userHeadImage = (ImageView) findViewById(R.id.user_head);
        userPhoneText = (TextView) findViewById(R.id.user_phone);
        userContentText = (TextView) findViewById(R.id.user_content);
        userEvaluationNumText = (TextView) findViewById(R.id.user_evaluation_num);
        userStarRating = (RatingBar) findViewById(R.id.user_star);
        userOrderMoneyText = (TextView) findViewById(R.id.user_order_money);
        userCommentLayout = (LinearLayout) findViewById(R.id.ll_user_view);
        findViewById(R.id.ll_hairdo_evaluation).setOnClickListener(this);
        evaluationRoot = (RelativeLayout) findViewById(R.id.rl_evaluation_root);
        evaluationArrow = (ImageView) findViewById(R.id.user_evaluation_jiantou);
        moreButton = (TextView) findViewById(R.id.tv_submit_more);
        moreButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // With no network only a toast appears and no request is sent, so every section keeps its
        // layout defaults.
        if (!NetworkUtils.checkNetWork(HairdoInfoActivity.this)) {
            ToastUtils.toast(
                    HairdoInfoActivity.this,
                    ResourceUtils.getStringResources(HairdoInfoActivity.this,
                            R.string.network_connection_exception));
        } else {

            // The dialog closes on the first reply or error that arrives, not after all five
            // requests finish.
            dialog.show();
            // The requests start 500 ms later through a Handler bound to the current thread's
            // looper, so the ApiRequest calls run on that thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 发型师详情
                    ApiRequest.getHairdoDetails_v240(HairdoInfoActivity.this, HAIR_DRESSER_DETAIL,
                            targetId, UserUtils.getToken(HairdoInfoActivity.this));
                    // 发型师商品
                    ApiRequest.getProductByHairdoId(HairdoInfoActivity.this, HAIR_DRESSER_PROJECT,
                            targetId, 1, 10);
                    // 发型师最新作品
                    ApiRequest.getHairdoNewProduction(HairdoInfoActivity.this,
                            HAIRDO_NEW_PRODUCTION, targetId, pageNumber, pageSize, startIndex,
                            UserUtils.getToken(HairdoInfoActivity.this));
                    // 服务地点
                    ApiRequest.putServicePointList(HairdoInfoActivity.this,
                            METHOD_HAIRDRESSER_SERVICEPLACE_LIST_NEW, targetId);

                    // Reviews request: code 5, page "1" and size "20", passed as strings. Only the
                    // first returned review is shown.
                    ApiRequest.hairdoEvaluationRequest(HairdoInfoActivity.this, 5, targetId, "1",
                            "20");
                }
            }, 500);

        }
    }

    @Override
    protected void initTitle() {
    }

    /**
     * 最新作品 进入主页作品
     * @param activity
     * @param worksId
     * @param logo
     * @param name
     * @param pos
     */
    public void enterImageDetail(Activity activity, String worksId, String logo, String name, ArrayList<Works> worksInfoList, int pos, String cityName) {
        // Started with request code 139. Its result reaches onActivityResult, which can reload the
        // works.
        Intent intent = new Intent(activity, HairdoWorkInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("worksId", worksId);
        bundle.putString("logo", logo);
        bundle.putString("name", name);
        bundle.putParcelableArrayList("worksInfoList", worksInfoList);
        bundle.putInt("currentPosition", pos);
        bundle.putString("targetId", targetId);
        bundle.putString("cityName", cityName);
        intent.putExtras(bundle);
        startActivityForResult(intent, 139);
    }

    /**
     * 重新加载最新作品
     */
    final void loadNewProductions() {
        // Uses the same paging values as the first load. showWorks clears the strip before
        // refilling it, so the reload replaces the thumbnails.
        ApiRequest.getHairdoNewProduction(HairdoInfoActivity.this, HAIRDO_NEW_PRODUCTION,
                targetId, pageNumber, pageSize, startIndex, UserUtils.getToken(HairdoInfoActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. A 101 result with shouldRefresh true from either the
        // work screen (139) or the service point screen (1) reloads the works. The extras are read
        // only when resultCode is 101.
        if (resultCode == 101) {
            if (data.getExtras().getBoolean("shouldRefresh", false)) {
                loadNewProductions();
            }
        }
    }

    /**
     * 显示最新作品
     */
    private void showWorks(final ArrayList<Works> worksInfoList_) {
        if (worksInfoList_ != null && worksInfoList_.size() > 0) {
            final int countNum = worksInfoList_.size();
            // Cleared first so that a reload replaces the previous thumbnails.
            worksLayout.removeAllViews();
            // The loop stops at the end of the list or after 20 tiles, whichever comes first. For
            // example, 25 works add tiles for indices 0 to 19.
            for (int i = 0; (i < countNum) && (i != LATEST_WORKS_QUANTITY); i++) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ScaleType.CENTER_CROP);
                final int pos = i;
                iv.setTag(worksInfoList_.get(i));
                // 从七牛获取图片
                ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(worksInfoList_.get(i).imageUrl), iv);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
                        .getDimensionPixelSize(R.dimen.common_measure_120dp), getResources()
                        .getDimensionPixelSize(R.dimen.common_measure_120dp));
                // The gap is 1 dp in pixels. The first tile drops its left margin and the tile at
                // the list's last index drops its right margin; every other tile keeps both.
                int margin = (int) (1.0f * DisplayUtils.getDensity(this));
                params.setMargins(margin, 0, margin, 0);
                if (pos == 0) {
                    params.setMargins(0, 0, margin, 0);
                } else if (pos == countNum - 1) {
                    params.setMargins(margin, 0, 0, 0);
                }
                iv.setLayoutParams(params);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // pos is captured per tile. The whole list and the index are passed on so
                        // the detail screen can page through the other works.
                        enterImageDetail(HairdoInfoActivity.this, String.valueOf(worksInfoList_.get(pos).worksId),
                                "", worksInfoList_.get(pos).realName, worksInfoList_, pos, worksInfoList_.get(pos).cityName);
                    }
                });

                worksLayout.addView(iv);
            }
        } else if (worksLayout != null) {
            // Used for a null or empty list: a single placeholder square whose side is the strip's
            // measured height.
            worksLayout.removeAllViews();
            ImageView iv = new ImageView(this);
            iv.setScaleType(ScaleType.FIT_XY);
            iv.setBackgroundResource(R.drawable.mydata_nowork);
            int imageHeight = worksLayout.getMeasuredHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageHeight, imageHeight);
            int margin = (int) (1.0f * DisplayUtils.getDensity(this));
            params.setMargins(margin, 0, margin, 0);
            iv.setLayoutParams(params);
            worksLayout.addView(iv);
        }
    }

    /**
     * 按钮的单击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击优惠券
            case R.id.rl_hairdo_info_coupon:
                Bundle exts = new Bundle();
                exts.putParcelableArrayList("couponList", couponList);
                exts.putInt("whichFrom", 2);
                exts.putString("hairId", targetId);
                HairdoIndentInfo hairdo = new HairdoIndentInfo();
                // The hairdresser id is parsed as a long. The name is whatever the name label
                // shows now, which after the profile reply is the stage name or the mobile number.
                hairdo.targetId = Long.valueOf(targetId);
                hairdo.name = nameText.getText().toString();
                exts.putSerializable("hairdoIndentInfoEntity", hairdo);
                exts.putString("couponPrice", couponPrice);
                openActivity(MineCouponActivity.class, exts);
                break;
            // 点击更多按钮
            case R.id.tv_submit_more:
                // The button's current label is the only record of whether the list is expanded.
                // Each tap redraws the rows and swaps the label.
                if (moreButton.getText().equals("更多")) {
                    setProjects(true);
                    moreButton.setText("收起");
                } else {
                    setProjects(false);
                    moreButton.setText("更多");
                }
                break;
            // 点击地址栏目查看全部地址
            case R.id.rl_hairstylist_address:
                Intent intentAddress = new Intent(HairdoInfoActivity.this, HairdoServicePointActivity.class);
                Bundle servicepoint = new Bundle();
                // Carries the service point entity, which the service point reply has trimmed to
                // its first entry; it is null if that reply has not arrived.
                servicepoint.putSerializable("hirdoServicePointEntity", hirdoServicePointEntity);
                intentAddress.putExtras(servicepoint);
                startActivityForResult(intentAddress, 1);
                break;
            // 拨打电话
            case R.id.iv_hairdo_phone_call:
                // ACTION_DIAL only opens the dialer with the number filled in from the phone
                // label; the call itself is not placed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneText.getText().toString())));
                break;
            case R.id.ll_hairdo_evaluation:
                if (hasEvaluation) {
                    Intent intent = new Intent(this, HairdoEvaluationListActivity.class);
                    intent.putExtra("targetId", targetId);
                    startActivity(intent);
                }
                break;
            // 私信
            case R.id.rl_hairdo_sixin:
                // When the stored mobile number equals this fixed value, the login screen opens
                // instead of the chat. The booking case below makes the same check.
                if ("13000000000".equals(UserUtils.getMobile(mActivity))) {
                    openActivity(LoginActivity.class,null);

                }else{
                    if (hairdresser != null) {
                        String userName = hairdresser.stageName;
                        // Chat needs the profile to be loaded and the phone label to be non-empty.
                        // The chat screen gets loginName as the user id and stageName as the
                        // display name.
                        if (!phoneText.getText().toString().equals("")) {
                            Intent intent = new Intent(mActivity, ChatActivity.class);
                            intent.putExtra("userId", hairdresser.loginName);
                            intent.putExtra("userName", userName);
                            startActivity(intent);
                        }
                    }
                }
                break;
            // 申请认证
            case R.id.rl_hairdo_identification:
                startActivity(new Intent(this, HairdoTimeActivity.class));
                break;
            // 发型师的提交订单
            case R.id.rl_hairdo_subscribe:
                if ("13000000000".equals(UserUtils.getMobile(mActivity))) {
                    openActivity(LoginActivity.class,null);
                }else{
                    if (hairdresser != null) {
                        // Booking is allowed only when validate is 1; otherwise a toast appears.
                        // The profile reply uses the same flag to hide the order image.
                        if (hairdresser.validate == 1) {
                            Intent intent = new Intent(this, HairdoTimeActivity.class);
                            Bundle bundle = new Bundle();
                            HairdoIndentInfo indentInfo = new HairdoIndentInfo();
                            indentInfo.targetId = Long.valueOf(targetId);
                            indentInfo.name = nameText.getText().toString();
                            bundle.putSerializable("hairdoIndentInfoEntity", indentInfo);
                            bundle.putString("couponPrice", couponPrice);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtils.toast(HairdoInfoActivity.this, R.string.nonsupport_submit);
                        }
                    }
                }
                break;
            case R.id.title_shared:
                // 详情未加载时无法分享
                if (hairdresser == null) {
                    break;
                }
                String shareContent = "秀发坊—"+hairdresser.realName+"设计师";
                String url = "http://console.example:8080/hair/share?userId=" + targetId;
                ShareUtils.showShare(this, "", shareContent, url, "http://console.example/icon.png");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void requestJsonObject(String result, int requestCode) {
        // Dismissed on every reply, so it is already gone after the first reply of the five.
        dialog.dismiss();
        switch (requestCode) {
            // 发型师详情列表
            case HAIR_DRESSER_DETAIL:
                // A reply is used only when it is non-null and its code equals SUCCESS; a missing
                // code reads as 0. Any other reply only closes the dialog.
                if (result != null
                        && JsonUtils.jsonInt(result, "code", 0) == ResultCode.SUCCESS) {
                    Gson gh = new Gson();
                    // Only the nested "result" object is parsed here. The other cases parse the
                    // whole reply into wrapper entities and read their result field.
                    hairdresser = gh.fromJson(JsonUtils.jsonString(result, "result"),
                            AppointmentResult.class);
                    if (hairdresser != null) {
                        // 拿到七牛的图片地址
                        String imageMogr = ResourceUtils.getQiNiuImgUrl(hairdresser.logo);
                        // 加载网络图片
                        ImageUtils.disPlayImage(imageMogr, headImage);

                        phoneText.setText("" + hairdresser.mobile);
                        workTimeText.setText("工作时间：" + hairdresser.operateTime);
                        StringBuilder sb = new StringBuilder();
                        if (hairdresser.validate != 1)
                            orderImage.setVisibility(View.INVISIBLE);
                        // 拿到优惠券详情
                        couponList = hairdresser.couponList;
                        // When coupons exist, the row shows the first coupon's name; otherwise the
                        // row is hidden.
                        if (couponList != null && couponList.size() > 0) {
                            couponLayout.setVisibility(View.VISIBLE);
                            BrandTextView tv = (BrandTextView) findViewById(R.id.tv_hairdo_coupon_name);
                            tv.setText(couponList.get(0).name);
                        } else
                            couponLayout.setVisibility(View.GONE);
                        // restTime is a comma-separated list of day numbers from 1 to 7. For
                        // "1,3,3,x" the set holds 1, 3 and x. Parsing x fails and leaves i at 0,
                        // which matches no case, so two labels are shown, in the HashSet's
                        // iteration order.
                        String[] arr = hairdresser.restTime.split(",");

                        if (arr.length > 0) {
                            Set<String> s = new HashSet<String>();
                            Collections.addAll(s, arr);
                            for (String week : s) {
                                int i = 0;
                                try { // 转换有异常
                                    i = Integer.parseInt(week);
                                } catch (NumberFormatException e) {
                                }
                                switch (i) {
                                    case 1:
                                        sb.append("周一").append(" ");
                                        break;
                                    case 2:
                                        sb.append("周二").append(" ");
                                        break;
                                    case 3:
                                        sb.append("周三").append(" ");
                                        break;
                                    case 4:
                                        sb.append("周四").append(" ");
                                        break;
                                    case 5:
                                        sb.append("周五").append(" ");
                                        break;
                                    case 6:
                                        sb.append("周六").append(" ");
                                        break;
                                    case 7:
                                        sb.append("周日").append(" ");
                                        break;
                                    default:
                                        break;
                                }
                            }

                            restTimeText.setText("休息日：" + sb);
                        }
                        selfIntrText.setText(hairdresser.selfIntr);
                        // 未提交身份信息时显示手机号
                        if (hairdresser.stageName != null && !"".equals(hairdresser.stageName)) {
                            nameText.setText(hairdresser.stageName);
                        } else {
                            nameText.setText(hairdresser.mobile);
                        }
                        starRating.setRating(hairdresser.star);
                        commentNumText.setText("已接单 " + hairdresser.orderNum);
                        // If the employment time already contains the year character, it is shown
                        // trimmed as-is; otherwise the character is appended after trimming. Null
                        // or empty values leave the label untouched.
                        if (hairdresser.employmentTime != null && !"".equals(hairdresser.employmentTime)) {
                            if (hairdresser.employmentTime.indexOf("年") >= 0) {
                                postText.setText("从业" + hairdresser.employmentTime.trim());
                            } else {
                                postText.setText("从业" + hairdresser.employmentTime.trim() + "年");
                            }

                        }
                        String tag = hairdresser.tag;
                        if (tag != null && !"".equals(tag.trim())) {
                            tagText.setText(tag);
                            tagText.setVisibility(View.VISIBLE);
                        } else {
                            tagText.setVisibility(View.GONE);
                        }
                        // For nationality id 1 the city name from the reply is shown; any other id
                        // is looked up through CityUtils using its decimal string.
                        if (hairdresser.nationalityId == 1) {
                            nationalityText.setText(hairdresser.cityName);
                        } else {
                            nationalityText.setText(CityUtils.getCity("" + hairdresser.nationalityId));
                        }
                    }
                }
                break;
            // 商品
            case HAIR_DRESSER_PROJECT:
                LogUtils.e("发型师获取项目列表 --- 成功》：" + result);
                if (result != null
                        && JsonUtils.jsonInt(result, "code", 0) == ResultCode.SUCCESS) {
                    // The whole reply is parsed, its project list is flattened into projectList,
                    // and the rows are drawn collapsed.
                    addProjectData((new Gson().fromJson(result, ProjectListEntity.class)).result);
                    setProjects(false);
                }
                break;
            // 服务地址
            case METHOD_HAIRDRESSER_SERVICEPLACE_LIST_NEW:
                if (result != null
                        && JsonUtils.jsonInt(result, "code", 0) == ResultCode.SUCCESS) {
                    Gson gson = new Gson();
                    hirdoServicePointEntity = gson.fromJson(result, HairdoServicePointEntity.class);
                    // list is the same object as hirdoServicePointEntity.result, so the first item
                    // is saved before the clear. After the re-add, the entity holds only that
                    // point, and list.get(0) still returns it for the address label.
                    List<ServicePointItem> list = hirdoServicePointEntity.result;
                    if (list != null && list.size() > 0) {
                        ServicePointItem servicePointItem = list.get(0);
                        hirdoServicePointEntity.result.clear();
                        hirdoServicePointEntity.result.add(servicePointItem);
                        addressText.setText(list.get(0).place);
                    }
                }
                break;
            case HAIRDO_NEW_PRODUCTION:
                LogUtils.e("发型师获取最新作品：" + result);
                if (result != null
                        && JsonUtils.jsonInt(result, "code", 0) == ResultCode.SUCCESS) {
                    Gson gson = new Gson();
                    HairdoWorksUserEntity entity = gson.fromJson(result, HairdoWorksUserEntity.class);
                    // A null or empty result list falls through to the placeholder branch of
                    // showWorks.
                    showWorks(entity.result);
                }
                break;
            // 显示用户评论
            case 5:
                LogUtils.e("发型师评价集合：" + result);
                if (result != null
                        && JsonUtils.jsonInt(result, "code", 0) == ResultCode.SUCCESS) {
                    EvaluationListEntity entity = new Gson().fromJson(result, EvaluationListEntity.class);
                    // Only the first review is displayed. Its count appears in parentheses, and
                    // each of its photo paths is inflated into a grid item with a 5 px right
                    // margin; the photo row is cleared first so a repeated reply does not add
                    // duplicates.
                    if (entity.result != null && entity.result.size() > 0) {
                        hasEvaluation = true;
                        LayoutParams photoParams = new LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        photoParams.setMargins(0, 0, 5, 0);
                        userCommentLayout.removeAllViews();
                        EvaluationListEntity.EvaluationEntity evaluationEntity = entity.result.get(0);
                        userOrderMoneyText.setText("￥ " + evaluationEntity.price);
                        userContentText.setText(evaluationEntity.content);
                        userStarRating.setRating(evaluationEntity.star);
                        // 拿到七牛的图片地址
                        String imageMogr = ResourceUtils
                                .getQiNiuImgUrl(evaluationEntity.logo);
                        // 加载网络图片
                        ImageUtils.disPlayImage(imageMogr, userHeadImage);
                        userPhoneText.setText(ShareUtils.commentUserName(evaluationEntity.realName));
                        userEvaluationNumText.setText("(" + evaluationEntity.count + ")");
                        String[] urls = evaluationEntity.photoPaths;
                        if (urls != null && urls.length > 0) {
                            for (String commentPicture : urls) {
                                View view = getLayoutInflater().inflate(
                                        R.layout.item_published_grida, null);
                                ImageView image = (ImageView) view
                                        .findViewById(R.id.item_grida_image);
                                ImageUtils
                                        .disPlayImage(
                                                ResourceUtils
                                                        .getQiNiuImgUrl(commentPicture), image);
                                userCommentLayout.addView(view, photoParams);
                            }
                        }
                    } else {
                        // With no reviews, the block and its arrow are hidden, the count reads
                        // (0), and tapping the reviews row does nothing.
                        evaluationRoot.setVisibility(View.GONE);
                        userEvaluationNumText.setText("(0)");
                        evaluationArrow.setVisibility(View.GONE);
                        hasEvaluation = false;
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void Error(String errorMsg, int requestCode) {
        // Every failed request shows the same toast, whatever its request code.
        dialog.dismiss();
        ToastUtils.toast(mActivity, "网络异常");
    }

    /**
     * Rebuilds the project rows from projectList; with isMore true, every row is added. In
     * collapsed mode the counter increases before the check, so with seven items rows 1 to 4 are
     * added, and at the fifth the more button is shown and the loop ends before that row is added.
     * With four or fewer items, all are added and the button's visibility is not changed.
     */
    public void setProjects(boolean isMore) {
        // Two fixed decimals, so a price of 38.5 is shown as "38.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        projectsLayout.removeAllViews();
        int count = 0;
        if (projectList != null)
            for (ProjectItemEntity item : projectList) {
                count++;
                View view = LayoutInflater.from(this).inflate(R.layout.hairdo_submit_indent_item, null);
                TextView name = (TextView) view.findViewById(R.id.hairdo_item_name);
                TextView price = (TextView) view.findViewById(R.id.hairdo_item_price);
                TextView project_server = (TextView) view.findViewById(R.id.hairdo_item_project);
                RelativeLayout productLayout = (RelativeLayout)view.findViewById(R.id.rl_product);
                name.setText(item.name);
                // The product label appears only on rows built from products; rows from projects
                // without products have no product name.
                if(item.projectName==null||"".equals(item.projectName)){
                    productLayout.setVisibility(View.GONE);
                }else{
                    productLayout.setVisibility(View.VISIBLE);
                    project_server.setText(item.projectName);
                }
                // The strike-through and the exclusive price apply only to a row named exactly
                // "洗剪吹", and only when a couponPrice extra was passed in. The strike-through is
                // added to the price text's other paint flags.
                if (couponPrice != null && name.getText().toString().equals("洗剪吹")) {
                    price.getPaint().setFlags(price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    TextView coupon = (TextView) view.findViewById(R.id.hairdo_item_coupon_price);
                    coupon.setText("专享价：￥" + couponPrice);
                }
                // discountPrice holds the product price for product rows and the project's
                // discount price otherwise.
                price.setText("￥ " + decimalFormat.format(item.discountPrice));
                // A row with this name always hides its product label, whether or not couponPrice
                // is set.
                if(name.getText().toString().equals("洗剪吹")){
                    view.findViewById(R.id.rl_product).setVisibility(View.GONE);
                }
                if (!isMore) {
                    if (count == collapsedProjectCount) {
                        moreButton.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                projectsLayout.addView(view);
            }
    }
}
