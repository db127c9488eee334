/*
 * Holds three effect ID numbers as static integers set at class load.
 */
package gos.snmyapp.blackandwhite;

class MyApp_ConstantEffect {

	public static int SHINE_ID, SUGAR_ID, VINTAGE_ID;
	static {
		SHINE_ID = 16;
		SUGAR_ID = 19;
		VINTAGE_ID = 15;

	}
}
