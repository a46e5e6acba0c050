package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sends the contrast setting after a change of the contrast slider.
 */
final class ContrastSliderListener implements ChangeListener {
    private SplitterBoxDialog dialog;
    
    ContrastSliderListener(SplitterBoxDialog dialog) {
        this.dialog = dialog;
    }

    public final void stateChanged(ChangeEvent e) {
        dialog.contrastSliderChanged();
    }
} // end ContrastSliderListener
