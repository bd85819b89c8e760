/*
 * Gives typed access to the three required views of R.layout.activity_easy_dtmf, a TabLayout, a
 * ViewPager2 and a FrameLayout, under a ConstraintLayout root. bind finds them by id in that order
 * and either returns a complete binding or throws NullPointerException naming the first one that
 * is absent. inflate creates the tree and hands it to bind.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sydario.gmonitordemo.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityEasyDtmfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout easyDTMFTabLayout;

  @NonNull
  public final ViewPager2 easyDTMFViewPager;

  @NonNull
  public final FrameLayout easyGSMProgressBarHolder;

  private ActivityEasyDtmfBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout easyDTMFTabLayout, @NonNull ViewPager2 easyDTMFViewPager,
      @NonNull FrameLayout easyGSMProgressBarHolder) {
    this.rootView = rootView;
    this.easyDTMFTabLayout = easyDTMFTabLayout;
    this.easyDTMFViewPager = easyDTMFViewPager;
    this.easyGSMProgressBarHolder = easyGSMProgressBarHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEasyDtmfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasyDtmfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false; parent, if given, only
    // contributes LayoutParams.
    View root = inflater.inflate(R.layout.activity_easy_dtmf, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEasyDtmfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.easyDTMFTabLayout;
      TabLayout easyDTMFTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (easyDTMFTabLayout == null) {
        break missingId;
      }

      id = R.id.easyDTMFViewPager;
      ViewPager2 easyDTMFViewPager = ViewBindings.findChildViewById(rootView, id);
      if (easyDTMFViewPager == null) {
        break missingId;
      }

      // The progress bar holder is checked last here, so it is reported only when the tab layout
      // and the view pager were both found.
      id = R.id.easyGSMProgressBarHolder;
      FrameLayout easyGSMProgressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (easyGSMProgressBarHolder == null) {
        break missingId;
      }

      // Unlike the RelativeLayout bindings, this one needs a ConstraintLayout root, or the cast
      // throws ClassCastException.
      return new ActivityEasyDtmfBinding((ConstraintLayout) rootView, easyDTMFTabLayout,
          easyDTMFViewPager, easyGSMProgressBarHolder);
    }
    // getResourceName gives the full name for id, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
