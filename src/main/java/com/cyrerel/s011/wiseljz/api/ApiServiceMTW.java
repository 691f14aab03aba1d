/*
 * Declares the endpoints of the second server, reached through ApiManager.getApiServiceMTW, whose
 * replies Gson parses into Ceshi.
 */
package com.cyrerel.s011.wiseljz.api;

import com.cyrerel.s011.wiseljz.entity.Ceshi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiServiceMTW {
    @GET("platform.fodp/query/{pageNo}/{pageSize}/{idcard}/{version}/{appid}/{timestamp}/{sign}")
    Call<Ceshi> getFuwuMTW(
            @Path("pageNo") String pageNo,
            @Path("pageSize") String pageSize,
            @Path("idcard") String idcard,
            @Path("version") String version,
            @Path("appid") String appid,
            @Path("timestamp") String timestamp,
            @Path("sign") String sign);

    /**
     * Takes no arguments, because every path segment is fixed in the annotation, unlike
     * getFuwuMTW, which fills the same seven segments from its parameters.
     */
    @GET("platform.fodp/query/1/10/000000000000000000/1.0.001/YOUR_APP_ID/20171205113127/YOUR_SIGN")
    Call<Ceshi> getFuwuMTW2();
}
