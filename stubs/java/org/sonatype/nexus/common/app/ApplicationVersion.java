// Stand-in for the host application's API: only what this plug-in calls.
package org.sonatype.nexus.common.app;

/**
 * The running host's version details.
 */
public interface ApplicationVersion
{
  String getEdition();
}
