/*
 * Exercises the Azure blob store REST resource over HTTP, checking both the status codes and,
 * through the shared blobStoreManager, what was actually stored. All tests in the class share one
 * host and one manager, so each test uses its own store names (az-1 to az-6) to avoid colliding
 * with stores that another test created.
 */
package com.telralix.nexus.api.rest.azure;

import java.util.Map;

import com.telralix.nexus.HostTestSupport;
import com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiModel;
import com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiUpdateValidation;

import org.junit.jupiter.api.Test;
import org.sonatype.nexus.blobstore.api.BlobStoreConfiguration;
import org.sonatype.nexus.rapture.PasswordPlaceholder;

import static com.telralix.nexus.blobstore.azure.internal.AzureConfigurationConstants.CONFIG_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Creating, reading and updating Azure blob stores through the host.
 */
class AzureBlobStoreApiResourceTest
    extends HostTestSupport
{
  private static final String PATH = "/v1/blobstores/azure";

  /**
   * Builds a create or update body with a fixed account, a 1024 soft quota and ACCOUNTKEY
   * authentication; only the name, container and key vary.
   */
  private static String body(final String name, final String container, final String key) {
    return """
        {"name": "%s", "softQuota": {"type": "spaceUsedQuota", "limit": 1024},
         "bucketConfiguration": {"accountName": "account", "containerName": "%s",
           "authentication": {"method": "ACCOUNTKEY", "accountKey": "%s"}}}""".formatted(name, container, key);
  }

  /**
   * Returns the raw azure attribute section straight from the manager, bypassing the REST layer,
   * so the assertions see what was really saved.
   */
  private static Map<String, Object> stored(final String name) {
    return blobStoreManager.get(name).getBlobStoreConfiguration().getAttributes().get(CONFIG_KEY);
  }

  @Test
  void createReadAndUpdate() throws Exception {
    assertEquals(201, call("POST", PATH, ADMIN, body("az-1", "first", "secret")).statusCode());

    String read = call("GET", PATH + "/az-1", ADMIN, null).body();
    assertTrue(read.contains("\"method\":\"ACCOUNTKEY\""), read);
    // A read never returns the stored key; the test expects the placeholder in its place.
    assertTrue(read.contains("\"accountKey\":\"" + PasswordPlaceholder.get() + "\""), read);
    assertTrue(read.contains("\"softQuota\":{\"type\":\"spaceUsedQuota\",\"limit\":1024}"), read);

    // The update sends the placeholder back as the key. The last assertion checks that this keeps
    // the stored secret, while the container change is applied.
    String update = body("az-1", "second", PasswordPlaceholder.get());
    assertEquals(204, call("PUT", PATH + "/az-1", ADMIN, update).statusCode());
    assertEquals("second", stored("az-1").get("containerName"));
    assertEquals("secret", stored("az-1").get("accountKey"));
  }

  @Test
  void createRefusesTakenNamesAndBadBodies() throws Exception {
    assertEquals(201, call("POST", PATH, ADMIN, body("az-2", "first", "secret")).statusCode());
    // AZ-2 differs from the existing az-2 only in case, yet the test expects 400, so taken names
    // are compared ignoring case.
    assertEquals(400, call("POST", PATH, ADMIN, body("AZ-2", "first", "secret")).statusCode());
    // The container name ab has two characters, below the three-character minimum that Azure sets
    // for container names, so the test expects 400.
    assertEquals(400, call("POST", PATH, ADMIN, body("az-3", "ab", "secret")).statusCode());
  }

  @Test
  void createNeedsProEdition() throws Exception {
    // The resource is built directly with a COMMUNITY edition because the shared host runs PRO.
    // Called this way, no bean validation runs, so the test expects the edition alone to give 402,
    // even for an empty model.
    AzureBlobStoreApiResource community = new AzureBlobStoreApiResourceV1(blobStoreManager,
        new AzureBlobStoreApiUpdateValidation(blobStoreManager), () -> "COMMUNITY");
    assertEquals(402, community.createBlobStore(new AzureBlobStoreApiModel()).getStatus());
  }

  @Test
  void readAndUpdateRefuseUnknownOtherTypesAndRenames() throws Exception {
    // A File store seeded straight into the manager gives a name that exists but is not Azure,
    // which is the case for the 400 answers below.
    BlobStoreConfiguration file = blobStoreManager.newConfiguration();
    file.setName("file-1");
    file.setType("File");
    blobStoreManager.create(file);
    call("POST", PATH, ADMIN, body("az-4", "first", "secret"));

    assertEquals(404, call("GET", PATH + "/missing", ADMIN, null).statusCode());
    assertEquals(400, call("GET", PATH + "/file-1", ADMIN, null).statusCode());
    assertEquals(404, call("PUT", PATH + "/missing", ADMIN, body("missing", "first", "k")).statusCode());
    assertEquals(400, call("PUT", PATH + "/file-1", ADMIN, body("file-1", "first", "k")).statusCode());
    // PUT to az-4 with a body named az-5 is a rename, so the test expects 400 even though az-4
    // exists and is Azure.
    assertEquals(400, call("PUT", PATH + "/az-4", ADMIN, body("az-5", "first", "k")).statusCode());
  }

  @Test
  void needsAuthenticationAndPermission() throws Exception {
    // With no credentials the test expects 401. The reader user is authenticated but expected to
    // lack permission to create, hence 403.
    assertEquals(401, call("GET", PATH + "/az-1", null, null).statusCode());
    assertEquals(403, call("POST", PATH, "reader:reader123", body("az-6", "first", "k")).statusCode());
  }
}
