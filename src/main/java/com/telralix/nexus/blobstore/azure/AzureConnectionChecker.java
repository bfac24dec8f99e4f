/*
 * Proves that an Azure Storage container is reachable by building a blob service client for the
 * account and fetching the container's properties, which makes a real request to the service. The
 * endpoint comes from the system property format or the public default, and the credential comes
 * from the authentication method. A failure leaves verifyConnection as an exception, so returning
 * normally means the container answered.
 */
package com.telralix.nexus.blobstore.azure;

import com.azure.identity.EnvironmentCredentialBuilder;
import com.azure.identity.ManagedIdentityCredentialBuilder;
import com.azure.storage.blob.BlobServiceClientBuilder;
import com.azure.storage.common.StorageSharedKeyCredential;

import org.sonatype.goodies.common.ComponentSupport;
import org.springframework.stereotype.Component;

/**
 * Checks that an Azure Storage account's container can be reached with the given authentication method.
 * The endpoint is https://ACCOUNT.blob.core.windows.net unless the system property {@value #ENDPOINT_PROPERTY}
 * gives another format, whose %s takes the account name.
 */
@Component
public class AzureConnectionChecker
    extends ComponentSupport
{
  public static final String ENDPOINT_PROPERTY = "azure.blob.endpoint";

  public void verifyConnection(final String accountName,
                               final String accountKey,
                               final String containerName,
                               final String authenticationMethod)
  {
    String endpoint = String.format(System.getProperty(ENDPOINT_PROPERTY, "https://%s.blob.core.windows.net"),
        accountName);
    BlobServiceClientBuilder builder = new BlobServiceClientBuilder().endpoint(endpoint);
    // A switch on a null String throws NullPointerException, and the match is case-sensitive, so
    // "accountkey" falls through to the default.
    switch (authenticationMethod) {
      case "ACCOUNTKEY":
        builder.credential(new StorageSharedKeyCredential(accountName, accountKey));
        break;
      case "MANAGEDIDENTITY":
        // The managed identity and environment credentials ignore accountKey entirely.
        builder.credential(new ManagedIdentityCredentialBuilder().build());
        break;
      case "ENVIRONMENTVARIABLE":
        builder.credential(new EnvironmentCredentialBuilder().build());
        break;
      default:
        throw new IllegalArgumentException("Unknown authentication method: " + authenticationMethod);
    }
    // Building the client makes no request; getProperties is the call that contacts the service,
    // so it is the real test.
    builder.buildClient().getBlobContainerClient(containerName).getProperties();
    log.debug("Reached container {} of account {}", containerName, accountName);
  }
}
