// Stand-in for ProtocolLib 4: a profile property with its optional signature.
package com.comphenix.protocol.wrappers;

public record WrappedSignedProperty(String name, String value, String signature) {
}
