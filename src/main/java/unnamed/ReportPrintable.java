/*
 * A Printable that adds one more method, finishPrint.
 */
package unnamed;

import java.awt.print.Printable;

public interface ReportPrintable extends Printable {

   public void finishPrint();

}
