/*
 * Sends a text letter, signed with the logged-in member's token, to the member whose uid arrives
 * in the Intent, and closes once the send succeeds.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.MemberCache;

public class YuyueActivity extends BaseActivity implements MMDActivityListener{
private TextView content;
private MemberService memberService;
	private String uid;
/** Called when the activity is first created. */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_yuyue);
	
	memberService=new MemberService(this,this);
	uid=getIntent().getStringExtra("uid");
	setLeftMenuBack();		
	setTitle("预约");
	initView();
}
private void initView(){
	content=(TextView) findViewById(R.id.yuyue_et_content);

	Button sure=(Button) findViewById(R.id.yuyue_bt_sure);
	sure.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
		// Empty text is rejected locally with a toast; any non-empty text, even only spaces, is
		// sent.
		if (content.getText().toString().length()<1) {
			MMDToast.showToast("内容不能为空");
		}
		else {
			memberService.sendSendLetterRequest(MemberCache.getInstance().getToken(), content.getText().toString(),uid );
		}
		}
	});
}

@Override
public void onAPIDataSuccess(String requestTag) {
	// Only the letter tag closes the screen; a failure shows the message and keeps the text for
	// another try.
	if (requestTag.equals("MMDSendLetterRequestTag")) {
		MMDToast.showToast("发送成功");
		finish();
	}
}
@Override
public void onAPIDataFailure(String result, String requestTag) {
	MMDToast.showToast(result);

	
}

}
