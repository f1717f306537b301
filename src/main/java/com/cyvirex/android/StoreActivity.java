/*
 * Shows one member's store page: the launching intent supplies mid, nickname and avatar; the
 * activity asks MemberService for that member's profile and hosts three tab fragments that each
 * get those same values. The tab bar exists twice, once in the scrolling content and once in a
 * floating layer. A click on either copy goes through onClick, which swaps the fragment and calls
 * setTabLine to restyle both copies together. onScrollChanged shows the floating layer once the
 * scroll passes the top section's height. When the user request succeeds, setData fills the header
 * and decides whether the bottom action bar appears.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirex.android.base.BaseFragmentActivity;
import com.cyvirex.android.fragment.MystorePreferenceFragment;
import com.cyvirex.android.fragment.MystoreProfileFragment;
import com.cyvirex.android.fragment.MystoreWorksFragment;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.listener.ScrollViewListener;
import com.cyvirex.android.model.MMDMember;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.CityManage;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.IntentUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.MemberCache;
import com.cyvirex.android.views.CircleImageView;
import com.cyvirex.android.views.ObservableScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StoreActivity extends BaseFragmentActivity implements ScrollViewListener, View.OnClickListener, MMDActivityListener {

    private ObservableScrollView scrollView;
    private LinearLayout floatLayout;
    private LinearLayout tabFloatLayout;
    private FrameLayout topLayout;
    private LinearLayout tabLayout;
    /**
     * Width of one tab underline: a quarter of the screen width, set once in onCreate; e.g. on a
     * 1080 px screen it is 270, so tab 2 gets a left margin of 540.
     */
    private int tabLineWidth;
    private TextView nackname_top, nackname_location, content_top;
    private CircleImageView head_top;
    private LinearLayout bottomlayout;
    private String mid, nickname, avatar;
    private MMDMember member;
    /**
     * Selected tab: 0 preference, 1 profile, 2 works. It doubles as the index into fragments, so
     * the two orders must stay the same.
     */
    private int currentPageIndex = 0;
    private TextView preference, proflie, works;
    private TextView preference1, proflie1, works1;
    private RelativeLayout sanIv, sanIv1;
    /**
     * Built in onCreate in the order preference, profile, works, matching the indices used by
     * onClick and setTabLine.
     */
    private Fragment[] fragments;
    private MystorePreferenceFragment preferencefragment;
    private MystoreProfileFragment profilefragment;
    private MystoreWorksFragment worksfragment;
    private FragmentManager fragmentManager;
    /**
     * Holds the most recent transaction; changeTabFragment begins a new one on each call, because
     * a committed transaction cannot be committed again.
     */
    private FragmentTransaction transaction;
    private MemberService memberService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystore);
        setLeftMenuBack();
        memberService = new MemberService(this, this);
        fragmentManager = getSupportFragmentManager();
        // Must be computed before setTabLine runs at the end of onCreate, or the first underline
        // would get width and margin 0.
        tabLineWidth = GlobalUtils.getWidthPixels(this) / 4;
        // Views have to be looked up before the first changeTabFragment/setTabLine calls below,
        // which touch sanIv and the tab TextViews.
        initView();
        mid = getIntent().getStringExtra("mid");
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("avatar");
        // Sent with the shown member's mid and the cached logged-in mid. The outcome comes back
        // through this activity's MMDActivityListener methods, which only act on the user-request
        // tag.
        memberService.sendUserRequest(mid, MemberCache.getInstance().getMid());
        // The same Bundle instance is handed to all three fragments, so they all see the same mid,
        // nickname and avatar.
        Bundle bundle = new Bundle();
        bundle.putString("mid", mid);
        bundle.putString("nickname", nickname);
        bundle.putString("avatar", avatar);
        preferencefragment = new MystorePreferenceFragment();
        preferencefragment.setArguments(bundle);
        profilefragment = new MystoreProfileFragment();
        profilefragment.setArguments(bundle);
        worksfragment = new MystoreWorksFragment();
        worksfragment.setArguments(bundle);
        fragments = new Fragment[] {preferencefragment, profilefragment, worksfragment};
        // Shows the preference tab first, since currentPageIndex starts at 0.
        changeTabFragment(currentPageIndex);
        setTabLine(currentPageIndex);
    }

    private void initView() {
        preference = (TextView) findViewById(R.id.mystore_tab_preference1);
        preference.setOnClickListener(this);
        proflie = (TextView) findViewById(R.id.mystore_tab_priflie1);
        proflie.setOnClickListener(this);
        works = (TextView) findViewById(R.id.mystore_tab_works1);
        works.setOnClickListener(this);

        // Second copy of the tab bar: its ids differ only by the missing suffix, and onClick
        // handles both ids of each pair in the same case.
        preference1 = (TextView) findViewById(R.id.mystore_tab_preference);
        preference1.setOnClickListener(this);
        proflie1 = (TextView) findViewById(R.id.mystore_tab_priflie);
        proflie1.setOnClickListener(this);
        works1 = (TextView) findViewById(R.id.mystore_tab_works);
        works1.setOnClickListener(this);
        sanIv = (RelativeLayout) findViewById(R.id.mystore_tab_san1);
        sanIv1 = (RelativeLayout) findViewById(R.id.mystore_tab_san);

        tabFloatLayout = (LinearLayout) findViewById(R.id.homepage_tab_float_layout);
        floatLayout = (LinearLayout) findViewById(R.id.homepage_float_layer);
        topLayout = (FrameLayout) findViewById(R.id.homepage_top_layout);
        tabLayout = (LinearLayout) findViewById(R.id.homepage_tab_layout);
        scrollView = (ObservableScrollView) findViewById(R.id.homapage_scrollview);
        scrollView.setScrollViewListener(this);
        nackname_top = (TextView) findViewById(R.id.mystore_top_nickname);
        nackname_location = (TextView) findViewById(R.id.mystore_top_location);
        head_top = (CircleImageView) findViewById(R.id.mystore_top_head);
        bottomlayout = (LinearLayout) findViewById(R.id.mystore_layout_bottom);
        TextView leftTextView = (TextView) this.findViewById(R.id.titlebar_tv_left1);
        // The left title view may be absent from the layout, so the back action is only wired when
        // it is found.
        if (leftTextView != null) {
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.titlebar_back_img, 0, 0, 0);
            leftTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView titleTextView = (TextView) this.findViewById(R.id.titlebar_tv_title);
        TextView titleTextView1 = (TextView) this.findViewById(R.id.titlebar_tv_title1);
        titleTextView.setText("我的门店");
        titleTextView1.setText("我的门店");
        Button chat = (Button) findViewById(R.id.mystore_bt_chat);
        Button yuyue = (Button) findViewById(R.id.mystore_bt_yuyue);
        chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chat needs a logged-in member; otherwise a "please log in" toast is shown and
                // the login screen is opened with an empty argument.
                if (MemberCache.getInstance().isLoginMember()) {
                    IntentUtils.enterCHatActivity(StoreActivity.this, mid, nickname, avatar);
                } else {
                    MMDToast.showToast("请先登录");
                    IntentUtils.enterLoginActivity(StoreActivity.this, "");
                }
            }
        });
        yuyue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MemberCache.getInstance().isLoginMember()) {

                } else {
                    MMDToast.showToast("请先登录");
                    IntentUtils.enterLoginActivity(StoreActivity.this, "");
                }
            }
        });
    }

    /**
     * 设置横道跟着页面滚动
     */
    private void setTabLine(int currentIndex) {
        // Both underlines share this one LayoutParams object (sanIv1 gets it as well below), so
        // their width and offset always match.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sanIv.getLayoutParams();
        params.width = tabLineWidth;
        params.leftMargin = tabLineWidth * currentIndex;
        sanIv.setLayoutParams(params);
        // First resets all six tab labels to gray with their normal icons, then the switch
        // highlights only the selected pair; an index outside 0–2 leaves every tab gray.
        preference.setTextColor(getResources().getColor(R.color.tips_gray));
        preference.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_preference, 0, 0, 0);
        proflie.setTextColor(getResources().getColor(R.color.tips_gray));
        proflie.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_profile, 0, 0, 0);
        works.setTextColor(getResources().getColor(R.color.tips_gray));
        works.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_works, 0, 0, 0);
        sanIv1.setLayoutParams(params);
        preference1.setTextColor(getResources().getColor(R.color.tips_gray));
        preference1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_preference, 0, 0, 0);
        proflie1.setTextColor(getResources().getColor(R.color.tips_gray));
        proflie1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_profile, 0, 0, 0);
        works1.setTextColor(getResources().getColor(R.color.tips_gray));
        works1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_works, 0, 0, 0);
        switch (currentIndex) {
            case 0:
                preference.setTextColor(getResources().getColor(R.color.white_bg));
                preference.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_preference_pressed, 0, 0, 0);
                preference1.setTextColor(getResources().getColor(R.color.white_bg));
                preference1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_preference_pressed, 0, 0, 0);
                break;
            case 1:
                proflie.setTextColor(getResources().getColor(R.color.white_bg));
                proflie.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_profile_pressed, 0, 0, 0);
                proflie1.setTextColor(getResources().getColor(R.color.white_bg));
                proflie1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_profile_pressed, 0, 0, 0);
                break;
            case 2:
                works.setTextColor(getResources().getColor(R.color.white_bg));
                works.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_works_pressed, 0, 0, 0);
                works1.setTextColor(getResources().getColor(R.color.white_bg));
                works1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mystore_works_pressed, 0, 0, 0);
                break;
        }
    }

    private void changeTabFragment(int index) {
        transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever fragment is in homepage_content; index must be 0–2, or the
        // array access throws.
        transaction.replace(R.id.homepage_content, fragments[index]);
        transaction.commit();
    }

    public void onClick(View v) {
        int viewid = v.getId();
        switch (viewid) {
            case R.id.mystore_tab_preference1:
            case R.id.mystore_tab_preference:
                // Clicking the tab that is already selected does nothing, so the same fragment is
                // not replaced with itself.
                if (currentPageIndex != 0) {
                    currentPageIndex = 0;
                    changeTabFragment(currentPageIndex);
                    setTabLine(currentPageIndex);
                }
                break;
            case R.id.mystore_tab_priflie1:
            case R.id.mystore_tab_priflie:
                if (currentPageIndex != 1) {
                    currentPageIndex = 1;
                    changeTabFragment(currentPageIndex);
                    setTabLine(currentPageIndex);
                }
                break;
            case R.id.mystore_tab_works1:
            case R.id.mystore_tab_works:
                if (currentPageIndex != 2) {
                    currentPageIndex = 2;
                    changeTabFragment(currentPageIndex);
                    setTabLine(currentPageIndex);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Only reacts to this activity's own scroll view. The visibility checks below keep
        // setVisibility from being called again on every scroll event.
        if (this.scrollView == scrollView) {
            int deltaScrollYHeight = y - oldy;
            int height = topLayout.getHeight();
            // 向上滑动
            if (deltaScrollYHeight > 0) {
                // Example: with a top section 400 px tall, scrolling up from y 390 to 410 shows
                // the floating tab layer, while further upward scrolls below 400 keep it hidden.
                if (y < height) {
                    if (floatLayout.getVisibility() == View.VISIBLE) {
                        floatLayout.setVisibility(View.GONE);
                        tabFloatLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (floatLayout.getVisibility() != View.VISIBLE) {
                        floatLayout.setVisibility(View.VISIBLE);
                        tabFloatLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // 向下滑动
            else if (deltaScrollYHeight < 0) {
                // Scrolling back down below the top section's height hides both floating layers,
                // e.g. from y 420 to 380 when the height is 400.
                if (y < height) {
                    if (y < topLayout.getHeight() && floatLayout.getVisibility() == View.VISIBLE) {
                        floatLayout.setVisibility(View.GONE);
                        tabFloatLayout.setVisibility(View.GONE);
                    }
                } else {
                    topLayout.getHeight();
                }
            }
        }
    }

    /**
     * Requires member to be set, which onAPIDataSuccess does just before the call, and mid to be
     * non-null because of mid.equals.
     */
    private void setData() {
        if (MemberCache.getInstance().isLoginMember()) {
            // The bottom bar is hidden only when the logged-in member is viewing their own store;
            // it is shown for other members' stores and for logged-out users.
            if (mid.equals(MemberCache.getInstance().getcurrentMember().getMid())) {
                bottomlayout.setVisibility(View.GONE);
            } else {
                bottomlayout.setVisibility(View.VISIBLE);
            }
        } else {
            bottomlayout.setVisibility(View.VISIBLE);
        }
        nackname_top.setText(member.getNickname());
        // The member's city id is turned into display text by CityManage.
        nackname_location.setText(CityManage.getCity_string(member.getCity_id()));
        if (content_top != null) {
            content_top.setText(member.getShort_desc());
        }
        // Loads the avatar URL asynchronously through Universal Image Loader using the app's
        // shared display options.
        ImageLoader.getInstance().displayImage(member.getAvator(), head_top, GlobalUtils.getDisplayImageOptions());

    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Other request tags are ignored; the member comes from the service's home result, not
        // from the callback arguments.
        if (requestTag.equals("MMDUserRequestTag")) {
            member = memberService.getHome().getBarber();
            setData();
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {

    }

}
