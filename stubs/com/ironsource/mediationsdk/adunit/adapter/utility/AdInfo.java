// Stand-in for the ironSource mediation SDK 7.x (not served here): details of a shown ad (none is ever shown).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
