// Stand-in for the IronSource SDK, which no registry here serves; not part of the plug-in.
package com.ironsource.mediationsdk.model;

/**
 * Has no reward name or amount, unlike IronSource's.
 */
public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
