/*
 * Groups response mappers for injection; by default it creates a new UpDownPresetMapper.
 */
package io.mimi.sdk.core.mapper.response

class DtoMappers(
    val upDownPresetMapper: UpDownPresetMapper = UpDownPresetMapper(),
)
