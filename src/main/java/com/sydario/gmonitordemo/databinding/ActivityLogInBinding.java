/*
 * Gives typed access to the six required views of R.layout.activity_log_in under a RelativeLayout
 * root: two EditText fields, two buttons, an image and a progress FrameLayout. Both inflate
 * overloads end in bind. bind finds each view by id in a fixed order and either builds a complete
 * binding or throws NullPointerException naming the first view it could not find.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class ActivityLogInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final EditText edtNickname;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final FrameLayout loginProgressBarHolder;

  /**
   * Private, so every instance comes from bind with all six views present.
   */
  private ActivityLogInBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appLogo,
      @NonNull Button btnLogin, @NonNull Button btnSignUp, @NonNull EditText edtNickname,
      @NonNull EditText edtPassword, @NonNull FrameLayout loginProgressBarHolder) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnLogin = btnLogin;
    this.btnSignUp = btnSignUp;
    this.edtNickname = edtNickname;
    this.edtPassword = edtPassword;
    this.loginProgressBarHolder = loginProgressBarHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take parent LayoutParams while the call
    // still returns the root itself.
    View root = inflater.inflate(R.layout.activity_log_in, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      // Example: if btnLogin and edt_password are both absent, this check breaks first and only
      // btnLogin's id appears in the message.
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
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

      id = R.id.loginProgressBarHolder;
      FrameLayout loginProgressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBarHolder == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new ActivityLogInBinding((RelativeLayout) rootView, appLogo, btnLogin, btnSignUp,
          edtNickname, edtPassword, loginProgressBarHolder);
    }
    // id is the one set just before the failed lookup; getResourceName converts it into a name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
