/*
 * Binds the trip_type_dialog_fragment layout. The inflate methods build the hierarchy from
 * R.layout.trip_type_dialog_fragment and pass its root to bind. bind looks up the close icon, the
 * title and subtitle texts and four numbered text views by id. It then stores them with the root
 * in an instance that cannot change. If any of the seven views is absent, bind throws a
 * NullPointerException naming the first one missing. If the root is not a ConstraintLayout, the
 * cast fails with ClassCastException.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melriro.telematics.trypermile.R;

/**
 * All view fields are final and set only through the private constructor, which bind calls once
 * every lookup has succeeded.
 */
public final class TripTypeDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed AppCompatImageView, so findViewById's generic result is cast to that class on
   * assignment.
   */
  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  /**
   * textView1 to textView4 are told apart here only by their ids; nothing in this class gives them
   * different roles.
   */
  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView titleTextView;

  private TripTypeDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconClose, @NonNull AppCompatTextView subtitleTextView,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.subtitleTextView = subtitleTextView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripTypeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripTypeDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; the false flag keeps
    // the inflater from attaching.
    View root = inflater.inflate(R.layout.trip_type_dialog_fragment, parent, false);
    // Attaching is explicit here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripTypeDialogFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Lookups follow the order iconClose, subtitleTextView, textView1 to textView4, then
    // titleTextView. The first absent view ends the block with id set to its resource id. For
    // example, if textView3 is missing, textView4 and titleTextView are never looked up.
    missingId: {
      id = R.id.iconClose;
      AppCompatImageView iconClose = rootView.findViewById(id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      AppCompatTextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AppCompatTextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven lookups succeed, so a wrong root type
      // is reported only when every view is present.
      return new TripTypeDialogFragmentBinding((ConstraintLayout) rootView, iconClose,
          subtitleTextView, textView1, textView2, textView3, textView4, titleTextView);
    }
    // Converts the id left by the failed lookup into its full resource name so the exception
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
