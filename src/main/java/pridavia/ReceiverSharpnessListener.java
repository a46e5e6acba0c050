package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * On every change event, asks the dialog to send its changed sharpness.
 */
final class ReceiverSharpnessListener implements ChangeListener {

    private ReceiverDialog window;
    
    ReceiverSharpnessListener(ReceiverDialog target) {
        this.window = target;
    }
    
    @Override
    public final void stateChanged(ChangeEvent e) {
        this.window.sharpnessSliderChanged(this.window);
    }

};
