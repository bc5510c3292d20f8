package com.tridium.eibnetIp.ui.editors;

/**
 * Holds a reference to its individual address editor.
 */
final class BIndividualAddressFEClosure
{
    /**
     * The editor this closure belongs to. It is set once, in the constructor.
     */
    final BIndividualAddressFE owner;

    BIndividualAddressFEClosure(BIndividualAddressFE owner)
    {
        this.owner = owner;
    }
}
