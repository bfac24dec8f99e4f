package com.telralix.nexus.api.rest.azure.connection;

import com.google.common.annotations.VisibleForTesting;
import com.telralix.nexus.api.rest.azure.model.AzureConnectionXO;
import com.telralix.nexus.blobstore.azure.AzureConnectionChecker;
import com.telralix.nexus.blobstore.azure.internal.AzureConfigurationConstants;
import com.telralix.nexus.bootstrap.entrypoint.conditional.ConditionalOnEdition;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.sonatype.goodies.common.ComponentSupport;
import org.sonatype.nexus.blobstore.api.BlobStoreManager;
import org.sonatype.nexus.rapture.PasswordPlaceholder;
import org.sonatype.nexus.rest.Resource;
import org.sonatype.nexus.validation.Validate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.Response.Status.BAD_REQUEST;

/**
 * UI REST resource for testing Azure blob stores.
 */
@Component
@Scope("singleton")
@ConditionalOnEdition(pro = true, community = true)
@Path(AzureBlobStoreUIResource.RESOURCE_URI)
@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
public class AzureBlobStoreUIResource extends ComponentSupport
    implements Resource
{
  static final String RESOURCE_URI = "/internal/ui/azureblobstore";

  private final AzureConnectionChecker azureConnectionChecker;

  private final BlobStoreManager blobStoreManager;

  @Autowired
  public AzureBlobStoreUIResource(
          final AzureConnectionChecker azureConnectionChecker,
          final BlobStoreManager blobStoreManager)
  {
    this.azureConnectionChecker = azureConnectionChecker;
    this.blobStoreManager = blobStoreManager;
  }

  /**
   * Checks if a connection to the Azure service can be established with the credentials specified in the
   * request body.
   */
  @POST
  @Path("test-connection")
  @RequiresAuthentication
  @Validate
  public void verifyConnection(@NotNull @Valid final AzureConnectionXO azureConnectionXO) {
    verify(azureConnectionXO);
  }

  /**
   * Checks if a connection to the Azure service can be established with the credentials specified in the
   * payload.  If the account key is a placeholder, this is replaced by the key from the blob store
   * name passed as a parameter to the method, provided the account name matches the one stored for that
   * blob store.
   */
  @POST
  @Path("test-connection/{blobStoreName}")
  @RequiresAuthentication
  @Validate
  public void verifyConnection(@PathParam("blobStoreName") final String blobStoreName,
                               @NotNull @Valid final AzureConnectionXO azureConnectionXO)
  {
    // When the UI sends back the password placeholder instead of a real key, the key stored for
    // the named blob store is used. The account names must match first, so a stored key is only
    // ever tested against the account it was saved with.
    if (PasswordPlaceholder.is(azureConnectionXO.getAccountKey())) {
      if (!Objects.equals(azureConnectionXO.getAccountName(), retrieveAccountName(blobStoreName))) {
        throw new WebApplicationException("Can't connect to blob store", BAD_REQUEST);
      }
      // This overwrites the key on the request object itself, so the verify call below reads the
      // stored key.
      azureConnectionXO.setAccountKey(retrieveAccountKey(blobStoreName));
    }

    verify(azureConnectionXO);
  }

  /**
   * Any exception from the checker, runtime ones included, is logged and answered with a 400 that
   * has a fixed message. The cause appears only in the log.
   */
  private void verify(final AzureConnectionXO azureConnectionXO) {
    try {
      azureConnectionChecker.verifyConnection(azureConnectionXO.getAccountName(),
          azureConnectionXO.getAccountKey(),
          azureConnectionXO.getContainerName(),
          azureConnectionXO.getAuthenticationMethod());
    }
    catch (Exception e) {
      log.warn("Can't connect to blob store", e);
      throw new WebApplicationException("Can't connect to blob store", BAD_REQUEST);
    }
  }

  @VisibleForTesting
  String retrieveAccountKey(final String blobStoreName) {
    // The stored attribute is cast to String. It is only read when the request carried the
    // placeholder.
    return (String)blobStoreManager.get(blobStoreName).getBlobStoreConfiguration().getAttributes()
        .get(AzureConfigurationConstants.CONFIG_KEY).get("accountKey");
  }

  /**
   * This is only used for the match check. Objects.equals treats two nulls as equal.
   */
  private String retrieveAccountName(final String blobStoreName) {
    return (String)blobStoreManager.get(blobStoreName).getBlobStoreConfiguration().getAttributes()
        .get(AzureConfigurationConstants.CONFIG_KEY).get("accountName");
  }
}
