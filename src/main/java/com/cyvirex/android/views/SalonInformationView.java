/*
 * Shows a salon's name, address, phone, environment, service and price in an inflated layout. The
 * salon constructor binds at once, while the XML constructors leave the view empty until bindSalon
 * is called. bindSalon can be called again to rebind, because it removes the old child before
 * adding the new one.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.model.MmdAppSalon;

public class SalonInformationView extends LinearLayout {

  public SalonInformationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SalonInformationView(Context context, AttributeSet attrs, int style) {
    super(context, attrs, style);
  }

  public SalonInformationView(Context context, MmdAppSalon salon) {
    super(context);
    bindSalon(context, salon);
  }

  public final void bindSalon(Context context, MmdAppSalon salon) {
    // Clears the previous binding so repeated calls never stack layouts.
    removeAllViews();
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater.inflate(R.layout.layout_salon_information, null);
    // If inflation yields nothing, the view stays empty after the clear.
    if (v != null) {
      TextView tv = (TextView) v.findViewById(R.id.salon_name_text);
      tv.setText(salon.getSalonName());

      tv = (TextView) v.findViewById(R.id.salon_address_text);
      tv.setText(salon.addressSpannableString());

      tv = (TextView) v.findViewById(R.id.salon_phone_text);
      tv.setText(salon.phoneSpannableString());
      // The phone text gets LinkMovementMethod so its spans can be tapped. This is skipped if it
      // already has one or if its links are set not clickable.
      MovementMethod method = tv.getMovementMethod();
      if (method == null || !(method instanceof LinkMovementMethod)) {
        if (tv.getLinksClickable()) {
          tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
      }

      tv = (TextView) v.findViewById(R.id.salon_environment_text);
      tv.setText(salon.environmentSpannableString());

      tv = (TextView) v.findViewById(R.id.salon_service_text);
      tv.setText(salon.serviceSpannableString());

      tv = (TextView) v.findViewById(R.id.salon_price_text);
      tv.setText(salon.priceSpannableString());

      addView(v);
    }
  }
}
