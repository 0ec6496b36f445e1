/*
 * Listener on the tool frame's date spinner: each change of its value passes the new Date, the
 * value type of SpinnerDateModel, to the frame's setDate.
 */
package it.brilevik.gatemarket.clearing.tools.contracttransfers;

import java.util.Date;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows the day chosen in the tool's date field.
 */
class ProcessingDateListener implements ChangeListener {
    final ContractTransfersToolFrame frame;

    ProcessingDateListener(final ContractTransfersToolFrame aFrame) {
        frame = aFrame;
    }

    public void stateChanged(final ChangeEvent e) {
        frame.setDate((Date) frame.dateField.getValue());
    }
}
