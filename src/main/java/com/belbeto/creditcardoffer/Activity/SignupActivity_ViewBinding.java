/*
 * Binds and releases SignupActivity's views for ButterKnife: the constructor looks up each id in a
 * source view and assigns it to the matching package-private field, and unbind sets those fields
 * back to null. ButterKnife.bind(this) in onCreate ends up here, so binding must come after
 * setContentView.
 */
package com.belbeto.creditcardoffer.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbeto.creditcardoffer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignupActivity_ViewBinding implements Unbinder {
  private SignupActivity target;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    // The one-argument form binds against the window's decor view, which contains the layout set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the field name is used in the error message.
    target._nameText = Utils.findRequiredViewAsType(source, R.id.input_name, "field '_nameText'", AppCompatEditText.class);
    target._input_referral = Utils.findRequiredViewAsType(source, R.id.input_referral, "field '_input_referral'", AppCompatEditText.class);
    target._mobileText = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field '_mobileText'", AppCompatEditText.class);
    target.input_email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'input_email'", AppCompatEditText.class);
    target.input_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'input_password'", AppCompatEditText.class);
    target.uploadProfilePic = Utils.findRequiredViewAsType(source, R.id.uploadProfilePic, "field 'uploadProfilePic'", CircleImageView.class);
    target.input_paytm = Utils.findRequiredViewAsType(source, R.id.input_paytm, "field 'input_paytm'", AppCompatEditText.class);
    target.txtOption = Utils.findRequiredViewAsType(source, R.id.txtOption, "field 'txtOption'", AppCompatTextView.class);
    target.link_login = Utils.findRequiredViewAsType(source, R.id.link_login, "field 'link_login'", AppCompatTextView.class);
    target._signupButton = Utils.findRequiredViewAsType(source, R.id.txtSignup, "field '_signupButton'", AppCompatButton.class);
    target.MainCoordinateLayout = Utils.findRequiredViewAsType(source, R.id.MainCoordinateLayout, "field 'MainCoordinateLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the views even while the activity object is still
    // referenced.
    target._nameText = null;
    target._input_referral = null;
    target._mobileText = null;
    target.input_email = null;
    target.input_password = null;
    target.uploadProfilePic = null;
    target.input_paytm = null;
    target.txtOption = null;
    target.link_login = null;
    target._signupButton = null;
    target.MainCoordinateLayout = null;
  }
}
