package app.result

import app.error.ApiSuccess
import retrofit2.Response

/** The success data as [T] (the body when it is a Retrofit response), or null when it is not one. */
inline fun <reified T> ApiSuccess<*>.unwrap(): T? {
    val value = data
    // A mismatched type and a null body both give null; as? never throws here.
    return (if (value is Response<*>) value.body() else value) as? T
}
