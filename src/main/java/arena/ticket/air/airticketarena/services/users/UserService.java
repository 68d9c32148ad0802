/*
 * Retrofit definitions for the account endpoints: registration, login, profile read and update,
 * token refresh, phone verification, card saving and image upload. Form-encoded methods send each
 * parameter under the named form field, so changing a field key changes what the server receives.
 * Return types differ: most wrap a User in ApiHelper, login yields LoggedUser, updateUser a bare
 * User and refreshUserToken a String.
 */
package arena.ticket.air.airticketarena.services.users;

import arena.ticket.air.airticketarena.helpers.ApiHelper;
import arena.ticket.air.airticketarena.models.LoggedUser;
import arena.ticket.air.airticketarena.models.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface UserService {

    /**
     * Both password fields are sent as given; nothing here compares them.
     */
    @POST("register")
    @FormUrlEncoded
    Call<ApiHelper<User>> register(
            @Field("email") String email,
            @Field("password") String password,
            @Field("password_confirmation") String passwordConfirmation,
            @Field("first_name") String name,
            @Field("last_name") String surname,
            @Field("nickname") String nickname,
            @Field("date_of_birth") String dob,
            @Field("gender_id") int gender);

    @GET("users")
    Call<ApiHelper<User>> getUser();

    @FormUrlEncoded
    @POST("authenticate")
    Call<LoggedUser> login(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @PUT("users")
    Call<User> updateUser(
            @Field("email") String email,
            @Field("first_name") String name,
            @Field("last_name") String surname,
            @Field("nickname") String nickname,
            @Field("date_of_birth") String dob,
            @Field("gender_id") int gender);

    /**
     * Same path as TokenService.refreshToken, but it declares no Authorization header and expects
     * a plain String body.
     */
    @GET("refresh-token")
    Call<String> refreshUserToken();

    @GET("users/send_token")
    Call<ApiHelper<User>> sendMobileToken();

    @FormUrlEncoded
    @POST("users/verify_token")
    Call<ApiHelper<User>> verifyToken(@Field("token") String token);

    @FormUrlEncoded
    @POST("users/add_phone")
    Call<ApiHelper<User>> addPhone(
            @Field("country_id") int countryCode,
            @Field("phone") String phone);

    @FormUrlEncoded
    @POST("users/save_card")
    Call<ApiHelper<User>> saveCard(@Field("stripeToken") String token);

    /**
     * Form-encoded, not multipart, so the image content must be passed as a String in the file
     * field.
     */
    @FormUrlEncoded
    @POST("media")
    Call<ApiHelper<User>> uploadProfileImage(
            @Field("file") String file,
            @Field("filename") String fileName);
}
