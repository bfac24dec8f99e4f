// Stand-in for the host application's API: only what this plug-in calls.
package org.sonatype.nexus.api.rest.common.blobstore.model;

/**
 * A blob store's soft quota: its type and its limit.
 */
public class BlobStoreApiSoftQuota
{
  private String type;

  private Long limit;

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public Long getLimit() {
    return limit;
  }

  public void setLimit(final Long limit) {
    this.limit = limit;
  }
}
