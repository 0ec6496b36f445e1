/*
 * Hosts the rectify form in a dialog over a parent frame: the constructor stores the member,
 * account type, ISIN and sub-account values, builds a RectifyPanel that holds this dialog as its
 * owner, and sizes itself with pack. closeDialog is used by the panel's OK and Close listeners and
 * by the window-close adapter; it re-enables the parent frame and then disposes the dialog.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.JDialog;

public class RectifyDialog
    extends JDialog
{

     private ApplicationFrame tool;
     private String memberCode;

    private String accType;
    private String isinCode;
    private String subAcc;
    private Frame owner;

    public RectifyDialog(Frame owner,
                         String titolo, boolean modalita,
                         String memberCode, String accType, String isinCode,
                         String subAcc,
                         ApplicationFrame tool)
    {
        super(owner, titolo, modalita);
        this.owner = owner;

        this.memberCode = memberCode;
        this.accType = accType;
        this.isinCode = isinCode;
        this.subAcc = subAcc;

        this.tool = tool;

        RectifyPanel panel = new RectifyPanel(this.memberCode, this.accType, this.isinCode,
                                              this.subAcc,
                                              this.tool, this);

        this.getContentPane().add(panel);

        this.addWindowListener(new RectifyDialogCloseAdapter(this));
        this.pack();

    }

    public void closeDialog() {

        this.owner.setEnabled(true);
        this.dispose();
    }

}
