package unnamed;

import it.brilevik.gatemarket.logger.LogWriter;

import java.util.logging.Level;

/**
 * Thread che gestisce le azioni di chiusura 
 * 
 * <p>
 * 
 * Modalit di funzionamento:
 * <ol>
 * <li> finalizza i tool</li>
 * <li> salva l'environment se abilitato, se non in fase di avvio e se non escluso</li>
 * <li> se richiesto invoca l'operazione Finalize del logInTool</li>
 * <li> invoca l'operazione finalize dei toolApi</li>
 * </ol>
 * 
 */
class ExitTask implements Runnable {

    final MainFrame frame;
    final boolean finalizeLogin;
    final boolean skipSave;

    ExitTask(final MainFrame mainFrame, final boolean aFinalizeLogin,
	    final boolean aSkipSave) {
	frame = mainFrame;
	finalizeLogin = aFinalizeLogin;
	skipSave = aSkipSave;
    }

    public void run() {

	// Set before any finalization step, so everything run below already sees the exiting flag.
	frame.toolApi.setExiting(true);

	// finalizzazione dei tool
	LogWriter.log(MainFrame.LOGGER_NAME,
		Level.SEVERE, "ciclo di finalizzazione dei tool::start\n");
	// Tools are finalized before the environment save, and the login flag is passed on to them.
	frame.toolManager.finalizeTools(finalizeLogin);

	// The save is skipped when disabled in the configuration, while the frame is still starting
	// up, or when the caller asks to skip it.
	if (AppConfig.SAVE_ENABLED && !frame.startuping && !skipSave) {
	    LogWriter.log(MainFrame.LOGGER_NAME,
		    Level.SEVERE, "salvataggio environment::start\n");
	    // Salvataggio environment
	    frame.saveEnvironment();
	    LogWriter.log(MainFrame.LOGGER_NAME,
		    Level.SEVERE, "salvataggio environment::end\n");
	}

	// The login tool is finalized only on request, after the save and before the tool API.
	if (finalizeLogin) {
	    // finalizzazione del login tool
	    LogWriter.log(MainFrame.LOGGER_NAME,
		    Level.SEVERE, "finalizzazione logIn tool::start\n");
	    frame.iLoginTool.finalizeTool();
	}
	LogWriter.log(MainFrame.LOGGER_NAME,
		Level.SEVERE, "finalization toolApi::start\n");
	frame.main.finalizeToolApi(finalizeLogin);
    }
}
