/*
 * Binds the dialog layout for entering a group name and group number, both EditText fields, under
 * a LinearLayout root. inflate builds the tree and passes its root to bind. bind finds both fields
 * by ID and returns the instance, or throws with the name of the first field it did not find.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class DialogAddDtmfGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtGroupName;

  @NonNull
  public final EditText edtGroupNumber;

  private DialogAddDtmfGroupBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtGroupName, @NonNull EditText edtGroupNumber) {
    this.rootView = rootView;
    this.edtGroupName = edtGroupName;
    this.edtGroupNumber = edtGroupNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddDtmfGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddDtmfGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the dialog root, and attaching happens below only when
    // asked. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_dtmf_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddDtmfGroupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so that its ID can be reported.
    int id;
    // The name field is looked up before the number field, so if both are missing the message
    // names edtGroupName.
    missingId: {
      id = R.id.edtGroupName;
      EditText edtGroupName = ViewBindings.findChildViewById(rootView, id);
      if (edtGroupName == null) {
        break missingId;
      }

      id = R.id.edtGroupNumber;
      EditText edtGroupNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtGroupNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogAddDtmfGroupBinding((LinearLayout) rootView, edtGroupName, edtGroupNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
