/*
 * Keeps keyboard focus on an input area by asking for it back each time that area loses focus.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EingabeFocusListener extends FocusAdapter {
  final LGSRechner rechner;
  final LGSRechner.Eingabe eingabe;
  EingabeFocusListener(LGSRechner.Eingabe eingabe, LGSRechner rechner) {
    this.eingabe = eingabe;
    this.rechner = rechner;
  }
  public void focusLost(FocusEvent fe) {
    eingabe.requestFocus();
  }
}
