/*
 * Registers the connection test endpoint as a singleton Spring component at the v1 path, passing
 * the injected checker to the base class.
 */
package com.telralix.nexus.api.rest.azure.connection;

import com.telralix.nexus.blobstore.azure.AzureConnectionChecker;
import com.telralix.nexus.bootstrap.entrypoint.conditional.ConditionalOnEdition;

import javax.ws.rs.Path;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
@ConditionalOnEdition(pro=true,community=true)
@Path(AzureBlobStoreResourceV1.RESOURCE_URI)
public class AzureBlobStoreResourceV1 extends AzureBlobStoreResource{
  /**
   * With the method path the full endpoint is /v1/azureblobstore/test-connection.
   */
  static final String RESOURCE_URI = "/v1/azureblobstore";

  @Autowired
  public AzureBlobStoreResourceV1(final AzureConnectionChecker azureConnectionChecker) {
    super(azureConnectionChecker);
  }
}
