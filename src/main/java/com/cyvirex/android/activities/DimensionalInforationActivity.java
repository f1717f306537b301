/*
 * Shows the current member's QR-code page. A placeholder background is set, and the member's QR
 * image is loaded from the URL built by ImageUrlUtil when that field is non-empty. The page also
 * fills the avatar header, the user name and a fixed description, and gives the share button a
 * ShareFriendListener. The member is read once from UserSession in onCreate.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.ImageUrlUtil;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.URLImageView;
import com.cyvirex.android.views.UserHeaderView;

public class DimensionalInforationActivity extends BaseActivity {

	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dimensional_code_layout);
		context = this;
		setTopBarTitle("我的二维码");
		// The session must hold a member here, because every later step dereferences it without a
		// check.
		MmdAppMember member = UserSession.getInstance().getMember();
		URLImageView dimensionalView = (URLImageView)findViewById(R.id.dimensional_image);
		// The raw QR drawable is set as the background, so it is what shows when the member has no
		// QR image string.
		dimensionalView.setBackgroundResource(R.drawable.m_user_info_qrimg_raw);
		if(!StringUtils.isEmpty(member.getTwoDimensional())){
			dimensionalView.loadUrl(ImageUrlUtil.toUrl(member.getTwoDimensional()), 
				2);
		}
		UserHeaderView headerView = (UserHeaderView)findViewById(R.id.header_view);
		headerView.bind(this, member, 0);
		TextView nameView = (TextView)findViewById(R.id.text_nickname);
		nameView.setText(member.getUserName());
		TextView descView = (TextView)findViewById(R.id.text_desc);
		descView.setText("扫一扫二维码图案，就能享受我的折扣预约了");
		FrameLayout buttonFrame = (FrameLayout)findViewById(R.id.button_frame);
		buttonFrame.setBackgroundResource(R.drawable.login_button_bg);
		TextView shareView = (TextView)findViewById(R.id.text_button);
		shareView.setText("分享给朋友");
		shareView.setTextColor(ResourceUtils.getColor(R.color.comment_nick_color));
		shareView.setGravity(Gravity.CENTER);
		shareView.setOnClickListener(new ShareFriendListener(DimensionalInforationActivity.this));
	}
}
