package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Applies the color balance after a change of the red slider.
 */
final class RedSliderListener implements ChangeListener {
    private SplitterBoxDialog dialog;
    
    RedSliderListener(SplitterBoxDialog dialog) {
        this.dialog = dialog;
    }

    public final void stateChanged(ChangeEvent e) {
        // Ignored before the device values are loaded and while applyColorBalance sets the sliders
        // itself.
        if (dialog.ready) {
            dialog.applyColorBalance();
        }
    }
} // end RedSliderListener
