/*
 * Collects an employee's daily report: the screen shows the time it was opened, and the submit
 * button sends the employee id and location from the launching intent, plus the work-done and
 * expenses text, through the Api client. Only work done is required. A successful reply shows a
 * custom centred toast and closes the screen; any other reply shows the server's message, and a
 * network or conversion failure shows the error text.
 */
package com.quarotro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotro.Retrofit.Api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DailyReport extends AppCompatActivity {
    String Employee_ID;
    String Trdate;
    String Today_work_done;
    String Expenses;
    String location;
    String finalResult;
    EmpSessionManager session;
    HashMap<String, String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    ProgressDialog progressDialog;
    Button Submit;
    TextView CTD;
    EditText today_work_done, expenses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report);
        Submit=findViewById(R.id.submit);
        CTD=findViewById(R.id.id_current_time_and_date);
        today_work_done=findViewById(R.id.id_editText_today_work_done);
        expenses=findViewById(R.id.id_editText_expenses);
        session = new EmpSessionManager(getApplicationContext());

        Intent intent=getIntent();
        Employee_ID=intent.getStringExtra("emp_id");
        location=intent.getStringExtra("location");

        // The timestamp is taken once here, so it shows when the screen opened, not when the
        // report is submitted; HH gives a 24-hour clock.
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Trdate = df.format(cal.getTime());
        CTD.setText(Trdate);

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Expenses=expenses.getText().toString();
                Today_work_done=today_work_done.getText().toString();
                // Only work done is required; an empty expenses field is sent as an empty string.
                if (TextUtils.isEmpty(Today_work_done)) {
                    today_work_done.setError("please fill");
                } else {
                    outSubmitFunction(Expenses,Today_work_done,Employee_ID,location);
                }
            }
        });
    }

    /**
     * The parameters arrive in the order expenses, work, id, location but are passed to outSubmit
     * as id, location, work, expenses, so callers must keep this method's order.
     */
    public void outSubmitFunction(String expenses, String Today_work_done, String employee_ID, String location) {
        // Retrofit 1 delivers these callbacks on the main thread on Android, so they can update
        // views directly.
        Api.getClient().outSubmit(employee_ID, location, Today_work_done, expenses,  new Callback<RegistrationResponse>() {

            @Override
            public void success(RegistrationResponse registrationResponse, Response response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The success field is compared ignoring case, so "true" and "TRUE" both count;
                // any other value shows the server's message instead.
                if (registrationResponse.getSuccess().equalsIgnoreCase("true")) {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.cuctom_toast,
                            findViewById(R.id.customtoast));
                    // The toast is built with the application context, so it stays visible after
                    // finish() closes this screen.
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setView(layout);
                    toast.show();
                    finish();
                } else {
                    Toast.makeText(DailyReport.this, registrationResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("error", error.toString());
                Toast.makeText(DailyReport.this, error.toString(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

    }
}
