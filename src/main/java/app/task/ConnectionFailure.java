/*
 * Pairs a ConnectionResult with an int apiIndex, passing the result to Preconditions.checkNotNull
 * before either field is stored.
 */
package app.task;

import com.google.android.gms.common.ConnectionResult;

import app.common.Preconditions;

public final class ConnectionFailure {
    public final ConnectionResult connectionResult;
    public final int apiIndex;

    public ConnectionFailure(ConnectionResult connectionResult, int apiIndex) {
        Preconditions.checkNotNull(connectionResult);
        this.connectionResult = connectionResult;
        this.apiIndex = apiIndex;
    }
}
