/*
 * Serves REST endpoints that create, update and read Azure blob stores by mapping between the API
 * model and the blob store manager's configurations. Creation checks the edition, then name
 * uniqueness, before handing a mapped configuration to the manager. Updates run the injected
 * validation first, then map the request and fill in the stored account key when the request omits
 * it. Reads look up the store, reject any non-Azure type and map the configuration back to the
 * model.
 */
package com.telralix.nexus.api.rest.azure;

import com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiModel;
import com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiUpdateValidation;

import java.util.Map;
import java.util.Optional;

import javax.validation.Valid;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.sonatype.goodies.common.ComponentSupport;
import org.sonatype.nexus.api.rest.common.blobstore.BlobStoreResourceUtil;
import org.sonatype.nexus.blobstore.api.BlobStore;
import org.sonatype.nexus.blobstore.api.BlobStoreConfiguration;
import org.sonatype.nexus.blobstore.api.BlobStoreManager;
import org.sonatype.nexus.common.app.ApplicationVersion;
import org.sonatype.nexus.rest.Resource;
import org.sonatype.nexus.rest.WebApplicationMessageException;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiConfigurationMapper.CONFIGURATION_MAPPER;
import static com.telralix.nexus.api.rest.azure.model.AzureBlobStoreApiModelMapper.MODEL_MAPPER;
import static com.telralix.nexus.blobstore.azure.internal.AzureConfigurationConstants.CONFIG_KEY;
import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.Response.Status.BAD_REQUEST;

/**
 * Base AzureBlobStoreApi component which contains common logic across all versions
 * of Azure Blob storage REST API endpoint.
 */
@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
public abstract class AzureBlobStoreApiResource
  extends ComponentSupport
  implements Resource, AzureBlobStoreApiResourceDoc
{
  /**
   * Runs the update-request checks; called first in updateBlobStore.
   */
  private final AzureBlobStoreApiUpdateValidation azureBlobStoreApiUpdateValidation;

  /**
   * Source of fresh configurations and holder of existing stores; create, update and read all go
   * through it.
   */
  private final BlobStoreManager blobStoreManager;

  /**
   * Supplies the edition string that gates creation.
   */
  private final ApplicationVersion applicationVersion;

  protected AzureBlobStoreApiResource(final BlobStoreManager blobStoreManager,
                                      final AzureBlobStoreApiUpdateValidation azureBlobStoreApiUpdateValidation,
                                      final ApplicationVersion applicationVersion)
  {
    // A null collaborator fails here with a NullPointerException at construction rather than on
    // the first request.
    this.blobStoreManager = checkNotNull(blobStoreManager);
    this.azureBlobStoreApiUpdateValidation = checkNotNull(azureBlobStoreApiUpdateValidation);
    this.applicationVersion = checkNotNull(applicationVersion);
  }

  @Override
  @POST
  @RequiresAuthentication
  @Path("/azure")
  @RequiresPermissions("nexus:blobstores:create")
  public Response createBlobStore(@Valid final AzureBlobStoreApiModel request) throws Exception {

    // Only the PRO and TRIAL editions may create; any other edition string, including null, gets
    // 402 with a plain-text body before the request is mapped.
    if (!"PRO".equals(applicationVersion.getEdition()) && !"TRIAL".equals(applicationVersion.getEdition())) {
      return Response.status(Response.Status.PAYMENT_REQUIRED)
                     .entity("Azure Blob Storage is a Pro only feature.")
                     .type(MediaType.TEXT_PLAIN)
                     .build();
    }

    // The request is mapped onto a fresh configuration from the manager; nothing is stored until
    // create below.
    BlobStoreConfiguration blobStoreConfiguration = MODEL_MAPPER
        .apply(blobStoreManager.newConfiguration(), request);
    // A name the manager already knows is rejected with 400, so create is never reached for it.
    if (blobStoreManager.exists(request.getName())) {
      throw new WebApplicationMessageException(BAD_REQUEST,
          request.getName() + " is already used, must be unique (ignoring case)", APPLICATION_JSON);
    }

    blobStoreManager.create(blobStoreConfiguration);
    return Response.status(Response.Status.CREATED).build();
  }

  @Override
  @PUT
  @RequiresAuthentication
  @Path("/azure/{name}")
  @RequiresPermissions("nexus:blobstores:update")
  public void updateBlobStore(@Valid final AzureBlobStoreApiModel request, @PathParam("name") final String blobStoreName)
    throws Exception
  {
    // Validation runs before mapping, so a check that throws stops the update before the manager
    // is touched.
    azureBlobStoreApiUpdateValidation.validateUpdateRequest(request, blobStoreName);

    BlobStoreConfiguration blobStoreConfiguration = MODEL_MAPPER
      .apply(blobStoreManager.newConfiguration(), request);
    // keep the stored account key when the request does not supply one
    Map<String, Object> configMap = blobStoreConfiguration.getAttributes().get(CONFIG_KEY);
    // computeIfAbsent also fills a key mapped to null, and the stored store is looked up only
    // then; a request without accountKey keeps the saved key, one that sends it overwrites it, and
    // a null stored key adds nothing.
    configMap.computeIfAbsent(
      "accountKey",
      s-> blobStoreManager.get(blobStoreName).getBlobStoreConfiguration().getAttributes().get(CONFIG_KEY).get("accountKey")
    );

    blobStoreManager.update(blobStoreConfiguration);
  }

  @Override
  @GET
  @RequiresAuthentication
  @Path("/azure/{name}")
  @RequiresPermissions("nexus:blobstores:read")
  public AzureBlobStoreApiModel getBlobStore(@PathParam("name") final String blobStoreName) {
    // A missing store becomes the not-found exception; a store of another type has already failed
    // with 400 inside ensureBlobStoreTypeIsAzure.
    return fetchBlobStoreConfiguration(blobStoreName).orElseThrow(() ->
      BlobStoreResourceUtil.createBlobStoreNotFoundException("Azure Cloud Storage", blobStoreName));
  }

  private Optional<AzureBlobStoreApiModel> fetchBlobStoreConfiguration(final String blobStoreName) {
    // A null lookup yields an empty Optional, which skips both the type check and the mapping.
    return Optional.ofNullable(blobStoreManager.get(blobStoreName))
      .map(BlobStore::getBlobStoreConfiguration)
      .map(this::ensureBlobStoreTypeIsAzure)
      .map(CONFIGURATION_MAPPER);
  }

  private BlobStoreConfiguration ensureBlobStoreTypeIsAzure(final BlobStoreConfiguration configuration) {
    String type = configuration.getType();
    // Comparison ignores case, so "azure cloud storage" passes, while a null type fails and throws
    // 400.
    if (!StringUtils.equalsIgnoreCase("Azure Cloud Storage", type)) {
      throw new WebApplicationMessageException(BAD_REQUEST,
        String.format("Blob store %s is not an Azure blob store", configuration.getName()), APPLICATION_JSON);
    }
    return configuration;
  }
}
