/*
 * Top-level REST model of an Azure blob store, holding a name, an optional soft quota and the
 * bucket configuration. Jackson builds it through the annotated constructor, and the configuration
 * mapper builds it from stored settings. The model mapper writes it back onto a stored
 * configuration.
 */
package com.telralix.nexus.api.rest.azure.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.sonatype.nexus.api.rest.common.blobstore.model.BlobStoreApiSoftQuota;

/**
 * Represents an Azure blob store configuration.
 */
public class AzureBlobStoreApiModel
{
  @NotNull
  @ApiModelProperty(value = "The name of the Azure blob store.", required = true)
  private String name;

  /**
   * May be null. The configuration mapper yields null when no complete quota is stored, and the
   * model mapper then leaves the quota attributes untouched.
   */
  @ApiModelProperty("Settings to control the soft quota.")
  private BlobStoreApiSoftQuota softQuota;

  /**
   * Valid cascades validation into the account name, the container name pattern and the
   * authentication details.
   */
  @Valid
  @NotNull
  @ApiModelProperty("The Azure specific configuration details for the Azure object that'll contain the blob store.")
  private AzureBlobStoreApiBucketConfiguration bucketConfiguration;

  public AzureBlobStoreApiModel() {
  }

  @JsonCreator
  public AzureBlobStoreApiModel(
      @JsonProperty("name") final String name,
      @JsonProperty("softQuota") final BlobStoreApiSoftQuota softQuota,
      @JsonProperty("bucketConfiguration") final AzureBlobStoreApiBucketConfiguration bucketConfiguration)
  {
    this.name = name;
    this.softQuota = softQuota;
    this.bucketConfiguration = bucketConfiguration;
  }

  public String getName() {
    return name;
  }

  public BlobStoreApiSoftQuota getSoftQuota() {
    return softQuota;
  }

  public AzureBlobStoreApiBucketConfiguration getBucketConfiguration() {
    return bucketConfiguration;
  }
}
