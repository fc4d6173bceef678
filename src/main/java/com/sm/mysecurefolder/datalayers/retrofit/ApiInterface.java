/*
 * Retrofit GET on /app/getAds that sends appKey as a query parameter and returns an AdDataResponse
 * call.
 */
package com.sm.mysecurefolder.datalayers.retrofit;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.common.module.model.AdDataResponse;

import retrofit2.Call;

public interface ApiInterface {

    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);
}
