/*
 * Binds the views of the fragment_animation layout to typed public fields: a preview canvas, frame
 * and playback buttons, a frame counter, a speed seek bar with its label, and a size spinner.
 * inflate creates the view tree from the layout and passes its root to bind. bind resolves sixteen
 * child views by ID in a fixed order and builds the binding only if every lookup succeeds. All
 * fields are final and set once in the private constructor, so each new view tree needs its own
 * binding.
 */
package com.ralravex.gameforge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralravex.gameforge.R;
import com.ralravex.gameforge.ui.sprite.SpriteCanvasView;

public final class FragmentAnimationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind sets it to the very view it was given,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's SpriteCanvasView, so the view declared at this ID must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SpriteCanvasView animPreviewCanvas;

  @NonNull
  public final MaterialButton btnAddFrame;

  @NonNull
  public final MaterialButton btnDuplicateFrame;

  @NonNull
  public final MaterialButton btnNextFrame;

  @NonNull
  public final MaterialButton btnOnionSkin;

  @NonNull
  public final MaterialButton btnPlayPause;

  @NonNull
  public final MaterialButton btnPrevFrame;

  @NonNull
  public final MaterialButton btnRemoveFrame;

  @NonNull
  public final LinearLayout frameControls;

  @NonNull
  public final TextView frameCounter;

  @NonNull
  public final LinearLayout playbackControls;

  @NonNull
  public final SeekBar seekbarSpeed;

  @NonNull
  public final LinearLayout speedBar;

  @NonNull
  public final TextView speedLabel;

  @NonNull
  public final Spinner spinnerAnimSize;

  @NonNull
  public final LinearLayout topToolbar;

  /**
   * Private, so a binding can only be obtained through inflate or bind, and bind passes only
   * non-null views found in the tree.
   */
  private FragmentAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpriteCanvasView animPreviewCanvas, @NonNull MaterialButton btnAddFrame,
      @NonNull MaterialButton btnDuplicateFrame, @NonNull MaterialButton btnNextFrame,
      @NonNull MaterialButton btnOnionSkin, @NonNull MaterialButton btnPlayPause,
      @NonNull MaterialButton btnPrevFrame, @NonNull MaterialButton btnRemoveFrame,
      @NonNull LinearLayout frameControls, @NonNull TextView frameCounter,
      @NonNull LinearLayout playbackControls, @NonNull SeekBar seekbarSpeed,
      @NonNull LinearLayout speedBar, @NonNull TextView speedLabel,
      @NonNull Spinner spinnerAnimSize, @NonNull LinearLayout topToolbar) {
    this.rootView = rootView;
    this.animPreviewCanvas = animPreviewCanvas;
    this.btnAddFrame = btnAddFrame;
    this.btnDuplicateFrame = btnDuplicateFrame;
    this.btnNextFrame = btnNextFrame;
    this.btnOnionSkin = btnOnionSkin;
    this.btnPlayPause = btnPlayPause;
    this.btnPrevFrame = btnPrevFrame;
    this.btnRemoveFrame = btnRemoveFrame;
    this.frameControls = frameControls;
    this.frameCounter = frameCounter;
    this.playbackControls = playbackControls;
    this.seekbarSpeed = seekbarSpeed;
    this.speedBar = speedBar;
    this.speedLabel = speedLabel;
    this.spinnerAnimSize = spinnerAnimSize;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the XML are not resolved against
   * any container.
   */
  @NonNull
  public static FragmentAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false resolves the root's layout parameters from parent
    // and still returns the layout root. With true, inflate would return parent, and bind would
    // then cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_animation, parent, false);
    // attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnimationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in field-name order and stop at the first failure. A layout missing several
    // views reports only the earliest, so each must be restored and rebound to reveal the next.
    missingId: {
      // Each widget at an ID must match the declared field type, such as SeekBar or Spinner. A
      // mismatch throws ClassCastException at the assignment instead of reaching the missing-ID
      // message.
      id = R.id.anim_preview_canvas;
      SpriteCanvasView animPreviewCanvas = ViewBindings.findChildViewById(rootView, id);
      if (animPreviewCanvas == null) {
        break missingId;
      }

      id = R.id.btn_add_frame;
      MaterialButton btnAddFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFrame == null) {
        break missingId;
      }

      id = R.id.btn_duplicate_frame;
      MaterialButton btnDuplicateFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnDuplicateFrame == null) {
        break missingId;
      }

      id = R.id.btn_next_frame;
      MaterialButton btnNextFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnNextFrame == null) {
        break missingId;
      }

      id = R.id.btn_onion_skin;
      MaterialButton btnOnionSkin = ViewBindings.findChildViewById(rootView, id);
      if (btnOnionSkin == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      MaterialButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_prev_frame;
      MaterialButton btnPrevFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevFrame == null) {
        break missingId;
      }

      id = R.id.btn_remove_frame;
      MaterialButton btnRemoveFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveFrame == null) {
        break missingId;
      }

      id = R.id.frame_controls;
      LinearLayout frameControls = ViewBindings.findChildViewById(rootView, id);
      if (frameControls == null) {
        break missingId;
      }

      id = R.id.frame_counter;
      TextView frameCounter = ViewBindings.findChildViewById(rootView, id);
      if (frameCounter == null) {
        break missingId;
      }

      id = R.id.playback_controls;
      LinearLayout playbackControls = ViewBindings.findChildViewById(rootView, id);
      if (playbackControls == null) {
        break missingId;
      }

      id = R.id.seekbar_speed;
      SeekBar seekbarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekbarSpeed == null) {
        break missingId;
      }

      id = R.id.speed_bar;
      LinearLayout speedBar = ViewBindings.findChildViewById(rootView, id);
      if (speedBar == null) {
        break missingId;
      }

      id = R.id.speed_label;
      TextView speedLabel = ViewBindings.findChildViewById(rootView, id);
      if (speedLabel == null) {
        break missingId;
      }

      id = R.id.spinner_anim_size;
      Spinner spinnerAnimSize = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAnimSize == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      LinearLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root cast can still throw
      // ClassCastException if the layout's root is not a ConstraintLayout, and that check happens
      // after every child was found.
      return new FragmentAnimationBinding((ConstraintLayout) rootView, animPreviewCanvas,
          btnAddFrame, btnDuplicateFrame, btnNextFrame, btnOnionSkin, btnPlayPause, btnPrevFrame,
          btnRemoveFrame, frameControls, frameCounter, playbackControls, seekbarSpeed, speedBar,
          speedLabel, spinnerAnimSize, topToolbar);
    }
    // id holds the lookup that failed, e.g. "com.ralravex.gameforge:id/seekbar_speed" when only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers of bind never receive a partly filled binding: they get every
    // field non-null or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
