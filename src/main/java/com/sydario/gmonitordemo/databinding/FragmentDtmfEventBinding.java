/*
 * Inflates the events layout and holds typed references to its root and its RecyclerView. Both
 * inflate overloads end in bind, which looks the RecyclerView up by id and fails at once when it
 * is absent. A built binding therefore always holds both views.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import com.sydario.gmonitordemo.R;

/**
 * Binding for fragment_dtmf_event, the easyDTMF events tab: a FrameLayout root holding the views below.
 */
public final class FragmentDtmfEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView easyDTMFEventRecyclerView;

  private FragmentDtmfEventBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView easyDTMFEventRecyclerView) {
    this.rootView = rootView;
    this.easyDTMFEventRecyclerView = easyDTMFEventRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDtmfEventBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the returned root is detached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDtmfEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, and attaching is done by addView below.
    // parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dtmf_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDtmfEventBinding bind(@NonNull View rootView) {
    int id = R.id.easyDTMFEventRecyclerView;
    // Searches the root's descendants for the id. A null result means the layout lacks the view.
    RecyclerView easyDTMFEventRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (easyDTMFEventRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException if a root other than a FrameLayout is passed in.
    return new FragmentDtmfEventBinding((FrameLayout) rootView, easyDTMFEventRecyclerView);
  }
}
