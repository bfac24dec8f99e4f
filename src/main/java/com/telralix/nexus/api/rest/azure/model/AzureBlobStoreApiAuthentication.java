/*
 * Holds the authentication part of an Azure blob store REST payload, made of a method string and
 * an optional account key. Jackson binds it through the two-argument constructor, and null fields
 * are left out of the serialized JSON.
 */
package com.telralix.nexus.api.rest.azure.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

/**
 * Represents the authentication configuration for an Azure Blob Store.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AzureBlobStoreApiAuthentication
{
  @NotNull
  @JsonProperty("method")
  @ApiModelProperty(value = "The type of Azure authentication to use.",
      allowableValues = "ACCOUNTKEY,MANAGEDIDENTITY,ENVIRONMENTVARIABLE", required = true)
  private String authenticationMethod;

  /**
   * May be null. When the object is built by the configuration mapper, this holds the password
   * placeholder rather than the stored key.
   */
  @ApiModelProperty("The account key.")
  private String accountKey;

  public AzureBlobStoreApiAuthentication() {
  }

  @JsonCreator
  public AzureBlobStoreApiAuthentication(
      @JsonProperty("method") final String authenticationMethod,
      @JsonProperty("accountKey") final String accountKey)
  {
    this.authenticationMethod = authenticationMethod;
    this.accountKey = accountKey;
  }

  public String getAuthenticationMethod() {
    return authenticationMethod;
  }

  public String getAccountKey() {
    return accountKey;
  }
}
