package bd.headphone.property

import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.TwsSideFilter

/**
 * A touch/button configuration; the mapping fields hold proto enum names.
 */
data class InputPatterns(val entries: List<Mapping>, val id: String? = null, val custom: Boolean = false) {
    /**
     * Any field may be null, so readers must handle a mapping that names no side, pattern or
     * event.
     */
    data class Mapping(val twsSideFilter: String?, val pattern: String?, val event: String?)

    /** The earbud side a mapping action is chosen for. */
    typealias Action = TwsSideFilter
}
