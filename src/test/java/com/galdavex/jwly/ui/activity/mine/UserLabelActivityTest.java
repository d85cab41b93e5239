/*
 * Tests the label picker. Label groups are pages of a ViewPager2, and tapping a label in a page
 * adds it to the chosen row. Tapping it in that row removes it and clears its selection in its
 * group. Saving sends the chosen labels to the server as one comma-joined string. Each test starts
 * from open(), which logs in and waits for the groups, and the limits checked are none chosen and
 * a ninth label.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserLabelActivityTest extends AppTest {

    private BackendServer.Peer me;
    private UserLabelActivity a;

    @Before
    public void open() {
        me = loginApp("13800000011");
        a = start(UserLabelActivity.class);
        // Waiting for the text 温柔 means the groups have loaded from the server before any page is
        // read.
        waitUntil("groups", () -> texts(a.getWindow().getDecorView()).contains("温柔"));
    }

    /** The label views of the group page now shown. */
    private ViewGroup page(int i) {
        ((ViewPager2) a.findViewById(R.id.viewPager)).setCurrentItem(i, false);
        // Idling lets the pager finish the switch; the test then takes the shown page to be the
        // resumed fragment that has a view.
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.isResumed() && f.getView() != null) return f.getView().findViewById(R.id.labelsView);
        throw new AssertionError("no page " + i);
    }

    private ViewGroup chosen() {
        // Looked up from the activity, this id gives the row of chosen labels, while page() finds
        // the same id inside a page fragment.
        return a.findViewById(R.id.labelsView);
    }

    @Test
    public void savesTheChosenLabels() {
        ViewGroup group = page(0);
        group.getChildAt(0).performClick();
        // Children 0 and 2 of the first group must be 温柔 and 幽默, matching the saved string in tap
        // order.
        group.getChildAt(2).performClick();
        assertEquals(2, chosen().getChildCount());
        a.findViewById(R.id.button).performClick();
        waitToast("保存成功");
        assertEquals("温柔,幽默", server.state().user(me.userId).tags);
        assertTrue(a.isFinishing());
    }

    @Test
    public void tappingAChosenLabelRemovesIt() {
        ViewGroup group = page(0);
        group.getChildAt(0).performClick();
        group.getChildAt(1).performClick();
        // Tapping the first chosen label removes it from the row and clears its selection in the
        // group, while the second label stays selected.
        chosen().getChildAt(0).performClick();
        idle();
        assertEquals(1, chosen().getChildCount());
        assertTrue(!group.getChildAt(0).isSelected() && group.getChildAt(1).isSelected());
    }

    @Test
    public void refusesNoLabelsAndMoreThanEight() {
        // Saving with nothing chosen is refused before any page is opened.
        a.findViewById(R.id.button).performClick();
        waitToast("选择的标签为空");
        ViewGroup first = page(0);
        // Five labels on the first page and four on the second make nine taps; the ninth is
        // refused with a toast, so the count stops at 8 and that label stays unselected.
        for (int i = 0; i < 5; i++) first.getChildAt(i).performClick();
        ViewGroup second = page(1);
        for (int i = 0; i < 4; i++) second.getChildAt(i).performClick();
        waitToast("最多选择8个标签");
        assertEquals(8, a.getCount());
        assertTrue(!second.getChildAt(3).isSelected());
    }
}
