// Stand-in for the host application's API: only what this plug-in calls. It keeps blob stores in memory.
package org.sonatype.nexus.blobstore.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates, updates and looks up the host's blob stores.
 */
public class BlobStoreManager
{
  private final Map<String, BlobStore> blobStores = new ConcurrentHashMap<>();

  public BlobStoreConfiguration newConfiguration() {
    return new BlobStoreConfiguration();
  }

  public boolean exists(final String name) {
    return blobStores.keySet().stream().anyMatch(name::equalsIgnoreCase);
  }

  public void create(final BlobStoreConfiguration configuration) {
    update(configuration);
  }

  public void update(final BlobStoreConfiguration configuration) {
    blobStores.put(configuration.getName(), () -> configuration);
  }

  public BlobStore get(final String name) {
    return blobStores.get(name);
  }
}
