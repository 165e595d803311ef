package app.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.PolymorphicQualifier;

/** Polymorphic qualifier of the {@link TopQualifier} hierarchy. */
@PolymorphicQualifier(TopQualifier.class)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@Retention( RetentionPolicy.RUNTIME)
@Documented
public @interface PolyQualifier { }
