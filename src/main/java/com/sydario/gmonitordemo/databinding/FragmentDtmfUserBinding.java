/*
 * Gives typed access to the add button and the users list of the fragment_dtmf_user layout. The
 * inflate overloads only create the layout and defer to bind, and getRoot returns the inflated
 * root. bind resolves both children once; if one is missing it throws, naming the first missing
 * id, before any binding is made.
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
 * Binding for fragment_dtmf_user, the easyDTMF users tab: a FrameLayout root holding the views below.
 */
public final class FragmentDtmfUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddUser;

  @NonNull
  public final RecyclerView rvUsers;

  private FragmentDtmfUserBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fabAddUser, @NonNull RecyclerView rvUsers) {
    this.rootView = rootView;
    this.fabAddUser = fabAddUser;
    this.rvUsers = rvUsers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDtmfUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until whoever adds the
    // root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDtmfUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dtmf_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDtmfUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fabAddUser;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none of them carries the id.
      FloatingActionButton fabAddUser = ViewBindings.findChildViewById(rootView, id);
      if (fabAddUser == null) {
        break missingId;
      }

      id = R.id.rvUsers;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout; this happens
      // only after both children were found.
      return new FragmentDtmfUserBinding((FrameLayout) rootView, fabAddUser, rvUsers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
