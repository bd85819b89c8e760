/*
 * Gives typed access to the add button and the groups list of the fragment_dtmf_group layout. Both
 * inflate overloads create the layout and hand its root to bind. bind checks every required child
 * before it builds the binding, so no binding exists with a view missing. getRoot returns that
 * same root.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.sydario.gmonitordemo.R;

/**
 * Binding for fragment_dtmf_group, the easyDTMF groups tab: a FrameLayout root holding the views below.
 */
public final class FragmentDtmfGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddGroup;

  @NonNull
  public final RecyclerView rvGroups;

  private FragmentDtmfGroupBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fabAddGroup, @NonNull RecyclerView rvGroups) {
    this.rootView = rootView;
    this.fabAddGroup = fabAddGroup;
    this.rvGroups = rvGroups;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDtmfGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until whoever adds the
    // root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDtmfGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams from the parent, yet
    // the call still returns the layout's own root, which bind needs. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dtmf_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDtmfGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first absent view, and id still holds that view's id. If
    // both views are missing, the button is the one reported.
    missingId: {
      id = R.id.fabAddGroup;
      FloatingActionButton fabAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (fabAddGroup == null) {
        break missingId;
      }

      id = R.id.rvGroups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      return new FragmentDtmfGroupBinding((FrameLayout) rootView, fabAddGroup, rvGroups);
    }
    // A missing list, for example, yields a name like com.sydario.gmonitordemo:id/rvGroups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
