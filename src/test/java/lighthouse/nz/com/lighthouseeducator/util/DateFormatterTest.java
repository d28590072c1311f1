/*
 * Checks that formatTimeAgo shows a timestamp years in the past as day/month/year with hours and
 * minutes, dropping the seconds.
 */
package lighthouse.nz.com.lighthouseeducator.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {

    @Test
    public void timesThreeDaysOldOrMoreShowAsADate() {
        assertEquals("02/01/2020 13:45", DateFormatter.formatTimeAgo(RuntimeEnvironment.getApplication(), "2020-01-02 13:45:00"));
    }
}
