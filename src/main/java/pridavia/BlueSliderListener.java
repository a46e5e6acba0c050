package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Applies the color balance after a change of the blue slider.
 */
final class BlueSliderListener implements ChangeListener {
    private SplitterBoxDialog dialog;
    
    BlueSliderListener(SplitterBoxDialog dialog) {
        this.dialog = dialog;
    }

    public final void stateChanged(ChangeEvent e) {
        dialog.blueSliderChanged();
    }
} // end BlueSliderListener
