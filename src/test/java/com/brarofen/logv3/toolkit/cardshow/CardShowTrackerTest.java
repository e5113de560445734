/*
 * Checks the list and recycler card-show trackers by reading the CardShow log lines back as names.
 * Cards are views tagged through card(). Logged lines accumulate across calls, so each shown()
 * result includes every earlier name followed by the new ones.
 */
package com.brarofen.logv3.toolkit.cardshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarofen.appmanager.R;
import com.brarofen.logv3.toolkit.CardShowHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CardShowTrackerTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own visible activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();

    private static View card(View view, String name) {
        // The tag value is the card's name, which CardShowHelper logs as "show <name>".
        view.setTag(R.id.tag_log_card, name);
        return view;
    }

    /** Lets the 300 ms delay pass, then gives the card names logged so far. */
    private String shown() {
        // Advances the paused main looper's clock, running tasks posted with up to 300 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        StringBuilder names = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CardShowHelper.TAG)) {
            // Stripping "show " leaves only the name, so "show a" becomes "a".
            names.append(item.msg.replace("show ", "")).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void listCardsAreLoggedOnceEachUntilReset() {
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is tagged with its item text, so the rows log as a and b.
                return card(super.getView(position, convertView, parent), getItem(position));
            }
        });
        activity.setContentView(list);
        // Lets the list lay out its rows before the tracker looks at its children.
        shadowOf(Looper.getMainLooper()).idle();
        ListCardShowTracker tracker = new ListCardShowTracker();

        tracker.checkShown(list);
        assertEquals("a b", shown());
        tracker.checkShown(list);
        // A repeat check logs nothing new, because each card is logged once until reset.
        assertEquals("a b", shown());
        tracker.reset();
        tracker.checkShown(list);
        // After reset the same rows log again, after the first two.
        assertEquals("a b a b", shown());

        tracker.reset();
        list.setVisibility(View.INVISIBLE);
        tracker.checkShown(list);
        // With the list invisible, nothing new is logged even after reset.
        assertEquals("a b a b", shown());
    }

    @Test
    public void eachRecyclerCardIsLoggedWithTheCardsInsideIt() {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout outer = new LinearLayout(activity);
                outer.addView(card(new TextView(activity), "inner1"));
                outer.addView(card(new TextView(activity), "inner2"));
                // Every item is an outer card holding two inner cards.
                return new RecyclerView.ViewHolder(card(outer, "outer")) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        activity.setContentView(recycler);
        shadowOf(Looper.getMainLooper()).idle();

        new RecyclerCardShowTracker().checkShown(recycler);
        // Each item logs its outer card first, then its inner cards in child order.
        assertEquals("outer inner1 inner2 outer inner1 inner2", shown());
    }
}
