// Stand-in for the host application's API: only what this plug-in calls.
package org.sonatype.nexus.common.collect;

import java.util.Map;

/**
 * A view over one section of attributes that writes through to the backing map.
 */
public class NestedAttributesMap
{
  private final Map<String, Object> backing;

  public NestedAttributesMap(final Map<String, Object> backing) {
    this.backing = backing;
  }

  public Object get(final String key) {
    return backing.get(key);
  }

  public void set(final String key, final Object value) {
    backing.put(key, value);
  }

  public boolean isEmpty() {
    return backing.isEmpty();
  }
}
