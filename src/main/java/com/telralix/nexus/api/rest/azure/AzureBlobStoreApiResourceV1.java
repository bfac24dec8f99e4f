/*
 * Publishes the shared Azure blob store endpoints under the v1 path as a singleton Spring
 * component, enabled per edition by the conditional annotation and wired with the manager, update
 * validation and application version.
 */
package com.telralix.nexus.api.rest.azure;

import com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiUpdateValidation;
import com.telralix.nexus.bootstrap.entrypoint.conditional.ConditionalOnEdition;

import javax.ws.rs.Path;

import org.sonatype.nexus.blobstore.api.BlobStoreManager;
import org.sonatype.nexus.common.app.ApplicationVersion;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * V1 Azure Blob Store API endpoint Implementation.
 */
@Component
@Scope("singleton")
@ConditionalOnEdition(pro=true,community=true)
@Path(AzureBlobStoreApiResourceV1.RESOURCE_URI)
public class AzureBlobStoreApiResourceV1 extends AzureBlobStoreApiResource
{
  /**
   * Joined with the base class paths this gives /v1/blobstores/azure for create and
   * /v1/blobstores/azure/{name} for read and update.
   */
  static final String RESOURCE_URI = "/v1/blobstores";

  @Autowired
  public AzureBlobStoreApiResourceV1(final BlobStoreManager blobStoreManager,
                                    final AzureBlobStoreApiUpdateValidation azureBlobStoreApiUpdateValidation,
                                     final ApplicationVersion applicationVersion)
  {
    super(blobStoreManager, azureBlobStoreApiUpdateValidation, applicationVersion);
  }
}
