package com.quarotro.Retrofit;

import retrofit.RestAdapter;

public class Api {

    public static ApiInterface getClient(){

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint("http://backend.example").build();

        ApiInterface api = adapter.create(ApiInterface.class);
        return api;

    }

}
