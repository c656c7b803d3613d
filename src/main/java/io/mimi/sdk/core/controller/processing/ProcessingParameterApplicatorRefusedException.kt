package io.mimi.sdk.core.controller.processing

/**
 * Indicates that an applicator refused an updated processing parameter value.
 */
public class ProcessingParameterApplicatorRefusedException(message: String) : Exception(message)
