package app.result

/** Result of loading a home card: [HomeSuccessResult] or [ErrorResult]. */
sealed class ApiResult
