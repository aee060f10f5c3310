/*
 * Builds a new Retrofit adapter on every call and returns its generated ApiInterface
 * implementation.
 */
package com.quarotro.Retrofit;

import retrofit.RestAdapter;

public class Api {

    public static ApiInterface getClient(){

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint("http://backend.example").build();

        return adapter.create(ApiInterface.class);

    }

}
