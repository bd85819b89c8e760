/*
 * Gives typed access to the one required view, a TextView, of R.layout.activity_easy_wi_fi under a
 * ConstraintLayout root; inflate builds the tree, and bind either wraps it or throws
 * NullPointerException if the TextView is absent.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class ActivityEasyWiFiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEasyWiFi;

  private ActivityEasyWiFiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvEasyWiFi) {
    this.rootView = rootView;
    this.tvEasyWiFi = tvEasyWiFi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEasyWiFiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasyWiFiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_easy_wi_fi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEasyWiFiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // With a single lookup, any thrown message can only name tvEasyWiFi.
      id = R.id.tvEasyWiFi;
      TextView tvEasyWiFi = ViewBindings.findChildViewById(rootView, id);
      if (tvEasyWiFi == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityEasyWiFiBinding((ConstraintLayout) rootView, tvEasyWiFi);
    }
    // getResourceName resolves the failed id into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
