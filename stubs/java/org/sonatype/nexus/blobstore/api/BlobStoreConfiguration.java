// Stand-in for the host application's API: only what this plug-in calls.
package org.sonatype.nexus.blobstore.api;

import java.util.HashMap;
import java.util.Map;

import org.sonatype.nexus.common.collect.NestedAttributesMap;

/**
 * A blob store's name, type and attribute sections.
 */
public class BlobStoreConfiguration
{
  private final Map<String, Map<String, Object>> attributes = new HashMap<>();

  private String name;

  private String type;

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public Map<String, Map<String, Object>> getAttributes() {
    return attributes;
  }

  public NestedAttributesMap attributes(final String key) {
    return new NestedAttributesMap(attributes.computeIfAbsent(key, k -> new HashMap<>()));
  }
}
