/*
 * Declares the Retrofit endpoints for sign-in, sign-up, tokens, profile image, marketing
 * preferences and account deletion; Retrofit generates the implementation and resolves each
 * relative path against its base URL. Several methods share one path and differ only in the body
 * subtype they serialize. Every call is a suspend function, and a non-2xx response throws
 * HttpException instead of returning, while Unit-returning calls discard the response body.
 */
package com.valranor.android.shared.api.domain.account.data.network.retrofit

import com.valranor.android.shared.api.domain.account.data.model.CdnImage
import com.valranor.android.shared.api.domain.account.data.model.CreateAccountPayload
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import com.valranor.android.shared.api.domain.account.data.model.RefreshTokenBody
import com.valranor.android.shared.api.domain.account.data.model.RefreshTokenCredentials
import com.valranor.android.shared.api.domain.account.data.model.ResetPasswordBody
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.account.data.model.UserAccount
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import com.valranor.android.shared.api.domain.account.data.model.ValidateSNASignInBody
import com.valranor.android.shared.api.domain.account.data.model.ValidateSNASignUpBody
import com.valranor.android.shared.api.domain.account.data.model.ValidateSignInBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface AccountApi {
    /**
     * Authorization values here and below are sent exactly as passed, so the caller must supply
     * any scheme prefix.
     */
    @POST("v1/auth/complete-signin")
    suspend fun completeSignIn(@Header("Authorization") token: String)

    /**
     * createAccount, createAccountWithOtp and snaVerify all post to signup; the
     * CreateAccountPayload subtype passed decides which fields the body carries.
     */
    @POST("v1/auth/signup")
    suspend fun createAccount(
        @Header("Content-Identifier") hashValue: String,
        @Body body: CreateAccountPayload.Default
    ): UserAccount

    @POST("v1/auth/signup")
    suspend fun createAccountWithOtp(
        @Header("Content-Identifier") hashValue: String,
        @Body body: CreateAccountPayload.WithOtp
    ): UserAccount

    @POST("v1/auth/reset-password")
    suspend fun resetPassword(@Body body: ResetPasswordBody)

    @GET
    suspend fun getDynamicURl(@Url url: String)

    /**
     * signIn, signInWithOTP, signInSNAVerfiy and signInSignUp share the signin path and return
     * UserCredentials; only the SignInBodyPayload subtype differs.
     */
    @POST("v1/auth/signin")
    suspend fun signIn(
        @Header("Content-Identifier") hashValue: String,
        @Body body: SignInBodyPayload.SignIn
    ): UserCredentials

    @POST("v1/auth/signin")
    suspend fun signInWithOTP(
        @Header("Content-Identifier") hashValue: String,
        @Body body: SignInBodyPayload.WithOtp
    ): UserCredentials

    @POST("v1/auth/validate-signin")
    suspend fun validateSignInUL(
        @Header("Authorization") token: String,
        @Body body: ValidateSignInBody.Default
    ): UserAccount

    @POST("v1/auth/validate-signin")
    suspend fun validateSignWithOTPInUL(
        @Header("Authorization") token: String,
        @Body body: ValidateSignInBody.WithOtp
    ): UserAccount

    @POST("v1/auth/signup")
    suspend fun snaVerify(
        @Header("Content-Identifier") hashValue: String,
        @Body body: CreateAccountPayload.WithSnaVerify
    ): UserAccount

    @POST("v1/auth/signin")
    suspend fun signInSNAVerfiy(
        @Header("Content-Identifier") hashValue: String,
        @Body body: SignInBodyPayload.SnaVerify
    ): UserCredentials

    @POST("v1/auth/signin")
    suspend fun signInSignUp(
        @Header("Content-Identifier") hashValue: String,
        @Body body: SignInBodyPayload.SignUp
    ): UserCredentials

    /**
     * This sign-in variant sends an Authorization header and returns UserCredentials, while the
     * sign-up variant below sends none and returns UserAccount.
     */
    @POST("v1/auth/validate-sna")
    suspend fun validateSNAInSignIn(
        @Header("Authorization") token: String,
        @Body body: ValidateSNASignInBody
    ): UserCredentials

    @POST("v1/auth/validate-sna")
    suspend fun validateSNAInSignUp(
        @Body body: ValidateSNASignUpBody
    ): UserAccount

    /**
     * logout and refreshToken send no Authorization header, so the refresh token travels only in
     * the body.
     */
    @POST("v1/auth/revoke-refresh-token")
    suspend fun logout(@Body body: RefreshTokenBody)

    @POST("v1/auth/refresh-token")
    suspend fun refreshToken(@Body body: RefreshTokenBody): RefreshTokenCredentials

    @GET("v1/auth/profile/cdnimage")
    suspend fun getCdnImage(@Header("Authorization") token: String): CdnImage

    @GET("v1/customers/notifications/preferences/marketing")
    suspend fun getMarketPreferences(
        @Header("Authorization") token: String,
    ): MarketPreferences

    /**
     * Sends the whole MarketPreferences object and returns one parsed from the response.
     */
    @PUT("v1/customers/notifications/preferences/marketing")
    suspend fun updateMarketPreferences(
        @Header("Authorization") token: String,
        @Body body: MarketPreferences
    ): MarketPreferences

    /**
     * Sends no body, so success is shown only by the call not throwing.
     */
    @POST("v1/account/request-delete")
    suspend fun deleteAccount(
        @Header("Authorization") token: String,
    )
}
