/*
 * Gives typed access to the sign-up screen's views. inflate builds the view tree from
 * R.layout.activity_sign_up and hands its root to bind. bind looks up eleven child views by ID and
 * passes them, with the root, to the private constructor. That constructor is called only from
 * bind after every lookup has succeeded, so each public field of a returned instance holds a
 * non-null view. Callers either inflate a fresh tree or call bind on an existing one whose root is
 * a RelativeLayout, and getRoot hands back that root.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private, so callers reach it only through getRoot, which
   * returns it with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtFirstname;

  @NonNull
  public final EditText edtLastname;

  @NonNull
  public final EditText edtNickname;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtPasswordConfirm;

  @NonNull
  public final FrameLayout signupProgressBarHolder;

  @NonNull
  public final TextView tvPasswordLabel;

  @NonNull
  public final TextView tvUserNameLabel;

  /**
   * Only bind calls this, and only after confirming that each argument was found, so the non-null
   * annotations hold for every instance.
   */
  private ActivitySignUpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appLogo,
      @NonNull Button btnSignUp, @NonNull EditText edtEmail, @NonNull EditText edtFirstname,
      @NonNull EditText edtLastname, @NonNull EditText edtNickname, @NonNull EditText edtPassword,
      @NonNull EditText edtPasswordConfirm, @NonNull FrameLayout signupProgressBarHolder,
      @NonNull TextView tvPasswordLabel, @NonNull TextView tvUserNameLabel) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnSignUp = btnSignUp;
    this.edtEmail = edtEmail;
    this.edtFirstname = edtFirstname;
    this.edtLastname = edtLastname;
    this.edtNickname = edtNickname;
    this.edtPassword = edtPassword;
    this.edtPasswordConfirm = edtPasswordConfirm;
    this.signupProgressBarHolder = signupProgressBarHolder;
    this.tvPasswordLabel = tvPasswordLabel;
    this.tvUserNameLabel = tvUserNameLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no container to take layout parameters from, and the
    // new tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent. The parent is still used to build the root's layout parameters, and attaching is
    // done separately below. When attachToParent is true the parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is bound the same way whether or not it was attached, so a missing view fails here
    // even after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so that its ID can be reported.
    int id;
    // The labeled block ends only by return or by break, so the code after it runs only when a
    // lookup came back null, with id holding that lookup's ID. For example, if app_logo and
    // btnSignUp are found but edt_email is not, the break leaves id equal to R.id.edt_email and
    // the remaining eight lookups are skipped.
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.edt_email;
      EditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_firstname;
      EditText edtFirstname = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstname == null) {
        break missingId;
      }

      id = R.id.edt_lastname;
      EditText edtLastname = ViewBindings.findChildViewById(rootView, id);
      if (edtLastname == null) {
        break missingId;
      }

      id = R.id.edt_nickname;
      EditText edtNickname = ViewBindings.findChildViewById(rootView, id);
      if (edtNickname == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_password_confirm;
      EditText edtPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.signupProgressBarHolder;
      FrameLayout signupProgressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (signupProgressBarHolder == null) {
        break missingId;
      }

      id = R.id.tv_passwordLabel;
      TextView tvPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLabel == null) {
        break missingId;
      }

      id = R.id.tv_userNameLabel;
      TextView tvUserNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameLabel == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. Binding a tree with any other root type
      // throws ClassCastException here, after all eleven lookups have passed.
      return new ActivitySignUpBinding((RelativeLayout) rootView, appLogo, btnSignUp, edtEmail,
          edtFirstname, edtLastname, edtNickname, edtPassword, edtPasswordConfirm,
          signupProgressBarHolder, tvPasswordLabel, tvUserNameLabel);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
