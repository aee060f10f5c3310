package com.quarotro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the customer login state and details in one private SharedPreferences file shared by all
 * these keys.
 */
public class CustomerSessionManager {

    //Preference variables

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    //Shared preference file name
    private static final String PREF_NAME = "AndroidHivePref_cust";
    private static final String IS_LOGIN = "IsLoggedIn_Cust";


    //All Shared preferences keys
    public static final String KEY_Cust_ID = "cust_id";
    public static final String KEY_Mobile_No = "cust_mobile";


    //Constructor
    public CustomerSessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is reused for every write; commit writes synchronously.
        editor = pref.edit();
    }


    //Controller that creates the login session and store the data into shared preferences.
    public void createCustomerLoginSession(String id, String mobile) {
        //Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        //storing data in shared preferences
        editor.putString(KEY_Cust_ID, id);
        editor.putString(KEY_Mobile_No, mobile);

        //Commit Changes
        editor.commit();
    }

    public void checkCustomerLogin() {
        if (!this.isLoggedIn()) {
            // Starting an activity from a non-activity context, such as the application context
            // passed in by CustomerMainActivity, requires FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(_context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(intent);
        }

    }

    //Controller that returns the stored user details.
    public HashMap<String, String> getUserDetails() {

        HashMap<String, String> customerdetails = new HashMap<>();
        // Values that were never stored come back as null.
        customerdetails.put(KEY_Cust_ID, pref.getString(KEY_Cust_ID, null));
        customerdetails.put(KEY_Mobile_No, pref.getString(KEY_Mobile_No, null));

        return customerdetails;
    }

    //clearing all data from sharedpref and redirecting the controller to LoginActivity
    public void logoutUser() {
        // Clears every key, including IS_LOGIN, so isLoggedIn returns false afterwards.
        editor.clear();
        editor.commit();

        //after logout redirect to LoginActivity
        Intent i = new Intent(_context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }
}
