/*
 * Does the same for a RecyclerView, but a card may contain further cards that are logged together.
 * checkShown walks the current children, and for each card child on Honeycomb or newer it reuses
 * or creates a RecyclerShowTask stored in the view tag. It sets the task's key to the child's
 * adapter position and posts the task with a 300 ms delay. On run, if the tracker is still
 * attached and that position has not been logged, the task collects the card and its nested cards,
 * logs each one, then records the position. reset clears the view, the logged positions and the
 * attached flag.
 */
package com.brarofen.logv3.toolkit.cardshow;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.appmanager.R;
import com.brarofen.base.utils.AppUtils;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.logv3.toolkit.CardShowHelper;

import java.util.ArrayList;
import java.util.List;

public final class RecyclerCardShowTracker {

  private static final int cardShowTagKey = R.id.tag_log_card_show_action;

  private RecyclerView recyclerView;
  /**
   * Although named for ids, this holds adapter positions, because checkShown passes
   * getChildAdapterPosition to setItemId.
   */
  private final List<Long> shownItemIds = new ArrayList<Long>();
  private boolean attached = false;

  final class RecyclerShowTask implements Runnable {
    
    private View view;
    private long itemId;

    public final RecyclerShowTask setItemId(long itemId) {
      this.itemId = itemId;
      return this;
    }

    public final RecyclerShowTask setView(View view) {
      this.view = view;
      return this;
    }

    @Override
    public final void run() {
        // Because attached is checked at run time, a reset between posting and running cancels the
        // log.
        if (attached && !shownItemIds.contains(itemId)) {
          List<View> shownViews = new ArrayList<View>();
          collectShowViews(view, shownViews);
          for (View v : shownViews) {
            CardShowHelper.getInstance().logCardShow(v);
          }
          shownItemIds.add(itemId);
      }
    }
  }

  /**
   * Searches depth-first. A card is added, and its subtree is searched only when hasNestedCards
   * says so. A non-card ViewGroup is always searched, so cards wrapped in plain containers are
   * still found.
   */
  private void collectShowViews(View view, List<View> shownViews) {
    if (CardShowHelper.isCardView(view)) {
      shownViews.add(view);
      if (!CardShowHelper.hasNestedCards(view)) {
        return;
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup v = (ViewGroup) view;
      for (int i = 0 ;i < v.getChildCount(); i++) {
        View child = v.getChildAt(i);
        collectShowViews(child, shownViews);
      }
    }
  }

  private boolean isListVisible() {
    if (recyclerView != null && AppUtils.isAttachedToWindow(recyclerView)
        && recyclerView.getVisibility() == View.VISIBLE) {
      Boolean shown = AppUtils.isShown(recyclerView);
      // A null result from AppUtils.isShown counts as shown.
      return shown == null || shown;
    }
    return false;
  }

  public final void reset() {
    this.recyclerView = null;
    this.shownItemIds.clear();
    this.attached = false;
  }
  
  public final void checkShown(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    if (isListVisible()) {
      this.attached = true;
      for (int i = 0; i < recyclerView.getChildCount(); i++) {
        View view = recyclerView.getChildAt(i);
        // make sure the recyclerView is visible and attached
        if (SystemUtil.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB) && CardShowHelper.isCardView(view)
            && attached && isListVisible()) {
          RecyclerShowTask task = (RecyclerShowTask) view.getTag(cardShowTagKey);
          if (task == null) {
            task = new RecyclerShowTask().setView(view);
            view.setTag(cardShowTagKey, task);
          }
          task.setItemId(recyclerView.getChildAdapterPosition(view));
          // If the same position is posted twice before running, only the first run logs, since it
          // records the position.
          view.postDelayed(task, 300);
        }
      } 
    }
  }
}
