/*
 * Retrofit service with three GET endpoints, each returning a Gson JsonArray; the paths starting
 * with a slash resolve from the base URL's host root, while the first resolves relative to the
 * base URL.
 */
package norrelin.smart.pubgphotoframes.Utils;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    String serverVersion = "v8";

    @GET("admin/NorreLin/NorreLinApplication.php")
    Call<JsonArray> getAllApp();

    @GET("/admin/NorreLin/NorreLinHotApp.php")
    Call<JsonArray> getAllAppHot();

    @GET("/admin/NorreLin/NorreLinSingleApp.php")
    Call<JsonArray> getSingleApp();
}
