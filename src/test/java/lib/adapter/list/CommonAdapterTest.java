/*
 * Builds a CommonAdapter over three feedback replies whose createItem returns only two row
 * classes, then checks the view-type numbers a ListView would read: two types in all, the same
 * type at positions 0 and 2, a different one at position 1, and every position's type below the
 * count.
 */
package lib.adapter.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixvono.air.fb.feedback.model.FeedbackItem;
import com.umeng.fb.model.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import lib.adapter.AdapterItem;
import lib.adapter.ViewHolder;

/**
 * Feedback rows come in three data types but two row kinds; ListView needs view types below the
 * type count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonAdapterTest {

    /**
     * Layout id 0 and an empty bindData are enough here, because the test only reads view types
     * and never asks the adapter for a row view.
     */
    static class DevRow implements AdapterItem<FeedbackItem> {
        @Override
        public int getLayoutResId() {
            return 0;
        }

        @Override
        public void bindData(ViewHolder holder, FeedbackItem model, int position) {
        }
    }

    static class UserRow extends DevRow {
    }

    @Test
    public void dataTypesSharingARowKindShareAViewType() {
        CommonAdapter<FeedbackItem> adapter = new CommonAdapter<FeedbackItem>(Arrays.asList(
                reply("new_feedback"), reply("dev_reply"), reply("user_reply"))) {
            @Override
            protected AdapterItem<FeedbackItem> createItem(Object type) {
                // new_feedback and user_reply both fall through to UserRow, so positions 0 and 2
                // share a row class while position 1 gets DevRow.
                return "dev_reply".equals(type) ? new DevRow() : new UserRow();
            }
        };

        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));
        for (int i = 0; i < adapter.getCount(); i++) {
            assertTrue(adapter.getItemViewType(i) < adapter.getViewTypeCount());
        }
    }

    private static FeedbackItem reply(String type) {
        return new FeedbackItem(new Reply("text", type, "text_reply", "sent"));
    }
}
