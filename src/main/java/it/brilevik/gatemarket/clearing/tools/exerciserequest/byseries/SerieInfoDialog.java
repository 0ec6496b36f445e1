package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import it.brilevik.gatemarket.clearing.ClearingDates;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * This class is the dialog containing the serie info panel.
 */

public class SerieInfoDialog extends JDialog implements SerieInfoListener {
	
    private ExerciseRequestToolFrame owner;
	private SerieInfoPanel serieInfoPanel;	// This will be the panel of serieInfoDialog
	
	public SerieInfoDialog (ExerciseRequestToolFrame owner, String title) {
		this.owner = owner;
		this.setTitle(title);
		// ClearingDates.today is read once, when the dialog is built.
		serieInfoPanel = new SerieInfoPanel(owner, ClearingDates.today, this);
		// The close button does nothing by itself here. DialogCloseAdapter sends it to
		// closeDialog, so the owner is re-enabled just as on accept or cancel.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); // to manage the close operation when selecting series.
		this.addWindowListener(new DialogCloseAdapter(this));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(serieInfoPanel, BorderLayout.CENTER);
		// Packing after the panel is added sizes the dialog to the panel.
		this.pack();
	}
	
	/**
	 * To manage the close operation this method can be called when the dialog is closed.
	 */
	final void closeDialog () {
		setVisible(false);
		// ShowSerieInfoListener disabled the owner. Every close path must end here, or the frame
		// stays disabled.
		owner.setEnabled(true);
		owner.toFront();
	}
	
	/**
	 * This method select the serie in the dialog panel.
	 */
	public void selectSeries (String isin) {
		serieInfoPanel.selectSeries(isin);
	}
	
    public void clear (){
    	serieInfoPanel.clear();
    }
    
    /**
     * Sets the call and put series data of the panel.
     */
    public void setSeriesData (List callSerieList, List putSerieList) {
    	serieInfoPanel.setSeriesData(callSerieList, putSerieList);
    }
	
	/**
	 * Implementation of the SerieInfoListener interface.
	 */
	
	public void onAccept () {
		closeDialog();
	}
	
	/**
	 * Implementation of the SerieInfoListener interface.
	 */
	
	public void onCancel () {
		closeDialog();
	}
	
	/**
	 * @return   the serieInfoPanel
	 */
	public SerieInfoPanel getSerieInfoPanel() {
		return serieInfoPanel;
	}
	
}
