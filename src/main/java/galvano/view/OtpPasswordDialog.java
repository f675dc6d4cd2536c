/*
 * Asks for the OTP in a modal dialog and lets the user request a new OTP once the countdown ends.
 * The entered code is left in the public password field when OK is pressed. The resend button
 * starts disabled; OtpTimer enables it at zero, and each resend calls Login.getOtp and starts a
 * fresh 60-second countdown. jButtonResend and jLabelTimer are public so that OtpTimer can drive
 * them.
 */
package galvano.view;

import galvano.Main;
import galvano.service.Login;
import galvano.service.OtpTimer;

public class OtpPasswordDialog extends javax.swing.JDialog {

    /**
     * password stays null until OK is pressed; closing the window leaves it null.
     */
    public String password;
    Login login;
    /**
     * This counts resend requests; it is raised before each call, so the first resend passes 1 to
     * getOtp.
     */
    int count = 0;

    /**
     * Creates new form OtpPasswordDialog
     */
    public OtpPasswordDialog(Main parent, boolean modal, Login login) {
        super(parent, modal);
        this.login = login;
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel2 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jButtonResend = new javax.swing.JButton();
        jLabelTimer = new javax.swing.JLabel();

        // Closing the window disposes the dialog. That ends a modal wait, and it makes
        // isDisplayable false, which stops any running OtpTimer.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("OTP");
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(0, 153, 153));
        jLabel2.setText("Enter OTP : ");
        getContentPane().add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 120, 30));
        getContentPane().add(jTextField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 10, 180, 30));

        jButton1.setBackground(new java.awt.Color(0, 153, 153));
        jButton1.setForeground(new java.awt.Color(255, 255, 255));
        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 100, 30));

        jButtonResend.setBackground(new java.awt.Color(0, 153, 153));
        jButtonResend.setForeground(new java.awt.Color(255, 255, 255));
        jButtonResend.setText("Resend OTP");
        // The resend button is enabled only by OtpTimer when a countdown reaches zero.
        jButtonResend.setEnabled(false);
        jButtonResend.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonResendActionPerformed(evt);
            }
        });
        getContentPane().add(jButtonResend, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 50, 120, 30));

        jLabelTimer.setForeground(new java.awt.Color(255, 51, 102));
        getContentPane().add(jLabelTimer, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 50, 60, 30));
        // Making OK the default button lets Enter submit the OTP.
        getRootPane().setDefaultButton(jButton1);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The OTP is trimmed, so stray spaces around a pasted code are dropped.
        password = jTextField1.getText().trim();
        dispose();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButtonResendActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonResendActionPerformed
        count++;
        login.getOtp(count);
        // The button is disabled again until the new 60-second countdown finishes, which prevents
        // a second request during the wait.
        jButtonResend.setEnabled(false);
        new OtpTimer(this).startTimer("60");
    }//GEN-LAST:event_jButtonResendActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    public javax.swing.JButton jButtonResend;
    private javax.swing.JLabel jLabel2;
    public javax.swing.JLabel jLabelTimer;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables
}
