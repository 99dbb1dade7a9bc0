package org.fendezo.mycity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;

/** The app as a person meets it: home with the server stand-in behind it, screens and rows. */
final class Screens {
    private Screens() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    static MainActivity home() throws Exception {
        Host.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.await(() -> shown(activity) != null);
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Clicks a view and waits for a fragment of that type to be shown. */
    static <T extends Fragment> T open(MainActivity activity, View view, Class<T> type) throws Exception {
        view.performClick();
        Host.await(() -> type.isInstance(shown(activity)) && shown(activity).isResumed());
        return type.cast(shown(activity));
    }

    static <T extends Fragment> T openTile(MainActivity activity, int tile, Class<T> type) throws Exception {
        return open(activity, activity.findViewById(tile), type);
    }

    /** Row i of a screen's list, once the list has rows, bound as the list binds it. */
    static View row(Fragment fragment, int list, int i) throws Exception {
        RecyclerView recyclerView = (RecyclerView) fragment.getView().findViewById(list);
        Host.await(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > i);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    static View row(Fragment fragment, int i) throws Exception {
        return row(fragment, R.id.recyclerView, i);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the text of a view to be set and gives it. */
    static String awaitText(View root, int id) throws Exception {
        Host.await(() -> !text(root, id).isEmpty());
        return text(root, id);
    }

    /** The text of the snackbar shown, which then times out, so that the next one can show. */
    static String snackbar(MainActivity activity) throws Exception {
        Host.await(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        String text = text(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text;
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
