/*
 * Gives each test class one host that all its tests share. Before the first test it creates an
 * in-memory BlobStoreManager and starts the host with the edition fixed to PRO, and after the last
 * test it stops the server. The static blobStoreManager is the instance the host itself uses, so
 * tests can seed stores or read stored attributes directly. call sends a JSON request to the
 * running server and adds Basic authentication only when a user is given.
 */
package com.telralix.nexus;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import host.StandInHost;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.sonatype.nexus.blobstore.api.BlobStoreManager;

/**
 * Starts the plug-in in the stand-in host, with a PRO edition of the test's own, and calls it over HTTP.
 */
public abstract class HostTestSupport
{
  /**
   * The user:password pair is Base64-encoded as is into the Basic header by call.
   */
  protected static final String ADMIN = "admin:admin123";

  protected static BlobStoreManager blobStoreManager;

  private static Server server;

  @BeforeAll
  static void startHost() throws Exception {
    blobStoreManager = new BlobStoreManager();
    // Port 0 lets the server bind any free port; call reads back the actual port from the first
    // connector on every request.
    server = StandInHost.start(0, () -> "PRO", blobStoreManager);
  }

  @AfterAll
  static void stopHost() throws Exception {
    server.stop();
  }

  protected static HttpResponse<String> call(final String method, final String path, final String user,
                                             final String body) throws Exception
  {
    int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path))
        .header("Content-Type", "application/json")
        .method(method, body == null ? BodyPublishers.noBody() : BodyPublishers.ofString(body));
    if (user != null) {
      request.header("Authorization",
          "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
    }
    return HttpClient.newHttpClient().send(request.build(), BodyHandlers.ofString());
  }
}
