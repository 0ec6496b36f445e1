package unnamed;

/**
 * Subscriber of SAVE_USER_SETTING: writes the user's settings.
 */
class SaveSettingsTask implements Runnable {
    final MainFrame frame;

    SaveSettingsTask(final MainFrame aFrame) {
        frame = aFrame;
    }

    public void run() {
        AppConfig.save(frame.user);
    }
}
