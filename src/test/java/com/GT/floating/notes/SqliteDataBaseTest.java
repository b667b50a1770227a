/*
 * Checks SqliteDataBase's add, list, update and delete using two notes. List order follows
 * insertion, and every stored field comes back as written. Update and delete by id must leave the
 * other row alone. The test ends by checking that Robolectric's close guard recorded no leaked
 * cursor.
 */
package com.GT.floating.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.GT.floating.notes.model.StickyModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SqliteDataBaseTest {

    @Test
    public void addListUpdateAndDeleteTouchOnlyTheGivenId() {
        Application app = RuntimeEnvironment.getApplication();
        SqliteDataBase db = new SqliteDataBase(app);
        StickyModel first = UpdatePopUpActivityTest.store(app, "first", 1);
        StickyModel second = UpdatePopUpActivityTest.store(app, "second", 4);
        // store re-reads the list after each insert, so first and second carry their database ids
        // for the calls below.
        assertEquals(2, db.getAllSticky().size());
        assertEquals(1, first.getColorid());
        assertEquals(18, first.getTextsize());
        assertEquals("1 Jan 2026, 09:00 AM", first.getCrDate());
        assertEquals("2 Jan 2026, 10:00 AM", first.getMoDate());

        second.setContent("changed");
        // Only second's row should change; the next read confirms first still has its own content.
        db.updateSticky(second, second.getId());
        ArrayList<StickyModel> all = db.getAllSticky();
        assertEquals("first", all.get(0).getContent());
        assertEquals("changed", all.get(1).getContent());

        // After first is deleted, the one remaining row must be second, matched by id.
        db.deleteSticky(first.getId());
        all = db.getAllSticky();
        assertEquals(1, all.size());
        assertEquals(second.getId(), all.get(0).getId());
        // Loading the list leaves no cursor open.
        assertFalse(ShadowCloseGuard.getErrors().toString().contains("Cursor"));
    }
}
