package unnamed;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * The user's settings and the files they are kept in.
 * The files go under the system property gatemarket.home, else ${user.home}/.gatemarket, one folder per user.
 */
public class AppConfig {
    /** Saves the layout on exit and by the autosave timer. */
    public static boolean SAVE_ENABLED = true;

    static String language = "en";

    static int autosaveSeconds = 300;

    static ImageIcon scaleIcon(final ImageIcon icon, final int w, final int h) {
        if (icon == null) {
            return null;
        }
        return new ImageIcon(icon.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
    }

    static File userFile(final String user, final String name) {
        String home = System.getProperty("gatemarket.home",
                System.getProperty("user.home") + File.separator + ".gatemarket");
        return new File(new File(home, user), name);
    }

    /** Reads the user's settings; missing ones keep their defaults. */
    static void load(final String user) {
        Properties p = read(userFile(user, "settings.properties"));
        SAVE_ENABLED = Boolean.valueOf(p.getProperty("save.enabled", "true")).booleanValue();
        language = p.getProperty("language", "en");
        autosaveSeconds = Integer.parseInt(p.getProperty("autosave.seconds", "300"));
    }

    static boolean save(final String user) {
        Properties p = new Properties();
        p.setProperty("save.enabled", String.valueOf(SAVE_ENABLED));
        p.setProperty("language", language);
        p.setProperty("autosave.seconds", String.valueOf(autosaveSeconds));
        return write(p, userFile(user, "settings.properties"));
    }

    /** @return the file's properties, empty when it is absent or unreadable */
    static Properties read(final File file) {
        Properties p = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            p.clear();
        }
        return p;
    }

    static boolean write(final Properties p, final File file) {
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                p.store(out, null);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
