/*
 * Immutable value holding three availability flags, for the softer, recommended and richer
 * processing presets, with value equality and a check for whether more than one preset can be
 * offered.
 */
package io.mimi.sdk.profile.processing;

/**
 * Data class that encapsulates availability of processing presets.
 */
public final class PresetAvailability {
    private final boolean softer;
    private final boolean recommended;
    private final boolean richer;

    public PresetAvailability(boolean softer, boolean recommended, boolean richer) {
        this.softer = softer;
        this.recommended = recommended;
        this.richer = richer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PresetAvailability)) {
            return false;
        }
        PresetAvailability availability = (PresetAvailability) o;
        if (softer != availability.softer) {
            return false;
        }
        if (recommended != availability.recommended) {
            return false;
        }
        return richer == availability.richer;
    }

    public final boolean getRecommended() {
        return recommended;
    }

    public final boolean getRicher() {
        return richer;
    }

    public final boolean getSofter() {
        return softer;
    }

    /**
     * Flag showing if more than a single preset is available
     */
    public final boolean hasMultipleAvailablePresets() {
        // True only when recommended is available together with softer or richer; for example
        // softer=true, recommended=false, richer=true gives false, because recommended must be
        // set.
        return recommended && (softer || richer);
    }

    @Override
    public int hashCode() {
        // Combines the flags in softer, recommended, richer order with the multiplier 31, so all
        // three true gives (1*31+1)*31+1 = 993, and equal objects always get equal hashes.
        int result = softer ? 1 : 0;
        result = result * 31 + (recommended ? 1 : 0);
        return result * 31 + (richer ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PresetAvailability(softer=" + softer + ", recommended=" + recommended + ", richer=" + richer + ")";
    }
}
