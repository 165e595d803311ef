package app.qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.LiteralKind;

/** Qualifier for string literals and lower bounds; a subtype of {@link TopQualifier}. */
@QualifierForLiterals(LiteralKind.STRING)
@DefaultFor(TypeUseLocation.LOWER_BOUND)
@SubtypeOf(TopQualifier.class)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@Retention( RetentionPolicy.RUNTIME)
@Documented
public @interface StringLowerBoundQualifier { }
