/*
 * Gives typed access to the six required views of R.layout.activity_add_device, among them a
 * Spinner and two EditText fields. The inflate overloads create the tree and pass it to bind. bind
 * finds each view by id in a fixed order, builds the binding from the root cast to RelativeLayout,
 * and throws NullPointerException naming the first view it cannot find.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final EditText edtDeviceID;

  @NonNull
  public final EditText edtDeviceName;

  @NonNull
  public final FrameLayout progressBarHolder;

  @NonNull
  public final Spinner spnDeviceType;

  /**
   * Only bind calls this, and only after every argument has been checked to be non-null.
   */
  private ActivityAddDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appLogo,
      @NonNull Button btnAddDevice, @NonNull EditText edtDeviceID, @NonNull EditText edtDeviceName,
      @NonNull FrameLayout progressBarHolder, @NonNull Spinner spnDeviceType) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.btnAddDevice = btnAddDevice;
    this.edtDeviceID = edtDeviceID;
    this.edtDeviceName = edtDeviceName;
    this.progressBarHolder = progressBarHolder;
    this.spnDeviceType = spnDeviceType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root itself, which bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      // Checks run in field order, so if btnAddDevice and edt_deviceID are both absent, this check
      // breaks first and the message names btnAddDevice.
      id = R.id.btnAddDevice;
      Button btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.edt_deviceID;
      EditText edtDeviceID = ViewBindings.findChildViewById(rootView, id);
      if (edtDeviceID == null) {
        break missingId;
      }

      id = R.id.edt_deviceName;
      EditText edtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (edtDeviceName == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      FrameLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.spn_deviceType;
      Spinner spnDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (spnDeviceType == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityAddDeviceBinding((RelativeLayout) rootView, appLogo, btnAddDevice,
          edtDeviceID, edtDeviceName, progressBarHolder, spnDeviceType);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
