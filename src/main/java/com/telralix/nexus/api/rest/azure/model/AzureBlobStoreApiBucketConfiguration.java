/*
 * Carries the account, container and authentication settings of an Azure blob store payload.
 * Jackson builds it through the annotated constructor, and bean validation checks the fields and
 * cascades into the nested authentication object.
 */
package com.telralix.nexus.api.rest.azure.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * Represents the Azure bucket configuration for an Azure blob store.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AzureBlobStoreApiBucketConfiguration
{
  @NotNull
  @ApiModelProperty(value = "Account name found under Access keys for the storage account.", required = true)
  private String accountName;

  /**
   * The pattern requires a lowercase letter or digit first, followed by 2 to 62 lowercase letters,
   * digits or dashes. So "ab" fails at 2 characters, "my-store" passes at 8, and "-store" fails on
   * its first character.
   */
  @NotNull
  @Pattern(
      regexp = "^[a-z0-9][a-z0-9-]{2,62}$",
      message = "Container names can contain only lowercase letters, numbers, and the dash (-) character, and must be 3-63 characters long.")
  @ApiModelProperty(value = "The name of an existing container to be used for storage.", required = true)
  private String containerName;

  /**
   * Valid makes validation recurse into the authentication object, so its required method is
   * checked too. NotNull rejects a payload that has no authentication block at all.
   */
  @Valid
  @NotNull
  @ApiModelProperty("The Azure specific authentication details.")
  private AzureBlobStoreApiAuthentication authentication;

  /**
   * Leaves every field null, and the class has no setters, so an instance made this way stays
   * empty.
   */
  public AzureBlobStoreApiBucketConfiguration() {}

  @JsonCreator
  public AzureBlobStoreApiBucketConfiguration(
      @JsonProperty("accountName") final String accountName,
      @JsonProperty("containerName") final String containerName,
      @JsonProperty("authentication") final AzureBlobStoreApiAuthentication authentication)
  {
    this.accountName = accountName;
    this.containerName = containerName;
    this.authentication = authentication;
  }

  public String getAccountName() {
    return accountName;
  }

  public String getContainerName() {
    return containerName;
  }

  public AzureBlobStoreApiAuthentication getAuthentication() {
    return authentication;
  }
}
