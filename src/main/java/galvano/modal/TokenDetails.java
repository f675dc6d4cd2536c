/*
 * Plain mutable holder for sixteen text properties about one token slot and the machine it is used
 * on: slot and label, maker, model and serial, memory totals, hardware and firmware versions, and
 * the operating system, user and runtime. Nothing is computed or checked: each field starts as
 * null, each getter returns the stored value, and each setter overwrites it.
 */
package galvano.modal;

public class TokenDetails {
    /**
     * Kept as text like every other field, so any numeric use needs a parse by the caller.
     */
    private String slotid;
    private String tokenlabel;
    private String manufactureid;
    private String model;
    private String serialno;
    /**
     * Memory sizes are strings, not numbers; no unit or format is enforced, so whatever text the
     * filler supplied is what readers get back.
     */
    private String totalpublicmemory;
    private String totalfreepublicmemory;
    private String totalprivatememory;
    private String totalfreeprivatememory;
    /**
     * Hardware and firmware versions are held as free text, with no parsing into major and minor
     * parts.
     */
    private String hardwareversion;
    private String firmwareversion;
    /**
     * The os* fields and runtimeversion describe the host rather than the token; they sit beside
     * the token fields so one object carries both.
     */
    private String osname;
    private String osversion;
    private String osarch;
    private String osuser;
    /**
     * Stays null until setRuntimeversion is called, like every other field here.
     */
    private String runtimeversion;

    public String getSlotid() {
        return slotid;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    public String getTokenlabel() {
        return tokenlabel;
    }

    public void setTokenlabel(String tokenlabel) {
        this.tokenlabel = tokenlabel;
    }

    public String getManufactureid() {
        return manufactureid;
    }

    public void setManufactureid(String manufactureid) {
        this.manufactureid = manufactureid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getTotalpublicmemory() {
        return totalpublicmemory;
    }

    public void setTotalpublicmemory(String totalpublicmemory) {
        this.totalpublicmemory = totalpublicmemory;
    }

    public String getTotalfreepublicmemory() {
        return totalfreepublicmemory;
    }

    public void setTotalfreepublicmemory(String totalfreepublicmemory) {
        this.totalfreepublicmemory = totalfreepublicmemory;
    }

    public String getTotalprivatememory() {
        return totalprivatememory;
    }

    public void setTotalprivatememory(String totalprivatememory) {
        this.totalprivatememory = totalprivatememory;
    }

    public String getTotalfreeprivatememory() {
        return totalfreeprivatememory;
    }

    public void setTotalfreeprivatememory(String totalfreeprivatememory) {
        this.totalfreeprivatememory = totalfreeprivatememory;
    }

    public String getHardwareversion() {
        return hardwareversion;
    }

    public void setHardwareversion(String hardwareversion) {
        this.hardwareversion = hardwareversion;
    }

    public String getFirmwareversion() {
        return firmwareversion;
    }

    public void setFirmwareversion(String firmwareversion) {
        this.firmwareversion = firmwareversion;
    }

    public String getOsname() {
        return osname;
    }

    public void setOsname(String osname) {
        this.osname = osname;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getOsarch() {
        return osarch;
    }

    public void setOsarch(String osarch) {
        this.osarch = osarch;
    }

    public String getOsuser() {
        return osuser;
    }

    public void setOsuser(String osuser) {
        this.osuser = osuser;
    }

    public String getRuntimeversion() {
        return runtimeversion;
    }

    public void setRuntimeversion(String runtimeversion) {
        this.runtimeversion = runtimeversion;
    }
    
    
}
