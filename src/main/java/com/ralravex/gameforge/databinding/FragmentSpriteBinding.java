/*
 * Binds the views of the fragment_sprite layout to typed public fields: tool and history image
 * buttons, a color bar with a preview view and palette list, a canvas size spinner, and the sprite
 * canvas. inflate creates the view tree and passes its root to bind. bind finds eighteen child
 * views by ID, one after another, and constructs the binding only after all of them are found.
 * Otherwise it throws, naming the first lookup that failed. Fields are final, so a new view tree
 * requires a new binding.
 */
package com.ralravex.gameforge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralravex.gameforge.R;
import com.ralravex.gameforge.ui.sprite.SpriteCanvasView;

public final class FragmentSpriteBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. It is the exact view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final ImageButton btnExport;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final ImageButton btnSave;

  @NonNull
  public final ImageButton btnToggleGrid;

  @NonNull
  public final ImageButton btnToolColorPicker;

  @NonNull
  public final ImageButton btnToolEraser;

  @NonNull
  public final ImageButton btnToolEyedropper;

  @NonNull
  public final ImageButton btnToolFill;

  @NonNull
  public final ImageButton btnToolPencil;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final LinearLayout colorBar;

  /**
   * Declared as plain View, so any widget class at this ID satisfies the lookup. Only its absence
   * makes bind fail.
   */
  @NonNull
  public final View currentColorPreview;

  @NonNull
  public final RecyclerView paletteRecycler;

  @NonNull
  public final Spinner spinnerCanvasSize;

  /**
   * The view declared at sprite_canvas must be a SpriteCanvasView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final SpriteCanvasView spriteCanvas;

  @NonNull
  public final LinearLayout toolBar;

  @NonNull
  public final LinearLayout topToolbar;

  /**
   * Reachable only through bind, which supplies a non-null view for every parameter.
   */
  private FragmentSpriteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClear,
      @NonNull ImageButton btnExport, @NonNull ImageButton btnRedo, @NonNull ImageButton btnSave,
      @NonNull ImageButton btnToggleGrid, @NonNull ImageButton btnToolColorPicker,
      @NonNull ImageButton btnToolEraser, @NonNull ImageButton btnToolEyedropper,
      @NonNull ImageButton btnToolFill, @NonNull ImageButton btnToolPencil,
      @NonNull ImageButton btnUndo, @NonNull LinearLayout colorBar,
      @NonNull View currentColorPreview, @NonNull RecyclerView paletteRecycler,
      @NonNull Spinner spinnerCanvasSize, @NonNull SpriteCanvasView spriteCanvas,
      @NonNull LinearLayout toolBar, @NonNull LinearLayout topToolbar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnExport = btnExport;
    this.btnRedo = btnRedo;
    this.btnSave = btnSave;
    this.btnToggleGrid = btnToggleGrid;
    this.btnToolColorPicker = btnToolColorPicker;
    this.btnToolEraser = btnToolEraser;
    this.btnToolEyedropper = btnToolEyedropper;
    this.btnToolFill = btnToolFill;
    this.btnToolPencil = btnToolPencil;
    this.btnUndo = btnUndo;
    this.colorBar = colorBar;
    this.currentColorPreview = currentColorPreview;
    this.paletteRecycler = paletteRecycler;
    this.spinnerCanvasSize = spinnerCanvasSize;
    this.spriteCanvas = spriteCanvas;
    this.toolBar = toolBar;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not applied against any container until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentSpriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root while parent still supplies layout
    // parameters. With true, inflate would return parent itself, which bind could not use as the
    // root.
    View root = inflater.inflate(R.layout.fragment_sprite, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass both or
    // neither.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpriteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The eighteen lookups follow field-name order and stop at the first null. If both btn_undo
    // and tool_bar are absent, only btn_undo is reported.
    missingId: {
      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_export;
      ImageButton btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_toggle_grid;
      ImageButton btnToggleGrid = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleGrid == null) {
        break missingId;
      }

      id = R.id.btn_tool_color_picker;
      ImageButton btnToolColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnToolColorPicker == null) {
        break missingId;
      }

      id = R.id.btn_tool_eraser;
      ImageButton btnToolEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnToolEraser == null) {
        break missingId;
      }

      id = R.id.btn_tool_eyedropper;
      ImageButton btnToolEyedropper = ViewBindings.findChildViewById(rootView, id);
      if (btnToolEyedropper == null) {
        break missingId;
      }

      id = R.id.btn_tool_fill;
      ImageButton btnToolFill = ViewBindings.findChildViewById(rootView, id);
      if (btnToolFill == null) {
        break missingId;
      }

      id = R.id.btn_tool_pencil;
      ImageButton btnToolPencil = ViewBindings.findChildViewById(rootView, id);
      if (btnToolPencil == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.color_bar;
      LinearLayout colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      // The cast to View cannot fail, unlike the typed lookups around it, which throw
      // ClassCastException when the widget class differs.
      id = R.id.current_color_preview;
      View currentColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (currentColorPreview == null) {
        break missingId;
      }

      id = R.id.palette_recycler;
      RecyclerView paletteRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paletteRecycler == null) {
        break missingId;
      }

      id = R.id.spinner_canvas_size;
      Spinner spinnerCanvasSize = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCanvasSize == null) {
        break missingId;
      }

      id = R.id.sprite_canvas;
      SpriteCanvasView spriteCanvas = ViewBindings.findChildViewById(rootView, id);
      if (spriteCanvas == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      LinearLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      // Reached only after all eighteen views were found. The root cast here throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentSpriteBinding((ConstraintLayout) rootView, btnClear, btnExport, btnRedo,
          btnSave, btnToggleGrid, btnToolColorPicker, btnToolEraser, btnToolEyedropper, btnToolFill,
          btnToolPencil, btnUndo, colorBar, currentColorPreview, paletteRecycler, spinnerCanvasSize,
          spriteCanvas, toolBar, topToolbar);
    }
    // id is the lookup that failed, e.g. "com.ralravex.gameforge:id/palette_recycler" when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind: callers never see a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
