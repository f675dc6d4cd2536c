/*
 * Runs an applicant sign-in on a background thread against a remote HTTP service and, on success,
 * fills the main window with that applicant's details. run() posts the application id, passcode
 * and OTP as a form, parses the JSON reply, and maps each failure "message" to an error dialog
 * before throwing into its own catch, which closes the progress dialog. Once a date-of-birth check
 * passes, it may ask the server to send an OTP, show a dialog for it, and repeat the login post
 * with the entered value. It then builds an Applicant from the reply's "data" object. Both network
 * helpers return the literal "connect" in place of a body when a request fails.
 */
package galvano.service;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import galvano.Main;
import galvano.GalvaNo;
import galvano.modal.Applicant;
import galvano.view.OtpPasswordDialog;
import galvano.view.ProgressDialog;

/**
 * A Thread holding the entered credentials plus the window and progress dialog it updates; start()
 * must be called for run() to do the work on a separate thread.
 */
public class Login extends Thread {

    String applicationid;
    String password;
    /**
     * Null or empty means the OTP round is still needed; run() overwrites it with the dialog's
     * value before the second login post, which sends it.
     */
    String otp;
    String dob;
    Main form;
     ProgressDialog pd;
    /**
     * Set only once every step of run() has gone through, just before it is handed to the form.
     */
    Applicant applicant;
    /**
     * Counts failed date-of-birth checks made by this instance; reaching three ends the process.
     */
    int count = 0;

    /**
     * Only stores the inputs; nothing is sent until the thread runs.
     */
    public Login(Main form, String applicationid, String password, String dob, String otp,ProgressDialog pd) {
        this.form = form;
        this.applicationid = applicationid;
        this.password = password;
        this.pd=pd;
        this.otp = otp;
        this.dob=dob;
    }

