package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import it.brilevik.gatemarket.clearing.common.ClearingAdapterToolFrame;
import it.brilevik.gatemarket.clearing.tools.exerciserequest.ExerciseRequestTool;

public class ExerciseRequestToolFrame extends ClearingAdapterToolFrame {
	private ExerciseRequestPanel dialogPanel;

    public ExerciseRequestToolFrame (String title, ExerciseRequestTool tool) {
    	super(tool);
    	super.setAdapterMode(true);
    	this.setTitle(title);
        // The panel is only created here. buildPanel() fills it and adds it to the content pane,
        // so it must run before the frame is shown.
        dialogPanel = new ExerciseRequestPanel(this);
    }

    public void buildPanel(){
        dialogPanel.buildPanel();
        this.getContentPane().add(dialogPanel);
        this.setResizable(false);
    }

    /**
     * @return Returns the dialogPanel.
     */
    public ExerciseRequestPanel getDialogPanel() {
        return dialogPanel;
    }

    /**
     * The following method differs from the show() method of the Window
     * class because it clears the dialog as soon as it is made visible.
     *
     * @param v	the new visible value.
     */
    public void setVisible(boolean v){
        if (v == true) {
            // The panel is cleared before the frame appears, so each show starts empty.
            // showFrame() skips this to keep the values already entered.
            dialogPanel.clear();
        }
        super.setVisible(v);
    }

    /**
     * Shows or hides the frame without clearing the dialog panel.
     *
     * @param v	the new visible value.
     */
    public void showFrame(boolean v){
        super.setVisible(v);
    }

}
