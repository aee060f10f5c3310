/*
 * Robolectric tests of the customer side. They cover login validation and its three backend
 * outcomes, the home screen's toolbar and drawer header, each drawer entry's target, the logout
 * dialog, and the notification shortcut. Login tests run the real LoginActivity against
 * BackendStub, which TestBackend reaches through the JVM's HTTP proxy settings. They poll with
 * TestBackend.await because Retrofit answers on a worker thread and posts its callback to the main
 * looper. Home tests write a session first, since a home without one starts LoginActivity instead.
 */
package com.quarotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    /**
     * Uses the application context, so it shares one preferences file with the activities.
     * Robolectric gives each test a fresh application, so every test starts logged out.
     */
    private final CustomerSessionManager session = new CustomerSessionManager(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // Run before each test so a proxy pointed at a closed port by unreachable() does not leak
        // into the next test. The stub server itself starts once and stays in a static field.
        TestBackend.reachable();
    }

    /**
     * The session must be stored before build, because onCreate reads it. A null intent makes
     * Robolectric build the activity with a default one.
     */
    private CustomerMainActivity home(Intent intent) {
        session.createCustomerLoginSession("7", "9000000001");
        return Robolectric.buildActivity(CustomerMainActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk the started
     * activities in order and give null when none are left.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * performIdentifierAction drives the drawer's item handler as a tap would. The returned intent
     * is ignored for items that only open a dialog.
     */
    private Intent pick(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view_cust)).getMenu().performIdentifierAction(item, 0);
        return nextStarted();
    }

    private String header(Activity home) {
        NavigationView nav = home.findViewById(R.id.nav_view_cust);
        return ((TextView) nav.getHeaderView(0).findViewById(R.id.textView_sub_header_customer)).getText().toString();
    }

    /**
     * Returns right after the click, so any request it caused is still in flight.
     */
    private LoginActivity login(String id, String mobileNo) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.id_editText_customer_id)).setText(id);
        ((EditText) login.findViewById(R.id.id_editText_mobile_no)).setText(mobileNo);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void homeWithoutSessionOpensLogin() {
        Robolectric.setupActivity(CustomerMainActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginStoresSessionAndOpensHomeWithNumber() throws Exception {
        // The stub accepts id 7 only if its customer list pairs it with this number. The request
        // then succeeds, and finish() is awaited as the sign that the callback ran.
        LoginActivity login = login("7", "9000000001");
        TestBackend.await(login::isFinishing);
        assertTrue(session.isLoggedIn());
        Intent home = nextStarted();
        assertEquals(CustomerMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Builds the home from the very intent login started, checking that the stored number
        // reaches the drawer header.
        assertEquals("9000000001", header(Robolectric.buildActivity(CustomerMainActivity.class, home).setup().get()));
    }

    @Test
    public void loginEmptyFieldsAreRefusedAndNotSent() throws Exception {
        // Each call opens a fresh LoginActivity, so the second assertion reads the second screen's
        // mobile field.
        LoginActivity login = login("", "9000000001");
        assertEquals("please fill", ((EditText) login.findViewById(R.id.id_editText_customer_id)).getError());
        login = login("7", "");
        assertEquals("please fill", ((EditText) login.findViewById(R.id.id_editText_mobile_no)).getError());
        // A request sent with one field empty would be refused by the stub and produce a toast.
        // After the wait, an absent toast and an absent session show that nothing was sent.
        TestBackend.settle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void loginRefusedShowsBackendMessage() throws Exception {
        // The pair is absent from the stub's list, so it answers success "false" with its refusal
        // message and the screen stays open.
        LoginActivity login = login("7", "9999999999");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No customer with this id and mobile number", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void loginNetworkFailureShowsItsText() throws Exception {
        // Routes requests to a port whose socket is already closed, so the connection fails and
        // Retrofit calls failure().
        TestBackend.unreachable();
        LoginActivity login = login("7", "9000000001");
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("retrofit.RetrofitError"));
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void homeShowsAppNameAndStoredNumber() {
        CustomerMainActivity home = home(null);
        assertEquals("Quarotro", ((Toolbar) home.findViewById(R.id.toolbar_cust)).getTitle().toString());
        assertEquals("9000000001", header(home));
    }

    @Test
    public void portalPagesOpenWithTitleAndUrl() {
        CustomerMainActivity home = home(null);
        String query = "?id=7&mobileno=9000000001";
        // There are six drawer entries. The five portal pages carry the stored id and number as a
        // query string; the last entry carries none. One home serves all picks because picking
        // does not finish it.
        Object[][] pages = {
                {R.id.nav_complaintes, "Complaints", "https://portal.example/aspire/complaints.php" + query},
                {R.id.nav_history, "History", "https://portal.example/aspire/history.php" + query},
                {R.id.nav_billing, "Billing", "https://portal.example/aspire/billing.php" + query},
                {R.id.nav_new_enquities, "New Enquiries", "https://portal.example/aspire/new_enquiries.php" + query},
                {R.id.nav_demo_software, "Machine Demo", "https://portal.example/aspire/demo_software.php" + query},
                {R.id.nav_about_us, "About Us", "http://www.company-site.example/"},
        };
        for (Object[] page : pages) {
            Intent intent = pick(home, (Integer) page[0]);
            // Feeding each started intent to MasterCustomerWebActivity checks the whole path:
            // extras, then the title, then the URL the WebView loaded.
            MasterCustomerWebActivity web = Robolectric.buildActivity(MasterCustomerWebActivity.class, intent).setup().get();
            assertEquals(page[1], web.getTitle().toString());
            assertEquals(page[2], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void helpLinesOpenDialer() {
        CustomerMainActivity home = home(null);
        Intent first = pick(home, R.id.nav_help_line_no1);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed.
        assertEquals(Intent.ACTION_DIAL, first.getAction());
        assertEquals("tel:5550100", first.getDataString());
        assertEquals("tel:5550199", pick(home, R.id.nav_help_line_no2).getDataString());
    }

    @Test
    public void logoutCancelKeepsSession() {
        CustomerMainActivity home = home(null);
        pick(home, R.id.nav_logout);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Logout", ((Button) dialog.findViewById(R.id.confirm_button)).getText().toString());
        dialog.findViewById(R.id.cancel_button).performClick();
        // Advances the main looper's clock two seconds so any delayed dismissal has run before
        // isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        assertTrue(session.isLoggedIn());
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        CustomerMainActivity home = home(null);
        pick(home, R.id.nav_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertFalse(session.isLoggedIn());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TOP removes activities above an existing LoginActivity in the task, and the home
        // finishes itself as well.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void notificationOpensItsUrlAtOnce() {
        // With isFromNotification set, the home starts the web page for the given url during
        // setup, under the fixed title shown below.
        home(new Intent(RuntimeEnvironment.getApplication(), CustomerMainActivity.class)
                .putExtra("isFromNotification", true).putExtra("url", "http://portal.example/offer"));
        Intent web = nextStarted();
        assertEquals(MasterCustomerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://portal.example/offer", web.getStringExtra("url"));
        assertEquals("Notification!", web.getStringExtra("title"));
    }
}
