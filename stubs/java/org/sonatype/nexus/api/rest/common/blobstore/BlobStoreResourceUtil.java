// Stand-in for the host application's API: only what this plug-in calls.
package org.sonatype.nexus.api.rest.common.blobstore;

import org.sonatype.nexus.rest.WebApplicationMessageException;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.Response.Status.NOT_FOUND;

/**
 * Helpers shared by the blob store REST resources.
 */
public final class BlobStoreResourceUtil
{
  private BlobStoreResourceUtil() {
  }

  public static WebApplicationMessageException createBlobStoreNotFoundException(final String type, final String name) {
    return new WebApplicationMessageException(NOT_FOUND, String.format("No %s blob store called '%s'", type, name),
        APPLICATION_JSON);
  }
}
