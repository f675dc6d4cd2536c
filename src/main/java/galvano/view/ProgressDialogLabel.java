package galvano.view;

// The progress dialog of the download services, which set its jLabel2 to the step under way
public class ProgressDialogLabel extends ProgressDialog {

    public ProgressDialogLabel(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
}
