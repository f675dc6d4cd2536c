/*
 * Holds one applicant's personal, organisation, certificate and download details as plain mutable
 * fields, with no validation and no derived values. A caller fills it through setters and other
 * code reads it back. For example, DownloadService reads the certificate type after a signing
 * download to decide whether the encryption download stays enabled. Every setter stores the given
 * value as is, so null is accepted and each reader has to handle it.
 */
package galvano.modal;

public class Applicant {
    /**
     * The application number is kept as text, so any leading zeros or letters survive unchanged.
     */
    private String applicationno;
    private String fullname;
    private String gender;
    /**
     * The date of birth is plain text; no date parsing or format check happens here.
     */
    private String dob;
    private String email;
    /**
     * The phone number is text rather than a number, so a leading zero or a leading '+' is kept
     * exactly as entered.
     */
    private String phonenumber;
    private String nationality;
    /**
     * The pincode is text for the same reason: leading zeros would be lost in a numeric type.
     */
    private String pincode;
    private String city;
    private String state;
    private String countrycode;
    private String address;
    private String panno;
    private String aadharno;
    private String product;
    private String templatename;
    private String certificateclass;
    /**
     * DownloadService compares this with "combo" ignoring case. A match keeps the encryption
     * download enabled after the signing certificate is saved, and any other value disables it. A
     * null here makes that comparison throw, and the exception lands in the download's failure
     * handler.
     */
    private String certificatetype;
    private String applicanttype;
    /**
     * The validity is an int, so it reads 0 until setValidity is called.
     */
    private int validity;
    private String orgname;
    private String orggstno;
    private String orgtype;
    private String orgieccode;
    private String orgbranchcode;
    private String orgpanno;
    private String orgdepartment;
    private String orgofficeaddress;
    /**
     * The three DSC counters are ints that default to 0, so an unset value cannot be told apart
     * from an explicit 0.
     */
    private int dscstatus;
    private int dscdownloadstatus;
    private int dscdownloadcount;
    /**
     * The download date-time is stored as the text it was given; nothing here parses or formats
     * it.
     */
    private String dscdownloaddatetime;
    /**
     * These three procedure names are stored untrimmed. DownloadService trims the procedure it
     * receives before requesting the certificate.
     */
    private String procedureName;
    private String signingProcedure;
    private String encryptionProcedure;
    /**
     * The auth key is held in memory as an ordinary String with no masking.
     */
    private String authKey;
    private String kycType;
    private String resCode;
    private boolean flag;

    /**
     * Each getter returns the stored reference directly, or null if the matching setter was never
     * called.
     */
    public String getApplicationno() {
        return applicationno;
    }

    public void setApplicationno(String applicationno) {
        this.applicationno = applicationno;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPanno() {
        return panno;
    }

    public void setPanno(String panno) {
        this.panno = panno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public String getCertificateclass() {
        return certificateclass;
    }

    public void setCertificateclass(String certificateclass) {
        this.certificateclass = certificateclass;
    }

    public String getCertificatetype() {
        return certificatetype;
    }

    public void setCertificatetype(String certificatetype) {
        this.certificatetype = certificatetype;
    }

    public String getApplicanttype() {
        return applicanttype;
    }

    public void setApplicanttype(String applicanttype) {
        this.applicanttype = applicanttype;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setOrggstno(String orggstno) {
        this.orggstno = orggstno;
    }

    public void setOrgtype(String orgtype) {
        this.orgtype = orgtype;
    }

    public void setOrgieccode(String orgieccode) {
        this.orgieccode = orgieccode;
    }

    public void setOrgbranchcode(String orgbranchcode) {
        this.orgbranchcode = orgbranchcode;
    }

    public void setOrgpanno(String orgpanno) {
        this.orgpanno = orgpanno;
    }

    public String getOrgdepartment() {
        return orgdepartment;
    }

    public void setOrgdepartment(String orgdepartment) {
        this.orgdepartment = orgdepartment;
    }

    public void setOrgofficeaddress(String orgofficeaddress) {
        this.orgofficeaddress = orgofficeaddress;
    }

    public void setDscstatus(int dscstatus) {
        this.dscstatus = dscstatus;
    }

    public void setDscdownloadstatus(int dscdownloadstatus) {
        this.dscdownloadstatus = dscdownloadstatus;
    }

    public void setDscdownloadcount(int dscdownloadcount) {
        this.dscdownloadcount = dscdownloadcount;
    }

    public void setDscdownloaddatetime(String dscdownloaddatetime) {
        this.dscdownloaddatetime = dscdownloaddatetime;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getSigningProcedure() {
        return signingProcedure;
    }

    public void setSigningProcedure(String signingProcedure) {
        this.signingProcedure = signingProcedure;
    }

    public String getEncryptionProcedure() {
        return encryptionProcedure;
    }

    public void setEncryptionProcedure(String encryptionProcedure) {
        this.encryptionProcedure = encryptionProcedure;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setKycType(String kycType) {
        this.kycType = kycType;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
