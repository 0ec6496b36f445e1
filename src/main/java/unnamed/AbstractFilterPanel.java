package unnamed;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of filter controls and the Refresh button, for the tool it filters for. The tool calls reset()
 * once the reference data is there.
 */
public abstract class AbstractFilterPanel extends JPanel {
    protected final ToolContainer toolPanel;

    protected final JButton refreshButton;

    protected AbstractFilterPanel(final ToolContainer container) {
        super(new FlowLayout(FlowLayout.LEFT));
        toolPanel = container;
        refreshButton = new JButton(LocalizationUtil.getString(container.getLanguage(), "REFRESH"));
        refreshButton.addActionListener(createRefreshListener());
        buildControls();
        add(refreshButton);
    }

    protected abstract void buildControls();

    protected abstract ActionListener createRefreshListener();

    public abstract void reset();

    public abstract String getMarketId();

    /** Enables or disables every control of the panel. */
    public void setControlsEnabled(final boolean enabled) {
        Component[] controls = getComponents();
        for (int i = 0; i < controls.length; i++) {
            controls[i].setEnabled(enabled);
        }
    }

    protected void setTypeSideEnabled(final boolean enabled) {
    }

    public void updateEnabledState(final boolean enabled) {
        setControlsEnabled(enabled);
    }

    protected boolean isInputValid() {
        return getMarketId() != null;
    }
}
