/*
 * Binds a sprite gallery card layout whose root is a MaterialCardView, giving typed access to its
 * delete button, two text views and thumbnail image. inflate hands the inflated view to bind,
 * which finds the four views in order and builds the binding or throws naming the first one
 * absent.
 */
package com.ralravex.gameforge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralravex.gameforge.R;

public final class ItemSpriteGalleryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final TextView spriteInfo;

  @NonNull
  public final TextView spriteName;

  @NonNull
  public final ImageView spriteThumbnail;

  /**
   * Called only from bind once all four lookups have succeeded, so no field is left null.
   */
  private ItemSpriteGalleryBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDelete, @NonNull TextView spriteInfo, @NonNull TextView spriteName,
      @NonNull ImageView spriteThumbnail) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.spriteInfo = spriteInfo;
    this.spriteName = spriteName;
    this.spriteThumbnail = spriteThumbnail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpriteGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpriteGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attaching is asked for, so the card itself is returned; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_sprite_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpriteGalleryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Search order is btn_delete, sprite_info, sprite_name, sprite_thumbnail; if sprite_name is
      // absent, id is left at R.id.sprite_name and the thumbnail is never looked up.
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.sprite_info;
      TextView spriteInfo = ViewBindings.findChildViewById(rootView, id);
      if (spriteInfo == null) {
        break missingId;
      }

      id = R.id.sprite_name;
      TextView spriteName = ViewBindings.findChildViewById(rootView, id);
      if (spriteName == null) {
        break missingId;
      }

      id = R.id.sprite_thumbnail;
      ImageView spriteThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (spriteThumbnail == null) {
        break missingId;
      }

      // The root must be a MaterialCardView or this cast throws ClassCastException.
      return new ItemSpriteGalleryBinding((MaterialCardView) rootView, btnDelete, spriteInfo,
          spriteName, spriteThumbnail);
    }
    // Only a break reaches here; the id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
