// Stand-in for the host application's API: only what this plug-in calls.
package org.sonatype.goodies.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class of components, giving them a logger.
 */
public abstract class ComponentSupport
{
  protected final Logger log = LoggerFactory.getLogger(getClass());
}
