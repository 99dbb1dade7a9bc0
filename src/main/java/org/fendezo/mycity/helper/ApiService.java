/*
 * Declares the server endpoints as Retrofit calls; each path is resolved against the base URL
 * given when Retrofit is built. The GET list endpoints are turned into lists of model objects. The
 * form-encoded POSTs send every map entry as a form field. Several paths appear twice: once typed
 * as a model list and once as a raw String, and the String form needs a scalars converter.
 */
package org.fendezo.mycity.helper;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.fendezo.mycity.model.Banks;
import org.fendezo.mycity.model.Bus;
import org.fendezo.mycity.model.Coaching;
import org.fendezo.mycity.model.College;
import org.fendezo.mycity.model.ContactForm;
import org.fendezo.mycity.model.Hospital;
import org.fendezo.mycity.model.Hotels;
import org.fendezo.mycity.model.RegisterForm;
import org.fendezo.mycity.model.Restaurant;
import org.fendezo.mycity.model.Result;
import org.fendezo.mycity.model.School;
import org.fendezo.mycity.model.Trains;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface ApiService {
    @GET("banks")
    Call<List<Banks>> getBanksList();

    @GET("colleges")
    Call<List<College>> getCollegesList();

    @GET("hospitals")
    Call<List<Hospital>> getHospitalsList();

    @GET("hotels")
    Call<List<Hotels>> getHotelsList();

    @GET("restaurants")
    Call<List<Restaurant>> getRestaurantsList();

    @GET("schools")
    Call<List<School>> getSchoolsList();

    /**
     * Both values are placed into the path, so ("hotels", "5") requests "hotels/5". Retrofit
     * URL-encodes path values by default.
     */
    @GET("{category}/{id}")
    Call<String> getItemsDetails(@Path("category") String category, @Path("id") String id);

    @FormUrlEncoded
    @POST("trainsn")
    Call<List<Trains>> getTrainsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("trainsn")
    Call<String> getTrainData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("coaching")
    Call<List<Coaching>> getCoachingList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("coaching")
    Call<String> getCoachingDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("allbus")
    Call<List<Bus>> getBusList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("allbus")
    Call<String> getAllBusForOneCity(@FieldMap Map<String, String> params);

    /**
     * Each map entry becomes a named part, and the file goes as one more part in the same
     * multipart request.
     */
    @Multipart
    @POST("addbusiness")
    Call<Result> addBusiness(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("register")
    Call<RegisterForm> postRegisterData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("contactus")
    Call<ContactForm> postContactForm(@FieldMap Map<String, String> params);
}
