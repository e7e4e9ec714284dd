/*
 * Drives the calculator window through the same entry points a user triggers: synthetic key events
 * go into its key listener, menu items are clicked with doClick, and panels paint onto off-screen
 * images whose drawn strings are recorded. Each test builds a fresh window on the event thread and
 * disposes every window afterwards, so a dialog left open cannot reach the next test. Private
 * state is read back by reflection inside the event thread. Actions that open a modal dialog run
 * as FutureTasks queued on the event thread, while the test thread polls for the dialog, answers
 * it and then waits for the task to end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.DebugGraphics;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the program, driven as a user drives them: keys go through the program's own key
 * listener, menu items are clicked, and the program paints into an image. Runs under a display
 * (xvfb-run), as the program needs one.
 */
public class LGSRechnerTest {
  /**
   * Each test gets an empty directory for exported files, so the names lgs1 to lgs4 never meet a
   * file from another test.
   */
  @Rule
  public TemporaryFolder ordner = new TemporaryFolder();

  private LGSRechner r;

  @Before
  public void starten() throws Exception {
    // The window is built on the event thread; r is assigned inside the lambda and is set once
    // invokeAndWait returns.
    edt(() -> r = new LGSRechner());
  }

  @After
  public void beenden() throws Exception {
    edt(() -> {
      // Window.getWindows also lists dialogs, so open dialogs are released together with the main
      // window.
      for (Window w : Window.getWindows())
        w.dispose();
    });
  }

  @Test
  public void start() throws Exception {
    assertEquals("Rechner f\u00fcr lineare Gleichungssysteme", r.getTitle());
    JMenuBar mb = r.getJMenuBar();
    assertEquals("Datei", mb.getMenu(0).getText());
    assertEquals("Einstellungen", mb.getMenu(1).getText());
    assertEquals("Hilfe", mb.getMenu(2).getText());
    // The status line is only set when the input area paints, so it is painted before status is
    // read.
    edt(this::malen);
    assertEquals("0 Gleichungen, 0 Unbekannte", status());
    assertEquals("", ausgabe());
  }

  @Test
  public void zeileTippenUndBearbeiten() throws Exception {
    tippe("x/2+(y-1)/3=4");
    assertEquals("\\displaystyle\\frac{x}{2} + \\displaystyle\\frac{y - 1}{3} = 4",
      zeile(0).toLatex());
    // The expected x^2 shows that the Up arrow enters the power sign, while the A and the blank
    // leave no trace in the line.
    tippe("\nx\u21912A ");
    assertEquals("x^2", feld("newString"));
    assertTrue(zeile(1) instanceof Pow);
    tippe("\b\b\b\b");
    assertEquals(0, feld("zeile"));
    assertEquals("x/2+(y-1)/3=4", feld("newString"));
  }

  @Test
  public void fehlerWarnenUndZeileBleibt() throws Exception {
    tippe("x+y");
    // The warning is a modal dialog, so the keys must not be typed through edt, whose
    // invokeAndWait would block until the dialog closed.
    assertEquals("\u00dcberfl\u00fcssige runde Klammer!", warnungBeim(")"));
    assertEquals("x+y", feld("newString"));
    tippe("=");
    assertEquals("Rechte Seite der Gleichung fehlt!", warnungBeim("\n"));
    tippe("1/0");
    assertEquals("Division durch 0!", warnungBeim("\n"));
    // Seven backspaces remove the seven characters of x+y=1/0, which leaves 2x+3 without an equals
    // sign.
    tippe("\b\b\b\b\b\b\b2x+3");
    assertEquals("Keine Gleichung!", warnungBeim("\n"));
    assertEquals(0, feld("zeile"));
    assertEquals("2x+3", feld("newString"));
    tippe("\b\b\b\bx=(-2)^9999");
    assertEquals("Exponent zu gro\u00df!", warnungBeim("\n"));
  }

  /**
   * With the timeout, slow evaluation of the exponent 99999999999 below fails the test instead of
   * stalling it.
   */
  @Test(timeout = 60000)
  public void loesen() throws Exception {
    tippe("2x+3y=7\nx-y=1\n");
    // All drawn strings are joined with blanks, so both solution lines read as one flat text.
    assertEquals("x = 2 y = 1", ausgabe());
    assertEquals("2 Gleichungen, 2 Unbekannte", status());
    neu();
    tippe("x=1^99999999999\ny=(2/2)^99999999999\n");
    assertEquals("x = 1 y = 1", ausgabe());
  }

