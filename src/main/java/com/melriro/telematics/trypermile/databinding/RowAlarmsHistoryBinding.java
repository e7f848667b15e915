/*
 * Wraps the alarm-history row layout, keeping its ConstraintLayout root and four text views as
 * fields so callers can fill a row without repeated lookups. Both inflate overloads end in bind,
 * which finds each view by id and either builds the holder or throws, naming the first id it could
 * not find.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melriro.telematics.trypermile.R;

public final class RowAlarmsHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateCloseText;

  @NonNull
  public final AppCompatTextView dateOpenText;

  @NonNull
  public final AppCompatTextView idText;

  @NonNull
  public final AppCompatTextView messageText;

  private RowAlarmsHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dateCloseText, @NonNull AppCompatTextView dateOpenText,
      @NonNull AppCompatTextView idText, @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.dateCloseText = dateCloseText;
    this.dateOpenText = dateOpenText;
    this.idText = idText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAlarmsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlarmsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching happens below and only when asked, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.row_alarms_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlarmsHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in a fixed order and the block exits at the first null, so with
    // dateCloseText and idText both absent the error names dateCloseText.
    missingId: {
      id = R.id.dateCloseText;
      AppCompatTextView dateCloseText = rootView.findViewById(id);
      if (dateCloseText == null) {
        break missingId;
      }

      id = R.id.dateOpenText;
      AppCompatTextView dateOpenText = rootView.findViewById(id);
      if (dateOpenText == null) {
        break missingId;
      }

      id = R.id.idText;
      AppCompatTextView idText = rootView.findViewById(id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.messageText;
      AppCompatTextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new RowAlarmsHistoryBinding((ConstraintLayout) rootView, dateCloseText, dateOpenText,
          idText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
