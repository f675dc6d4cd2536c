/*
 * Shows an undecorated, fixed-size splash window with a banner, an exit button and a start button.
 * Pressing start shows a modal progress dialog on its own thread while a second thread POSTs to a
 * version endpoint and compares the body with a fixed version string. A mismatch or any request
 * failure shows an error and exits the JVM, and a mismatch also tries to open the download page in
 * the browser. A match closes the dialog, shows the Main window and disposes this frame.
 */
package galvano;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClientBuilder;

import galvano.view.ProgressDialog;

public class Start extends javax.swing.JFrame {

    /**
     * Creates new form Start
     */
    public Start() {
        initComponents();
        this.setResizable(false);
        // A null argument centres the window on the screen.
        this.setLocationRelativeTo(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        // Closing the window ends the whole JVM, not just this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/galvano/image/plogo.jpg")).getImage());
        // setUndecorated must be called before the frame is displayable, which is why it comes
        // before pack; with no title bar, the Exit button is the visible way to close.
        setUndecorated(true);
        // AbsoluteLayout places each component at the x, y, width and height given in its
        // constraints, where -1 means the component's preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButton2.setBackground(new java.awt.Color(0, 153, 153));
        jButton2.setFont(new java.awt.Font("Yu Gothic Medium", 1, 18)); // NOI18N
        jButton2.setForeground(new java.awt.Color(255, 51, 51));
        jButton2.setText("Exit X");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 10, 110, -1));

        jButton1.setBackground(new java.awt.Color(0, 153, 153));
        jButton1.setFont(new java.awt.Font("Wide Latin", 1, 24)); // NOI18N
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setText("Get Started >");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 300, 330, 100));

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/galvano/image/AppBanner.png"))); // NOI18N
        // The banner covers the whole 750 by 420 area and is added last, so the buttons added
        // before it are drawn on top of it.
        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 750, 420));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        System.exit(0);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The dialog is modal, so setVisible(true) blocks whichever thread calls it until the
        // dialog is hidden; that is why it is shown on its own thread while th2 does the work.
        final ProgressDialog pd = new ProgressDialog(this, true);
        pd.setLocationRelativeTo(this);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                pd.setVisible(true);
            }
        });
        th.start();
        Thread th2 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient client = HttpClientBuilder.create().build();
                    HttpPost post = new HttpPost("https://certificate.acme.example/UtilityApi/CheckVersion");
                    HttpResponse response = client.execute(post);
                    // Lines are joined without line breaks, so a trailing newline in the response
                    // doesn't affect the comparison.
                    BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));
                    StringBuffer buff = new StringBuffer();
                    String line;
                    while ((line = br.readLine()) != null) {
                        buff.append(line);
                    }
                    line = buff.toString();
                    System.out.println(line);
                    // The match is exact: any other body, including an empty one or one with
                    // surrounding spaces, takes this branch.
                    if (!line.equals("1.4.0")) {
                        Logger.getLogger(Start.class
                                .getName()).log(Level.SEVERE, "Error in GalvaNo Utility " + line);
                        GalvaNo.log.severe("Error in GalvaNo Utility " + line);
                        System.out.println("version : " + line);
                        JOptionPane.showMessageDialog(Start.this,
                                "Please Download Updated Acme Utility from https://acme.example/Home/Downloads",
                                "Error Message", JOptionPane.ERROR_MESSAGE);
                        // Opening the browser is best-effort; failures are ignored and the exit
                        // below still runs.
                        if (Desktop.isDesktopSupported()) {
                            try {
                                //Open URL in desktop default browser
                                URI uri = new URI("https://acme.example/Home/Downloads");
                                Desktop.getDesktop().browse(uri);
                            } catch (Exception e) {
                            }
                        }
                        pd.setVisible(false);
                        pd.dispose();
                        // Exiting here means the code after the try is never reached when the
                        // version differs.
                        System.exit(0);
                    }
                } catch (Exception ex) {
                    Logger.getLogger(Start.class
                            .getName()).log(Level.SEVERE, "Error in GalvaNo Utility " + ex);
                    GalvaNo.log.warning("Error in GalvaNo Utility " + ex);
                    System.out.println("" + ex);
                    // The message dialog is modal, so the exit below waits until the user
                    // dismisses it.
                    JOptionPane.showMessageDialog(Start.this,
                            "Connection Error, Kindly check Internet Connection and Try Again ", "Error Message",
                            JOptionPane.ERROR_MESSAGE);
                    pd.setVisible(false);
                    pd.dispose();
                    System.exit(0);
                }
                // Reached only when the body matched the version; the dialog is closed before Main
                // is shown and this frame is disposed.
                Main mm = new Main();
                pd.setVisible(false);
                pd.dispose();
                mm.setVisible(true);
                Start.this.dispose();

            }
        });
        th2.start();

    }//GEN-LAST:event_jButton1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    // End of variables declaration//GEN-END:variables
}
