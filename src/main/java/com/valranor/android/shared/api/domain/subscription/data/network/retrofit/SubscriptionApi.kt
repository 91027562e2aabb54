/*
 * Declares the Retrofit HTTP endpoints for managing subscriptions, estimates, invoices, payment
 * sources, coupons, comments and subscription bag creation. Retrofit generates the implementation,
 * and each function is a suspend call whose response body is decoded into the declared type. Every
 * call sends the Authorization header exactly as passed, and many also send a pret-market-id
 * header. Paths that start with "/" resolve from the host root and ignore any path in the base
 * URL; the others are appended to it. Apart from activateSubscription, the calls return only the
 * body, so a non-2xx status surfaces as a thrown HttpException.
 */
package com.valranor.android.shared.api.domain.subscription.data.network.retrofit

import com.valranor.android.shared.api.domain.subscription.data.model.ActivateSubscriptionPayload
import com.valranor.android.shared.api.domain.subscription.data.model.AddCouponPayload
import com.valranor.android.shared.api.domain.subscription.data.model.AddCouponResponseDTO
import com.valranor.android.shared.api.domain.subscription.data.model.AvailablePlanResponse
import com.valranor.android.shared.api.domain.subscription.data.model.BagInfo
import com.valranor.android.shared.api.domain.subscription.data.model.CancelResponse
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanRequest
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanResponse
import com.valranor.android.shared.api.domain.subscription.data.model.CommentResponse
import com.valranor.android.shared.api.domain.subscription.data.model.Entitlement
import com.valranor.android.shared.api.domain.subscription.data.model.EstimateUpdateResponseDTO
import com.valranor.android.shared.api.domain.subscription.data.model.Estimates
import com.valranor.android.shared.api.domain.subscription.data.model.GetPauseResponse
import com.valranor.android.shared.api.domain.subscription.data.model.InvoiceUrl
import com.valranor.android.shared.api.domain.subscription.data.model.Invoices
import com.valranor.android.shared.api.domain.subscription.data.model.PauseResponse
import com.valranor.android.shared.api.domain.subscription.data.model.PaymentSourceList
import com.valranor.android.shared.api.domain.subscription.data.model.PreCancelInfoDto
import com.valranor.android.shared.api.domain.subscription.data.model.PreCancelRequestDto
import com.valranor.android.shared.api.domain.subscription.data.model.ReactivateResponse
import com.valranor.android.shared.api.domain.subscription.data.model.RemovePauseResponse
import com.valranor.android.shared.api.domain.subscription.data.model.RemoveScheduledCancellationResponse
import com.valranor.android.shared.api.domain.subscription.data.model.RequiredComment
import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionBagRequest
import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionDto
import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionListDto
import com.valranor.android.core.subscription.data.SubscriptionScheduleChangeInfoDto
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegionResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The token goes into the Authorization header verbatim, so any scheme prefix must already be in
 * the string the caller passes.
 */
interface SubscriptionApi {
    /**
     * Needs only the Authorization header, with no market id or subscription id.
     */
    @GET("v1/manage/subscriptions")
    suspend fun getSubscription(
        @Header("Authorization") token: String
    ): SubscriptionListDto

    /**
     * The subscription id is substituted into the path segment and the market id goes in its own
     * header.
     */
    @POST("v1/manage/subscriptions/{subscriptionId}/pause")
    suspend fun pauseSubscription(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Path("subscriptionId") subscriptionId: String
    ): PauseResponse

    /**
     * Returns the same response type as resumeNowSubscription, but this call only drops a
     * scheduled pause rather than resuming at once.
     */
    @POST("v1/manage/subscriptions/{subscriptionId}/remove-scheduled-pause")
    suspend fun removePauseSubscription(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Path("subscriptionId") subscriptionId: String
    ): RemovePauseResponse

    @POST("v1/manage/subscriptions/{subscriptionId}/cancel")
    suspend fun cancelSubscription(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Path("subscriptionId") subscriptionId: String
    ): CancelResponse

    @POST("v1/manage/subscriptions/{subscriptionId}/resume")
    suspend fun resumeNowSubscription(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Path("subscriptionId") subscriptionId: String
    ): RemovePauseResponse

    /**
     * Unlike pause, cancel and resume, this call sends no market id header.
     */
    @POST("v1/manage/subscriptions/{subscriptionId}/reactivate")
    suspend fun reactivateSubscription(
        @Header("Authorization") token: String,
        @Path("subscriptionId") subscriptionId: String
    ): ReactivateResponse

