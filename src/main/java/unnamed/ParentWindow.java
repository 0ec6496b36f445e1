package unnamed;

import java.awt.Component;
import javax.swing.JFrame;

/**
 * The window of a tool, as its panels and dialogs see it.
 * The application frame and the window go under several names: each other name is the same object.
 */
public interface ParentWindow {
    JFrame getFrame();

    ApplicationFrame getApplicationFrame();

    void setEnabled(boolean enabled);

    ApplicationFrame getSession();

    ApplicationFrame getContext();

    Component getParentComponent();
}
