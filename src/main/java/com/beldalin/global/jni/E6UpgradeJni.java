package com.beldalin.global.jni;

/**
 * @CLASS_DESCRIPTION
 * E6UpgradeJni class for the native delta patch functions
 **/
public class E6UpgradeJni {
	static {
	    try {
	      // If loading fails, only a warning is printed; calling applyPatchToOldApk then throws
	      // UnsatisfiedLinkError.
	      System.loadLibrary("E6Upgrade");
	    } catch (UnsatisfiedLinkError e) {
	      System.err.println("WARNING: Could not load library!");
	    }
	}

	public static native int applyPatchToOldApk (String oldapkfile, String deltafile, String newapkfile);
}
