// Stand-in for the host application's API: only what this plug-in calls.
package org.sonatype.nexus.rest;

/**
 * Marks a REST resource; the host serves every bean that implements it.
 */
public interface Resource
{
}
