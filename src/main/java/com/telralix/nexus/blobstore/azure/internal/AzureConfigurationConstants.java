package com.telralix.nexus.blobstore.azure.internal;

/**
 * Names used in an Azure blob store's stored configuration.
 */
public final class AzureConfigurationConstants
{
  /**
   * The attributes section that holds the Azure settings.
   */
  public static final String CONFIG_KEY = "azure";

  private AzureConfigurationConstants() {
  }
}
