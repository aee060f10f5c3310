/*
 * Customer home screen: it checks for a stored customer session, reads the customer id and mobile
 * number from CustomerSessionManager, and sets up a toolbar with a navigation drawer whose header
 * shows the mobile number. Most drawer items open MasterCustomerWebActivity with a title and a
 * page address built from those two session values. Two items open the phone dialer, and one asks
 * for confirmation before logging out. When launched from a notification, it forwards the supplied
 * address straight to the web screen. The id and mobile fields are filled in onCreate, before any
 * drawer item can use them.
 */
package com.quarotro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;

public class CustomerMainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Session store shared by onCreate, the drawer handler and the logout dialog; it is created
     * once in onCreate.
     */
    CustomerSessionManager customerSessionManager;
    private String mobileno, id;

    private AppBarConfiguration mAppBarConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_main);
        customerSessionManager = new CustomerSessionManager(getApplicationContext());
        // checkCustomerLogin only starts LoginActivity when the stored login flag is false; it
        // does not stop this method, so the lines below still run.
        customerSessionManager.checkCustomerLogin();

        // Either value is null when nothing has been stored, because getUserDetails uses null as
        // its default.
        HashMap<String, String> customerDetails = customerSessionManager.getUserDetails();
        id = customerDetails.get(CustomerSessionManager.KEY_Cust_ID);
        mobileno = customerDetails.get(CustomerSessionManager.KEY_Mobile_No);
        Toolbar toolbar = findViewById(R.id.toolbar_cust);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle(this.getApplicationContext().getResources().getString(R.string.app_name));

        DrawerLayout drawer = findViewById(R.id.drawer_layout_cust);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open or
        // closed.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view_cust);
        // Index 0 is the first header view of the navigation layout; the subtitle inside it shows
        // the stored mobile number.
        View headerView = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);
        TextView headerSubtitle = headerView.findViewById(R.id.textView_sub_header_customer);
        headerSubtitle.setText(mobileno);

        // The flag defaults to false, so a normal launch skips this block; a notification launch
        // passes the "url" extra through unchanged and opens the web screen above this one.
        if (getIntent().getBooleanExtra("isFromNotification", false)) {
            String url = getIntent().getStringExtra("url");
            Intent intent = new Intent(getApplicationContext(), MasterCustomerWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "Notification!");
            startActivity(intent);
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each portal entry appends the stored id and mobile number as query parameters, so id 42
        // and mobile 9876543210 give a query of "?id=42&mobileno=9876543210".
        if (item.getItemId() == R.id.nav_complaintes) {
            Intent intent = new Intent(getApplicationContext(), MasterCustomerWebActivity.class);
            intent.putExtra("title", "Complaints");
            intent.putExtra("url", "https://portal.example/aspire/complaints.php?id=" + id + "&mobileno=" + mobileno);
            startActivity(intent);
        } else if (item.getItemId() == R.id.nav_history) {
            Intent intent = new Intent(getApplicationContext(), MasterCustomerWebActivity.class);
            intent.putExtra("title", "History");
            intent.putExtra("url", "https://portal.example/aspire/history.php?id=" + id + "&mobileno=" + mobileno);
            startActivity(intent);
        } else if (item.getItemId() == R.id.nav_billing) {
            Intent intent = new Intent(getApplicationContext(), MasterCustomerWebActivity.class);
            intent.putExtra("title", "Billing");
            intent.putExtra("url", "https://portal.example/aspire/billing.php?id=" + id + "&mobileno=" + mobileno);
            startActivity(intent);
        } else if (item.getItemId() == R.id.nav_new_enquities) {
            Intent intent = new Intent(getApplicationContext(), MasterCustomerWebActivity.class);
            intent.putExtra("title", "New Enquiries");
            intent.putExtra("url", "https://portal.example/aspire/new_enquiries.php?id=" + id + "&mobileno=" + mobileno);
            startActivity(intent);
        } else if (item.getItemId() == R.id.nav_demo_software) {
            Intent intent = new Intent(getApplicationContext(), MasterCustomerWebActivity.class);
            intent.putExtra("title", "Machine Demo");
            intent.putExtra("url", "https://portal.example/aspire/demo_software.php?id=" + id + "&mobileno=" + mobileno);
            startActivity(intent);
        } else if (item.getItemId() == R.id.nav_about_us) {
            Intent intent = new Intent(getApplicationContext(), MasterCustomerWebActivity.class);
            intent.putExtra("title", "About Us");
            intent.putExtra("url", "http://www.company-site.example/");
            startActivity(intent);
        } else if (item.getItemId() == R.id.nav_help_line_no1) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getResources().getString(R.string.contactNo1)));
            startActivity(intent);

        } else if (item.getItemId() == R.id.nav_help_line_no2) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getResources().getString(R.string.contactNo2)));
            startActivity(intent);

        } else if (item.getItemId() == R.id.nav_logout) {
            logout();

        }
        // Returning false means the tapped item is not shown as the selected item in the drawer.
        return false;
    }

    /**
     * Builds and shows a warning dialog; Cancel dismisses it, and the confirm button, relabelled
     * Logout, ends the session.
     */
    private void logout() {
        final SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        alertDialog.setTitleText("Are you sure you want to logout?");
        alertDialog.setCancelText("Cancel");

        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                alertDialog.dismissWithAnimation();
            }
        });
        alertDialog.show();

        // The button is looked up after show(), once the dialog has built its views.
        Button btn = alertDialog.findViewById(R.id.confirm_button);

        btn.setBackground(getResources().getDrawable(R.drawable.custom_dialog_button));

        btn.setText("Logout");
        // This listener replaces the dialog's own confirm handling for the button, so a click runs
        // the logout steps below.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logoutUser clears the stored session and starts LoginActivity; finish removes
                // this screen from the back stack. The dialog is dismissed first, so that its window
                // does not outlive the screen.
                alertDialog.dismiss();
                customerSessionManager.logoutUser();
                finish();
            }
        });

    }
}
