/*
 * Binds an event-row variant whose CardView root holds three TextViews: partition with zone or
 * user, qualifier with code, and time stamp. inflate creates the tree and delegates to bind. bind
 * finds the three views by ID in that order and builds the instance only when all are present.
 * Otherwise it throws with the resource name of the first missing view, so a returned instance
 * never has a null field.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class ChildRowDtmfBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvEventPartitionAndZoneOrUser;

  @NonNull
  public final TextView tvEventQualifierAndCode;

  @NonNull
  public final TextView tvEventTimeStamp;

  /**
   * Private and called only from bind after all three lookups succeed.
   */
  private ChildRowDtmfBinding(@NonNull CardView rootView,
      @NonNull TextView tvEventPartitionAndZoneOrUser,
      @NonNull TextView tvEventQualifierAndCode, @NonNull TextView tvEventTimeStamp) {
    this.rootView = rootView;
    this.tvEventPartitionAndZoneOrUser = tvEventPartitionAndZoneOrUser;
    this.tvEventQualifierAndCode = tvEventQualifierAndCode;
    this.tvEventTimeStamp = tvEventTimeStamp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildRowDtmfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildRowDtmfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent for layout parameters only, so inflate returns the row's own root. A
    // true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.child_row_dtmf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildRowDtmfBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so that its ID can be reported.
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it pointing at the
    // missing view. For example, it holds R.id.tv_eventQualifierAndCode when the first view was
    // found but the second was not.
    missingId: {
      id = R.id.tv_eventPartitionAndZoneOrUser;
      TextView tvEventPartitionAndZoneOrUser = ViewBindings.findChildViewById(rootView, id);
      if (tvEventPartitionAndZoneOrUser == null) {
        break missingId;
      }

      id = R.id.tv_eventQualifierAndCode;
      TextView tvEventQualifierAndCode = ViewBindings.findChildViewById(rootView, id);
      if (tvEventQualifierAndCode == null) {
        break missingId;
      }

      id = R.id.tv_eventTimeStamp;
      TextView tvEventTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTimeStamp == null) {
        break missingId;
      }

      // The cast requires a CardView root; any other root type throws ClassCastException.
      return new ChildRowDtmfBinding((CardView) rootView, tvEventPartitionAndZoneOrUser,
          tvEventQualifierAndCode, tvEventTimeStamp);
    }
    // getResourceName converts the stored ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
