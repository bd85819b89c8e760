/*
 * Gives typed access to the three required views of R.layout.activity_easy_gsmactivity under a
 * RelativeLayout root. inflate builds the tree and passes it to bind. bind looks up the progress
 * bar holder, the tab layout and the view pager by id in that order, and either returns a binding
 * holding all three or throws NullPointerException naming the first one not found.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sydario.gmonitordemo.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityEasyGsmactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout easyGSMProgressBarHolder;

  @NonNull
  public final TabLayout easyGSMTabLayout;

  @NonNull
  public final ViewPager2 easyGSMViewPager;

  private ActivityEasyGsmactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout easyGSMProgressBarHolder, @NonNull TabLayout easyGSMTabLayout,
      @NonNull ViewPager2 easyGSMViewPager) {
    this.rootView = rootView;
    this.easyGSMProgressBarHolder = easyGSMProgressBarHolder;
    this.easyGSMTabLayout = easyGSMTabLayout;
    this.easyGSMViewPager = easyGSMViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEasyGsmactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasyGsmactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_easy_gsmactivity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEasyGsmactivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The holder is looked up first here, so if the holder and the tab layout are both absent,
      // only the holder's id is reported.
      id = R.id.easyGSMProgressBarHolder;
      FrameLayout easyGSMProgressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (easyGSMProgressBarHolder == null) {
        break missingId;
      }

      id = R.id.easyGSMTabLayout;
      TabLayout easyGSMTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (easyGSMTabLayout == null) {
        break missingId;
      }

      id = R.id.easyGSMViewPager;
      ViewPager2 easyGSMViewPager = ViewBindings.findChildViewById(rootView, id);
      if (easyGSMViewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root must be a RelativeLayout for
      // the cast to succeed.
      return new ActivityEasyGsmactivityBinding((RelativeLayout) rootView,
          easyGSMProgressBarHolder, easyGSMTabLayout, easyGSMViewPager);
    }
    // Runs only after a break, with id holding the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
