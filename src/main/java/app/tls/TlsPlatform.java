package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * One TLS provider behind a common interface; isSupported reports whether this provider can be
 * used.
 */
public interface TlsPlatform {
  boolean isSupported();

  /** Returns true if this TLS platform is compatible with the socket. */
  boolean isCompatible(SSLSocket socket);

  /** Configures TLS extensions on {@code sslSocket} for {@code hostname}. */
  void configure(SSLSocket sslSocket, String hostname, List<?> protocols);

  /** Returns the application protocol of {@code sslSocket}. */
  String getApplicationProtocol(SSLSocket sslSocket);
}
