/*
 * Gives typed access to the add button and the zones list of the fragment_dtmf_zone layout. The
 * layout is either inflated or an existing root is passed in, and bind looks up fabAddZone, then
 * rvZones. Only when both exist does it build the binding, and its fields then stay fixed to those
 * views.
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
 * Binding for fragment_dtmf_zone, the easyDTMF zones tab: a FrameLayout root holding the views below.
 */
public final class FragmentDtmfZoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddZone;

  @NonNull
  public final RecyclerView rvZones;

  private FragmentDtmfZoneBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fabAddZone, @NonNull RecyclerView rvZones) {
    this.rootView = rootView;
    this.fabAddZone = fabAddZone;
    this.rvZones = rvZones;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDtmfZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDtmfZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true. The root is added by hand so
    // that inflate still returns the layout root rather than parent; with a null parent, the
    // addView below throws.
    View root = inflater.inflate(R.layout.fragment_dtmf_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDtmfZoneBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that was
    // missing. For example, an absent rvZones puts com.sydario.gmonitordemo:id/rvZones in the
    // message.
    missingId: {
      id = R.id.fabAddZone;
      FloatingActionButton fabAddZone = ViewBindings.findChildViewById(rootView, id);
      if (fabAddZone == null) {
        break missingId;
      }

      id = R.id.rvZones;
      RecyclerView rvZones = ViewBindings.findChildViewById(rootView, id);
      if (rvZones == null) {
        break missingId;
      }

      return new FragmentDtmfZoneBinding((FrameLayout) rootView, fabAddZone, rvZones);
    }
    // getResourceName turns the numeric id into a package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