    /**
     * The leading slash makes this path absolute against the host, unlike the relative pause and
     * cancel paths.
     */
    @POST("/v1/manage/subscriptions/{subscriptionId}/remove-scheduled-cancellation")
    suspend fun removeScheduledCancellation(
        @Header("Authorization") token: String,
        @Path("subscriptionId") subscriptionId: String
    ): RemoveScheduledCancellationResponse

    @GET("v1/manage/entitlements")
    suspend fun getEntitlements(
        @Header("Authorization") token: String
    ): List<Entitlement>

    /**
     * The currency code goes in the path and the current plan id in the currentPlanId query
     * parameter.
     */
    @GET("v1/manage/available-plans/{currencyCode}")
    suspend fun availablePlans(
        @Header("Authorization") token: String,
        @Path("currencyCode") currencyCode: String,
        @Query("currentPlanId") planId: String
    ): AvailablePlanResponse

    /**
     * The plan change is described entirely by the JSON body; only the subscription id is taken
     * from the path.
     */
    @POST("v1/manage/subscriptions/{subscriptionId}/change-plan")
    suspend fun changePlan(
        @Header("Authorization") token: String,
        @Path("subscriptionId") subscriptionId: String,
        @Body changePlanRequest: ChangePlanRequest
    ) : ChangePlanResponse

    /**
     * Sends the candidate plan as the planId query parameter and returns the estimated effect of
     * switching to it.
     */
    @GET("v1/manage/subscriptions/{subscriptionId}/estimate-update")
    suspend fun estimatesUpdate(
        @Header("Authorization") token: String,
        @Path("subscriptionId") subscriptionId: String,
        @Query("planId") planId: String
    ) : EstimateUpdateResponseDTO

    @GET("/v1/manage/subscriptions/{subscription-id}/estimate-update")
    suspend fun removeCouponCancelledSubscriber(
        @Header("Authorization") token: String,
        @Path("subscription-id") subscriptionId: String,
        @Query("planId") planId: String
    ) : EstimateUpdateResponseDTO

    /**
     * Same endpoint again, with a couponId query parameter added; the result is decoded into
     * AddCouponResponseDTO instead.
     */
    @GET("/v1/manage/subscriptions/{subscription-id}/estimate-update")
    suspend fun addCouponCancelledSubscriber(
        @Header("Authorization") token: String,
        @Path("subscription-id") subscriptionId: String,
        @Query("couponId") couponId: String,
        @Query("planId") planId: String
    ) : AddCouponResponseDTO

    /**
     * All four query parameters are non-null strings, so every one is always sent, even when
     * empty.
     */
    @GET("/v1/manage/subscriptions/estimates/create")
    suspend fun createEstimates(
        @Header("Authorization") token: String,
        @Query("planId") planId: String,
        @Query("stateCode") stateCode: String,
        @Query("zip") zip: String,
        @Query("country") country: String
    ) : Estimates

    /**
     * A GET that estimates a pause; it needs the market id header like pauseSubscription does.
     */
    @GET("v1/manage/subscriptions/{subscriptionId}/estimate-pause")
    suspend fun getPauseSubscription(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Path("subscriptionId") subscriptionId: String
    ): GetPauseResponse

    /**
     * Unlike scheduledChanges, this path has no v1 prefix and is absolute, and its result decodes
     * into a different DTO type.
     */
    @GET("/manage/subscriptions/{subscriptionId}/subscription-with-scheduled-changes")
    suspend fun getSubscriptionScheduledChange(
        @Header("Authorization") token: String,
        @Path("subscriptionId") subscriptionId: String
    ): SubscriptionScheduleChangeInfoDto

    /**
     * Returns a SubscriptionDto, which toSubscription can map along with a bag id.
     */
    @GET("v1/manage/subscriptions/{subscriptionId}/subscription-with-scheduled-changes")
    suspend fun scheduledChanges(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Path("subscriptionId") subscriptionId: String
    ): SubscriptionDto

    /**
     * Returns the subscription as it stands after the scheduled changes are removed.
     */
    @POST("v1/manage/subscriptions/{subscriptionId}/remove-scheduled-changes")
    suspend fun removeScheduledChanges(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Path("subscriptionId") subscriptionId: String
    ):SubscriptionDto


    @GET("v1/manage/invoices")
    suspend fun getInvoices(
        @Header("Authorization") token: String,
        @Query("limit") limt: Int?
    ): Invoices

