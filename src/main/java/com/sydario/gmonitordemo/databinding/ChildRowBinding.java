/*
 * Binds a list-row layout whose CardView root holds an event title and an event time stamp.
 * inflate produces the row and passes it to bind. bind finds both TextViews by ID and returns the
 * instance, or throws naming the first ID it could not find.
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

public final class ChildRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvEventTimeStamp;

  @NonNull
  public final TextView tvEventTitle;

  private ChildRowBinding(@NonNull CardView rootView, @NonNull TextView tvEventTimeStamp,
      @NonNull TextView tvEventTitle) {
    this.rootView = rootView;
    this.tvEventTimeStamp = tvEventTimeStamp;
    this.tvEventTitle = tvEventTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout parameters for the row. With
    // true, the row is added at once, and parent must be non-null.
    View root = inflater.inflate(R.layout.child_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so that its ID can be reported.
    int id;
    // The time stamp is looked up before the title, so if both are missing the error names
    // tv_eventTimeStamp.
    missingId: {
      id = R.id.tv_eventTimeStamp;
      TextView tvEventTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTimeStamp == null) {
        break missingId;
      }

      id = R.id.tv_eventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a CardView.
      return new ChildRowBinding((CardView) rootView, tvEventTimeStamp, tvEventTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
