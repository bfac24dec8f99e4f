// Stand-in for the host application's API: only what this plug-in calls.
package org.sonatype.nexus.rapture;

/**
 * The value sent to clients in place of a stored secret.
 */
public final class PasswordPlaceholder
{
  private static final String VALUE = "#~STORED~SECRET~#";

  private PasswordPlaceholder() {
  }

  public static String get() {
    return VALUE;
  }

  public static boolean is(final String value) {
    return VALUE.equals(value);
  }

  public static boolean isNot(final String value) {
    return !is(value);
  }
}
