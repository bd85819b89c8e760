/*
 * Binds the dialog layout that pairs a message TextView with an EditText under a ScrollView root.
 * inflate creates the tree and passes its root to bind. bind finds both children by ID and builds
 * the instance, or throws with the name of the first one missing.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class AlertDialogWithEdittextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tvMessage;

  private AlertDialogWithEdittextBinding(@NonNull ScrollView rootView, @NonNull EditText editText,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.editText = editText;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogWithEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout parameters and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogWithEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.alert_dialog_with_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogWithEdittextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so that its ID can be reported.
    int id;
    // If editText is missing, tvMessage is never looked up and the message names editText. If only
    // tvMessage is missing, id holds R.id.tvMessage when the block is left.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new AlertDialogWithEdittextBinding((ScrollView) rootView, editText, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
