/*
 * Binds a dialog layout that holds a single RecyclerView under a ConstraintLayout root. inflate
 * creates the tree and passes it to bind. bind finds the list by ID and returns the instance, or
 * throws naming the missing ID.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class DialogEventListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView easyDTMFEventList;

  private DialogEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView easyDTMFEventList) {
    this.rootView = rootView;
    this.easyDTMFEventList = easyDTMFEventList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the dialog root. Attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventListBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block: the lookup is checked once and the
    // error is thrown on the spot, naming easyDTMFEventList through getResourceName.
    int id = R.id.easyDTMFEventList;
    RecyclerView easyDTMFEventList = ViewBindings.findChildViewById(rootView, id);
    if (easyDTMFEventList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new DialogEventListBinding((ConstraintLayout) rootView, easyDTMFEventList);
  }
}
