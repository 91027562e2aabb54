/*
 * Single-method callback given one untyped result object on success.
 */
package app.util2;

public interface SuccessCallback {
    void onSuccess(Object obj);
}
