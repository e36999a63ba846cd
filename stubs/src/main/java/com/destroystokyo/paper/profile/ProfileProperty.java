// Stand-in for the Paper API: one named, optionally signed, profile value.
package com.destroystokyo.paper.profile;

public record ProfileProperty(String name, String value, String signature) {
    public ProfileProperty(String name, String value) {
        this(name, value, null);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getSignature() {
        return signature;
    }
}
