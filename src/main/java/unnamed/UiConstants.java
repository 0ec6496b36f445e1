/*
 * Holds the table background color, read from UIManager once at class load, and a type name.
 */
package unnamed;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Various UI basic resources.
 * 
 */
public class UiConstants {

	public static Color background = UIManager.getColor("Table.background"); 
	public static final String bitType = "BIT";
}
