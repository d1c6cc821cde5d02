/*
 * Records the single modifier product chosen for a set. It uses the three-argument parent
 * constructor, so the minimum and maximum selection counts stay 0.
 */
package com.talrero.parafaithhlibrary.product.modifier;

import com.talrero.parafaithhlibrary.product.PurchasedProduct;

public class PurchasedModifierSet extends ModifierSet {

    private PurchasedProduct selectedModifier;

    public PurchasedModifierSet(String modifierSetName, String modifierSetId, String modifierShowInPos
            , PurchasedProduct modifierProduct) {

        super(modifierSetName, modifierSetId, modifierShowInPos);

        selectedModifier = modifierProduct;
    }

    public PurchasedProduct getSelectedModifier() {
        return selectedModifier;
    }
}
