/*
 * Ties a slider's change events to one ReceiverDialog, passing that dialog to its static handler
 * on each change.
 */
package pridavia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards every slider change to ReceiverDialog.redSliderChanged.
 */
final class ReceiverRedListener implements ChangeListener{
  private ReceiverDialog receiverDialog;
  ReceiverRedListener(ReceiverDialog rd){receiverDialog=rd;}

  public final void stateChanged(ChangeEvent ce){
      // The event itself is ignored; only the dialog stored at construction is passed.
      ReceiverDialog.redSliderChanged(receiverDialog);
  }
}