  @Test
  public void klammernPunktrechnungPeriode() throws Exception {
    // Here 4:2 is 2 and 0,;3 is read as one third, as z = 1 3 shows; the first two lines reduce to
    // 2x+3y=0 and x-y=1, giving y = -2/5 and x = 3/5, each fraction drawn as numerator then
    // denominator.
    tippe("2(x+1)+3*y=4:2\n[x-(y+1)]*2=0\nz^2-z^2+z=0,;3\n");
    assertEquals("x = 3 5 y = - 2 5 z = 1 3", ausgabe());
  }

  @Test
  public void freierParameter() throws Exception {
    // Adding the two equations gives 3x - z = 3,5, so x = (2z+7)/6 and y = 2x - 1,5 = (4z+5)/6,
    // with z left as the one free parameter.
    tippe("x+y-z=2\n2x-y=1,5\n");
    assertEquals(1, feld("zp"));
    assertTrue(ausgabe().endsWith("z beliebig"));
    assertTrue(loesung('x').equals(wert("(2z+7)/6")));
    assertTrue(loesung('y').equals(wert("(4z+5)/6")));
  }

  @Test
  public void widerspruchUndNichtLinear() throws Exception {
    // The first two lines force x = 2 and y = 1, which make the third line's left side 1 + 0 = 1,
    // not 4.
    tippe("2x+3y=7\nx-y=1\nx/2+(y-1)/3=4\n");
    assertEquals("Keine L\u00f6sung!", ausgabe());
    neu();
    tippe("xy=1\nx-y=0\n");
    assertEquals("Gleichungssystem nicht linear!", ausgabe());
    neu();
    // At x = 1 the power divides by zero, so the check refuses the solution.
    tippe("x=1\ny+0(x-1)^(-1)=2\n");
    assertEquals("Keine L\u00f6sung!", ausgabe());
  }

  @Test
  public void probeLaesstHalbeZeileAus() throws Exception {
    // The third line still lacks its right side, and the solution is the same as for the first two
    // lines alone.
    tippe("2x+3y=7\nx-y=1\nx+y=");
    assertEquals("x = 2 y = 1", ausgabe());
  }

  @Test
  public void bruecheOderDezimalbrueche() throws Exception {
    // 1#1/2 is the mixed number one and a half; with y = 1 - 2x, 7x - 3 = 1,5 gives x = 9/14 and y
    // = -2/7.
    tippe("2x+y=1\nx-3y=1#1/2\n");
    assertEquals("x = 9 14 y = - 2 7", ausgabe());
    // After the switch, 9/14 = 0,6428571428... is drawn with the period 428571 as a separate
    // string.
    klick(1, 1);
    assertEquals("x = 0 , 6 428571 y = -0 , 285714", ausgabe());
  }

  @Test
  public void dateiNeu() throws Exception {
    tippe("2x+3y=7\nx-y=1\n");
    neu();
    edt(this::malen);
    assertEquals(0, feld("zeile"));
    assertEquals("", feld("newString"));
    assertEquals("", ausgabe());
    assertEquals("0 Gleichungen, 0 Unbekannte", status());
  }

  @Test
  public void latexExport() throws Exception {
    tippe("2x+y=1\nx-3y=1#1/2\n");
    String tex = exportieren("lgs1");
    assertTrue(tex.contains("(1) & $2x + y = 1$"));
    assertTrue(tex.contains("(2) & $x - 3y = 1\\frac{1}{2}$"));
    // Only the two typed equations get numbered rows.
    assertFalse(tex.contains("(3) &"));
    assertTrue(tex.contains("$x = \\frac{9}{14}$"));
    assertTrue(tex.contains("$y = -\\frac{2}{7}$"));
    assertTrue(tex.contains("\\paragraph{L\u00f6sung:}"));
    klick(1, 1);
    assertTrue(exportieren("lgs2").contains("$x = 0{,}6\\overline{428571}$"));
    // The same name again asks before overwriting; No keeps the file.
    FutureTask<Void> t = waehle("lgs1");
    JOptionPane frage = finde(dialogNach(t), JOptionPane.class);
    edt(() -> frage.setValue(JOptionPane.NO_OPTION));
    // The task finishing after No shows the export gave up without writing.
    t.get(10, TimeUnit.SECONDS);
    assertEquals(tex, lies("lgs1"));
    // x = 1 contradicts x = 9/14 from the two equations already entered.
    tippe("x=1\n");
    assertTrue(exportieren("lgs3").contains("Keine L\u00f6sung!"));
    neu();
    tippe("xy=1\nx-y=0\n");
    assertTrue(exportieren("lgs4").contains("Gleichungssystem nicht linear!"));
  }

