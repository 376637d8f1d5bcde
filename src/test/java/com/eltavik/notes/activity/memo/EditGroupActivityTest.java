/*
 * Checks the screen that moves chosen notes into a group: notes 1 and 2 are seeded in 备忘录 and
 * their ids are passed as "choiceIdList". Confirming before any group is picked only raises a
 * toast. Once a group 旅行 is made and picked, both notes move there, both group counts follow, and
 * the screen sets result code 1.
 */
package com.eltavik.notes.activity.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.eltavik.notes.Seeds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditGroupActivityTest {

    @Test
    public void movesTheChosenNotesAndCreatesGroups() {
        // Starting the home screen first lets its first run create the fixed groups, so 备忘录 exists
        // before the notes are seeded into it.
        HomeActivityTest.home();
        Seeds.memo(1, "备忘录", "a", 1000);
        Seeds.memo(2, "备忘录", "b", 2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGroupActivity.class)
                .putIntegerArrayListExtra("choiceIdList", new ArrayList<>(Arrays.asList(1, 2)));
        EditGroupActivity activity = Robolectric.buildActivity(EditGroupActivity.class, intent).setup().get();
        HomeActivityTest.click(activity.ivSure);
        assertEquals("请选择一个分类！", ShadowToast.getTextOfLatestToast());

        HomeActivityTest.click(activity.tvNewGroup);
        HomeActivityTest.newGroup("旅行");
        assertNotNull(HomeActivityTest.group("旅行"));
        // Row 0 has to be the new group, since the asserts below expect the notes in 旅行.
        HomeActivityTest.click(HomeActivityTest.row((RecyclerView) activity.rvGroup, 0));
        HomeActivityTest.click(activity.ivSure);
        assertEquals(HomeActivityTest.group("旅行").getId(), HomeActivityTest.memo(2).getNoteTypeId());
        assertEquals(2, HomeActivityTest.group("旅行").getNoteCount());
        assertEquals(0, HomeActivityTest.group("备忘录").getNoteCount());
        assertEquals(1, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }
}
