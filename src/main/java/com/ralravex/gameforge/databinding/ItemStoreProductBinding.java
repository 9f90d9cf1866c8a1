/*
 * Binds a store product card layout, rooted in a MaterialCardView, to typed fields for its buy
 * button, description and title. Both inflate overloads feed bind, which fetches the three views
 * by id and either constructs the binding or throws a NullPointerException naming the first
 * missing id.
 */
package com.ralravex.gameforge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ralravex.gameforge.R;

public final class ItemStoreProductBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnBuy;

  @NonNull
  public final TextView storeItemDescription;

  @NonNull
  public final TextView storeItemTitle;

  /**
   * Reached only from bind after the three lookups return non-null views.
   */
  private ItemStoreProductBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnBuy, @NonNull TextView storeItemDescription,
      @NonNull TextView storeItemTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.storeItemDescription = storeItemDescription;
    this.storeItemTitle = storeItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the card as the returned view; the parent only lends
    // layout params, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_store_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreProductBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Order is btn_buy, store_item_description, store_item_title; with btn_buy absent, id stays
      // R.id.btn_buy and neither text view is searched.
      id = R.id.btn_buy;
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.store_item_description;
      TextView storeItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (storeItemDescription == null) {
        break missingId;
      }

      id = R.id.store_item_title;
      TextView storeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeItemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a MaterialCardView.
      return new ItemStoreProductBinding((MaterialCardView) rootView, btnBuy, storeItemDescription,
          storeItemTitle);
    }
    // getResourceName gives the readable name of whichever id was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
