/*
 * Base data for a named group of modifiers, which the purchasable and purchased variants share
 * through its protected fields. The three-argument constructor leaves both selection counts at 0;
 * the five-argument one chains to it and then sets the counts. No method changes a field after
 * construction.
 */
package com.talrero.parafaithhlibrary.product.modifier;

public class ModifierSet {

    protected String modifierSetName;
    protected String modifierSetId;
    /**
     * Stored as text rather than a boolean; it is only passed through and returned.
     */
    protected String modifierShowInPos;
    protected int minSelectableModsCount;       // Minimum selectable modifiers count
    protected int maxSelectableModsCount;       // Maximum selectable modifiers count

    public ModifierSet() {

    }

    public ModifierSet(String modifierSetName, String modifierSetId, String modifierShowInPos) {
        this.modifierSetName = modifierSetName;
        this.modifierSetId = modifierSetId;
        this.modifierShowInPos = modifierShowInPos;
    }

    public ModifierSet(String modifierSetName, String modifierSetId, String modifierShowInPos
            , int minSelectableModsCount, int maxSelectableModsCount) {

        this(modifierSetName, modifierSetId, modifierShowInPos);

        this.minSelectableModsCount = minSelectableModsCount;
        this.maxSelectableModsCount = maxSelectableModsCount;
    }

    public String getModifierSetName() {
        return modifierSetName;
    }

    public String getModifierSetId() {
        return modifierSetId;
    }

    public String getModifierShowInPos() {
        return modifierShowInPos;
    }

    public int getMinSelectableModsCount() {
        return minSelectableModsCount;
    }

    public int getMaxSelectableModsCount() {
        return maxSelectableModsCount;
    }
}
