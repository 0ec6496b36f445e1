package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * description: this class is the double click listener on the serie info panel.
 */
class DoubleClickListener extends MouseAdapter {
    
    final SerieInfoPanel panel;
    
    DoubleClickListener (SerieInfoPanel panel) {
        super();
        this.panel = panel;
    }
    
    public void mouseClicked(MouseEvent evt){
        super.mouseClicked(evt);
        // Only a left-button double click counts. The clicked row is selected before onAccept
        // runs, so the accept sees that row.
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            panel.selectCurrentRow();
            panel.actionListener.onAccept();
        }
    }
    
}
