/*
 * Starts the Swing application and holds the shared logger for the whole program.
 */
package galvano;

import java.util.logging.Logger;

public class GalvaNo {

    /**
     * One logger, shared by every class; DownloadService writes its failures here.
     */
    public static Logger log = Logger.getLogger(GalvaNo.class.getName());

    public static void main(String[] args) {
        // The first window is built and shown on the event dispatch thread, where Swing components
        // have to be created.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Start().setVisible(true);
            }
        });
    }
}
