/*
 * Runs a one-to-one chat with the user whose uid, nickname and avatar arrive as intent extras. On
 * start it asks MemberService for earlier letters, and the send button posts the typed text.
 * MemberService reports back through onAPIDataSuccess and onAPIDataFailure, keyed by request tag.
 * Fetched letters are appended to the shared letters list. A sent letter is rebuilt locally from
 * the current member and sentContent, which sendLetter records before the request so the callback
 * can show it.
 */
package com.cyvirex.android;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvirex.android.adapter.LetterListViewAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.listener.MMDActivityListener;
import com.cyvirex.android.model.MMDLetter;
import com.cyvirex.android.model.MMDSender;
import com.cyvirex.android.service.MemberService;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.MMDToast;
import com.cyvirex.android.utils.cache.MemberCache;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity implements MMDActivityListener, View.OnClickListener {

    private ListView listView;
    private LetterListViewAdapter adapter;
    private List<MMDLetter> letters;
    private MemberService memberService;
    private EditText contentEditText;
    private String nickName = "";
    private String avatar = "";
    /**
     * The "0" default is overwritten in onCreate by the "uid" extra, which can be null; sendLetter
     * rejects a null or empty uid.
     */
    private String uid = "0";
    private String sentContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        nickName = getIntent().getStringExtra("nickname");

        uid = getIntent().getStringExtra("uid");

        avatar = getIntent().getStringExtra("avatar");
        setTitle(nickName);
        setLeftMenuBack();
        // This activity is passed both as context and as listener, so every request result comes
        // back to the callbacks below.
        memberService = new MemberService(this, this);
        // letters is always null at this point, so a fresh list is made. The adapter is given this
        // same list instance in initView.
        if (letters == null) {
            letters = new ArrayList<MMDLetter>();
        }
        initView();
        // Runs after initView so the adapter and list view exist when the fetched letters come
        // back.
        getLetter();
    }

    private void initView() {
        contentEditText = (EditText) findViewById(R.id.contentEt);
        findViewById(R.id.sendBtn).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.letter_listview);
        adapter = new LetterListViewAdapter(this, letters, avatar);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendBtn:
                GlobalUtils.hideKeyboard(this, v);
                sendLetter(contentEditText.getText().toString(), uid);
                break;

            default:
                break;
        }
    }

    private void getLetter() {
        memberService.sendRebackLetterRequest(MemberCache.getInstance().getToken(), uid);
    }

    /**
     * Empty content is checked first and shows the "enter content" toast. Only then is the uid
     * checked. Neither case sends a request or changes sentContent.
     */
    private void sendLetter(String content, String uid) {
        if (content != null && content.length() > 0) {
            if (uid != null && uid.length() > 0) {
                sentContent = content;
                memberService.sendSendLetterRequest(MemberCache.getInstance().getToken(), content, uid);
            } else {
                MMDToast.showToast("用户ID出错");
            }

        } else {
            MMDToast.showToast("请输入私信内容");
        }

    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        Log.e("TTTTT", "LetterActivity onAPIDataFailure " + requestTag);
        if (requestTag.equals("MMDSendLetterRequestTag")) {
            MMDLetter letter = new MMDLetter();
            MMDSender sender = new MMDSender();
            sender.setNickname(MemberCache.getInstance().getcurrentMember().getNickname());
            sender.setAvator(MemberCache.getInstance().getcurrentMember().getAvator());
            sender.setMid(MemberCache.getInstance().getcurrentMember().getMid());
            // The text shown is the text that was sent, kept when the request was made.
            letter.setChat(sentContent);
            letter.setSender(sender);
            // timestamp in seconds
            letter.setCtime((System.currentTimeMillis() + "").substring(0, 10));
            letters.add(letter);
            adapter.refreshAdapter(letters);
            if (letters != null && letters.size() > 0) {
                // Scrolls to the last row, where the new letter was appended.
                listView.setSelection(letters.size() - 1);
            }
            GlobalUtils.hideKeyboard(this, listView);
            // The box is cleared only if it still holds the sent text, so anything typed while the
            // request was pending is kept.
            if (contentEditText.getText().toString().equals(sentContent)) {
                contentEditText.setText("");
            }
            MMDToast.showToast("发送成功");
        } else if (requestTag.equals("MMDRebackLetterRequestTag")) {
            // Fetched letters are appended after any already shown rather than replacing them.
            // Null entries are skipped, and a null or empty result leaves the list and view
            // untouched.
            List<MMDLetter> mLetters = memberService.getLetters();
            if (mLetters != null && mLetters.size() > 0) {
                for (int i = 0; i < mLetters.size(); i++) {
                    MMDLetter mLetter = mLetters.get(i);
                    if (mLetter != null) {
                        letters.add(mLetter);
                    }
                }
                adapter.refreshAdapter(letters);
                if (letters != null && letters.size() > 0) {
                    listView.setSelection(letters.size() - 1);
                }
            }
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        Log.e("TTTTT", "LetterActivity onAPIDataFailure " + requestTag);
        MMDToast.showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
