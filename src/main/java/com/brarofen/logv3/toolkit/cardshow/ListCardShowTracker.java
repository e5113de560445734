/*
 * Logs a one-time "card shown" event for each card row of an AbsListView once the row has stayed
 * on screen briefly. checkShown stores the list and checks that it is attached, visible and shown.
 * For every visible card row it reuses or creates a Runnable kept in the row's view tag and posts
 * it with a 300 ms delay. When that Runnable runs, it logs only if the tracker is still marked
 * attached and the row's adapter item id has not been logged yet. reset drops the list, the logged
 * ids and the attached flag, and cancelPending removes a row's queued Runnable.
 */
package com.brarofen.logv3.toolkit.cardshow;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.brarofen.appmanager.R;
import com.brarofen.base.utils.AppUtils;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.logv3.toolkit.CardShowHelper;

import java.util.ArrayList;
import java.util.List;

public final class ListCardShowTracker {

  private static final int cardShowTagKey = R.id.tag_log_card_show_action;

  private AbsListView listView;
  /**
   * Adapter item ids that have already been logged. Ids are only added, and only reset clears
   * them, so each id logs at most once between resets.
   */
  private final List<Long> shownItemIds = new ArrayList<Long>();
  private boolean attached = false;

  final class ListShowTask implements Runnable {

    private View view;
    private long itemId;

    public final ListShowTask setItemId(long itemId) {
      this.itemId = itemId;
      return this;
    }

    public final ListShowTask setView(View view) {
      this.view = view;
      return this;
    }

    @Override
    public final void run() {
      // attached is read when the task runs, not when it is posted, so a reset during the 300 ms
      // delay suppresses the log.
      if (attached && !shownItemIds.contains(itemId)) {
        CardShowHelper.getInstance().logCardShow(view);
        shownItemIds.add(itemId);
      }
    }
  }

  private ListShowTask taskFor(View view) {
    // Each row view gets one cached task under the tag key. Row views are recycled, and checkShown
    // overwrites the task's id on every pass, so a pending task logs whatever item the row held
    // last.
    ListShowTask task = (ListShowTask) view.getTag(cardShowTagKey);
    if (task == null) {
      task = new ListShowTask().setView(view);
      view.setTag(cardShowTagKey, task);
    }
    return task;
  }

  private boolean isListVisible() {
    if (listView != null && AppUtils.isAttachedToWindow(listView) && listView.getVisibility() == View.VISIBLE) {
      Boolean shown = AppUtils.isShown(listView);
      // A null result from AppUtils.isShown counts as shown.
      return shown == null || shown;
    }
    return false;
  }

  public final void reset() {
    this.listView = null;
    this.shownItemIds.clear();
    this.attached = false;
  }

  public final void cancelPending(View view) {
    view.removeCallbacks(taskFor(view));
  }

  public final void checkShown(AbsListView listView) {
    this.listView = listView;

    if (isListVisible()) {
      this.attached = true;
      for (int pos = this.listView.getFirstVisiblePosition(), last = this.listView.getLastVisiblePosition();
          pos <= last; pos++) {
        // getChildAt takes an index relative to the first visible position. For example, position
        // 12 with first visible position 10 reads child 2.
        View view = this.listView.getChildAt(pos - this.listView.getFirstVisiblePosition());
        long itemId = this.listView.getAdapter().getItemId(pos);
        if (SystemUtil.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB) && CardShowHelper.isCardView(view)) {
          ListShowTask task = taskFor(view);
          task.setItemId(itemId);
          // make sure the listView is visible and attached
          if (attached && isListVisible()) {
            // Posting a task that is already queued adds a second run. The later run does nothing
            // once the id has been recorded.
            view.postDelayed(task, 300);
          }
        }
      }
    }
  }
}
