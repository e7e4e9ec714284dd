/*
 * Focus listener holding an output area and its calculator; when the area loses focus, nothing
 * happens.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AusgabeFocusListener extends FocusAdapter {
  final LGSRechner rechner;
  final LGSRechner.Ausgabe ausgabe;
  AusgabeFocusListener(LGSRechner.Ausgabe ausgabe, LGSRechner rechner) {
    this.ausgabe = ausgabe;
    this.rechner = rechner;
  }
  public void focusLost(FocusEvent fe) {
  }
}