  @Test
  public void hinweiseZurEingabe() throws Exception {
    String[] titel = {"ganzen Zahlen", "Dezimalbr\u00fcchen",
      "Br\u00fcchen und gemischten Zahlen", "Bruchtermen", "Potenzen"};
    for (int i = 0; i < titel.length; i++) {
      // The first Help item is a submenu whose five items match the titles in order.
      JMenuItem mi = ((JMenu) r.getJMenuBar().getMenu(2).getItem(0)).getItem(i);
      FutureTask<Void> t = new FutureTask<>(mi::doClick, null);
      JDialog d = dialogNach(t);
      assertTrue(d instanceof Help);
      assertEquals("Hinweise zur Eingabe von " + titel[i], d.getTitle());
      assertEquals(new Color(255, 255, 128), d.getContentPane().getBackground());
      // The examples are parsed and drawn; one that did not parse would throw here.
      Aufzeichnung a = new Aufzeichnung();
      edt(() -> d.paint(a));
      assertTrue(a.text().contains("Beispiele"));
      // Closing the window releases the dialog.
      edt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
      t.get(10, TimeUnit.SECONDS);
      assertFalse(d.isDisplayable());
    }
  }

  @Test
  public void version() throws Exception {
    FutureTask<Void> t =
      new FutureTask<>(r.getJMenuBar().getMenu(2).getItem(2)::doClick, null);
    JDialog d = dialogNach(t);
    JOptionPane p = finde(d, JOptionPane.class);
    assertEquals("Information zum Programm", d.getTitle());
    assertEquals(JOptionPane.INFORMATION_MESSAGE, p.getMessageType());
    assertTrue(p.getMessage().toString().startsWith("Rechner f\u00fcr lineare Gleichungssysteme\n"));
    assertTrue(p.getMessage().toString().contains("2018-12-14"));
    schliessen(d, t);
  }

  /*--------Hilfen---------------------------------------------------*/

  /** Records the strings drawn, so that a test can read what the program shows. */
  static class Aufzeichnung extends DebugGraphics {
    /**
     * Collects every drawString call of one paint.
     */
    private final StringBuilder sb = new StringBuilder();

