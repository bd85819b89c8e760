/*
 * Gives typed access to the views of R.layout.activity_account_settings. bind looks up eleven
 * required descendants by id and passes them to the private constructor, together with the root
 * cast to RelativeLayout. Both inflate overloads build the view tree and then hand it to bind, so
 * every instance has each field set to a view that was found. Lookups run in a fixed order and
 * stop at the first absent view, which is named in a NullPointerException instead of yielding a
 * partly filled binding.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

/**
 * Instances are created only by bind, because the constructor is private, and all fields are
 * final, so a binding never changes after creation.
 */
public final class ActivityAccountSettingsBinding implements ViewBinding {
  /**
   * Private and read through getRoot, whose return type is narrowed to RelativeLayout so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountSettingBtnLayout;

  @NonNull
  public final FrameLayout accountSettingsProgressBarHolder;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button btnAccountSettingsCancel;

  @NonNull
  public final Button btnAccountSettingsChangePassword;

  @NonNull
  public final Button btnAccountSettingsDelete;

  @NonNull
  public final Button btnAccountSettingsSave;

  @NonNull
  public final EditText edtAccountSettingsEmail;

  @NonNull
  public final EditText edtAccountSettingsFirstname;

  @NonNull
  public final EditText edtAccountSettingsLastname;

  @NonNull
  public final EditText edtAccountSettingsNickname;

  /**
   * Stores the references without checks, because bind, its only caller, has already rejected
   * every null.
   */
  private ActivityAccountSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountSettingBtnLayout,
      @NonNull FrameLayout accountSettingsProgressBarHolder, @NonNull ImageView appLogo,
      @NonNull Button btnAccountSettingsCancel, @NonNull Button btnAccountSettingsChangePassword,
      @NonNull Button btnAccountSettingsDelete, @NonNull Button btnAccountSettingsSave,
      @NonNull EditText edtAccountSettingsEmail, @NonNull EditText edtAccountSettingsFirstname,
      @NonNull EditText edtAccountSettingsLastname, @NonNull EditText edtAccountSettingsNickname) {
    this.rootView = rootView;
    this.accountSettingBtnLayout = accountSettingBtnLayout;
    this.accountSettingsProgressBarHolder = accountSettingsProgressBarHolder;
    this.appLogo = appLogo;
    this.btnAccountSettingsCancel = btnAccountSettingsCancel;
    this.btnAccountSettingsChangePassword = btnAccountSettingsChangePassword;
    this.btnAccountSettingsDelete = btnAccountSettingsDelete;
    this.btnAccountSettingsSave = btnAccountSettingsSave;
    this.edtAccountSettingsEmail = edtAccountSettingsEmail;
    this.edtAccountSettingsFirstname = edtAccountSettingsFirstname;
    this.edtAccountSettingsLastname = edtAccountSettingsLastname;
    this.edtAccountSettingsNickname = edtAccountSettingsNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent LayoutParams and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the inflated root rather than parent; a
    // non-null parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root was already
    // added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout and is a RelativeLayout, or the cast in the
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it holds the failing id. For example,
      // if the progress bar holder and app_logo are both absent, the second check breaks and only
      // the holder's id is reported.
      id = R.id.accountSettingBtnLayout;
      // findChildViewById searches below rootView through its children, so rootView's own id is
      // never a match.
      LinearLayout accountSettingBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingBtnLayout == null) {
        break missingId;
      }

      id = R.id.accountSettingsProgressBarHolder;
      FrameLayout accountSettingsProgressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsProgressBarHolder == null) {
        break missingId;
      }

      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.btnAccountSettingsCancel;
      Button btnAccountSettingsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSettingsCancel == null) {
        break missingId;
      }

      id = R.id.btnAccountSettingsChangePassword;
      Button btnAccountSettingsChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSettingsChangePassword == null) {
        break missingId;
      }

      id = R.id.btnAccountSettingsDelete;
      Button btnAccountSettingsDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSettingsDelete == null) {
        break missingId;
      }

      id = R.id.btnAccountSettingsSave;
      Button btnAccountSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSettingsSave == null) {
        break missingId;
      }

      id = R.id.edtAccountSettingsEmail;
      EditText edtAccountSettingsEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtAccountSettingsEmail == null) {
        break missingId;
      }

      id = R.id.edtAccountSettingsFirstname;
      EditText edtAccountSettingsFirstname = ViewBindings.findChildViewById(rootView, id);
      if (edtAccountSettingsFirstname == null) {
        break missingId;
      }

      id = R.id.edtAccountSettingsLastname;
      EditText edtAccountSettingsLastname = ViewBindings.findChildViewById(rootView, id);
      if (edtAccountSettingsLastname == null) {
        break missingId;
      }

      id = R.id.edtAccountSettingsNickname;
      EditText edtAccountSettingsNickname = ViewBindings.findChildViewById(rootView, id);
      if (edtAccountSettingsNickname == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new ActivityAccountSettingsBinding((RelativeLayout) rootView, accountSettingBtnLayout,
          accountSettingsProgressBarHolder, appLogo, btnAccountSettingsCancel,
          btnAccountSettingsChangePassword, btnAccountSettingsDelete, btnAccountSettingsSave,
          edtAccountSettingsEmail, edtAccountSettingsFirstname, edtAccountSettingsLastname,
          edtAccountSettingsNickname);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and this local may share the label's name because labels have their
    // own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
