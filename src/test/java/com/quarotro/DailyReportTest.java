/*
 * Robolectric tests of DailyReport, which shows the time it opened and posts the day's work and
 * expenses. Each test opens it with emp_id and location extras, fills the two fields and clicks
 * submit. TestBackend routes the request to BackendStub, whose out.php handler records each
 * accepted form in a static list. That list lives for the whole JVM and is never cleared, so tests
 * compare its size or last entry.
 */
package com.quarotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Map;

import stubs.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.reachable();
    }

    private DailyReport open(String empId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyReport.class)
                .putExtra("emp_id", empId).putExtra("location", "Pune");
        // A null empId still goes through putExtra. The stub then finds vendor_id empty or absent,
        // since it reads missing fields as "".
        return Robolectric.buildActivity(DailyReport.class, intent).setup().get();
    }

    private void submit(DailyReport report, String workDone, String expenses) {
        ((EditText) report.findViewById(R.id.id_editText_today_work_done)).setText(workDone);
        ((EditText) report.findViewById(R.id.id_editText_expenses)).setText(expenses);
        report.findViewById(R.id.submit).performClick();
    }

    @Test
    public void reportReachesBackendThenToastAndClose() throws Exception {
        DailyReport report = open("E17");
        submit(report, "Serviced two machines", "150");
        TestBackend.await(report::isFinishing);
        // The success toast uses a custom layout, so its root view id is checked instead of its
        // text.
        assertEquals(R.id.customtoast, ShadowToast.getLatestToast().getView().getId());
        // The last entry belongs to this test because earlier tests' reports stay in the list.
        // Each value maps to a differently named field: emp_id to vendor_id, work done to remark,
        // expenses to expenceamt.
        Map<String, String> sent = BackendStub.reports.get(BackendStub.reports.size() - 1);
        assertEquals(Map.of("vendor_id", "E17", "location", "Pune",
                "remark", "Serviced two machines", "expenceamt", "150"), sent);
    }

    @Test
    public void showsTimeItOpened() throws Exception {
        // Floored to the whole second because the displayed format has no milliseconds. For
        // example, opening at 12:00:00.750 shows 12:00:00, which parses to 12:00:00.000. That is
        // not below a floor of 12:00:00.000, though it is below the raw clock.
        long before = System.currentTimeMillis() / 1000 * 1000;
        String shown = ((TextView) open("E17").findViewById(R.id.id_current_time_and_date)).getText().toString();
        long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shown).getTime();
        assertTrue(shown, at >= before && at <= System.currentTimeMillis());
    }

    @Test
    public void emptyWorkDoneIsRefusedAndNotSent() throws Exception {
        DailyReport report = open("E17");
        int received = BackendStub.reports.size();
        submit(report, "", "20");
        TestBackend.settle();
        assertEquals("please fill", ((EditText) report.findViewById(R.id.id_editText_today_work_done)).getError());
        // The stub would refuse an empty remark without recording it, so this count alone cannot
        // prove nothing was sent. The absent toast is what shows that.
        assertEquals(received, BackendStub.reports.size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backendRefusalShowsItsMessageAndStays() throws Exception {
        DailyReport report = open(null);
        submit(report, "Serviced two machines", "");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        // The stub checks vendor_id before remark, so this is its message. The empty expenses
        // field is never checked.
        assertEquals("vendor_id is missing", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }

    @Test
    public void networkFailureShowsItsTextAndStays() throws Exception {
        TestBackend.unreachable();
        DailyReport report = open("E17");
        submit(report, "Serviced two machines", "");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("retrofit.RetrofitError"));
        assertFalse(report.isFinishing());
    }
}
