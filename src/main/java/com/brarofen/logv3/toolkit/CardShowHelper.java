/*
 * Identifies card views by a tag under R.id.tag_log_card and logs their display under the CardShow
 * tag. The one shared instance writes "show <name>" lines, which the card-show tests read back.
 * The static checks look at a single view or search its whole subtree.
 */
package com.brarofen.logv3.toolkit;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.appmanager.R;

/** A card is a view that carries its card name as a tag under R.id.tag_log_card. */
public final class CardShowHelper {
  public static final String TAG = "CardShow";
  private static final CardShowHelper INSTANCE = new CardShowHelper();

  public static CardShowHelper getInstance() {
    return INSTANCE;
  }

  public void logCardShow(View view) {
    Log.i(TAG, "show " + view.getTag(R.id.tag_log_card));
  }

  public static boolean isCardView(View view) {
    return view != null && view.getTag(R.id.tag_log_card) != null;
  }

  // whether the card holds other cards
  public static boolean hasNestedCards(View view) {
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View child = group.getChildAt(i);
        // Searches depth-first and stops at the first card found at any depth, so a card nested
        // three groups down still counts.
        if (isCardView(child) || hasNestedCards(child)) {
          return true;
        }
      }
    }
    return false;
  }
}
