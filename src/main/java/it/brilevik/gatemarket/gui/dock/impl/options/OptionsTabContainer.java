/*
 * A single lazily created tab pane whose General tab checkbox mirrors the static
 * AppConfig.SAVE_ENABLED flag. loadOptions copies the flag into the box and commit writes the box
 * back.
 */
package it.brilevik.gatemarket.gui.dock.impl.options;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import unnamed.AppConfig;

/**
 * The tabs of the options dialog: each loads its controls from the settings and commits them back.
 */
public class OptionsTabContainer extends JTabbedPane {
    private static OptionsTabContainer instance;

    final JCheckBox saveEnabled = new JCheckBox("Save the layout on exit and automatically");

    public static OptionsTabContainer getInstance() {
        if (instance == null) {
            instance = new OptionsTabContainer();
        }
        return instance;
    }

    private OptionsTabContainer() {
        JPanel general = new JPanel();
        general.add(saveEnabled);
        addTab("General", general);
    }

    public void loadOptions() {
        // Call this before showing the pane, so the box reflects edits made to AppConfig
        // elsewhere.
        saveEnabled.setSelected(AppConfig.SAVE_ENABLED);
    }

    public void commit() {
        AppConfig.SAVE_ENABLED = saveEnabled.isSelected();
    }
}
