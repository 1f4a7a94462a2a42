package com.example.utilslibrary.utils.netUtlis;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Retrofit 接口：RetrofitUtils、RetrofitForWebUtils 和 RetrofitUtilsK 通过它发出所有请求，
 * 响应体原样交回，由调用方用 Gson 解析。
 */
public interface ApiService {

    /**
     * Get 请求，无参数
     */
    @GET
    Observable<ResponseBody> getHttp(@Url String url);

    /**
     * Get 请求，参数拼在查询串里
     */
    @GET
    Observable<ResponseBody> getHttp(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Get 请求，参数值可以不是字符串
     */
    @GET
    Observable<ResponseBody> getHttpObject(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * Post 请求，无请求体
     */
    @POST
    Observable<ResponseBody> postHttps(@Url String url);

    /**
     * Post 请求，参数以 JSON 请求体提交
     */
    @POST
    Observable<ResponseBody> postHttps(@Url String url, @Body RequestBody body, @Header("Accept") String accept);

    /**
     * Post 表单请求，MyInterceptor 在表单里加上公共参数和签名
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postHttps1(@Url String url, @FieldMap Map<String, String> map);

    /**
     * 上传单个文件（视频），type 等参数在查询串里，文件在 "file" 部分
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadSingleVideo(@Url String url, @QueryMap Map<String, String> map,
                                               @Part("description") RequestBody description,
                                               @Part MultipartBody.Part file);
}
