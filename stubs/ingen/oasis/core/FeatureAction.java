/* Stand-in for the host program's feature action (a named request to a feature). */
package ingen.oasis.core;

public class FeatureAction {
}
