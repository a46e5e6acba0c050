package pridavia;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This class is a modification of the JFileChooser Class where
 * declining to overwrite an existing file reverts the selection to a default file
 */
final class FileChooserWithDefault extends JFileChooser {
    private File defaultFile;
    private SaveConfigDialog owner;

    /**
     * Constructor -- The default file is selected again
     * when the user declines to overwrite an existing file
     */
    FileChooserWithDefault(SaveConfigDialog owner, File defaultFile) {
        super();
        this.owner = owner;
        this.defaultFile = defaultFile;
    }

    /**
     * If the file exists ask if the user wants to overwrite the file 
     * Resume the normal class code afterwards 
     */
    @Override
    public final void approveSelection() {
        File selectedFile = getSelectedFile();

        // New files and null selections are approved without asking.
        if (selectedFile != null && selectedFile.exists()) { 
            // A NO_OPTION reply counts as declining: the default file is reselected and the chooser
            // stays open. Any other reply overwrites.
            if (owner.confirmOverwrite(selectedFile) == JOptionPane.NO_OPTION) {
                setSelectedFile(defaultFile);
                return;
            }
        }
        super.approveSelection();                
    }
}
