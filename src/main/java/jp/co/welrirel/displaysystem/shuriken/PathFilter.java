package jp.co.welrirel.displaysystem.shuriken;

/**
 * Accepts or rejects a path given as a string, the way java.io.FileFilter does for File objects.
 */
public interface PathFilter {
	/**
	 * Tests whether or not the specified path should be accepted.
	 * 
	 * @param file
	 *            The path to be tested
	 * @return <code>true</code> if <code>file</code> is accepted;
	 *         <code>false</code> otherwise.
	 */
	boolean accept(String file);
}
