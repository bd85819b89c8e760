/*
 * Gives typed access to the single event list of the fragment_easy_g_s_m_event layout. Either
 * inflate overload creates the layout and passes its root to bind, which looks the list up once
 * and refuses to build a binding without it. getRoot returns the inflated root.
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
 * Binding for fragment_easy_g_s_m_event, the easyGSM events tab: a FrameLayout root holding the views below.
 */
public final class FragmentEasyGSMEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView easyGSMEventRecyclerView;

  private FragmentEasyGSMEventBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView easyGSMEventRecyclerView) {
    this.rootView = rootView;
    this.easyGSMEventRecyclerView = easyGSMEventRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEasyGSMEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_ attributes without LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEasyGSMEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_easy_g_s_m_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEasyGSMEventBinding bind(@NonNull View rootView) {
    // With only one required view, no labelled block is needed. A missing list throws at once,
    // with a message like com.sydario.gmonitordemo:id/easyGSMEventRecyclerView.
    int id = R.id.easyGSMEventRecyclerView;
    RecyclerView easyGSMEventRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (easyGSMEventRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast fails with ClassCastException if the layout root is not a FrameLayout.
    return new FragmentEasyGSMEventBinding((FrameLayout) rootView, easyGSMEventRecyclerView);
  }
}
