/*
 * Binds the views of the parent_row layout, a CardView root with a linear layout, an arrow image
 * and two text views beneath it, to typed final fields. inflate builds the tree and hands its root
 * to bind. bind looks up the four children by ID in a fixed order and builds an instance only when
 * all are present; otherwise it throws a NullPointerException naming the first missing resource.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class ParentRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout groupLinearLayout;

  @NonNull
  public final ImageView ivArrowUpDown;

  @NonNull
  public final TextView tvEventCount;

  @NonNull
  public final TextView tvParentTitle;

  private ParentRowBinding(@NonNull CardView rootView, @NonNull LinearLayout groupLinearLayout,
      @NonNull ImageView ivArrowUpDown, @NonNull TextView tvEventCount,
      @NonNull TextView tvParentTitle) {
    this.rootView = rootView;
    this.groupLinearLayout = groupLinearLayout;
    this.ivArrowUpDown = ivArrowUpDown;
    this.tvEventCount = tvEventCount;
    this.tvParentTitle = tvParentTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; adding it separately keeps root, not
    // the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.parent_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentRowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends the lookup and its ID is reported.
    int id;
    // id always holds the last ID tried: if iv_arrowUpDown is absent, the group layout lookup
    // succeeds, the break fires with id set to R.id.iv_arrowUpDown, and that name appears in the
    // message.
    missingId: {
      id = R.id.group_linear_layout;
      LinearLayout groupLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLinearLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrowUpDown;
      ImageView ivArrowUpDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowUpDown == null) {
        break missingId;
      }

      id = R.id.tv_eventCount;
      TextView tvEventCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEventCount == null) {
        break missingId;
      }

      id = R.id.tv_parentTitle;
      TextView tvParentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParentTitle == null) {
        break missingId;
      }

      // The root itself must be a CardView, or this cast throws a ClassCastException.
      return new ParentRowBinding((CardView) rootView, groupLinearLayout, ivArrowUpDown,
          tvEventCount, tvParentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
