/*
 * SSLSocketFactory wrapper that hands every socket creation to a delegate factory, then narrows
 * the enabled TLS protocol versions on the result before returning it. All five createSocket
 * overloads follow the same delegate-then-restrict path, while the cipher suite queries pass
 * straight through. The delegate is a public mutable field with no default, so it must be assigned
 * before any method is called or each call throws NullPointerException.
 */
package app.dispatch2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate;

    @Override // javax.net.ssl.SSLSocketFactory
    public final Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        // This is the layered overload: it wraps an existing socket, and the protocol restriction
        // applies to the new TLS layer that is returned.
        Socket createSocket = this.delegate.createSocket(socket, str, i, z);
        restrictTlsProtocols(createSocket);
        return createSocket;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final Socket createSocket(String str, int i) throws IOException {
        Socket createSocket = this.delegate.createSocket(str, i);
        restrictTlsProtocols(createSocket);
        return createSocket;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException {
        Socket createSocket = this.delegate.createSocket(str, i, inetAddress, i2);
        restrictTlsProtocols(createSocket);
        return createSocket;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        Socket createSocket = this.delegate.createSocket(inetAddress, i);
        restrictTlsProtocols(createSocket);
        return createSocket;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        Socket createSocket = this.delegate.createSocket(inetAddress, i, inetAddress2, i2);
        restrictTlsProtocols(createSocket);
        return createSocket;
    }

    // Enables only the supported ones of TLSv1.3 and TLSv1.2, falling back to TLSv1.1 and TLSv1 only where TLSv1.2 is
    // unsupported; leaves the socket untouched if none is supported.
    public static void restrictTlsProtocols(Socket socket) {
        // Plain non-TLS sockets are returned as created, since only SSLSocket exposes protocol
        // settings.
        if (socket == null || !(socket instanceof SSLSocket)) {
            return;
        }
        SSLSocket sSLSocket = (SSLSocket) socket;
        // The order of the checks below fixes the order of the enabled array, newest version
        // first.
        List asList = Arrays.asList(sSLSocket.getSupportedProtocols());
        ArrayList arrayList = new ArrayList();
        if (asList.contains("TLSv1.3")) {
            arrayList.add("TLSv1.3");
        }
        if (asList.contains("TLSv1.2")) {
            arrayList.add("TLSv1.2");
        }
        // Example: supported {TLSv1, TLSv1.1, TLSv1.2, TLSv1.3} enables [TLSv1.3, TLSv1.2], while
        // supported {TLSv1, TLSv1.1} enables [TLSv1.1, TLSv1].
        if (!asList.contains("TLSv1.2") && asList.contains("TLSv1.1")) {
            arrayList.add("TLSv1.1");
        }
        if (!asList.contains("TLSv1.2") && asList.contains("TLSv1")) {
            arrayList.add("TLSv1");
        }
        // With an empty list the call is skipped, so the socket keeps whatever protocols it
        // already had enabled.
        if (arrayList.size() > 0) {
            sSLSocket.setEnabledProtocols((String[]) arrayList.toArray(new String[arrayList.size()]));
        }
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
}
