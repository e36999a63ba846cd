// Stand-in for ProtocolLib 4: the action and hand of a USE_ENTITY packet of 1.17 and later.
package com.comphenix.protocol.wrappers;

public record WrappedEnumEntityUseAction(EnumWrappers.EntityUseAction action, EnumWrappers.Hand hand) {
    public EnumWrappers.EntityUseAction getAction() {
        return action;
    }

    public EnumWrappers.Hand getHand() {
        return hand;
    }
}
