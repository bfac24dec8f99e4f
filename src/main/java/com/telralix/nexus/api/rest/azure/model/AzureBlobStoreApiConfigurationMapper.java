/*
 * Turns a stored blob store configuration into the REST model by copying the name, building the
 * soft quota or null, and building the bucket configuration from the Azure attribute section. The
 * stored account key is never read. The authentication part always carries the password
 * placeholder instead, so the key itself is not placed in the model.
 */
package com.telralix.nexus.api.rest.azure.model;

import com.telralix.nexus.blobstore.azure.internal.AzureConfigurationConstants;

import java.util.Objects;
import java.util.function.Function;

import org.sonatype.nexus.api.rest.common.blobstore.model.BlobStoreApiSoftQuota;
import org.sonatype.nexus.blobstore.api.BlobStoreConfiguration;
import org.sonatype.nexus.common.collect.NestedAttributesMap;
import org.sonatype.nexus.rapture.PasswordPlaceholder;

/**
 * Maps from a {@link BlobStoreConfiguration} to a {@link AzureBlobStoreApiModel}.
 */
public final class AzureBlobStoreApiConfigurationMapper
{
  public static final Function<BlobStoreConfiguration, AzureBlobStoreApiModel> CONFIGURATION_MAPPER =
      configuration -> new AzureBlobStoreApiModel(
          configuration.getName(),
          createSoftQuota(configuration),
          createBucketConfiguration(configuration.attributes(AzureConfigurationConstants.CONFIG_KEY)));

  /**
   * Returns null when the quota section is empty or lacks either the type or the limit. For
   * example, a type with "quotaLimitBytes" stored as "1048576" gives a limit of 1048576L, while a
   * type with no limit gives null.
   */
  private static BlobStoreApiSoftQuota createSoftQuota(final BlobStoreConfiguration configuration) {
    NestedAttributesMap softQuotaAttributes = configuration.attributes("blobStoreQuotaConfig");

    if (!softQuotaAttributes.isEmpty()) {
      BlobStoreApiSoftQuota blobStoreApiSoftQuota = new BlobStoreApiSoftQuota();

      String quotaType = getValue(softQuotaAttributes, "quotaType");
      String quotaLimit = getValue(softQuotaAttributes, "quotaLimitBytes");

      if (Objects.nonNull(quotaType) && Objects.nonNull(quotaLimit)) {
        blobStoreApiSoftQuota.setType(quotaType);
        // The limit is parsed from the string form of whatever value was stored, so a non-numeric
        // value throws NumberFormatException here.
        blobStoreApiSoftQuota.setLimit(Long.parseLong(quotaLimit));
        return blobStoreApiSoftQuota;
      }
    }
    return null;
  }

  private static AzureBlobStoreApiBucketConfiguration createBucketConfiguration(
      final NestedAttributesMap attributes)
  {
    return new AzureBlobStoreApiBucketConfiguration(
            getValue(attributes, "accountName"),
            getValue(attributes, "containerName"),
            createAuthenticationConfiguration(attributes));
  }

  private static AzureBlobStoreApiAuthentication createAuthenticationConfiguration(
      final NestedAttributesMap attributes)
  {
    return new AzureBlobStoreApiAuthentication(
        getValue(attributes, "authenticationMethod"),
        PasswordPlaceholder.get());
  }

  /**
   * Objects.toString with a null default turns a missing key into null rather than the text
   * "null". Any other stored value becomes its toString form.
   */
  private static String getValue(final NestedAttributesMap attributes, final String key) {
    return Objects.toString(attributes.get(key), null);
  }

}
