/*
 * Passes every call on to the wrapped factory. Each socket that comes back goes through
 * enableTls12 before it is handed out, so no creation path skips it.
 */
package app.api

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

// Wraps a socket factory so that every socket it makes has TLS 1.2 turned on (off by default below API level 22)
internal class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    /**
     * Cipher suite lists come unchanged from the wrapped factory.
     */
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * This form layers SSL over an already connected socket, and it is adjusted the same way as
     * the others.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTls12(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket = enableTls12(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableTls12(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = enableTls12(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableTls12(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls12(socket: Socket): Socket {
        // A socket that is not an SSLSocket is returned unchanged.
        if (socket is SSLSocket) {
            // Replaces the enabled protocol list, so only TLS 1.2 stays enabled on these sockets.
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }
}
