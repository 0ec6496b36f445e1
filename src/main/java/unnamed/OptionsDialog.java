package unnamed;

import it.brilevik.gatemarket.gui.core.ToolFrame;
import it.brilevik.gatemarket.gui.dock.impl.options.OptionsTabContainer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Finestra di dialogo che gestice i tabs di opzioni.
 */
public class OptionsDialog extends JDialog {

	/**
	 * Created lazily and reused. Closing only disposes it, so a later showDialog shows the same
	 * instance again.
	 */
	private static OptionsDialog singleton;
	/**
	 * Shared by the dialog and getTabContainer. It is taken from OptionsTabContainer.getInstance
	 * on first use.
	 */
	private static OptionsTabContainer tabContainer;

	/**
	 * Simula ShowDialog
	 * 
	 * @param frame frame padre di riferimento
	 */
	public static void showDialog(final Frame frame) {
		if (singleton == null) {
			singleton = new OptionsDialog(frame);
		}
		singleton.centerOnScreen();
		// Options are reloaded at every opening, also when the dialog instance is reused.
		singleton.getTabContainer().loadOptions();
		singleton.setVisible(true);
	}

	/**
	 * Restituisce la tab class che contiene le TAB da agganciare al dialog.
	 * 
	 * 
	 * @return the tabContainer
	 */
	public static OptionsTabContainer getTabContainer() {
		if (tabContainer == null) {
			tabContainer = OptionsTabContainer.getInstance();
		}
		return tabContainer;
	}

	/**
	 * Creates new form OptionsDialog
	 * @param frame frame padre di riferimento
	 */
	private OptionsDialog(Frame frame) {
		super(frame);
		initComponents();

		this.pack();

		// This fixed size is set after pack and replaces the packed size. The dialog is not
		// resizable.
		this.setSize(410, 350);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		setResizable(false);
		// Non-modal, so showDialog returns as soon as the dialog is visible.
		setModal(false);
		this.setTitle("Options");

		getContentPane().setLayout(new BorderLayout());

		final OptionsTabContainer tabContainer = getTabContainer();

		final JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		getContentPane().add(tabContainer, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		addWindowListener(new OptionsWindowListener(this));

		final JButton ok = new JButton();
		buttonPanel.add(ok);
		ok.setPreferredSize(new java.awt.Dimension(79, 20));
		ok.setText("Ok");
		ok.addActionListener(new OptionsOkListener(this));

		final JButton cancel = new JButton();
		buttonPanel.add(cancel);
		cancel.setPreferredSize(new java.awt.Dimension(79, 20));
		cancel.setText("Cancel");
		cancel.addActionListener(new OptionsCancelListener(
				this));

		final JButton apply = new JButton();
		buttonPanel.add(apply);
		apply.setPreferredSize(new java.awt.Dimension(79, 20));
		apply.setText("Apply");
		apply.addActionListener(new OptionsApplyListener(this));
	}

	/**
	 * Questo metodo commita le tab.
	 */
	final void commit() {
		// The dialog is disabled while the tabs commit and re-enabled afterwards. tabContainer is
		// already set because the constructor calls getTabContainer.
		ToolFrame.setComponentEnabled(this, false);
		tabContainer.commit();
		ToolFrame.setComponentEnabled(this, true);
	}

	public void centerOnScreen() {
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final Dimension d = toolkit.getScreenSize();
		// Uses the current size, e.g. a 1280x1024 screen and a 410x350 dialog give location (435,
		// 337).
		setLocation((d.width - getSize().width) / 2,
				(d.height - getSize().height) / 2);
	}
}
