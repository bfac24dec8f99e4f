/*
 * Holds the JSON body of a connection test. Validation rejects a blank account name, container
 * name or authentication method but accepts a blank key, and only the key has a setter, so it
 * alone can be replaced after binding.
 */
package com.telralix.nexus.api.rest.azure.model;

import javax.validation.constraints.NotBlank;

/**
 * The settings of an Azure Storage connection to test.
 */
public class AzureConnectionXO
{
  @NotBlank
  private String accountName;

  private String accountKey;

  @NotBlank
  private String containerName;

  @NotBlank
  private String authenticationMethod;

  public String getAccountName() {
    return accountName;
  }

  public String getAccountKey() {
    return accountKey;
  }

  public void setAccountKey(final String accountKey) {
    this.accountKey = accountKey;
  }

  public String getContainerName() {
    return containerName;
  }

  public String getAuthenticationMethod() {
    return authenticationMethod;
  }
}
