/*
 * Base activity that registers itself with ResourceUtils on create and releases itself on destroy.
 * It also offers helpers for the shared top bar, built from the views backButton, centerText,
 * leftTextButton and rightTextButton, and for opening pages in WebViewActivity. The top-bar
 * helpers look views up by id, so they must run after a layout containing those ids has been set.
 */
package com.cyvirex.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.WebViewActivity;
import com.cyvirex.android.utils.Const;
import com.cyvirex.android.util.ResourceUtils;
import com.cyvirex.android.util.StringUtils;

public class BaseActivity extends FragmentActivity {

  /** Static pages of the backend, shown by launchWebKitBrowser. */
  public static final String API_METHOD_STATIC_CANCELREASON = "static/cancelreason";
  public static final String API_METHOD_STATIC_ABOUT = "static/about";
  public static final String API_METHOD_STATIC_STYLIST_HELP = "static/stylisthelp";

  /** Request code of the rate screen. */
  public static final int REQUEST_CODE_RATE_SUCCESS = 11;
  /** Result code of a created reservation. */
  public static final int INTENT_ACTION_RESERVATION_SUCCESS = RESULT_FIRST_USER + 1;

  /** Extras of the pay screen (AppEntries.ACTION_RESERVATION_PAY). */
  public static final String ENTRY_RESERVATION_PAY_ID = "com.cyvirex.android.EntryReservationPay.id";
  public static final String ENTRY_RESERVATION_PAY_PHOTO = "com.cyvirex.android.EntryReservationPay.photo";
  public static final String ENTRY_RESERVATION_PAY_BARBER = "com.cyvirex.android.EntryReservationPay.barber";
  public static final String ENTRY_RESERVATION_PAY_AMOUNT = "com.cyvirex.android.EntryReservationPay.amount";
  public static final String ENTRY_RESERVATION_PAY_ADDRESS = "com.cyvirex.android.EntryReservationPay.address";
  public static final String ENTRY_RESERVATION_PAY_HAIR_CUT = "com.cyvirex.android.EntryReservationPay.hairCut";
  public static final String ENTRY_RESERVATION_PAY_DATE = "com.cyvirex.android.EntryReservationPay.date";
  public static final String ENTRY_RESERVATION_PAY_TIME = "com.cyvirex.android.EntryReservationPay.time";
  public static final String ENTRY_RESERVATION_PAY_PERIOD = "com.cyvirex.android.EntryReservationPay.period";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Paired with releaseActivity in onDestroy; a subclass that skips super in either method
    // breaks the pairing.
    ResourceUtils.registerActivity(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ResourceUtils.releaseActivity(this);
  }

  /**
   * Shows a page in the app's web view screen; a path without a scheme is a page of the backend
   * (utils.Const.API_BASE_URL + "2.0/").
   */
  public final void launchWebKitBrowser(String url, String title) {
    Intent intent = new Intent(this, WebViewActivity.class);
    // Example: API_METHOD_STATIC_ABOUT becomes Const.API_BASE_URL + "2.0/static/about", while any
    // value containing "://" is passed unchanged.
    intent.putExtra("url", url.contains("://") ? url : Const.API_BASE_URL + "2.0/" + url);
    intent.putExtra("title", title);
    startActivity(intent);
  }

  @Override
  public void setTitle(int titleId) {
    // Routes the standard title call through setTopBar, so the back button gets
    // DefaultBackListener and the left text button is hidden; a titleId of 0 leaves the title
    // untouched.
    setTopBar(0, titleId, 0, null);
  }

  public final void setTopBarTitle(final String title) {
    // An empty or null title leaves the center text and left button as they are.
    if (!StringUtils.isEmpty(title)) {
      final TextView centerText = (TextView) findViewById(R.id.centerText);
      centerText.setText(title);
      ((TextView) findViewById(R.id.leftTextButton)).setVisibility(View.GONE);
    }

    // The back listener is installed whether or not a title was given.
    final Button button = (Button) findViewById(R.id.backButton);
    button.setOnClickListener(new SingleButtonListener(BaseActivity.this));
  }

  public final void setTopBarText(int titleResId, int leftTextResId, View.OnClickListener listener) {
    setTopBar(0, titleResId, leftTextResId, listener);
  }

  public final void setTopBarActions(String title, String action, View.OnClickListener listener) {
    final Button button = (Button) findViewById(R.id.backButton);
    button.setOnClickListener(new DualButtonListener(BaseActivity.this));

    if (!StringUtils.isEmpty(title)) {
      final TextView centerText = (TextView) findViewById(R.id.centerText);
      centerText.setText(title);
      ((TextView) findViewById(R.id.leftTextButton)).setVisibility(View.GONE);
    }

    // The right action is shown only when both the text is non-empty and a listener is supplied;
    // otherwise the right button keeps its current state.
    if (!StringUtils.isEmpty(action) && listener != null) {
      final TextView rightText = (TextView) findViewById(R.id.rightTextButton);
      rightText.setText(action);
      rightText.setOnClickListener(listener);
    }
  }

  public final void setTopBar(int backImageId, int centerTextId,
                              int rightTextId, View.OnClickListener listener) {

    final Button button = (Button) findViewById(R.id.backButton);

    // A positive image id replaces the back button's background and removes its click handler; 0
    // or less keeps the background and installs DefaultBackListener.
    if (backImageId > 0) {
      button.setBackgroundResource(backImageId);
      button.setOnClickListener(null);
    } else {
      button.setOnClickListener(new DefaultBackListener(BaseActivity.this));
    }

    // Setting a center title hides the left text button, so those two never show together.
    if (centerTextId > 0) {
      final TextView textView = (TextView) findViewById(R.id.centerText);
      textView.setText(centerTextId);
      ((TextView) findViewById(R.id.leftTextButton)).setVisibility(View.GONE);
    }

    if (rightTextId > 0 && listener != null) {
      final TextView textView = (TextView) findViewById(R.id.rightTextButton);
      textView.setText(rightTextId);
      textView.setOnClickListener(listener);
    }
  }
}
