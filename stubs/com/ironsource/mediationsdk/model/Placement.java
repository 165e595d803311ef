// Stand-in for the ironSource mediation SDK 7.x (not served here): an ad placement (none is ever reported).
package com.ironsource.mediationsdk.model;

public class Placement {
}
