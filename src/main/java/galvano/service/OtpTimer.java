/*
 * Drives the countdown label of an OtpPasswordDialog from a Swing timer and hands control back to
 * the resend button when the count ends.
 */
package galvano.service;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import galvano.view.OtpPasswordDialog;

// Counts the OTP's seconds down on the dialog; at zero the resend button is enabled.
public class OtpTimer {

    OtpPasswordDialog otpDialog;
    int seconds;

    public OtpTimer(OtpPasswordDialog otpDialog) {
        this.otpDialog = otpDialog;
    }

    public void startTimer(String time) {
        // The time must be whole seconds as text; a non-numeric value throws NumberFormatException
        // before the timer starts.
        seconds = Integer.parseInt(time);
        otpDialog.jLabelTimer.setText(seconds + " s");
        // A Swing Timer runs its listener on the event dispatch thread, so the label updates
        // happen on the UI thread every 1000 ms.
        final Timer timer = new Timer(1000, null);
        timer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                seconds--;
                otpDialog.jLabelTimer.setText(seconds + " s");
                // Starting from "60", the label counts 59, 58 … 0, and then the timer stops. It
                // also stops as soon as the dialog is disposed, so a closed dialog does not keep a
                // timer running.
                if (seconds <= 0 || !otpDialog.isDisplayable()) {
                    timer.stop();
                    otpDialog.jButtonResend.setEnabled(true);
                }
            }
        });
        timer.start();
    }
}