    @Override
    public void run() {

        // All steps share one try, so each deliberate throw after an error dialog lands in the
        // single catch that hides and disposes the progress dialog.
        try {
             String data = getApplicant();
            // "connect" is the marker getApplicant returns on any request failure, so it is
            // checked before the body is parsed as JSON.
            if (data.equals("connect")) {
                GalvaNo.log.warning("Application could' not Connect to Host \n Please check your Internet Connection.");
                JOptionPane.showMessageDialog(form, "Application could' not Connect to Host \n Please check your Internet Connection.", "Error Message", JOptionPane.ERROR_MESSAGE);
                throw new Exception();
            }
            
            JSONParser jsonParser = new JSONParser();
            JSONObject jsonObject = (JSONObject) jsonParser.parse(data);
            // A reply without a "message" key makes toString throw, which also ends in the catch
            // below.
            String message = jsonObject.get("message").toString();
            // May be absent in failure replies; it is only read after "password-success" has been
            // confirmed.
            JSONObject dataObject = (JSONObject) jsonObject.get("data");
            
            
            if (message.equals("error")) {
                 GalvaNo.log.warning("Application Host Error Please Contact To Admin");
                JOptionPane.showMessageDialog(form, "Application Host Error Please Contact To Admin", "Error Message", JOptionPane.ERROR_MESSAGE);
                 throw new Exception();
            }
             else if (message.equals("not-found")) {
                 GalvaNo.log.warning("This User's Details does not exist.\n Please Enter Valid Application No");
                 JOptionPane.showMessageDialog(form, "This User's Details does not exist.\n Please Enter Valid Application No", "Error Message", JOptionPane.ERROR_MESSAGE);
                 throw new Exception();
            }else if (message.equals("password-wrong")) {
                 GalvaNo.log.warning("Password do not match.\n Please Enter Valid Password");
                 JOptionPane.showMessageDialog(form, "Password do not match.\n Please Enter Valid Password", "Error Message", JOptionPane.ERROR_MESSAGE);
                 throw new Exception();
            }else if (message.equals("already")) {
                 GalvaNo.log.warning("DSC Already Downloaded with this Application NO");
                 JOptionPane.showMessageDialog(form, "DSC Already Downloaded with this Application NO", "Error Message", JOptionPane.ERROR_MESSAGE);
                 throw new Exception();
            }else if (message.equals("not-download")) {
                 GalvaNo.log.warning("DSC Not Ready For Downloaded with this Application");
                 JOptionPane.showMessageDialog(form, "DSC Not Ready For Downloaded with this Application", "Error Message", JOptionPane.ERROR_MESSAGE);
                 throw new Exception();
            }
            else if (message.equals("expired")) {
                 // For "expired" the server supplies its own wording in the top-level "text"
                 // field, which is shown as is.
                 String text=jsonObject.get("text").toString();
                 GalvaNo.log.warning(text);
                 JOptionPane.showMessageDialog(form, text, "Error Message", JOptionPane.ERROR_MESSAGE);
                 throw new Exception();
            }else if(!message.equals("password-success")) {
                GalvaNo.log.warning("Could Not Connect to Server.");
               
                JOptionPane.showMessageDialog(form, "Could Not Connect to Server.", "Error Message", JOptionPane.ERROR_MESSAGE);
                 throw new Exception();
            }
            // A short-lived holder used only for the OTP flag and the date of birth; the full
            // Applicant is built later from the final reply.
            Applicant app=new Applicant();
            try {
                // A missing key throws on toString and defaults the flag to true, so the OTP step
                // is required. A present value other than "true" (any case) parses to false.
                app.setFlag((Boolean.parseBoolean(dataObject.get("flag").toString())));
            } catch (Exception e) {
                app.setFlag(true);
            }
            try {
                // A missing date of birth becomes null, which validateDob always rejects.
                app.setDob((dataObject.get("DateOfBirth").toString()));
            } catch (Exception e) {
                app.setDob(null);
            }
            
            // Compares the server's date with the one typed in, e.g. "1990-01-15" and "1990/01/15"
            // both reduce to "19900115" and pass.
            if(!validateDob(app.getDob(),dob)){
                JOptionPane.showMessageDialog(form, "Date of birth not match, please enter correct dob ", "Error Message", JOptionPane.ERROR_MESSAGE);
                count++;
                // Each failure adds one before the throw; at three the whole application exits
                // instead of returning to the form.
                if(count>=3){
                    JOptionPane.showMessageDialog(form, "You try to reach maximum no of invalid attemts\n Good Bye ! ", "Error Message", JOptionPane.ERROR_MESSAGE);
                    System.exit(0);
                }
                throw new Exception("Dateof Birth "+app.getDob()+" not matched with enter dob "+dob);
            }
            GalvaNo.log.fine("Welcome Applicant "+dataObject.get("FullName").toString());
            
            
            JOptionPane.showMessageDialog(form, "Welcome Applicant "+dataObject.get("FullName").toString()+", Your are Successfully Login.", "Welcome Message", JOptionPane.INFORMATION_MESSAGE);
            // The OTP round runs only when the flag is set and no OTP was passed to the
            // constructor.
            if (app.isFlag()&&(otp == null||otp.isEmpty())) {
                // Asks the server to send an OTP, passing 0 as the count; the reply is parsed
                // below, and a "connect" result fails that parse and ends in the catch.
                String str = getOtp(0);
                JSONParser jsonParser1 = new JSONParser();
                JSONObject jsonObject1 = (JSONObject) jsonParser1.parse(str);
                String message1 = jsonObject1.get("message").toString();
                if (!message1.equalsIgnoreCase("success")) {
                    String txtmsg = "";
                    GalvaNo.log.warning(message1);
                    
                    // Known failure codes get a readable text; an unknown code leaves txtmsg
                    // empty, so the dialog shows a blank message.
                    switch (message1) {
                        case "not-found":
                            txtmsg = "User not permitted to Download Dsc";
                            break;
                        case "not-permitted":
                            txtmsg = "User not permitted to Download Dsc";
                            break;
                        case "already":
                            txtmsg = "Dsc already Downloaded.";
                            break;
                        case "error":
                            txtmsg = "Error in Send OTP.";
                            break;

                    }
                    JOptionPane.showMessageDialog(form, txtmsg, "Error Message", JOptionPane.ERROR_MESSAGE);
                    throw new Exception();
                }

                // The dialog receives this Login instance; its password field is read as soon as
                // setVisible returns.
                OtpPasswordDialog otppd = new OtpPasswordDialog(form, true,this);
                otppd.setLocationRelativeTo(form);
                 // The timer is created and started before the dialog is shown, so it is already
                 // running while the user types.
                 OtpTimer otptimer = new OtpTimer(otppd);
                 otptimer.startTimer("60");
                otppd.setVisible(true);
                otp = otppd.password.toString();
                // The second login post now carries the OTP; dataObject is replaced with this
                // reply so the Applicant is built from the verified response.
                String strdata = getApplicant();
                jsonParser = new JSONParser();
                jsonObject = (JSONObject) jsonParser.parse(strdata);
                String message2 = jsonObject.get("message").toString();
                dataObject = (JSONObject) jsonObject.get("data");

                // "otp-not-match" gets its own warning; any other non-success text is shown to the
                // user verbatim after "Error!".
                if (message2.equalsIgnoreCase("otp-not-match")) {
                    GalvaNo.log.warning("Otp not match...");
                    JOptionPane.showMessageDialog(form, "Warning! Otp not verified.", "Error Message", JOptionPane.WARNING_MESSAGE);
                    throw new Exception();
                }else if(!message2.equalsIgnoreCase("password-success")){
                    GalvaNo.log.warning(message2);
                     JOptionPane.showMessageDialog(form, "Error! "+message2, "Error Message", JOptionPane.ERROR_MESSAGE);
                     throw new Exception();
                }
                
            }
            // Each field sits in its own try so that a missing key (toString on null) or an
            // unparsable number affects only that field. Text fields fall back to null and numeric
            // ones to 0.
            applicant = new Applicant();
            try {
                applicant.setApplicationno(dataObject.get("ApplicationNo").toString());
            } catch (Exception e) {
                applicant.setApplicationno(null);
            }
            try {
                applicant.setFullname(dataObject.get("FullName").toString());
            } catch (Exception e) {
                applicant.setFullname(null);
            }
            try {
                applicant.setGender(dataObject.get("Gender").toString());
            } catch (Exception e) {
                applicant.setGender(null);
            }
            try {
                applicant.setDob(dataObject.get("DateOfBirth").toString());
            } catch (Exception e) {
                applicant.setDob(null);
            }
            try {
                applicant.setEmail(dataObject.get("Email").toString());
            } catch (Exception e) {
                applicant.setEmail(null);
            }
            try {
                applicant.setPhonenumber(dataObject.get("PhoneNumber").toString());
            } catch (Exception e) {
                applicant.setPhonenumber(null);
            }
            try {
                applicant.setNationality(dataObject.get("Nationality").toString());
            } catch (Exception e) {
                applicant.setNationality(null);
            }
            try {
                applicant.setPincode(dataObject.get("Pincode").toString());
            } catch (Exception e) {
                applicant.setPincode(null);
            }
            try {
                applicant.setCity(dataObject.get("City").toString());
            } catch (Exception e) {
                applicant.setCity(null);
            }
            try {
                applicant.setState(dataObject.get("State").toString());
            } catch (Exception e) {
                applicant.setState(null);
            }
            try {
                applicant.setCountrycode(dataObject.get("Country").toString());
            } catch (Exception e) {
                applicant.setCountrycode(null);
            }
            try {
                applicant.setAddress(dataObject.get("Address").toString());
            } catch (Exception e) {
                applicant.setAddress(null);
            }
            try {
                applicant.setPanno(dataObject.get("PanNo").toString());
            } catch (Exception e) {
                applicant.setPanno(null);
            }
            try {
                applicant.setAadharno(dataObject.get("AadharNo").toString());
            } catch (Exception e) {
                applicant.setAadharno(null);
            }
            try {
                applicant.setProduct(dataObject.get("Product").toString());
            } catch (Exception e) {
                applicant.setProduct(null);
            }
            try {
                applicant.setTemplatename(dataObject.get("Template").toString());
            } catch (Exception e) {
                applicant.setTemplatename(null);
            }
            try {
                applicant.setCertificateclass(dataObject.get("CertificateClass").toString());
            } catch (Exception e) {
                applicant.setCertificateclass(null);
            }
            try {
                applicant.setCertificatetype(dataObject.get("CertificateType").toString());
            } catch (Exception e) {
                applicant.setCertificatetype(null);
            }
            try {
                applicant.setApplicanttype(dataObject.get("ApplicantType").toString());
            } catch (Exception e) {
                applicant.setApplicanttype(null);
            }
            try {
                // For example "12" gives 12, while a missing or non-numeric value such as "abc"
                // gives 0.
                applicant.setValidity(Integer.parseInt(dataObject.get("Validity").toString()));
            } catch (Exception e) {
                applicant.setValidity(0);
            }
            try {
                applicant.setOrgname(dataObject.get("OrgName").toString());
            } catch (Exception e) {
                applicant.setOrgname(null);
            }
            try {
                applicant.setOrggstno(dataObject.get("OrgGstNo").toString());
            } catch (Exception e) {
                applicant.setOrggstno(null);
            }
            try {
                applicant.setOrgtype(dataObject.get("OrgType").toString());
            } catch (Exception e) {
                applicant.setOrgtype(null);
            }
            try {
                applicant.setOrgieccode(dataObject.get("OrgIECCode").toString());
            } catch (Exception e) {
                applicant.setOrgieccode(null);
            }
            try {
                applicant.setOrgbranchcode(dataObject.get("OrgBranchCode").toString());
            } catch (Exception e) {
                applicant.setOrgbranchcode(null);
            }
            try {
                applicant.setOrgpanno(dataObject.get("OrgPanNo").toString());
            } catch (Exception e) {
                applicant.setOrgpanno(null);
            }
            try {
                applicant.setOrgdepartment(dataObject.get("OrgDepartment").toString());
            } catch (Exception e) {
                applicant.setOrgdepartment(null);
            }
            try {
                applicant.setOrgofficeaddress(dataObject.get("OrgOfficeAddress").toString());
            } catch (Exception e) {
                applicant.setOrgofficeaddress(null);
            }
            try {
                applicant.setDscstatus(Integer.parseInt(dataObject.get("DSCStatus").toString()));
            } catch (Exception e) {
                applicant.setDscstatus(0);
            }
            try {
                applicant.setDscdownloadstatus(Integer.parseInt(dataObject.get("DSCDownloadStatus").toString()));
            } catch (Exception e) {
                applicant.setDscdownloadstatus(0);
            }
            try {
                applicant.setDscdownloadcount(Integer.parseInt(dataObject.get("DSCDownloadCount").toString()));
            } catch (Exception e) {
                applicant.setDscdownloadcount(0);
            }
            try {
                applicant.setDscdownloaddatetime(dataObject.get("DSCDownloadDateTime").toString());
            } catch (Exception e) {
                applicant.setDscdownloaddatetime(null);
            }
            try {
                applicant.setProcedureName(dataObject.get("ProcedureName").toString());
            } catch (Exception e) {
                applicant.setProcedureName(null);
            }
            
             try {
                // The auth key is the passcode the user entered, not a value from the reply.
                applicant.setAuthKey(password);
            } catch (Exception e) {
                applicant.setAuthKey(null);
            }
             try {
                applicant.setKycType(dataObject.get("KycType").toString());
            } catch (Exception e) {
                applicant.setKycType(null);
            }
             try {
                applicant.setResCode(dataObject.get("ResCode").toString());
            } catch (Exception e) {
                applicant.setResCode(null);
            }
             // The progress dialog is closed before the window switches to the welcome view.
             pd.setVisible(false);
             pd.dispose();
              // The id and passcode are kept in static fields of Main, so other code can reach
              // them without this instance.
              Main.applicationno=applicationid;
                Main.passcode=password;
            displayData(applicant);
            
            // Selects which download button is enabled. For "combo", a ProcedureName like "A;B"
            // gives signing "A" and encryption "B", and only signing is enabled at first. A value
            // without ";" yields one element, so procedures[1] throws into the catch. A null type
            // also throws there.
            if(applicant.getCertificatetype().equalsIgnoreCase("combo")){
                System.out.println(applicant.getProcedureName());
                String[] procedures=applicant.getProcedureName().split(";");
                applicant.setSigningProcedure(procedures[0]);
                applicant.setEncryptionProcedure(procedures[1]);
                form.jButtonDownloadSigning.setEnabled(true);
                form.jButtonDownloadEncryption.setEnabled(false);
            }else if(applicant.getCertificatetype().equalsIgnoreCase("signing")){
                applicant.setSigningProcedure(applicant.getProcedureName());
                 form.jButtonDownloadSigning.setEnabled(true);
                form.jButtonDownloadEncryption.setEnabled(false);
            }else if(applicant.getCertificatetype().equalsIgnoreCase("encryption")){
                applicant.setEncryptionProcedure(applicant.getProcedureName());
                 form.jButtonDownloadSigning.setEnabled(false);
                form.jButtonDownloadEncryption.setEnabled(true);
            }
            // Tab 0 is disabled and tab 1 enabled and selected, so the user cannot go back to the
            // login tab. The applicant is assigned to the form last, only after everything above
            // succeeded.
            form.jTabbedPane1.setEnabledAt(0, false);
            form.jTabbedPane1.setEnabledAt(1, true);
             form.jPanelWelcome.repaint();
            form.jTabbedPane1.setSelectedIndex(1);
            form.applicant=applicant;
        } catch (Exception ex) {
             // Error dialogs are shown before each deliberate throw; other exceptions, such as a
             // JSON parse error or a missing field, are only logged here.
             GalvaNo.log.warning(""+ex);
            System.out.println(""+ex);
            pd.setVisible(false);
            pd.dispose();
        }
    }

