package io.zalverio.openapi.generated;

/** An aspect value that can stand in a generic aspect, such as SemanticModelInfo. */
public interface OneOfGenericAspectValue {}
