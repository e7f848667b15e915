/*
 * Wraps the alarm_dialog_fragment layout, holding typed references to its close icon and three
 * text views. Both inflate overloads end in bind, which can also be called on an existing view
 * tree. bind looks up each child by ID and either builds the holder or throws, naming the first ID
 * it could not find. The references are final, and getRoot returns the top ConstraintLayout.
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

public final class AlarmDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private AlarmDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconClose, @NonNull AppCompatTextView subtitleTextView,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.iconClose = iconClose;
    this.subtitleTextView = subtitleTextView;
    this.textView = textView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive the root's layout params; attaching is left
    // to the step below so it happens once. A true attachToParent needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.alarm_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmDialogFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out with id still set to the ID just searched, so the error path
    // below can name it; only a full match returns from inside the block.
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

      id = R.id.textView;
      AppCompatTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AlarmDialogFragmentBinding((ConstraintLayout) rootView, iconClose,
          subtitleTextView, textView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
