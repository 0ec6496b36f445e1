package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

/**
 * This is the interface that must implement the class that use the panel.
 * It is interested in the user accepting or cancelling the selection.
 */

public interface SerieInfoListener {
	
	/**
	 * This method is called when the user has accepted the selection.
	 */
	public void onAccept ();
	
	/**
	 * This method is called when the user has clicked the cancel button.
	 */
	public void onCancel ();
	
}
