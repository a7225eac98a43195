/*
 * Declares the Retrofit endpoint that posts one multipart image part to the tool.do upload method
 * and returns a Result call.
 */
package com.drarivex.suteng.myapplication.utils.Utils.RetrofitUtils;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {
    @Multipart
    @POST("tool.do?method=wjsc")
    Call<Result> uploadImage(@Part MultipartBody.Part image);

}
