/*
 * Checks the connection-test endpoints against an Azurite emulator that the endpoint system
 * property must point at. The container is created once before any test, so only the account and
 * key decide each outcome. Both a public API path and an internal UI path are exercised. The UI
 * path with a saved store's name appended is expected to accept the placeholder in place of that
 * store's key, but only for the same account.
 */
package com.telralix.nexus.api.rest.azure.connection;

import java.net.http.HttpResponse;

import com.azure.storage.blob.BlobServiceClientBuilder;
import com.azure.storage.common.StorageSharedKeyCredential;
import com.telralix.nexus.HostTestSupport;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.sonatype.nexus.blobstore.api.BlobStoreConfiguration;
import org.sonatype.nexus.rapture.PasswordPlaceholder;

import static com.telralix.nexus.blobstore.azure.AzureConnectionChecker.ENDPOINT_PROPERTY;
import static com.telralix.nexus.blobstore.azure.internal.AzureConfigurationConstants.CONFIG_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Testing Azure Storage connections through the host, against Azurite.
 */
class AzureBlobStoreConnectionTest
    extends HostTestSupport
{
  private static final String ACCOUNT = "devstoreaccount1";

  // Azurite's published development key
  private static final String KEY =
      "Eby8vdM02xNOcqFlqUwJPLlmEtlCDXJ1OUzFT50uSRZ6IFsuFq2UVErCz4I6tq/K1SZFPTOtr/KBHBeksoGMGw==";

  @BeforeAll
  static void createContainer() {
    // System.getProperty with no default gives null when the property is unset, and String.format
    // then throws NullPointerException, so these tests cannot run without the property.
    new BlobServiceClientBuilder().endpoint(String.format(System.getProperty(ENDPOINT_PROPERTY), ACCOUNT))
        .credential(new StorageSharedKeyCredential(ACCOUNT, KEY)).buildClient()
        .createBlobContainerIfNotExists("connection-test");
  }

  /**
   * Sends the connection body with ACCOUNTKEY and the fixed container connection-test; only the
   * account and key vary.
   */
  private static HttpResponse<String> call(final String path, final String account, final String key)
      throws Exception
  {
    return call("POST", path, ADMIN, """
        {"accountName": "%s", "accountKey": "%s", "containerName": "connection-test",
         "authenticationMethod": "ACCOUNTKEY"}""".formatted(account, key));
  }

  private static int testConnection(final String path, final String account, final String key) throws Exception {
    return call(path, account, key).statusCode();
  }

  @Test
  void testsConnectionWithGivenKey() throws Exception {
    assertEquals(204, testConnection("/v1/azureblobstore/test-connection", ACCOUNT, KEY));
    // Changing characters in the key makes Azurite reject the request, which the test expects to
    // come back as 400 with a plain message.
    HttpResponse<String> wrongKey = call("/v1/azureblobstore/test-connection", ACCOUNT, KEY.replace('E', 'F'));
    assertEquals(400, wrongKey.statusCode());
    // The body is compared exactly, so any change to the error text breaks this assertion.
    assertEquals("Can't connect to blob store", wrongKey.body());
    assertEquals(204, testConnection("/internal/ui/azureblobstore/test-connection", ACCOUNT, KEY));
  }

  @Test
  void uiUsesStoredKeyOfSameAccountOnly() throws Exception {
    // The saved store is typed Azure Cloud Storage and holds the real key under the azure section,
    // seeded directly into the manager.
    BlobStoreConfiguration saved = blobStoreManager.newConfiguration();
    saved.setName("saved");
    saved.setType("Azure Cloud Storage");
    saved.attributes(CONFIG_KEY).set("accountName", ACCOUNT);
    saved.attributes(CONFIG_KEY).set("accountKey", KEY);
    blobStoreManager.create(saved);

    String path = "/internal/ui/azureblobstore/test-connection/saved";
    // With the same account, the placeholder resolves to the saved key and gives 204. With another
    // account the test expects 400, so the saved key is never lent to a different account.
    assertEquals(204, testConnection(path, ACCOUNT, PasswordPlaceholder.get()));
    assertEquals(400, testConnection(path, "otheraccount", PasswordPlaceholder.get()));
  }
}
