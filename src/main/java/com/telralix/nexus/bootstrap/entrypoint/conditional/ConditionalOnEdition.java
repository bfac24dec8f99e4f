package com.telralix.nexus.bootstrap.entrypoint.conditional;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Conditional;

/**
 * Keeps a component only in the editions whose flag is set: PRO and TRIAL read {@link #pro()}, any other
 * edition {@link #community()}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Conditional(OnEditionCondition.class)
public @interface ConditionalOnEdition
{
  boolean pro() default false;

  boolean community() default false;
}
