/*
 * Creates and copies PlacementHolder.Placement2 messages: PlacementDsl wraps a new or copied
 * builder, the caller's block sets fields on it, and _build returns the result.
 */
package gateway.v1

@kotlin.jvm.JvmName("-initializeplacement")
public inline fun Placement(block: PlacementDsls.PlacementDsl.() -> kotlin.Unit): gateway.v1.PlacementHolder.Placement2 =
  PlacementDsls.PlacementDsl._create(gateway.v1.PlacementHolder.Placement2.newBuilder()).apply { block() }._build()
public inline fun gateway.v1.PlacementHolder.Placement2.copy(block: PlacementDsls.PlacementDsl.() -> kotlin.Unit): gateway.v1.PlacementHolder.Placement2 =
  PlacementDsls.PlacementDsl._create(this.toBuilder()).apply { block() }._build()
