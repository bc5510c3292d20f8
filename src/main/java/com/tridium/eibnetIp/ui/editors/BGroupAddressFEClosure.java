package com.tridium.eibnetIp.ui.editors;

/**
 * Holds a reference to its group address editor.
 */
final class BGroupAddressFEClosure
{
    /**
     * The editor this closure belongs to. It is set once, in the constructor.
     */
    final BGroupAddressFE owner;

    BGroupAddressFEClosure(BGroupAddressFE owner)
    {
        this.owner = owner;
    }
}
