/*
 * Shows the web page named by the intent's "url" extra in a WebView, with a progress bar, a share
 * button and back handling that walks the WebView history before closing. When the "whichFrom"
 * extra is 6 and a non-empty "hairdresserId" is given, initData also binds a stylist header and
 * requests that stylist's details through ApiRequest. requestJsonObject then receives the reply,
 * fills the header and makes the bottom layout visible; tapping that layout opens
 * HairdoInfoActivity with the same id. A page's file input goes through openFileChooser, which
 * stores the WebView callback and starts a picker; onActivityResult hands back the chosen Uri.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.AppointmentResult;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.ImageUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ShareUtils;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.widget.BrandTextView;

/**
 * 功能描述：自定义Webview界面
 * 文件名：com.cyvirex.android.activity.CommonWebViewActivity.java
 */
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private WebView webView;
    ProgressBar progressBar;
    /**
     * Kept so onDestroy can cancel the detail request; it stays null when no request was started.
     */
    private ApiRequest hairdresserTask;
    /**
     * The stylist header views are looked up only when whichFrom is 6, so for other values they
     * stay null. requestJsonObject can still use them, because the request is only sent from that
     * same branch.
     */
    private BrandTextView nameText;
    private BrandTextView nationalityText;
    private BrandTextView orderNumText;
    private BrandTextView yearText;
    private ImageView userIcon;
    private RatingBar ratingBar;
    private BrandTextView workText;
    private BrandTextView moneyText;
    private RelativeLayout bottomLayout;
    private String url;
    private String titleName;
    private String hairdresserId;

    /**
     * 图片选择操作
     **/
    ValueCallback<Uri> filePathCallback;
    private static final String xjcMoreUrl = "http://console.salon.example/more.html?use=app&type=xjc&";
    private static final String couponMoreUrl = "http://console.salon.example/more.html?use=app&type=coupon&";

    /**
     * 任务型标识
     **/
    public final int TASK_CODE_GET_HAIR_DETAIL = 10;

    @Override
    protected void initLayout() {
        setContentView(R.layout.home_banner_content_activity);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        backImg.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        titleName = extras.getString("titleName");
        url = extras.getString("url");
        hairdresserId = extras.getString("hairdresserId");
        int whichFrom = extras.getInt("whichFrom");
        setTitleText(titleName);
        ImageView shareImg = (ImageView) findViewById(R.id.title_shared);
        shareImg.setVisibility(View.VISIBLE);
        shareImg.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.home_banner_web_view);
        progressBar = (ProgressBar) findViewById(R.id.home_banner_progress_bar);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_fashion_bottom_layout);
        bottomLayout.setOnClickListener(this);
        // Only the value 6 binds the header and may trigger the detail request; callers such as
        // the news list pass no "whichFrom" at all and get the plain page.
        if (whichFrom == 6) {
            userIcon = (ImageView) findViewById(R.id.img_ranking_stylist_user_icon);
            nameText = (BrandTextView) findViewById(R.id.tv_ranking_stylist_user_name);
            nationalityText = (BrandTextView) findViewById(R.id.tv_ranking_stylist_nationality);
            orderNumText = (BrandTextView) findViewById(R.id.tv_ranking_stylist_num);
            yearText = (BrandTextView) findViewById(R.id.tv_ranking_stylist_year);
            workText = (BrandTextView) findViewById(R.id.img_ranking_stylist_work);
            moneyText = (BrandTextView) findViewById(R.id.tv_ranking_stylist_money);
            ratingBar = (RatingBar) findViewById(R.id.rating_ranking_stylist_rating);
            ((ImageView) findViewById(R.id.img_ranking_stylist_distance_icon)).setVisibility(View.GONE);
            // The tag view stays hidden until a reply arrives with a non-empty tag.
            workText.setVisibility(View.GONE);
            // A null or empty id skips the request, so the bottom layout is never made visible by
            // this screen.
            if (hairdresserId != null && !"".equals(hairdresserId)) {
                requestHairdresserDetail(hairdresserId);
            }
        }
        loadWebPage(url);
    }

    private void loadWebPage(String url) {
        // JavaScript is enabled, and wide viewport plus overview mode make the page render at its
        // own width scaled to fit the screen; cookies are switched on through the shared
        // CookieManager.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    // A value below 100 shows the bar at that value, for example 45; a value of
                    // 100 hides it.
                    if (newProgress != 100) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            // It has no @Override because it is not part of WebChromeClient's public API. It saves
            // the callback and opens a picker limited to images.
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                CommonWebViewActivity.this.filePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Request code 10001 must match the check in onActivityResult, or the callback is
                // never answered.
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 10001);//请选择文件
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(CommonWebViewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    if (url.contains("pcpage=1")) {
                        webView.loadUrl(url);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10001 && filePathCallback != null) {
            Uri uri = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            filePathCallback.onReceiveValue(uri);
            filePathCallback = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.title_shared:
                // Shares the URL from the launch extras, not whatever page the WebView has
                // navigated to since.
                ShareUtils.showShare(CommonWebViewActivity.this, "", titleName, url, "http://console.salon.example/icon.png");
                break;
            case R.id.rl_fashion_bottom_layout:
                Intent intent = new Intent(CommonWebViewActivity.this, HairdoInfoActivity.class);
                // The stylist id travels to HairdoInfoActivity under the key "targetId".
                intent.putExtra("targetId", hairdresserId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hairdresserTask != null) {
            hairdresserTask.cancel(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Without a network it shows a toast and sends nothing, so hairdresserTask stays null.
     */
    private void requestHairdresserDetail(String id) {
        if (!NetworkUtils.checkNetWork(CommonWebViewActivity.this)) {
            ToastUtils.toast(CommonWebViewActivity.this, ResourceUtils.getStringResources(mActivity, R.string.network_connection_exception));
        } else {
            hairdresserTask = ApiRequest.getHairDresserDetail(this, TASK_CODE_GET_HAIR_DETAIL, id);
        }
    }

    @Override
    public void requestJsonObject(String jsonObject, int taskCode) {
        switch (taskCode) {
            case TASK_CODE_GET_HAIR_DETAIL:
                AppointmentResult result = new Gson().fromJson(JsonUtils.jsonString(jsonObject, "result"), AppointmentResult.class);
                if (result != null) {
                    ImageUtils.disPlayImage(ResourceUtils.getQiNiuImgUrl(result.logo), userIcon);
                    // The stage name is shown when it is present; otherwise the mobile value,
                    // converted to text, is shown.
                    String realName = result.stageName;
                    if (realName != null && !"".equals(realName)) {
                        nameText.setText(realName);
                    } else {
                        realName = String.valueOf(result.mobile);
                        if (realName != null && !"".equals(realName)) {
                            nameText.setText(realName);
                        }
                    }
                    // The numeric nationality id is turned into a string and looked up through
                    // CityUtils.
                    nationalityText.setText(CityUtils.getCity(String.valueOf(result.nationalityId)));
                    // Whitespace is trimmed from the employment time before the year suffix is
                    // appended.
                    yearText.setText(result.employmentTime.trim() + " 年");
                    workText.setText(result.tag);
                    if (result.tag != null && !"".equals(result.tag)) {
                        workText.setVisibility(View.VISIBLE);
                    }
                    ratingBar.setRating(result.star);
                    moneyText.setText(String.valueOf(result.price));
                    orderNumText.setText(String.valueOf(result.orderNum));
                    // The bottom layout is shown only after a detail reply has filled the header.
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void Error(String errorMsg, int errorCode) {

    }
}
