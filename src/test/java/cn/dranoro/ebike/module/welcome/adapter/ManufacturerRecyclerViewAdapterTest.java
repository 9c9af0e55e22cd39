/*
 * Checks that ManufacturerRecyclerViewAdapter keeps exactly one checked row. The first row is
 * checked at first, and a click moves the check. setManufacturer with a new list puts the check
 * back on row 0. The adapter runs in a bare Activity inside a RecyclerView with a
 * LinearLayoutManager.
 */
package cn.dranoro.ebike.module.welcome.adapter;

import static cn.dranoro.ebike.TestHost.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.dranoro.ebike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ManufacturerRecyclerViewAdapterTest {

    /** The checked icon of each row, 1 for set_select_yes, 0 for set_select_no. */
    private static String checks(RecyclerView rv) {
        // Waits for pending adapter updates so the rows shown match the adapter's current data.
        until(() -> !rv.hasPendingAdapterUpdates());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            ImageView icon = rv.getChildAt(i).findViewById(R.id.ivSelect);
            s.append(shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.set_select_yes ? 1 : 0);
        }
        return s.toString();
    }

    @Test
    public void oneRowIsChecked() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        RecyclerView rv = new RecyclerView(host.get());
        rv.setLayoutManager(new LinearLayoutManager(host.get()));
        ManufacturerRecyclerViewAdapter adapter = new ManufacturerRecyclerViewAdapter(new String[]{"a", "b"});
        rv.setAdapter(adapter);
        // Setting the list as content lets it lay out, so it has child rows to read.
        host.get().setContentView(rv);
        assertEquals("10", checks(rv));
        rv.getChildAt(1).performClick();
        assertEquals("01", checks(rv));
        assertEquals(1, adapter.getSelection());
        // Selection was 1 before this call; the new three-item list expects "100" and selection 0.
        adapter.setManufacturer(new String[]{"c", "d", "e"});
        assertEquals("100", checks(rv));
        assertEquals(0, adapter.getSelection());
        host.pause().stop().destroy();
    }
}
