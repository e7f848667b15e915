/*
 * Gives typed, final access to the views of the event_dialog_fragment layout, so callers skip
 * repeated findViewById lookups. Both inflate overloads inflate the layout detached, add its root
 * to the parent only on request, then pass the root to bind. bind looks up each of the twelve
 * required child views by ID and builds an instance only when every one is found. The root must be
 * a ConstraintLayout, since bind casts it, and a missing child ends in a NullPointerException that
 * names the missing resource.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.melriro.telematics.trypermile.R;

public final class EventDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final ShapeableImageView imageViewType;

  @NonNull
  public final AppCompatTextView inmmText;

  @NonNull
  public final AppCompatTextView precipText;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView visibText;

  @NonNull
  public final AppCompatImageView weatherIcon;

  @NonNull
  public final AppCompatTextView weatherText;

  @NonNull
  public final AppCompatTextView windText;

  /**
   * Private, so bind is the only way to build an instance, and every field is set from a view that
   * was actually found.
   */
  private EventDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatTextView durationText,
      @NonNull AppCompatImageView iconClose, @NonNull ShapeableImageView imageViewType,
      @NonNull AppCompatTextView inmmText, @NonNull AppCompatTextView precipText,
      @NonNull AppCompatTextView subtitleTextView, @NonNull AppCompatTextView titleTextView,
      @NonNull AppCompatTextView visibText, @NonNull AppCompatImageView weatherIcon,
      @NonNull AppCompatTextView weatherText, @NonNull AppCompatTextView windText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.durationText = durationText;
    this.iconClose = iconClose;
    this.imageViewType = imageViewType;
    this.inmmText = inmmText;
    this.precipText = precipText;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.visibText = visibText;
    this.weatherIcon = weatherIcon;
    this.weatherText = weatherText;
    this.windText = windText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root of the returned binding is not attached anywhere
    // and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned View is the layout root itself. With
    // true, LayoutInflater would return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.event_dialog_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the ID in id before the lookup, so after a break id holds exactly the ID
      // of the missing view.
      id = R.id.descriptionText;
      AppCompatTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.durationText;
      AppCompatTextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.iconClose;
      AppCompatImageView iconClose = rootView.findViewById(id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.imageViewType;
      ShapeableImageView imageViewType = rootView.findViewById(id);
      if (imageViewType == null) {
        break missingId;
      }

      id = R.id.inmmText;
      AppCompatTextView inmmText = rootView.findViewById(id);
      if (inmmText == null) {
        break missingId;
      }

      id = R.id.precipText;
      AppCompatTextView precipText = rootView.findViewById(id);
      if (precipText == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      AppCompatTextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.visibText;
      AppCompatTextView visibText = rootView.findViewById(id);
      if (visibText == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      AppCompatImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.weatherText;
      AppCompatTextView weatherText = rootView.findViewById(id);
      if (weatherText == null) {
        break missingId;
      }

      id = R.id.windText;
      AppCompatTextView windText = rootView.findViewById(id);
      if (windText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new EventDialogFragmentBinding((ConstraintLayout) rootView, descriptionText,
          durationText, iconClose, imageViewType, inmmText, precipText, subtitleTextView,
          titleTextView, visibText, weatherIcon, weatherText, windText);
    }
    // Turns the numeric ID into its resource name for the message. For example, if descriptionText
    // and durationText are present but iconClose is not, the block breaks with id = R.id.iconClose
    // and the exception names iconClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
