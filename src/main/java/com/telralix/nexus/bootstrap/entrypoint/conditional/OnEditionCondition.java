/*
 * Decides whether a component annotated with ConditionalOnEdition is registered, by reading the
 * edition from the ApplicationVersion bean.
 */
package com.telralix.nexus.bootstrap.entrypoint.conditional;

import java.util.Map;

import org.sonatype.nexus.common.app.ApplicationVersion;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * The condition behind {@link ConditionalOnEdition}, reading the edition from the host's {@link ApplicationVersion}.
 */
public class OnEditionCondition
    implements Condition
{
  @Override
  public boolean matches(final ConditionContext context, final AnnotatedTypeMetadata metadata) {
    Map<String, Object> flags = metadata.getAnnotationAttributes(ConditionalOnEdition.class.getName());
    // getBean fails if no ApplicationVersion is registered yet, so the host must register it
    // before scanning for components.
    String edition = context.getBeanFactory().getBean(ApplicationVersion.class).getEdition();
    // PRO and TRIAL select the pro flag, and any other edition, null included, selects the
    // community flag. An unset flag is false, so an annotation with neither flag never matches.
    boolean pro = "PRO".equals(edition) || "TRIAL".equals(edition);
    return Boolean.TRUE.equals(flags.get(pro ? "pro" : "community"));
  }
}
