/*
 * Declares the backend endpoints as a Retrofit interface; Retrofit builds the implementation, and
 * the screens run each returned Call with enqueue. Writes use form-encoded POST with fields, and
 * reads use GET with query parameters. Every call except getMarkets and getGameRate carries the
 * app id. Replies are parsed into the model classes, and short answers such as a status or a
 * number come back as the response string of a ResultResponse.
 */
package com.pelratec.dhanofficialapp.Api;

import com.pelratec.dhanofficialapp.Model.Bidding.BiddingResultResponse;
import com.pelratec.dhanofficialapp.Model.GameRateResponse;
import com.pelratec.dhanofficialapp.Model.Markets.MarketNameResponse;
import com.pelratec.dhanofficialapp.Model.NoticeResponse;
import com.pelratec.dhanofficialapp.Model.PointModel;
import com.pelratec.dhanofficialapp.Model.ResultResponse;
import com.pelratec.dhanofficialapp.Model.SystemModel;
import com.pelratec.dhanofficialapp.Model.TransactionResponse;
import com.pelratec.dhanofficialapp.Model.UpiModel;
import com.pelratec.dhanofficialapp.Model.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's calls. An unknown app id, user or pair is answered as an error (no body).
 */
public interface Api {

    @FormUrlEncoded
    @POST("login")
    Call<User> userLogin(@Field("userid") String userid, @Field("password") String password,
                         @Field("app_id") String app_id);

    /**
     * In LoginActivity, this reply's maintenance flag decides between the maintenance screen and
     * the normal start.
     */
    @GET("system_setting")
    Call<SystemModel> getSystemSetting(@Query("app_id") String app_id);

    /**
     * The balance arrives as the response string of a ResultResponse, and WithdrawFundsActivity
     * uses it only when it is a whole number. ur_id is sent as an int here, while the other calls
     * send it as text.
     */
    @GET("wallet")
    Call<ResultResponse> getWalletAmount(@Query("ur_id") int ur_id, @Query("app_id") String app_id);

    /**
     * Sends a token with the user id and email, plus an authorization key field, as a form-encoded
     * POST.
     */
    @FormUrlEncoded
    @POST("token")
    Call<ResultResponse> insertRegistrationToken(@Field("ur_id") String ur_id, @Field("email") String email,
                                                 @Field("token") String token, @Field("app_id") String app_id,
                                                 @Field("authorization_key") String authorization_key);

    @GET("point_management")
    Call<PointModel> getPointManagement(@Query("app_id") String app_id);

    @GET("upi")
    Call<UpiModel> getUpiData(@Query("app_id") String app_id);

    @GET("admin_mobile")
    Call<ResultResponse> getAdminInfo(@Query("app_id") String app_id);

    @GET("admin_email")
    Call<ResultResponse> getAdminEmail(@Query("app_id") String app_id);

    /** A deposit or withdraw request, pending until the admin clears it: "success" or "exist". */
    @FormUrlEncoded
    @POST("transaction")
    Call<ResultResponse> SaveTransactions(@Field("ur_id") String ur_id, @Field("amount") String amount,
                                          @Field("type") String type, @Field("credit_debit") String credit_debit,
                                          @Field("txn_id") String txn_id, @Field("mode") String mode,
                                          @Field("final_point") String final_point, @Field("app_id") String app_id);

    /** A paid online deposit, credited at once. */
    @FormUrlEncoded
    @POST("transaction_online")
    Call<ResultResponse> SaveTransactionsOnline(@Field("ur_id") String ur_id, @Field("amount") String amount,
                                                @Field("type") String type, @Field("credit_debit") String credit_debit,
                                                @Field("txn_id") String txn_id, @Field("mode") String mode,
                                                @Field("final_point") String final_point, @Field("time") String time,
                                                @Field("app_id") String app_id);

    /**
     * Returns the statement list that AccountStatementFragment passes to TransactionAdapter.
     */
    @GET("transactions")
    Call<TransactionResponse> getTransactions(@Query("ur_id") String ur_id, @Query("app_id") String app_id);

    /**
     * Returns a single User for the given userid.
     */
    @GET("user")
    Call<User> getAllUser(@Query("userid") String userid, @Query("app_id") String app_id);

    @GET("user_by_mobile")
    Call<User> getUserByMobile(@Query("mobile") String mobile, @Query("app_id") String app_id);

    /**
     * Each update call sends the user id and the app id along with the changed fields, and is
     * answered with a ResultResponse.
     */
    @FormUrlEncoded
    @POST("update_bank")
    Call<ResultResponse> updateBankDetail(@Field("ur_id") String ur_id, @Field("bank_name") String bank_name,
                                          @Field("bank_ac") String bank_ac, @Field("ifsc_code") String ifsc_code,
                                          @Field("holder_name") String holder_name, @Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("update_address")
    Call<ResultResponse> updateAddressDetail(@Field("ur_id") String ur_id, @Field("address") String address,
                                             @Field("city") String city, @Field("pincode") String pincode,
                                             @Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("update_paytm")
    Call<ResultResponse> updatePaytm(@Field("ur_id") String ur_id, @Field("paytm") String paytm,
                                     @Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("update_phone_pe")
    Call<ResultResponse> updatePhonePe(@Field("ur_id") String ur_id, @Field("phon_pe") String phon_pe,
                                       @Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("update_google_pay")
    Call<ResultResponse> updateGooglePay(@Field("ur_id") String ur_id, @Field("google_pay") String google_pay,
                                         @Field("app_id") String app_id);

    /**
     * The MPIN travels as a form field in the request body.
     */
    @FormUrlEncoded
    @POST("update_mpin")
    Call<ResultResponse> updateMpin(@Field("ur_id") String ur_id, @Field("mpin") String mpin,
                                    @Field("app_id") String app_id);

    /**
     * Sent with no app id; HomeFragment builds its market list from this reply.
     */
    @GET("markets")
    Call<MarketNameResponse> getMarkets();

    /** option "Game Play" gives every bid, any other option the winning ones. */
    @GET("bidding_history")
    Call<BiddingResultResponse> getAllBidingHistory(@Query("ur_id") String ur_id, @Query("mrk_id") String mrk_id,
                                                    @Query("date") String date, @Query("option") String option,
                                                    @Query("app_id") String app_id);

    /**
     * Takes only the app id.
     */
    @GET("notice_board")
    Call<NoticeResponse> getAllNoticeBoard(@Query("app_id") String app_id);

    /**
     * Like getMarkets, sent without an app id.
     */
    @GET("game_rate")
    Call<GameRateResponse> getGameRate();
}
