/*
 * Holds seven int resource ids as static final fields that are assigned in a static initializer.
 */
package app.resourceids;

/**
 * Resource ids used by the app.
 */
public final class ResourceIds {

	public static final int resourceId1;
	public static final int resourceId2;
	public static final int resourceId3;
	public static final int resourceId4;
	public static final int resourceId5;
	public static final int resourceId6;
	public static final int resourceId7;

	static {
		// Assigned here rather than in the declarations, so they are not compile-time constants
		// and other classes read them at run time.
		resourceId1 = 2131558457;
		resourceId2 = 2131558458;
		resourceId3 = 2131558459;
		resourceId4 = 2131558460;
		resourceId5 = 2131558461;
		resourceId6 = 2131558462;
		resourceId7 = 2131558463;
	}
}
