package com.quarotro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the employee login state in its own private SharedPreferences file, as
 * CustomerSessionManager does for the customer.
 */
public class EmpSessionManager {

    SharedPreferences pref;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "AndroidHivePref_emp";

    public EmpSessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }
}
