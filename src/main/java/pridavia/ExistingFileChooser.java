/*
 * Lets a file chooser ask its owning dialog before accepting an existing file: a NO_OPTION answer
 * from confirmOverwrite keeps the chooser open, and any other answer approves normally.
 */
package pridavia;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * File chooser that asks before accepting a file that already exists.
 */
final class ExistingFileChooser extends JFileChooser {

    private File defaultFile;
    private SaveConfigDialog owner;
    
    
    ExistingFileChooser(SaveConfigDialog appDialog, File defaultFile) {
        this.owner = appDialog;
        this.defaultFile = defaultFile;
    }

    @Override
    public final void approveSelection() {
        File file;
        if ((file = getSelectedFile()) != null &&
            file.exists() && 
            this.owner.confirmOverwrite(file) == JOptionPane.NO_OPTION) { 
            // Skipping super.approveSelection keeps the chooser open, with the default file
            // selected again.
            this.setSelectedFile(this.defaultFile);
        }
        else
            super.approveSelection();
    }

};
