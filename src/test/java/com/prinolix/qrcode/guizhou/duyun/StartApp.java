/*
 * Drives ActivityMain as a first-time user would and prints a text outline of what it shows. start
 * accepts the agreement popup if one is up, then waits for the news list to fill before printing
 * the home content. print walks the view tree depth first, skipping invisible views together with
 * everything under them.
 */
package com.prinolix.qrcode.guizhou.duyun;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.duyun.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.duyun.pop.PopRequestPrivacy;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; run it by name): starts the stand-in backend, opens ActivityMain
 * in Robolectric and prints what the screen shows. The splash is not run: its native signature
 * check refuses on this machine.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("Stand-in backend: " + url);
        System.out.println("ActivitySplash stops at its native signature check here; starting at ActivityMain.");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Null when no popup was shown, as after an earlier agreement; the cast expects any popup
        // present now to be the agreement one.
        PopRequestPrivacy pop = (PopRequestPrivacy) shadowOf(app()).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) {
            System.out.println("\n== First start: the agreement popup ==");
            print(pop.getContentView(), 1);
            System.out.println("-> ticking the box and tapping " + pop.btn_pos.getText());
            // The box must be ticked first; unticked, the positive button only shows a toast and
            // the popup stays open.
            pop.cb_privacy.setChecked(true);
            pop.btn_pos.performClick();
        }

        RecyclerView news = main.findViewById(R.id.rl_news);
        long end = System.currentTimeMillis() + 10000;
        // The news reply arrives asynchronously, so the main looper advances in 50 ms steps until
        // rows appear or 10 s pass; on timeout the outline is printed anyway with an empty list.
        while (news.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One more 100 ms lets UI updates posted after the last row arrives run before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("\n== ActivityMain (FrgHome) ==");
        print(main.findViewById(R.id.frg_ll_content), 1);
    }

    /**
     * Depth grows only for views that print a line, so a container with nothing of its own passes
     * its depth straight to its children and the indent follows visible content rather than the
     * full nesting.
     */
    private static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Builds depth × 2 NUL characters and turns them into spaces; depth 3 gives six spaces.
        String pad = new String(new char[depth * 2]).replace('\0', ' ');
        // View.NO_ID is -1, so views without an id print an empty id.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        // A pager prints only its page count; being a ViewGroup, its children are still walked at
        // the end.
        if (v instanceof ViewPager) {
            depth++;
            System.out.println(pad + "[top cards " + id + "] " + ((ViewPager) v).getAdapter().getCount() + " page(s)");
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            System.out.println(pad + "[list " + id + "] " + rv.getAdapter().getItemCount() + " row(s)");
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                // Rows are created and bound fresh from the adapter rather than read from laid-out
                // children, so every row prints even if the list was never laid out; the return
                // below keeps the list's own children from printing twice.
                RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
                rv.getAdapter().bindViewHolder(holder, i);
                print(holder.itemView, depth + 1);
            }
            return;
        } else if (v instanceof CheckBox) {
            depth++;
            // CheckBox is a TextView, so this branch must come before the TextView one or the box
            // would print as plain text.
            System.out.println(pad + "[" + (((CheckBox) v).isChecked() ? "x" : " ") + "] " + id);
        } else if (v instanceof TextView && ((TextView) v).length() > 0) {
            depth++;
            // Button is a TextView too, so any clickable text is labelled as a button; empty text
            // views print nothing.
            System.out.println(pad + (v.isClickable() ? "(button) " : "") + ((TextView) v).getText());
        } else if (v instanceof ImageView && v.getContentDescription() != null) {
            depth++;
            // Images print only when they carry a content description.
            System.out.println(pad + "(card) " + v.getContentDescription());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), depth);
            }
        }
    }
}
