/*
 * Binds the program_type_item layout, whose ConstraintLayout root is exposed both by getRoot and
 * as itemMark. The layout has one TextView child, found by id. inflate builds the tree and calls
 * bind. bind throws if that child is absent.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class ProgramTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, assigned in bind by casting the root.
   */
  @NonNull
  public final ConstraintLayout itemMark;

  @NonNull
  public final TextView listProgramTypeName;

  private ProgramTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemMark, @NonNull TextView listProgramTypeName) {
    this.rootView = rootView;
    this.itemMark = itemMark;
    this.listProgramTypeName = listProgramTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.program_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramTypeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a ConstraintLayout therefore throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout itemMark = (ConstraintLayout) rootView;

      // This is the only lookup. If it returns null, id is R.id.list_program_type_name when the
      // exception is built.
      id = R.id.list_program_type_name;
      TextView listProgramTypeName = ViewBindings.findChildViewById(rootView, id);
      if (listProgramTypeName == null) {
        break missingId;
      }

      return new ProgramTypeItemBinding((ConstraintLayout) rootView, itemMark,
          listProgramTypeName);
    }
    // The int id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
