/* Stand-in for the host program's base class of a feature (a page the launcher can open). */
package ingen.oasis.core;

public abstract class FeatureWrapper {
	private final String strClass, strName, strVersion, strDescription;

	public FeatureWrapper(String strClass, String strName, String strVersion, String strDescription, Object icon) {
		this.strClass = strClass;
		this.strName = strName;
		this.strVersion = strVersion;
		this.strDescription = strDescription;
	}

	public String getName() {
		return strName;
	}

	public abstract void action();

	public abstract void action(FeatureAction action);
}
