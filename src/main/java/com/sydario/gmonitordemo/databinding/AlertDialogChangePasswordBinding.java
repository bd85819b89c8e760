/*
 * Gives typed access to the change-password dialog layout. inflate builds the tree from
 * R.layout.alert_dialog_change_password, and bind looks up three EditText fields and one TextView,
 * then wraps them with the LinearLayout root. A returned instance always has all four views set,
 * because the constructor runs only after every lookup succeeds. Otherwise bind throws, naming the
 * first ID that was not found.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class AlertDialogChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtDlgNewPassword;

  @NonNull
  public final EditText edtDlgNewPasswordConfirm;

  @NonNull
  public final EditText edtDlgPassword;

  @NonNull
  public final TextView tvDlgNewPasswordConfirm;

  /**
   * Private, and reached only through bind once all four views have been found.
   */
  private AlertDialogChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtDlgNewPassword, @NonNull EditText edtDlgNewPasswordConfirm,
      @NonNull EditText edtDlgPassword, @NonNull TextView tvDlgNewPasswordConfirm) {
    this.rootView = rootView;
    this.edtDlgNewPassword = edtDlgNewPassword;
    this.edtDlgNewPasswordConfirm = edtDlgNewPasswordConfirm;
    this.edtDlgPassword = edtDlgPassword;
    this.tvDlgNewPasswordConfirm = tvDlgNewPasswordConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the layout's root and uses the parent only for layout
    // parameters. If attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.alert_dialog_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so that its ID can be reported.
    int id;
    // Lookups run in a fixed order: new password, confirmation, current password, then the label.
    // If two views are missing, only the earlier one in this order is named in the error.
    missingId: {
      id = R.id.edt_dlg_new_password;
      EditText edtDlgNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtDlgNewPassword == null) {
        break missingId;
      }

      id = R.id.edt_dlg_new_password_confirm;
      EditText edtDlgNewPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (edtDlgNewPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.edt_dlg_password;
      EditText edtDlgPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtDlgPassword == null) {
        break missingId;
      }

      id = R.id.tv_dlg_new_password_confirm;
      TextView tvDlgNewPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgNewPasswordConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AlertDialogChangePasswordBinding((LinearLayout) rootView, edtDlgNewPassword,
          edtDlgNewPasswordConfirm, edtDlgPassword, tvDlgNewPasswordConfirm);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
