/*
 * Writes a REST model onto an existing blob store configuration and returns that same object. It
 * sets the name and a fixed type string, then puts the bucket settings into the Azure attribute
 * section and the soft quota into the quota section. Keys are only set and never removed. Values
 * already in the initial configuration, such as a stored account key, therefore stay unless
 * overwritten.
 */
package com.telralix.nexus.api.rest.azure.model;

import com.telralix.nexus.blobstore.azure.internal.AzureConfigurationConstants;

import java.util.function.BiFunction;

import org.sonatype.nexus.api.rest.common.blobstore.model.BlobStoreApiSoftQuota;
import org.sonatype.nexus.blobstore.api.BlobStoreConfiguration;
import org.sonatype.nexus.common.collect.NestedAttributesMap;
import org.sonatype.nexus.rapture.PasswordPlaceholder;

import static com.google.common.base.Preconditions.checkNotNull;
import static java.util.Objects.nonNull;

/**
 * Maps from a {@link AzureBlobStoreApiModel} to a {@link BlobStoreConfiguration}.
 */
public final class AzureBlobStoreApiModelMapper
{
  /**
   * The first argument is changed in place and returned. If either argument is null, checkNotNull
   * throws NullPointerException before anything is changed.
   */
  public static final BiFunction<BlobStoreConfiguration, AzureBlobStoreApiModel, BlobStoreConfiguration> MODEL_MAPPER = (
          initialConfig, model) -> {
            BlobStoreConfiguration blobStoreConfiguration = checkNotNull(initialConfig);
            AzureBlobStoreApiModel request = checkNotNull(model);

            blobStoreConfiguration.setName(request.getName());
            blobStoreConfiguration.setType("Azure Cloud Storage");

            copyBucketConfiguration(model.getBucketConfiguration(), blobStoreConfiguration.attributes(
                AzureConfigurationConstants.CONFIG_KEY));
            copySoftQuota(request.getSoftQuota(), blobStoreConfiguration.attributes("blobStoreQuotaConfig"));

            return blobStoreConfiguration;
          };

  private static void copyBucketConfiguration(final AzureBlobStoreApiBucketConfiguration bucketConfiguration,
                                              final NestedAttributesMap azureBucketAttributes)
  {
    // A null bucket configuration throws NullPointerException here, after the name and type have
    // already been set on the configuration.
    copyGeneralBucketSettings(checkNotNull(bucketConfiguration), azureBucketAttributes);
    copyAuthenticationBucketSettings(bucketConfiguration.getAuthentication(), azureBucketAttributes);
  }

  private static void copyGeneralBucketSettings(final AzureBlobStoreApiBucketConfiguration bucket,
                                                final NestedAttributesMap azureBucketAttributes)
  {
    azureBucketAttributes.set("accountName", checkNotNull(bucket.getAccountName()));
    azureBucketAttributes.set("containerName", checkNotNull(bucket.getContainerName()));
  }

  private static void copyAuthenticationBucketSettings(final AzureBlobStoreApiAuthentication authentication,
                                                       final NestedAttributesMap azureBucketAttributes)
  {
    // Without an authentication block, neither the method nor the key is written, so the existing
    // values remain.
    if(nonNull(authentication)){
      azureBucketAttributes.set("authenticationMethod", checkNotNull(authentication.getAuthenticationMethod()));

      // A null key or the password placeholder leaves the stored key in place. This lets a model
      // produced by the configuration mapper, which always carries the placeholder, be sent back
      // without erasing the real key.
      if (nonNull(authentication.getAccountKey()) && PasswordPlaceholder.isNot(authentication.getAccountKey())) {
        azureBucketAttributes.set("accountKey", authentication.getAccountKey());
      }
    }
  }

  /**
   * A null quota leaves the existing quota attributes as they are. A null type or limit throws
   * NullPointerException, and a null limit does so after the type has already been written.
   */
  private static void copySoftQuota(final BlobStoreApiSoftQuota softQuota, final NestedAttributesMap softQuotaAttributes) {
    if (nonNull(softQuota)) {
      softQuotaAttributes.set("quotaType", checkNotNull(softQuota.getType()));
      softQuotaAttributes.set("quotaLimitBytes", checkNotNull(softQuota.getLimit()));
    }
  }
}
