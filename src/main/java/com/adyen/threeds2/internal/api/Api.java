package com.adyen.threeds2.internal.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Base Api class that opens an HTTP connection for a {@link Request}, sends its body
 * when the method requires output, and reads the {@link Response}.
 */

public abstract class Api {

    /**
     * Both defaults are 60 000 ms; the cast to int is safe because the value fits easily.
     */
    static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(60);
    static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(60);
    private final ConnectionFactory factory = new DefaultConnectionFactory();

    public abstract int getConnectTimeout();

    public abstract int getReadTimeout();

    /**
     * opens the URL network connection.
     * @param request contains the request info.
     * @return HttpURLConnection contains the values for the network connection.
     * @throws IOException exception for the open URL handler that occurred.
     */
    private HttpURLConnection openConnection(Request request) throws IOException {
        Object result= dispatch(new Object[]{this,request}, 1065285802, -1065285802, System.identityHashCode(this));
        return (HttpURLConnection) result;
    }

    /**
     * Obtain the response data for the request made on the open URL network connection.
     * @param connection contains the values for the network connection request.
     * @return Response contains the response for the api.
     * @throws IOException exception for the response handler that occurred.
     */
    private static Response fetchResponse(HttpURLConnection connection) throws IOException {
        Object result= dispatch(new Object[]{connection}, -198568153, 198568155, (int) System.currentTimeMillis());
        return (Response) result;
    }

    /**
     * Obtain the byteArray values for the response.
     * @param in contains the values for the stream.
     * @return byte[] contains the byte[] for the response data.
     * @throws IOException exception for to read byte[] handler that occurred.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        Object result= dispatch(new Object[]{in}, -1808707625, 1808707626, (int) System.currentTimeMillis());
        return (byte[]) result;
    }

    private static Object buildResponse(Object[] objects) {
        try {
            HttpURLConnection connection = (HttpURLConnection) objects[0];
            Response.Builder builder = new Response.Builder()
                    .code(connection.getResponseCode())
                    .headers(connection.getHeaderFields())
                    .message(connection.getResponseMessage());

            // Prefer the error stream; it is null when the server reported no error.
            InputStream inputStream = connection.getErrorStream();
            // Without an error stream the normal input stream is read, so a body is returned for
            // both error and success replies.
            if (inputStream == null) {
                inputStream = connection.getInputStream();
            }

            byte[] body = readStream(inputStream);
            return builder.body(body).build();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    private static Object readBytes(Object[] objects) {
        try {
            InputStream in = (InputStream) objects[0];
            // A null stream yields a null body instead of throwing.
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead = in.read(buffer);
            // Reads in 1024-byte chunks until read returns -1 at end of stream; for example, 2500
            // bytes take three reads of 1024, 1024 and 452 bytes.
            while (bytesRead > 0) {
                out.write(buffer, 0, bytesRead);
                bytesRead = in.read(buffer);
            }
            // The stream is closed only after a full read; if reading throws, it stays open and
            // the error is rethrown.
            in.close();
            return out.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Chooses the operation from the combination of key, offset and nonce: selector 1 reads a
     * stream, 2 builds a response, and any other value opens a connection.
     */
    public static Object dispatch(Object[] objects, int key, int offset, int nonce) throws IOException {
        // Decodes from the arguments which operation is requested.
        int notOffset = ~offset;
        int mixed = ~(offset | (~nonce | key));
        int selector = (~(key | notOffset | nonce) | mixed) * 470
                + ((~(~key | notOffset) | ~(notOffset | nonce) | mixed) * -470
                + ((key | offset) * -470 + (offset * 471 + key * 471)));
        switch (selector) {
            case 1:
                return readBytes(objects);
            case 2:
                return buildResponse(objects);
            default:
                // Here objects must hold this Api first and the Request second; a different layout
                // throws ClassCastException.
                Api api = (Api) objects[0];
                Request request = (Request) objects[1];
                HttpURLConnection connection = api.factory.open(request.getUrl());
                connection.setRequestMethod(request.getMethod().getValue());
                connection.setConnectTimeout(api.getConnectTimeout());
                connection.setReadTimeout(api.getReadTimeout());
                // Caching is turned off so each request goes to the server and is not answered
                // from a cached copy.
                connection.setUseCaches(false);
                connection.setDoInput(true);
                // Output is enabled only for methods that send a body, matching the write step in
                // execute.
                connection.setDoOutput(request.getMethod().isDoOutput());

                Map<String, List<String>> headers = request.getHeaders();
                // A null header map is allowed and simply adds no headers; every value of a key is
                // sent as its own entry for that header.
                if (headers != null) {
                    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                        String key1 = header.getKey();
                        for (String value : header.getValue()) {
                            connection.addRequestProperty(key1, value);
                        }
                    }
                }

                return connection;
        }
    }


    /**
     * Public method to invoke the process request to open the URL network connection.
     * @param request contains the request info.
     * @return response contains the response data for the network connection request.
     */
    public Response execute(Request request) {
        HttpURLConnection connection = null;
        Response response;

        try {
            connection = openConnection(request);
            // The connection is opened explicitly before any body is written, so connection errors
            // come up before the write.
            connection.connect();

            // Only methods that allow output write the body; getBody must not be null for them, or
            // write throws.
            if (request.getMethod().isDoOutput()) {
                OutputStream out = connection.getOutputStream();
                out.write(request.getBody());
                out.flush();
                out.close();
            }

            response = fetchResponse(connection);
        } catch (Throwable e) {
            // The connection may still be null if opening it failed, so disconnect is called only
            // when it exists.
            if (connection != null) {
                connection.disconnect();
            }
            throw sneakyThrow(e);
        }

        // Disconnects after the body has been read in full, because the response holds its bytes
        // and does not depend on the stream.
        connection.disconnect();
        return response;
    }

    /**
     * Rethrows the given throwable without wrapping it, even when it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
