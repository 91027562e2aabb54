/*
 * Closeable session that sends TextValues, executes statements into TextValues, and opens new
 * requests through begin.
 */
package app.request;

import statement.SubscriptionStatusLambda;

import java.io.Closeable;

import functions.ComposableFunctionsKt;

public interface Session extends Closeable {
    void send(TextValue text, ComposableFunctionsKt functions);

    TextValue execute(SubscriptionStatusLambda statement);

    RequestOpener begin();
}
