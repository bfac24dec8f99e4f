/*
 * Rejects an Azure blob store update before anything changes, by throwing a
 * WebApplicationMessageException whose response already carries the HTTP status and a JSON-typed
 * message. It looks the store up through the injected BlobStoreManager, then checks in a fixed
 * order: the store exists (404), its type is Azure Cloud Storage (400), and the request keeps the
 * store's name (400). Returning normally means all three checks held.
 */
package com.telralix.nexus.api.rest.azure.model;

import org.sonatype.goodies.common.ComponentSupport;
import org.sonatype.nexus.blobstore.api.BlobStore;
import org.sonatype.nexus.blobstore.api.BlobStoreManager;
import org.sonatype.nexus.rest.WebApplicationMessageException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConstants.BLOB_STORE_NAME_UPDATE_ERROR_MESSAGE;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConstants.BLOB_STORE_TYPE_MISMATCH_ERROR_FORMAT;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConstants.NON_EXISTENT_BLOB_STORE_ERROR_MESSAGE_FORMAT;
import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.Response.Status.BAD_REQUEST;
import static javax.ws.rs.core.Response.Status.NOT_FOUND;

/**
 * Checks that an update request names an existing Azure blob store and does not rename it.
 */
@Component
public class AzureBlobStoreApiUpdateValidation
    extends ComponentSupport
{
  private final BlobStoreManager blobStoreManager;

  @Autowired
  public AzureBlobStoreApiUpdateValidation(final BlobStoreManager blobStoreManager) {
    // The null check makes a missing manager fail when the component is wired rather than on the
    // first update request.
    this.blobStoreManager = checkNotNull(blobStoreManager);
  }

  public void validateUpdateRequest(final AzureBlobStoreApiModel request, final String blobStoreName) {
    BlobStore blobStore = blobStoreManager.get(blobStoreName);
    // Existence must be checked first, because the type check below dereferences the store and
    // would throw NullPointerException for an unknown name.
    if (blobStore == null) {
      throw new WebApplicationMessageException(NOT_FOUND,
          String.format(NON_EXISTENT_BLOB_STORE_ERROR_MESSAGE_FORMAT, blobStoreName), APPLICATION_JSON);
    }
    // The type comparison ignores case, so a stored type of "azure cloud storage" also passes.
    if (!"Azure Cloud Storage".equalsIgnoreCase(blobStore.getBlobStoreConfiguration().getType())) {
      throw new WebApplicationMessageException(BAD_REQUEST,
          String.format(BLOB_STORE_TYPE_MISMATCH_ERROR_FORMAT, blobStoreName), APPLICATION_JSON);
    }
    // The name comparison is exact and case-sensitive, so a request naming AZ-4 for the store az-4
    // counts as a rename.
    if (!blobStoreName.equals(request.getName())) {
      throw new WebApplicationMessageException(BAD_REQUEST, BLOB_STORE_NAME_UPDATE_ERROR_MESSAGE, APPLICATION_JSON);
    }
  }
}
