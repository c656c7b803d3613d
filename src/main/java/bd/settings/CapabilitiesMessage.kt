/*
 * Builds a log message listing the given property set each time it is invoked.
 */
package bd.settings

import bd.headphone.property.BdProperty

private class CapabilitiesMessage(
    private val properties: Set<BdProperty>
) : () -> String {
    override fun invoke(): String {
        return "capabilities $properties"
    }
}
