/*
 * Binds the tilemap screen's layout to typed fields: five image buttons (clear, erase, fill, redo,
 * undo), a name label, a map-size spinner, the map grid, eight palette views, a palette bar and a
 * top toolbar. Both inflate overloads end in bind, which looks up each view by id under the root
 * and either builds the binding or throws, so a returned instance never has an empty field. The
 * fields are final and set once in the private constructor, and nothing else is stored, so no call
 * order matters after creation.
 */
package com.ralravex.gameforge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralravex.gameforge.R;

public final class FragmentTilemapBinding implements ViewBinding {
  /**
   * Root handed to bind, already cast to ConstraintLayout; it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final ImageButton btnErase;

  @NonNull
  public final ImageButton btnFill;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final TextView mapNameLabel;

  @NonNull
  public final Spinner spinnerMapSize;

  /**
   * The grid and palette slots are typed as plain View, so bind accepts whatever view class the
   * layout puts under these ids; callers cast if they need more.
   */
  @NonNull
  public final View tileMapGrid;

  @NonNull
  public final View tilePalette0;

  @NonNull
  public final View tilePalette1;

  @NonNull
  public final View tilePalette2;

  @NonNull
  public final View tilePalette3;

  @NonNull
  public final View tilePalette4;

  @NonNull
  public final View tilePalette5;

  @NonNull
  public final View tilePalette6;

  @NonNull
  public final View tilePalette7;

  @NonNull
  public final LinearLayout tilePaletteBar;

  @NonNull
  public final LinearLayout topToolbar;

  private FragmentTilemapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClear,
      @NonNull ImageButton btnErase, @NonNull ImageButton btnFill, @NonNull ImageButton btnRedo,
      @NonNull ImageButton btnUndo, @NonNull TextView mapNameLabel,
      @NonNull Spinner spinnerMapSize, @NonNull View tileMapGrid, @NonNull View tilePalette0,
      @NonNull View tilePalette1, @NonNull View tilePalette2, @NonNull View tilePalette3,
      @NonNull View tilePalette4, @NonNull View tilePalette5, @NonNull View tilePalette6,
      @NonNull View tilePalette7, @NonNull LinearLayout tilePaletteBar,
      @NonNull LinearLayout topToolbar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnErase = btnErase;
    this.btnFill = btnFill;
    this.btnRedo = btnRedo;
    this.btnUndo = btnUndo;
    this.mapNameLabel = mapNameLabel;
    this.spinnerMapSize = spinnerMapSize;
    this.tileMapGrid = tileMapGrid;
    this.tilePalette0 = tilePalette0;
    this.tilePalette1 = tilePalette1;
    this.tilePalette2 = tilePalette2;
    this.tilePalette3 = tilePalette3;
    this.tilePalette4 = tilePalette4;
    this.tilePalette5 = tilePalette5;
    this.tilePalette6 = tilePalette6;
    this.tilePalette7 = tilePalette7;
    this.tilePaletteBar = tilePaletteBar;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to resolve against, and the
   * view comes back detached.
   */
  @NonNull
  public static FragmentTilemapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTilemapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the inflated root rather than the
    // parent; the parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_tilemap, parent, false);
    // When attachToParent is true the parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, btn_clear first and top_toolbar last, so the error names the
   * earliest missing id in that order.
   */
  @NonNull
  public static FragmentTilemapBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // For example, if btn_fill is absent, id still holds R.id.btn_fill when the block is left,
      // and the ids after it are never searched.
      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_erase;
      ImageButton btnErase = ViewBindings.findChildViewById(rootView, id);
      if (btnErase == null) {
        break missingId;
      }

      id = R.id.btn_fill;
      ImageButton btnFill = ViewBindings.findChildViewById(rootView, id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.map_name_label;
      TextView mapNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapNameLabel == null) {
        break missingId;
      }

      id = R.id.spinner_map_size;
      Spinner spinnerMapSize = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMapSize == null) {
        break missingId;
      }

      id = R.id.tile_map_grid;
      View tileMapGrid = ViewBindings.findChildViewById(rootView, id);
      if (tileMapGrid == null) {
        break missingId;
      }

      id = R.id.tile_palette_0;
      View tilePalette0 = ViewBindings.findChildViewById(rootView, id);
      if (tilePalette0 == null) {
        break missingId;
      }

      id = R.id.tile_palette_1;
      View tilePalette1 = ViewBindings.findChildViewById(rootView, id);
      if (tilePalette1 == null) {
        break missingId;
      }

      id = R.id.tile_palette_2;
      View tilePalette2 = ViewBindings.findChildViewById(rootView, id);
      if (tilePalette2 == null) {
        break missingId;
      }

      id = R.id.tile_palette_3;
      View tilePalette3 = ViewBindings.findChildViewById(rootView, id);
      if (tilePalette3 == null) {
        break missingId;
      }

      id = R.id.tile_palette_4;
      View tilePalette4 = ViewBindings.findChildViewById(rootView, id);
      if (tilePalette4 == null) {
        break missingId;
      }

      id = R.id.tile_palette_5;
      View tilePalette5 = ViewBindings.findChildViewById(rootView, id);
      if (tilePalette5 == null) {
        break missingId;
      }

      id = R.id.tile_palette_6;
      View tilePalette6 = ViewBindings.findChildViewById(rootView, id);
      if (tilePalette6 == null) {
        break missingId;
      }

      id = R.id.tile_palette_7;
      View tilePalette7 = ViewBindings.findChildViewById(rootView, id);
      if (tilePalette7 == null) {
        break missingId;
      }

      id = R.id.tile_palette_bar;
      LinearLayout tilePaletteBar = ViewBindings.findChildViewById(rootView, id);
      if (tilePaletteBar == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      LinearLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here even when all views are found.
      return new FragmentTilemapBinding((ConstraintLayout) rootView, btnClear, btnErase, btnFill,
          btnRedo, btnUndo, mapNameLabel, spinnerMapSize, tileMapGrid, tilePalette0, tilePalette1,
          tilePalette2, tilePalette3, tilePalette4, tilePalette5, tilePalette6, tilePalette7,
          tilePaletteBar, topToolbar);
    }
    // Reached only by a break, since the block otherwise returns; getResourceName turns the
    // numeric id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than returning null, so callers get a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
