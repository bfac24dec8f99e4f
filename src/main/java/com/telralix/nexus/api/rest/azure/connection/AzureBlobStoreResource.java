/*
 * Exposes one authenticated POST endpoint that tests the Azure account, key, container and
 * authentication method from the request body by passing them to the injected connection checker.
 * Subclasses fix the base path.
 */
package com.telralix.nexus.api.rest.azure.connection;

import com.telralix.nexus.api.rest.azure.model.AzureConnectionXO;
import com.telralix.nexus.blobstore.azure.AzureConnectionChecker;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.sonatype.goodies.common.ComponentSupport;
import org.sonatype.nexus.rest.Resource;
import org.sonatype.nexus.validation.Validate;

@Produces("application/json")
@Consumes("application/json")
public abstract class AzureBlobStoreResource extends ComponentSupport implements Resource, AzureBlobStoreResourceDoc {

  /**
   * Performs the actual connection attempt.
   */
  private final AzureConnectionChecker azureConnectionChecker;

  protected AzureBlobStoreResource(AzureConnectionChecker azureConnectionChecker) {
    this.azureConnectionChecker = azureConnectionChecker;
  }

  /**
   * Returns nothing, so a successful check answers 204 No Content.
   */
  @Override
  @RequiresAuthentication
  @Path("test-connection")
  @POST
  @Validate
  public void verifyConnection(@Valid @NotNull AzureConnectionXO azureConnectionXO) {
    // Any exception from the checker, checked or not, is logged with its cause and replaced by a
    // 400 whose message omits the cause, so callers see only the generic text.
    try {
      azureConnectionChecker.verifyConnection(
        azureConnectionXO.getAccountName(),
        azureConnectionXO.getAccountKey(),
        azureConnectionXO.getContainerName(),
        azureConnectionXO.getAuthenticationMethod());
    } catch (Exception e) {
      log.warn("Can't connect to blob store", e);
      throw new WebApplicationException("Can't connect to blob store", Response.Status.BAD_REQUEST);
    }
  }
}
