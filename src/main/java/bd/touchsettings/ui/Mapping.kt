/*
 * Builds an InputPatterns.Mapping from protocol enums, storing each enum's name as the side,
 * pattern and event.
 */
package bd.touchsettings.ui

import bd.headphone.property.InputPatterns
import com.cyrefen.proto.BhpProtos

fun Mapping(
    side: BhpProtos.BeyerInputPatternConfig.TwsSideFilter,
    pattern: BhpProtos.BeyerInputPatternConfig.InputPattern,
    event: BhpProtos.BeyerInputPatternConfig.InputEvent
) = InputPatterns.Mapping(
    side.name,
    pattern.name,
    event.name,
)
