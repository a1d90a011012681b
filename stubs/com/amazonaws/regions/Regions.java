// Stand-in for AWS Cognito sign-in (a sign-in service, not rebuilt): the region names the code passes.
package com.amazonaws.regions;

public enum Regions {
    AP_SOUTH_1("ap-south-1"), US_EAST_1("us-east-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Regions fromName(String name) {
        for (Regions r : values()) {
            if (r.name.equals(name)) return r;
        }
        throw new IllegalArgumentException("Cannot create enum from " + name + " value!");
    }
}
