package galvano.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import galvano.Gui;
import galvano.Main;
import galvano.view.OtpPasswordDialog;

public class LoginTest {

    @After
    public void tearDown() throws Exception {
        Gui.closeAll();
    }

    static void welcome(Main main) throws Exception {
        // Logged in means tab 1 is selected and the applicant is set.
        Gui.waitFor(() -> main.jTabbedPane1.getSelectedIndex() == 1 && main.applicant != null);
    }

    @Test
    public void aSigningApplicantLogsIn() throws Exception {
        Main main = Gui.mainWithToken(Main.EPASS);
        Gui.login(main, "1001", "pass1001", "12/05/1990");
        assertEquals("Welcome Applicant Asha Rao, Your are Successfully Login.", Gui.answer("OK"));
        welcome(main);
        assertEquals("1001", main.lblappno.getText());
        assertEquals("Asha Rao", main.lblappname.getText());
        assertEquals("signing", main.lblemail.getText());
        assertEquals("Class3Signing", main.applicant.getSigningProcedure());
        assertTrue(main.jButtonDownloadSigning.isEnabled());
        assertFalse(main.jButtonDownloadEncryption.isEnabled());
        // After login the Home tab is disabled.
        assertFalse(main.jTabbedPane1.isEnabledAt(0));
    }

    @Test
    public void aComboApplicantGetsBothProcedures() throws Exception {
        Main main = Gui.mainWithToken(Main.EPASS);
        Gui.login(main, "1002", "pass1002", "01-02-1985");
        Gui.answer("OK");
        welcome(main);
        assertEquals("Class3Signing", main.applicant.getSigningProcedure());
        assertEquals("Class3Encryption", main.applicant.getEncryptionProcedure());
        assertTrue(main.jButtonDownloadSigning.isEnabled());
        // Encryption stays off until signing is done, even for a combo applicant.
        assertFalse(main.jButtonDownloadEncryption.isEnabled());
    }

    @Test
    public void theFormIsCheckedBeforeTheServerIsAsked() throws Exception {
        Main main = Gui.mainWithToken(Main.EPASS);
        // An empty application number is refused before anything else, and an empty DOB gets the
        // format message.
        Gui.login(main, "", "pass1001", "12-05-1990");
        assertEquals("Please Enter Application No", Gui.answer("OK"));
        Gui.login(main, "1001", "pass1001", "");
        assertEquals("Please Enter User's DOB in DD-MM-YYYY format", Gui.answer("OK"));
        Gui.closeAll();
        // For this brand the token serial must start with WD. The token here starts with HS, so
        // login is refused.
        main = Gui.mainWithToken(Main.PROXKEY);
        Gui.login(main, "1001", "pass1001", "12-05-1990");
        assertEquals("Token Serial No. should be start from WD for ProxKey", Gui.answer("OK"));
    }

    @Test
    public void eachRefusalOfTheServerStopsTheLogin() throws Exception {
        Main main = Gui.mainWithToken(Main.EPASS);
        // All refusals run in one window, each answered before the next, with a message to show
        // for each server refusal.
        String[][] cases = {
            {"1001", "wrong", "12-05-1990", "Password do not match.\n Please Enter Valid Password"},
            {"9999", "pass9999", "12-05-1990", "This User's Details does not exist.\n Please Enter Valid Application No"},
            {"1001", "pass1001", "12-05-1991", "Date of birth not match, please enter correct dob "},
            {"1005", "pass1005", "10-10-1970", "DSC Already Downloaded with this Application NO"},
            {"1006", "pass1006", "11-11-1971", "DSC Not Ready For Downloaded with this Application"},
            {"1007", "pass1007", "12-12-1972", "Your DSC application has expired. Please apply again."}};
        for (String[] c : cases) {
            Gui.login(main, c[0], c[1], c[2]);
            assertEquals(c[3], Gui.answer("OK"));
        }
        // Gives any late handler time to act. Afterwards the Home tab is still selected and no
        // applicant is set.
        Thread.sleep(500);
        assertEquals(0, main.jTabbedPane1.getSelectedIndex());
        assertEquals(null, main.applicant);
    }

    @Test
    public void anApplicantWithTheFlagLogsInWithTheOtpSent() throws Exception {
        Main main = Gui.mainWithToken(Main.EPASS);
        Gui.login(main, "1004", "pass1004", "07-07-1992");
        Gui.answer("OK");
        OtpPasswordDialog otp = Gui.window(OtpPasswordDialog.class);
        assertFalse(otp.jButtonResend.isEnabled());
        // Waiting for 58 s proves the countdown ticks. Resend is off until it reaches zero.
        Gui.waitFor(() -> otp.jLabelTimer.getText().equals("58 s"));
        Gui.waitFor(() -> otp.jButtonResend.isEnabled()); // at zero
        // The number of pieces grows by one with each OTP logged, so exactly one more is expected
        // after Resend.
        int sent = Gui.serverLog().split("OTP for 1004: ").length;
        Gui.click(otp, "Resend OTP");
        String log = Gui.waitFor(() -> Gui.serverLog().split("OTP for 1004: ").length == sent + 1 ? Gui.serverLog() : null);
        // The OTP is the 6 characters after the last "OTP for 1004: ", a prefix 14 characters
        // long.
        Gui.type(OtpPasswordDialog.class, "jTextField1", log.substring(log.lastIndexOf("OTP for 1004: ") + 14).substring(0, 6));
        welcome(main);
        assertEquals("1004", main.lblappno.getText());
    }

    @Test
    public void aWrongOtpIsNotVerified() throws Exception {
        Main main = Gui.mainWithToken(Main.EPASS);
        Gui.login(main, "1004", "pass1004", "07-07-1992");
        Gui.answer("OK");
        // "x" is not any OTP that was sent.
        Gui.type(OtpPasswordDialog.class, "jTextField1", "x");
        assertEquals("Warning! Otp not verified.", Gui.answer("OK"));
        assertEquals(null, main.applicant);
    }
}
