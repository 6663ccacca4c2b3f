package io.zalverio.openapi.generated;

/** An aspect value that can stand in an enveloped aspect, such as SemanticModelInfo. */
public interface OneOfEnvelopedAspectValue {}
