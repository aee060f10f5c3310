/*
 * The customer login screen reads the id and mobile number from two fields. If either is empty, it
 * marks that field with an inline error and sends nothing. Otherwise it posts both through
 * Api.getClient().customerLogin and handles three outcomes. An accepted reply replaces the task
 * with CustomerMainActivity. A refused reply toasts the backend's message and keeps the screen
 * open. A transport failure toasts the error's text.
 */
package com.quarotro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotro.Retrofit.Api;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Customer login: sends the customer id and mobile number to the backend and, when it accepts
 * them, stores the session and opens the customer home.
 */
public class LoginActivity extends AppCompatActivity {
    String Customer_ID;
    String Mobile_No;
    /**
     * Built from the application context in onCreate, so the success callback finds it ready and
     * writes the same preferences the home screen reads.
     */
    CustomerSessionManager customerSessionManager;
    Button Login;
    EditText customer_id, mobile_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Login = findViewById(R.id.login);
        customer_id = findViewById(R.id.id_editText_customer_id);
        mobile_no = findViewById(R.id.id_editText_mobile_no);
        customerSessionManager = new CustomerSessionManager(getApplicationContext());

        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Customer_ID = customer_id.getText().toString();
                Mobile_No = mobile_no.getText().toString();
                // The checks run in order, so only the first empty field gets an error. Whitespace
                // counts as filled.
                if (TextUtils.isEmpty(Customer_ID)) {
                    customer_id.setError("please fill");
                } else if (TextUtils.isEmpty(Mobile_No)) {
                    mobile_no.setError("please fill");
                } else {
                    customerLoginFunction(Customer_ID, Mobile_No);
                }
            }
        });
    }

    /**
     * The parameters are final because the anonymous callback captures them. The session stores
     * these sent values, not whatever the fields hold when the reply arrives.
     */
    public void customerLoginFunction(final String id, final String mobileNo) {
        Api.getClient().customerLogin(id, mobileNo, new Callback<RegistrationResponse>() {

            @Override
            public void success(RegistrationResponse registrationResponse, Response response) {
                // The reply carries success as a string, so only "true" in any letter case counts
                // as accepted.
                if (registrationResponse.getSuccess().equalsIgnoreCase("true")) {
                    // The session is written before the home starts, because the home opens
                    // LoginActivity again when no session is stored.
                    customerSessionManager.createCustomerLoginSession(id, mobileNo);
                    // A new task, so that the home that opened this screen with no session is
                    // not left beneath the one that shows the stored number.
                    Intent intent = new Intent(getApplicationContext(), CustomerMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // finish() is the last step on success, and CustomerTest polls isFinishing to
                    // know the reply was handled.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, registrationResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("error", error.toString());
                // RetrofitError.toString begins with its class name, so the toast shows the
                // exception type rather than a backend message.
                Toast.makeText(LoginActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
