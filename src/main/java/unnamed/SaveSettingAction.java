/*
 * Action listener that only publishes a SAVE_USER_SETTING bus event, leaving the saving to its
 * subscribers.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveSettingAction implements ActionListener {
	final MainFrame frame;

	SaveSettingAction(final MainFrame aFrame) {
		frame = aFrame;
	}

	public void actionPerformed(final ActionEvent actionEvent) {
		EventBus.publish(new BusEvent("SAVE_USER_SETTING"));

	}
}