    // Compares two dates ignoring the separators "-", "/" and "_".
    private boolean validateDob(String source, String input) {
        
       // A null date from the server never matches, even if the input is also blank.
       if (source == null) {
           return false;
       }
       // Separators are removed from both strings, so "15-01-1990" becomes "15011990" and does not
       // match "19900115": field order must agree.
       String[] spchar={"-","/","_"};
       for(String str:spchar){
           source=source.replace(str, "");
           input=input.replace(str, "");
       }
        
        // Letters, if any remain, are compared ignoring case.
        if(source.equalsIgnoreCase(input)){
            return true;
        }else{
            return false;
        }
    }
   
    /**
     * Copies applicant fields into the welcome labels. The labels named email, dob and phone
     * receive the certificate type, certificate class and applicant type.
     */
    private void displayData(Applicant applicant) {
       
        // A null applicant leaves every label unchanged.
        if (applicant != null) {
           
            // The token field shows whatever item is selected in jComboBox1; a null selection
            // would throw here.
            form.jTextFieldwelcomeToken.setText(form.jComboBox1.getSelectedItem().toString());
            form.lblappno.setText(applicant.getApplicationno());
            form.lblappname.setText(applicant.getFullname());
            form.lblgender.setText(applicant.getGender());
            form.lblemail.setText(applicant.getCertificatetype());
            form.lbldob.setText(applicant.getCertificateclass());
            form.lblphonenumber.setText(applicant.getApplicanttype());
            form.lblnationality.setText(applicant.getNationality());
            form.lblcity.setText(applicant.getCity());
            form.lblcountry.setText(applicant.getCountrycode());
            form.lblpanno.setText(applicant.getPanno());
            form.lblpincode.setText(applicant.getPincode());
            form.lblstate.setText(applicant.getState());
            
            

        }

    }