    /**
     * Returns a decoded InvoiceUrl object rather than the PDF bytes.
     */
    @GET("v1/manage/invoices/{invoiceId}/pdf")
    suspend fun getInvoicePdf(
        @Header("Authorization") token: String,
        @Path("invoiceId") invoiceId: String
    ): InvoiceUrl


    /**
     * Returns the raw OkHttp ResponseBody, which the caller must consume or close to free the
     * connection.
     */
    @GET("v1/manage/invoices/{invoiceId}/generate-pdf")
    suspend fun getManageInvoicePdf(
        @Header("Authorization") token: String,
        @Path("invoiceId") invoiceId: String
    ): ResponseBody

    /**
     * Absolute path without a version prefix; limit is required here, unlike in getInvoices.
     */
    @GET("/manage/payment-sources")
    suspend fun getPaymentSources(
        @Header("Authorization") token: String,
        @Query("limit") limit: Int,
    ): PaymentSourceList

    /**
     * Same body and headers as createCSBag, but posted to the v3 bag endpoint.
     */
    @POST("v3/bag/create-subscription")
    suspend fun createCSBagNew(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Body subscriptionSku: SubscriptionBagRequest
    ): BagInfo

    /**
     * Wrapped in Response<Unit>, so an HTTP error status does not throw here; the caller must
     * check isSuccessful.
     */
    @POST("v3/bag/create-subscription/skip-payments")
    suspend fun activateSubscription(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Body body: ActivateSubscriptionPayload
    ): Response<Unit>

    /**
     * Adding and removing a coupon both take AddCouponPayload, and each returns the updated bag.
     */
    @PATCH("v3/bag/{bagId}/add-coupon")
    suspend fun addCoupon(
        @Header("Authorization") token: String,
        @Path("bagId") bagId: String,
        @Body body: AddCouponPayload
    ): BagInfo

    @PATCH("v3/bag/{bagId}/remove-coupon")
    suspend fun removeCoupon(
        @Header("Authorization") token: String,
        @Path("bagId") bagId: String,
        @Body body: AddCouponPayload
    ): BagInfo

    /**
     * Hits the same apply-coupon endpoint with the same payload as activeApplyCoupon and returns
     * the subscription list.
     */
    @PATCH("/v1/manage/subscriptions/{subscriptionId}/apply-coupon")
    suspend fun reactivteSkipPayment(
        @Header("Authorization") token: String,
        @Path("subscriptionId") subscriptionId: String,
        @Body body: AddCouponPayload
    ): SubscriptionListDto

    @PATCH("/v1/manage/subscriptions/{subscriptionId}/apply-coupon")
    suspend fun activeApplyCoupon(
        @Header("Authorization") token: String,
        @Path("subscriptionId") subscriptionId: String,
        @Body body: AddCouponPayload
    ): SubscriptionListDto

    /**
     * Removes a coupon from an existing subscription rather than from a bag, and returns the
     * subscription list.
     */
    @PATCH("/v1/manage/subscriptions/{subscriptionId}/remove-coupon")
    suspend fun activeRemoveCoupon(
        @Header("Authorization") token: String,
        @Path("subscriptionId") subscriptionId: String,
        @Body body: AddCouponPayload
    ): SubscriptionListDto

    /**
     * Posts a free-standing comment body with no subscription id in the path.
     */
    @POST("v1/manage/comments")
    suspend fun comment(
        @Header("Authorization") token: String,
        @Body requiredComment: RequiredComment
    ): CommentResponse

    /**
     * A POST despite the "get" name, since the request data travels in the JSON body.
     */
    @POST("v1/manage/subscriptions/{subscriptionId}/pre-cancel")
    suspend fun getPreCancelSubscription(
        @Header("Authorization") token: String,
        @Path("subscriptionId") subscriptionId: String,
        @Body preCancelRequestDto: PreCancelRequestDto
    ): PreCancelInfoDto

    /**
     * Posts to the v2 bag endpoint; createCSBagNew sends the same request to v3.
     */
    @POST("v2/bag/create-subscription")
    suspend fun createCSBag(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String,
        @Body subscriptionSku: SubscriptionBagRequest
    ): BagInfo

    /**
     * Absolute path without a version prefix; it needs the market id header but no other
     * parameters.
     */
    @GET("/manage/tax-regions")
    suspend fun getTaxRegions(
        @Header("Authorization") token: String,
        @Header("pret-market-id") marketId: String
    ): TaxRegionResponse

}
