/*
 * View binding for the recovery_dialog_fragment layout. inflate builds the view tree and passes
 * its root to bind. bind looks up six required child views by id and returns a holder whose public
 * fields reach them directly. If any view is absent, it throws a NullPointerException naming the
 * first missing id. The root must be a ConstraintLayout because bind casts it.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melriro.telematics.trypermile.R;
import com.valeriopapi.loadingbutton.LoadingButton;

@SuppressWarnings("unused")
public final class RecoveryDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descrText;

  @NonNull
  public final TextInputEditText editTextUsername;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final LoadingButton resetButton;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; each field is
   * therefore non-null.
   */
  private RecoveryDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descrText, @NonNull TextInputEditText editTextUsername,
      @NonNull AppCompatImageView iconClose, @NonNull LoadingButton resetButton,
      @NonNull TextInputLayout textInputLayout, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.descrText = descrText;
    this.editTextUsername = editTextUsername;
    this.iconClose = iconClose;
    this.resetButton = resetButton;
    this.textInputLayout = textInputLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecoveryDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecoveryDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself, so the returned root is the
    // inflated view and not parent. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.recovery_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecoveryDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in a fixed order, which decides the reported id. If iconClose and titleText
    // are both missing, iconClose is reported.
    missingId: {
      id = R.id.descrText;
      AppCompatTextView descrText = rootView.findViewById(id);
      if (descrText == null) {
        break missingId;
      }

      id = R.id.editTextUsername;
      TextInputEditText editTextUsername = rootView.findViewById(id);
      if (editTextUsername == null) {
        break missingId;
      }

      id = R.id.iconClose;
      AppCompatImageView iconClose = rootView.findViewById(id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.resetButton;
      LoadingButton resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new RecoveryDialogFragmentBinding((ConstraintLayout) rootView, descrText,
          editTextUsername, iconClose, resetButton, textInputLayout, titleText);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
