/*
 * Provides the DSL receiver for PrivacyUpdateRequest. Dsl owns one builder and can be created only
 * through _create. Every property read, write or clear goes straight to that builder until _build
 * turns it into a message.
 */
@file:OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
package gateway.v1

public object PrivacyUpdateRequestDsls  {
   /**
    * The DSL marker stops inner DSL blocks from implicitly using this receiver.
    */
   @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: gateway.v1.PrivacyUpdateRequestHolder.PrivacyUpdateRequest.Builder
  ) {
    public companion object {
      /**
       * Marked as published API so the public inline builder functions can call it, and hidden
       * from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.PrivacyUpdateRequestHolder.PrivacyUpdateRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.PrivacyUpdateRequestHolder.PrivacyUpdateRequest = _builder.build()

    public var content: com.google.protobuf.ByteString
      @JvmName("getContent")
      get() = _builder.getContent()
      @JvmName("setContent")
      set(value) {
        _builder.setContent(value)
      }
    public fun clearContent() {
      _builder.clearContent()
    }

    public var version: kotlin.Int
      @JvmName("getVersion")
      get() = _builder.getVersion()
      @JvmName("setVersion")
      set(value) {
        _builder.setVersion(value)
      }
    public fun clearVersion() {
      _builder.clearVersion()
    }
  }
}
