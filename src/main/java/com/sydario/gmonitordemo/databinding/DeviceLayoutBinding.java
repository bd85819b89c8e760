/*
 * Binds a card layout that shows a device's name, its UID and a connection image. inflate creates
 * the tree from R.layout.device_layout and passes its root to bind. bind looks up the ImageView
 * and the two TextViews by ID and wraps them with the CardView root. Any missing view stops the
 * lookups and raises an exception naming it.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class DeviceLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIsConnected;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceUID;

  /**
   * Private, so every instance comes from bind with all three views found.
   */
  private DeviceLayoutBinding(@NonNull CardView rootView, @NonNull ImageView ivIsConnected,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceUID) {
    this.rootView = rootView;
    this.ivIsConnected = ivIsConnected;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceUID = tvDeviceUID;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing supplies layout parameters and the card stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the card itself, with parent used only for layout parameters. The card
    // is attached separately, which needs a non-null parent.
    View root = inflater.inflate(R.layout.device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so that its ID can be reported.
    int id;
    // The image is checked first. If it is missing, the name and UID views are not looked up, and
    // the message names iv_isConnected.
    missingId: {
      id = R.id.iv_isConnected;
      ImageView ivIsConnected = ViewBindings.findChildViewById(rootView, id);
      if (ivIsConnected == null) {
        break missingId;
      }

      id = R.id.tv_deviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_deviceUID;
      TextView tvDeviceUID = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUID == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new DeviceLayoutBinding((CardView) rootView, ivIsConnected, tvDeviceName, tvDeviceUID);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
