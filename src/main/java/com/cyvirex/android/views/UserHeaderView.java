/*
 * Renders a member's avatar header in one of two layouts: style 0 picks the big layout, and any
 * other value picks the small one. bind replaces the previous content and loads the avatar from a
 * URL built with size code 2 or 3. It then attaches a click listener that holds this view. Members
 * of type 2 also get a type icon, and the small layout adds an authorization flag. The
 * constructors only build the frame, so nothing shows until bind is called.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.util.ImageUrlUtil;

public class UserHeaderView extends FrameLayout {

  /**
   * Member from the last bind; may be null.
   */
  MmdAppMember member;

  /**
   * Context from the last bind; no constructor sets it.
   */
  Context context;

  /**
   * The style argument is not used; the style passed to bind decides the layout.
   */
  public UserHeaderView(Context context, int style) {
    super(context);
  }

  public UserHeaderView(Context context) {
    super(context);
  }

  public UserHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UserHeaderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public final void bind(Context context, MmdAppMember member, int style) {
    this.context = context;
    this.member = member;

    // Old content is removed and a fresh layout inflated, so visibility set by an earlier bind
    // does not carry over.
    removeAllViews();
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v;
    if (style == 0) {
      v = inflater.inflate(R.layout.layout_user_big_header, null);
    } else {
      v = inflater.inflate(R.layout.layout_user_small_header, null);
    }

    if (v != null) {
      addView(v);
    }
    String imgId;
    if (style == 0) {
      // A null member sends a null image id to buildUrl.
      imgId = member != null ? member.getAvatarId() : null;
      // 显示头像
      EffectURLImageView headImageView = (EffectURLImageView) findViewById(R.id.member_avatar_img);
      headImageView.loadUrl(ImageUrlUtil.buildUrl(imgId, 2));
      headImageView.setOnClickListener(new AvatarClickListener(this));
      // 发型师显示类型图标
      if (member != null && member.getMemberType() == 2) {
        URLImageView typeImageView = (URLImageView) findViewById(R.id.member_type_img);
        typeImageView.setVisibility(View.VISIBLE);
        // Authorized barbers get the filled icon and others the empty one. The small layout keeps
        // the same rule with larger icons.
        if (member.isAuthorizedBarber()) {
          typeImageView.setImageResource(R.drawable.level_img_19x13);
        } else {
          typeImageView.setImageResource(R.drawable.level_img_empty_19x13);
        }
      }
    } else {
      imgId = member != null ? member.getAvatarId() : null;
      EffectURLImageView headImageView = (EffectURLImageView) findViewById(R.id.member_avatar_img);
      headImageView.loadUrl(ImageUrlUtil.buildUrl(imgId, 3));
      headImageView.setOnClickListener(new AvatarAltClickListener(this));

      // 发型师显示类型图标
      if (member != null && member.getMemberType() == 2) {
        URLImageView typeImageView = (URLImageView) findViewById(R.id.member_type_img);
        typeImageView.setVisibility(View.VISIBLE);
        if (member.isAuthorizedBarber()) {
          typeImageView.setImageResource(R.drawable.level_img_30x20);
        } else {
          typeImageView.setImageResource(R.drawable.level_img_empty_30x20);
        }

        // 显示发型师的认证图片
        ImageView flagImageView = (ImageView) findViewById(R.id.member_auth_flag_img);
        flagImageView.setVisibility(View.VISIBLE);
        if (member.isAuthorizedBarber()) {
          flagImageView.setImageResource(R.drawable.hsfred_img_24x24);
        } else {
          flagImageView.setImageResource(R.drawable.hsfgreen_img_24x24);
        }
      } else {
        // The flag is hidden for any member not of type 2 and for a null member.
        ImageView flagImageView = (ImageView) findViewById(R.id.member_auth_flag_img);
        flagImageView.setVisibility(View.GONE);
      }
    }
  }
}
