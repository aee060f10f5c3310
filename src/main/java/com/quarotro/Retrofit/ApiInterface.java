/*
 * Declares the form-encoded POST calls the app makes to the backend, which Retrofit turns into a
 * working proxy through Api.getClient. Each method is asynchronous: it returns void and hands the
 * parsed response, or the failure, to the Callback passed as its last argument. Each @Field name
 * is the form key sent, which often differs from the Java parameter name.
 */
package com.quarotro.Retrofit;

import com.quarotro.EmpLoginResponse;
import com.quarotro.InOutTagResponse;
import com.quarotro.RegistrationResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ApiInterface {

    /**
     * Sends the employee id and mobile number as employee_id and contact_01, and the reply is
     * parsed into EmpLoginResponse, while most calls here use RegistrationResponse.
     */
    @FormUrlEncoded
    @POST("/aspire/new_emp_login.php")
    void empLogin(
            @Field("employee_id") String id,
            @Field("contact_01") String mobileNo,
            Callback<EmpLoginResponse> callback
    );

    @FormUrlEncoded
    @POST("/aspire/cust_login.php")
    void customerLogin(
            @Field("id") String id,
            @Field("mobileno") String mobileNo,
            Callback<RegistrationResponse> callback
    );

    /**
     * Unlike sendFORid and sendFORidForCustomer, this call also posts token_for alongside
     * token_key and for_id.
     */
    @FormUrlEncoded
    @POST("/aspire/tokensubmit.php")
        void sendAccessToken(
                @Field("token_key") String tokenKey,
                @Field("token_for") String token_for,
                @Field("for_id") String for_id,
                Callback<RegistrationResponse> callback
        );
    @FormUrlEncoded
    @POST("/aspire/sendFORid.php")
        void sendFORid(
                @Field("token_key") String tokenKey,
                @Field("for_id") String forId,
                Callback<RegistrationResponse> callback
        );

    /**
     * Takes the same two fields as sendFORid but posts them to a separate customer script.
     */
    @FormUrlEncoded
    @POST("/aspire/sendFORidForCustomer.php")
        void sendFORidForCustomer(
                @Field("token_key") String tokenKey,
                @Field("for_id") String forId,
                Callback<RegistrationResponse> callback
        );
    /**
     * Pairs with outSubmit: both are keyed by vendor_id and location, and this one adds
     * going_outlet and city.
     */
    @FormUrlEncoded
    @POST("/aspire/in.php")
        void inSubmit(
                @Field("vendor_id") String vendor_id,
                @Field("location") String location,
                @Field("going_outlet") String going_outlet,
                @Field("city") String city,
                Callback<RegistrationResponse> callback
        );

    /**
     * Needs only vendor_id, and its reply is read as InOutTagResponse rather than
     * RegistrationResponse.
     */
    @FormUrlEncoded
    @POST("/aspire/get_in_out_tag.php")
        void inOutTag(
                @Field("vendor_id") String vendor_id,
                Callback<InOutTagResponse> callback
        );

    /**
     * Adds remark and expenceamt instead of the outlet and city sent by inSubmit, and the amount
     * goes as a String.
     */
    @FormUrlEncoded
    @POST("/aspire/out.php")
        void outSubmit(
                @Field("vendor_id") String vendor_id,
                @Field("location") String location,
                @Field("remark") String remark,
                @Field("expenceamt") String expenceamt,
                Callback<RegistrationResponse> callback
        );

    /**
     * Keys the location by emp_id, a different form name from the employee_id used by empLogin.
     */
    @FormUrlEncoded
    @POST("/aspire/new_location.php")
        void sendLocation(
                @Field("emp_id") String id,
                @Field("location") String location,
                Callback<RegistrationResponse> callback
        );

}
