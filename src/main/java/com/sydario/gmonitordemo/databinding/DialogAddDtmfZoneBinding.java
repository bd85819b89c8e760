/*
 * Binds the dialog layout for entering a zone name and zone number and picking a group from a
 * Spinner, under a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * finds the two EditText fields and the Spinner by ID, in that order, and builds the instance only
 * when all three exist. Otherwise it throws, naming the first missing view.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class DialogAddDtmfZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtZoneName;

  @NonNull
  public final EditText edtZoneNumber;

  @NonNull
  public final Spinner spnGroup;

  /**
   * Private and reached only through bind, so spnGroup and both fields are never null on an
   * instance.
   */
  private DialogAddDtmfZoneBinding(@NonNull LinearLayout rootView, @NonNull EditText edtZoneName,
      @NonNull EditText edtZoneNumber, @NonNull Spinner spnGroup) {
    this.rootView = rootView;
    this.edtZoneName = edtZoneName;
    this.edtZoneNumber = edtZoneNumber;
    this.spnGroup = spnGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddDtmfZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout parameters come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddDtmfZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the dialog root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_add_dtmf_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddDtmfZoneBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so that its ID can be reported.
    int id;
    // For example, if both fields are found but the Spinner is not, the break leaves id equal to
    // R.id.spnGroup, and the message names spnGroup.
    missingId: {
      id = R.id.edtZoneName;
      EditText edtZoneName = ViewBindings.findChildViewById(rootView, id);
      if (edtZoneName == null) {
        break missingId;
      }

      id = R.id.edtZoneNumber;
      EditText edtZoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtZoneNumber == null) {
        break missingId;
      }

      id = R.id.spnGroup;
      Spinner spnGroup = ViewBindings.findChildViewById(rootView, id);
      if (spnGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogAddDtmfZoneBinding((LinearLayout) rootView, edtZoneName, edtZoneNumber,
          spnGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