    /**
     * Synchronized on this instance, as is getOtp, so the two posts of one Login never overlap. A
     * new client is built for every call.
     */
    private synchronized String getApplicant() {

        try {
            HttpClient client = HttpClientBuilder.create().build();

            HttpPost post = new HttpPost("https://certificate.example/UtilityApi/ApplicantLogin");
            List<NameValuePair> urlParameters = new ArrayList<>();
            urlParameters.add(new BasicNameValuePair("applicationid", applicationid));
            urlParameters.add(new BasicNameValuePair("passcode", password));
            // The otp value is sent on every call; on the first login it is whatever the
            // constructor received.
            urlParameters.add(new BasicNameValuePair("otp", otp));

            post.setEntity(new UrlEncodedFormEntity(urlParameters));

            HttpResponse response = client.execute(post);
            // The body is read with the platform default charset, and lines are joined without
            // their line breaks, which leaves JSON content intact.
            BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));

            StringBuffer buff = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                buff.append(line);
            }
            return buff.toString();
        } catch (Exception ex) {
          GalvaNo.log.warning(""+ex);
            return "connect";
        }
    }

    /**
     * Requests that the server send an OTP for this application id; count is posted as a decimal
     * string, and run() passes 0.
     */
    public synchronized String getOtp(int count) {

        try {
            HttpClient client = HttpClientBuilder.create().build();

            HttpPost post = new HttpPost("https://certificate.example/UtilityApi/DownloadOtp");
            List<NameValuePair> urlParameters = new ArrayList<>();
            urlParameters.add(new BasicNameValuePair("applicationid", applicationid));
            urlParameters.add(new BasicNameValuePair("count", count + ""));
            post.setEntity(new UrlEncodedFormEntity(urlParameters));

            HttpResponse response = client.execute(post);
            BufferedReader br = new BufferedReader(new InputStreamReader((response.getEntity().getContent())));

            StringBuffer buff = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                buff.append(line);
            }
            return buff.toString();
        } catch (Exception ex) {
           GalvaNo.log.warning(""+ex);
            return "connect";
        }
    }

}