    Aufzeichnung() {
      // DebugGraphics forwards the drawing calls it does not override to this image, so painting
      // proceeds normally.
      super(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    public void drawString(String s, int x, int y) {
      // The blank keeps separate strings apart, e.g. the 9 and 14 of a fraction.
      sb.append(s).append(' ');
    }

    String text() {
      // Runs of whitespace collapse to one blank, so assertions do not depend on how the program
      // pads its strings.
      return sb.toString().replaceAll("\\s+", " ").trim();
    }
  }

  static void edt(Runnable run) throws Exception {
    // invokeAndWait throws an Error when called on the event thread, which is why tasks already
    // running there call tasten directly.
    SwingUtilities.invokeAndWait(run);
  }

  static Value wert(String s) throws TermException {
    // Parses the whole string at position 0,0 and keeps only its value.
    return AlgParser.constrTerm(s, 0, s.length(), 0, 0).value;
  }

  /**
   * Types through the key listener: '\n' Return, '\b' Backspace, '\u2191' the Up arrow. The input
   * area is painted after each key, as its repaint does on the screen.
   */
  private void tippe(String s) throws Exception {
    edt(() -> tasten(s));
  }

  private void tasten(String s) {
    for (char ch : s.toCharArray()) {
      // Return, Backspace and Up get their key codes; every other character gets its extended key
      // code.
      int code = ch == '\n' ? KeyEvent.VK_ENTER : ch == '\b' ? KeyEvent.VK_BACK_SPACE
        : ch == '\u2191' ? KeyEvent.VK_UP : KeyEvent.getExtendedKeyCodeForChar(ch);
      r.keyPressed(new KeyEvent(r.eingabe, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
      // AWT sends no KEY_TYPED for an action key such as Up, so only the press is delivered.
      if (ch != '\u2191')
        r.keyTyped(new KeyEvent(r.eingabe, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
      malen();
    }
  }

  /** Paints the input area; its paint builds and solves the system and sets the status line. */
  private void malen() {
    // A new image each time, so nothing drawn earlier carries over.
    r.eingabe.paint(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  private String ausgabe() throws Exception {
    Aufzeichnung a = new Aufzeichnung();
    edt(() -> r.ausgabe.paint(a));
    return a.text();
  }

  private String status() {
    // The first JLabel among the content pane's direct children is taken as the status line; null
    // if there is none.
    for (Component c : r.getContentPane().getComponents())
      if (c instanceof JLabel)
        return ((JLabel) c).getText().trim();
    return null;
  }

  private void klick(int menu, int item) throws Exception {
    edt(() -> r.getJMenuBar().getMenu(menu).getItem(item).doClick());
  }

  private void neu() throws Exception {
    klick(0, 0);
  }

  private Object feld(String name) throws Exception {
    // getDeclaredField finds only fields declared in LGSRechner itself, private ones included.
    Field f = LGSRechner.class.getDeclaredField(name);
    f.setAccessible(true);
    // A one-element array carries the value out of the lambda, which cannot assign a local
    // variable.
    Object[] wert = new Object[1];
    edt(() -> {
      try {
        wert[0] = f.get(r);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    });
    return wert[0];
  }

  private TE zeile(int i) throws Exception {
    return ((TE[]) feld("arrayLGS"))[i];
  }

  private Value loesung(char v) throws Exception {
    // var and x run in parallel: x[j] is the value of the unknown named var[j]; an unknown not in
    // var gives null.
    char[] var = (char[]) feld("var");
    for (int j = 0; j < var.length; j++)
      if (var[j] == v)
        return ((Value[]) feld("x"))[j];
    return null;
  }

  /** Starts an action that opens a modal dialog and waits for the dialog to show. */
  private static JDialog dialogNach(FutureTask<Void> t) throws Exception {
    // invokeLater, because the action stays blocked in the modal dialog until it closes and the
    // test thread must stay free to find it.
    SwingUtilities.invokeLater(t);
    // At most 200 polls of 50 ms, about ten seconds.
    for (int i = 0; i < 200; i++) {
      JDialog d = offenerDialog();
      if (d != null)
        return d;
      Thread.sleep(50);
    }
    fail("Kein Dialog");
    // Never reached, since fail throws.
    return null;
  }

  private static JDialog offenerDialog() {
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && w.isShowing())
        return (JDialog) w;
    return null;
  }

  private static void schliessen(JDialog d, FutureTask<Void> t) throws Exception {
    // Disposing ends the modal wait, so the task can finish; get rethrows any failure of the task,
    // wrapped in an ExecutionException.
    edt(d::dispose);
    t.get(10, TimeUnit.SECONDS);
  }

  /** Types s off the test thread, reads the warning it brings and closes it. */
  private String warnungBeim(String s) throws Exception {
    // tasten, not tippe, since the task itself runs on the event thread.
    FutureTask<Void> t = new FutureTask<>(() -> tasten(s), null);
    JDialog d = dialogNach(t);
    String text = finde(d, JOptionPane.class).getMessage().toString();
    schliessen(d, t);
    return text;
  }

  /** Chooses LaTeX-Export and the file name; the export goes on off the test thread. */
  private FutureTask<Void> waehle(String name) throws Exception {
    FutureTask<Void> t = new FutureTask<>(r.getJMenuBar().getMenu(0).getItem(1)::doClick, null);
    JDialog d = dialogNach(t);
    JFileChooser fc = finde(d, JFileChooser.class);
    edt(() -> {
      // approveSelection closes the chooser as if the user had accepted the file.
      fc.setSelectedFile(new File(ordner.getRoot(), name));
      fc.approveSelection();
    });
    return t;
  }

  private String exportieren(String name) throws Exception {
    FutureTask<Void> t = waehle(name);
    // Any dialog that shows before the export ends is a message from the program, and its text
    // becomes the failure message.
    for (int i = 0; i < 200 && !t.isDone(); i++) {
      JDialog w = offenerDialog();
      if (w != null)
        fail(finde(w, JOptionPane.class).getMessage().toString());
      Thread.sleep(50);
    }
    t.get(10, TimeUnit.SECONDS);
    return lies(name);
  }

  /** The file is written in windows-1252, the encoding its header names (ansinew). */
  private String lies(String name) throws Exception {
    // The export appends .tex to the chosen name.
    return new String(Files.readAllBytes(new File(ordner.getRoot(), name + ".tex").toPath()),
      Charset.forName("windows-1252"));
  }

  /**
   * Depth-first search of the component tree; returns the first match, or null if there is none.
   */
  static <T> T finde(Container c, Class<T> k) {
    for (Component e : c.getComponents()) {
      if (k.isInstance(e))
        return k.cast(e);
      if (e instanceof Container) {
        T t = finde((Container) e, k);
        if (t != null)
          return t;
      }
    }
    return null;
  }
}
