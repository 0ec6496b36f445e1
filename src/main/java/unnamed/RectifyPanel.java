/*
 * Builds the rectify form shown inside RectifyDialog: ISIN, account type and sub-account come from
 * the constructor arguments and are shown in disabled controls, so the volume field is the only
 * editable text field. The OK button starts disabled; VolumeKeyListener filters keystrokes in the
 * volume field and calls updateOkButton, which enables OK once the text is non-empty. OK and Close
 * are wired to RectifyOkListener and RectifyCloseListener, which read this panel's package-visible
 * fields and close the owning dialog.
 */
package unnamed;

import de.centigrade.lseglaf.support.LSEGLafControl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class RectifyPanel
    extends JPanel {

    // costanti per dimensione dei campi e delle etichette
    private static final int SMALL_TEXTFIELD_WIDTH = 150;
    private static final int SMALL_TEXTFIELD_HEIGTH = 22;
    private static final int LABEL_WIDTH = 70;
    private static final int LABEL_HEIGTH = 22;

    /**
     * upPanel holds the five row panels inside mainPanel's centre, and buttonPanel holds OK and
     * Close along the bottom.
     */
    JPanel mainPanel;
    JPanel upPanel;

    JPanel buttonPanel;

    JPanel row1Panel;
    JPanel row2Panel;
    JPanel row3Panel;
    JPanel row4Panel;
    JPanel row5Panel;

    JLabel volLabel;
    JLabel isinLabel;
    JLabel accTypeLabel;
    JLabel subAccountLabel;

    JFormattedTextField volTextField;
    JRadioButton lowRadioButton;

    JComboBox accTypeComboBox;
    JTextField isinTextField;

    JTextField subAccountTextField;

        JButton okButton;
    JButton closeButton;

    /**
     * Set by the constructor; RectifyOkListener and RectifyCloseListener call closeDialog on it.
     */
    RectifyDialog owner;
    /**
     * Supplies the language for every label and receives RectifyOkListener's rectify call.
     */
    ApplicationFrame tool;

    String memberCode;
    /**
     * Initial account type code; the constructor selects HOUSE for "P" and CLIENT for any other
     * value, and RectifyOkListener overwrites it from the combo on OK.
     */
    String accType;
    String isinCode;
    /**
     * Only used to fill the sub-account field.
     */
    private String subAcc;

    public RectifyPanel(String memberCode, String accType, String isinCode,
                        String subAcc,
                        ApplicationFrame tool, RectifyDialog owner) {
        this.tool = tool;
        this.memberCode = memberCode;
        this.accType = accType;
        this.isinCode = isinCode;
        this.subAcc = subAcc;
        this.owner = owner;

        mainPanel = new JPanel();
        upPanel = new JPanel();

        buttonPanel = new JPanel();

        row1Panel = new JPanel();
        row2Panel = new JPanel();
        row3Panel = new JPanel();
        row4Panel = new JPanel();
        row5Panel = new JPanel();

        // costruisco il campo per la quantita'
        volLabel = new JLabel(LocalizationUtil.getString(
            this.tool.getContext().getLanguage(), "VOLUME"));
        // Every label gets 70 by 22 pixels and every text field and the account type combo 150 by
        // 22.
        volLabel.setPreferredSize(new Dimension(LABEL_WIDTH, LABEL_HEIGTH));
        volTextField = new JFormattedTextField();
        volTextField.setPreferredSize(new Dimension(SMALL_TEXTFIELD_WIDTH,
            SMALL_TEXTFIELD_HEIGTH));
        // The document is replaced before any text exists, so the volume field starts empty;
        // VolumeKeyListener then drops non-digit keystrokes and keeps OK in step with the text.
        volTextField.setDocument(new LimitedTextDocument(7));
        volTextField.addKeyListener(new VolumeKeyListener(this));

        lowRadioButton = new JRadioButton(
                LocalizationUtil.getString(this.tool.getContext().getLanguage(), "RECTIFY_DIALOG_LOWER_RADIOBUTTON"), false);

        // The lone radio button is placed in a group and selected through it, so it starts
        // selected and a further click does not deselect it.
        ButtonGroup group = new ButtonGroup();
        group.add(lowRadioButton);
        group.setSelected(lowRadioButton.getModel(), true);


        subAccountLabel = new JLabel(LocalizationUtil.getString(
            this.tool.getContext().getLanguage(), "SUB_ACCOUNT"));
        subAccountLabel.setPreferredSize(new Dimension(LABEL_WIDTH, LABEL_HEIGTH));
        // Sub-account, ISIN and account type are display-only: their labels and controls are
        // disabled.
        subAccountLabel.setEnabled(false);

        subAccountTextField = new JTextField();
                // The document is set before setText, because setDocument swaps in a new document
                // and any text set earlier would be lost.
                subAccountTextField.setDocument(new MaxLengthDocument(4));
        subAccountTextField.setPreferredSize(new Dimension(SMALL_TEXTFIELD_WIDTH, SMALL_TEXTFIELD_HEIGTH));
        subAccountTextField.setText(subAcc);
        subAccountTextField.setEnabled(false);


        isinLabel = new JLabel(LocalizationUtil.getString(
            this.tool.getContext().getLanguage(), "ISIN_CODE"));
        isinLabel.setPreferredSize(new Dimension(LABEL_WIDTH, LABEL_HEIGTH));
        isinLabel.setEnabled(false);

        isinTextField = new JTextField();
        isinTextField.setText(this.isinCode);
        isinTextField.setEnabled(false);
        isinTextField.setPreferredSize(new Dimension(SMALL_TEXTFIELD_WIDTH, SMALL_TEXTFIELD_HEIGTH));


        accTypeLabel = new JLabel(LocalizationUtil.getString(
            this.tool.getContext().getLanguage(), "ACCOUNT_TYPE"));
        accTypeLabel.setEnabled(false);
        accTypeLabel.setPreferredSize(new Dimension(LABEL_WIDTH, LABEL_HEIGTH));

        Vector v = new Vector();
        v.add(LocalizationUtil.getString(this.tool.getContext()
            .getLanguage(), "HOUSE"));
        v.add(LocalizationUtil.getString(this.tool.getContext()
            .getLanguage(), "CLIENT"));
        accTypeComboBox = new JComboBox(v);

        // accType must be non-null here; "P" selects HOUSE and any other value, for example "C",
        // selects CLIENT.
        if (this.accType.equals("P")) {
            accTypeComboBox.setSelectedItem(LocalizationUtil.getString(
                this.tool.getContext().getLanguage(), "HOUSE"));
        } else {
            accTypeComboBox.setSelectedItem(LocalizationUtil.getString(
                this.tool.getContext().getLanguage(), "CLIENT"));
        }

        accTypeComboBox.setPreferredSize(new Dimension(SMALL_TEXTFIELD_WIDTH, SMALL_TEXTFIELD_HEIGTH));
        accTypeComboBox.setEnabled(false);

        // building the buttons
        okButton = new JButton(LocalizationUtil.getString(this.tool.getContext().getLanguage(), "OK"));
        // OK stays disabled until updateOkButton sees a non-empty volume.
        okButton.setEnabled(false);
        okButton.addActionListener(new RectifyOkListener(this));

        closeButton = new JButton(LocalizationUtil.getString(this.tool.getContext().getLanguage(), "CLOSE"));
        closeButton.addActionListener(new RectifyCloseListener(this));

        // add the elements to the panels
        row1Panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        row1Panel.add(isinLabel);
        row1Panel.add(isinTextField);

        row2Panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        row2Panel.add(accTypeLabel);
        row2Panel.add(accTypeComboBox);
        row3Panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        row3Panel.add(volLabel);
        row3Panel.add(volTextField);
        row4Panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        row4Panel.add(lowRadioButton);
        row5Panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        row5Panel.add(subAccountLabel);
        row5Panel.add(subAccountTextField);

        // With rows set to four and columns to zero, GridLayout derives the column count from the
        // components: five row panels give (5 + 4 - 1) / 4 = 2 columns, filled across each grid
        // row in turn.
        upPanel.setLayout(new GridLayout(4,0));
        upPanel.setBorder(new EtchedBorder());
        upPanel.add(row1Panel);
        upPanel.add(row2Panel);
        upPanel.add(row3Panel);
        upPanel.add(row4Panel);
        upPanel.add(row5Panel);

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(upPanel, BorderLayout.CENTER);

        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(okButton);
        buttonPanel.add(closeButton);
        // Applies the look-and-feel's footer style to the button strip.
        LSEGLafControl.get().setStyle(buttonPanel, ":lseglaf:Footer");

        this.setLayout(new BorderLayout());
        this.add(mainPanel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Enables OK for any non-null, non-empty text and disables it otherwise; VolumeKeyListener
     * calls it with the text the field will hold after the keystroke.
     */
    final void updateOkButton( String text) {
        if (text != null && !text.equals( "" )) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

}
