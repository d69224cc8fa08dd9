/*
 * Checks that LoopRange.parse stores the start and an exclusive end for each range form, and that
 * malformed text is rejected with exactly that text as the message.
 */
package jp.sf.tatooine.gtx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class LoopRangeTest {

    @Test
    public void parseKeepsAnExclusiveEnd() throws Exception {
        // "1..3" ends at 4 and "1...3" ends at 3. "2, 3" is a start and a count, giving an end of
        // 5, and a space after the comma is allowed. The descending "5..2" ends at 1, one past 2
        // going down.
        String[][] rows = { { "3", "0", "3" }, { "1..3", "1", "4" }, { "1...3", "1", "3" }, { "2, 3", "2", "5" }, { "5..2", "5", "1" } };
        for (String[] row : rows) {
            LoopRange range = LoopRange.parse(row[0]);
            assertEquals(row[0], Integer.parseInt(row[1]), range.getBegin());
            assertEquals(row[0], Integer.parseInt(row[2]), range.getEnd());
        }
        // The text "01" with a leading zero and the negative "-1" are rejected along with the
        // non-numeric forms.
        for (String bad : new String[] { "1-3", "01", "a..b", "-1" }) {
            try {
                LoopRange.parse(bad);
                fail(bad);
            } catch (LoopRangeSyntaxException e) {
                assertEquals(bad, e.getMessage());
            }
        }
    }
}
