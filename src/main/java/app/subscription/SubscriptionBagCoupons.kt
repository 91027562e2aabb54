package app.subscription

import app.error.ApiResult
import app.network.safeApiCall
import app.subscription7.AddCouponCall
import app.subscription7.RemoveCouponLambda
import com.valranor.android.shared.api.domain.subscription.data.model.BagInfo
import kotlinx.coroutines.Dispatchers

/** Adds a coupon to a subscription bag; the answer is the bag with its discount. */
suspend fun CouponRepository.applyCoupon(bagId: String, couponId: String): ApiResult<BagInfo> {
    // The header is read on each call, so a renewed session's header is always the one used.
    val token = repository.marketSource.getAuthorizationHeader().orEmpty()
    // The call object is built with the token and then invoked on Dispatchers.IO.
    return safeApiCall(Dispatchers.IO) { AddCouponCall(repository, token, bagId, couponId)() }
}

/** Takes the coupon off a subscription bag; the answer is the bag without it. */
suspend fun CouponService.removeCoupon(bagId: String, couponId: String): ApiResult<BagInfo> {
    // Removal works the same way as applyCoupon: a fresh header, then the call on Dispatchers.IO.
    val token = repository.marketSource.getAuthorizationHeader().orEmpty()
    return safeApiCall(Dispatchers.IO) { RemoveCouponLambda(repository, token, bagId, couponId)() }
}
