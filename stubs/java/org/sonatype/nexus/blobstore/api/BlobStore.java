// Stand-in for the host application's API: only what this plug-in calls.
package org.sonatype.nexus.blobstore.api;

/**
 * A blob store known to the host.
 */
public interface BlobStore
{
  BlobStoreConfiguration getBlobStoreConfiguration();
}
