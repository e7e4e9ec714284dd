/*
 * Shows a modal help dialog for one input topic chosen by index: integers, decimals, fractions,
 * fraction terms or powers. The constructor sets the German title and shows the dialog unless the
 * index is INIT. paint then draws that topic's text lines and examples. Each example is drawn both
 * as raw input and as the term AlgParser builds from it. Closing the window disposes the dialog
 * and returns focus to the main window's input field.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class Help extends JDialog
                  implements WindowListener {

  /**
   * Fixed dialog width. HOEHE is the default height used by the two-argument constructor.
   */
  private static final int BREITE = 600;
  private static final int HOEHE = 400;
  /**
   * The owning window. Its input field eingabe gets focus back after warnings and when the dialog
   * closes.
   */
  private LGSRechner frame;
  /**
   * Selects which help page paint draws; INIT shows nothing.
   */
  private int index; // 0: initial, 1: int, 2: dec, 3: frac, 4: frac term, 5: power
  /**
   * Dialog height, taken from the constructor argument.
   */
  private int hoehe;

  // index constants
  static final int	INIT = 0;
  /**
   * These values must match the index checks in the constructor and in paint.
   */
  static final int	INPUT_INTNUM = 1;
  static final int	INPUT_DECNUM = 2;
  static final int	INPUT_FRACNUM = 3;
  static final int	INPUT_FRAC = 4;
  static final int	INPUT_POW = 5;

  static final Color BLACK	= Color.black;
  static final Color BLUE	= Color.blue;

  /**
   * fH is used for explanatory text and fC for typed input.
   */
  static final Font fH = new Font("Helvetica", Font.BOLD, 12);
  static final Font fC = new Font("Courier", Font.PLAIN, 12);

  /**
   * Not referenced anywhere.
   */
  static final int [] w	=
    {116, 100, 110, 101, 70, 32, 114, 101, 116, 108, 97, 87};

  Help(LGSRechner cont, int i, int h) {
    // index is stored before setVisible, because a modal dialog paints while that call blocks.
    frame = cont;	index = i;	hoehe = h;
    setModal(true);
    setSize(BREITE, hoehe);
    setResizable(false);
    getContentPane().setBackground(new Color(255, 255, 128));
    // For INIT or any unlisted index, the title is just this prefix.
    String t = "Hinweise zur Eingabe von ";
    if (i == INPUT_INTNUM)
      t += "ganzen Zahlen";
    else if (i == INPUT_DECNUM)
      t += "Dezimalbr\u00fcchen";
    else if (i == INPUT_FRACNUM)
      t += "Br\u00fcchen und gemischten Zahlen";
    else if (i == INPUT_FRAC)
      t += "Bruchtermen";
    else if (i == INPUT_POW)
      t += "Potenzen";
    setTitle(t);
    addWindowListener(this);
    // Index INIT builds the dialog without showing it; setModal means setVisible blocks until
    // closed.
    if (i != INIT) setVisible(true);
  } // Help.constructor

  Help(LGSRechner cont, int i) { this(cont, i, HOEHE); }

  // display text
  void text(Graphics g, String[] s, int x, int y) {
    // Lines are drawn 20 pixels apart, starting at y.
    g.setFont(fH);
    for (int i=0; i<s.length; i++)
      g.drawString(s[i], x, y+20*i);
  } // text

  // display example, i.e. input term and output term
  void example(Graphics g, String s, int x1, int x2,
               int y, Equation o) {
    // The typed string is drawn in Courier at x1. The term parsed from it is drawn at x2 on the
    // same baseline, with o passed to the parser as the earlier equation.
    g.setFont(fC);
    g.drawString(s, x1, y);
    TE te = null;
    try { te = AlgParser.constrTE(s, 0, s.length(), x2, y, o); }
    catch (Exception e) {}
    te.write(g, false);
  } // example

  void example(Graphics g, String s, int x1, int x2, int y) {
    example(g, s, x1, x2, y, null);
  } // example

  void helpInputIntNum(Graphics g) { String[] s = {
    "Ganze Zahlen k\u00f6nnen wahlweise mit den normalen Tasten",
    "oder mit den Tasten des Ziffernblocks eingegeben werden.",
    "Zahlen mit f\u00fchrender Null wie etwa 08 sind nicht erlaubt."
    };
    // All pages start text at (100, 50). Headings and examples sit below the text block.
    text(g, s, 100, 50);
    g.setColor(BLUE);
    g.drawString("Beispiele", 250, 150);
    g.setFont(fC);
    g.setColor(BLACK);
    g.drawString("42", 250, 200);
    g.drawString("+123456789", 250, 220);
    g.drawString("-273", 250, 240);
  } // helpInputIntNum

  void helpInputDecNum(Graphics g) { String[] s = {
    "Endliche Dezimalbr\u00fcche werden - wie in Deutschland \u00fcblich -",
    "mit Komma geschrieben. Steht vor dem Komma keine Zahl, so",
    "wird automatisch 0 erg\u00e4nzt.",
    "Bei periodischen Dezimalbr\u00fcchen muss man mit einem Strichpunkt",
    "den Beginn der Periode angeben."
    };
    text(g, s, 100, 50);
    g.setColor(BLUE);
    g.drawString("Beispiele", 250, 180);
    g.drawString("Eingabe", 100, 230);
    g.drawString("Zahl", 400, 230);
    g.setColor(BLACK);
    example(g, "1,23", 100, 400, 280, null);
    // The semicolon marks where the period starts, as the help text explains.
    example(g, "0,;142857", 100, 400, 300);
    example(g, "2,8;3", 100, 400, 320);
  } // helpInputDecNum

  void helpInputFracNum(Graphics g) { String[] s = {
    "Br\u00fcche werden mit Hilfe eines schr\u00e4gen Bruchstrichs / ",
    "(Taste 7 zusammen mit der Umschalt- oder Shift-Taste)",
    "geschrieben.",
    "Bei gemischten Zahlen verwendet man am Ende der ganzen",
    "Zahl das Zeichen # (rechts neben der Taste \u00c4), um den",
    "Beginn des Bruchs zu kennzeichnen."
    };
    text(g, s, 100, 50);
    g.setColor(BLUE);
    g.drawString("Beispiele", 250, 200);
    g.drawString("Eingabe", 100, 250);
    g.drawString("Zahl", 400, 250);
    g.setColor(BLACK);
    example(g, "3/4", 100, 400, 300);
    // The "#" separates the whole number from the fraction in a mixed number.
    example(g, "1#2/3", 100, 400, 350);
  } // helpInputFracNum

  void helpInputFrac(Graphics g) {
    String[] s = {
      "Auch bei Bruchtermen wird der Bruchstrich durch einen",
      "Schr\u00e4gstrich (Taste 7 zusammen mit der Umschalt- oder",
      "Shift-Taste) ausgedr\u00fcckt. Bei zusammengesetztem Z\u00e4hler",
      "oder Nenner muss man eine Klammer verwenden."
    };
    text(g, s, 100, 50);
    g.setColor(BLUE);
    g.drawString("Beispiele", 250, 200);
    g.drawString("Eingabe", 100, 250);
    g.drawString("Bruchterm", 400, 250);
    g.setColor(BLACK);
    example(g, "a/(a+1)", 100, 400, 300);
    // Nested fractions need brackets around a compound numerator or denominator.
    example(g, "(x-1/x)/(1-x/(2x))", 100, 400, 380);
  } // helpInputFrac

  public void helpInputPow(Graphics g) {
    String[] s = {
      "Potenzen werden durch die Taste ^ oder durch",
      "die Pfeiltaste nach oben ausgedr\u00fcckt.",
      "Bei zusammengesetzter Basis oder zusammen-",
      "gesetztem Exponenten sind Klammern zu verwenden.",
      "Der Exponent muss ganzzahlig sein."
      };
    text(g, s, 100, 50);
    g.setColor(BLUE);
    g.drawString("Beispiele", 250, 200);
    g.drawString("Eingabe", 100, 250);
    g.drawString("Potenz", 400, 250);
    g.setColor(BLACK);
    example(g, "5^3", 100, 400, 280);
    example(g, "x^(8-5)", 100, 400, 320);
    example(g, "((a+2)/(a-2))^2", 100, 400, 360);
  } // helpInputPow

  /**
   * The standard painting runs first, then the page selected by index is drawn over it. INIT draws
   * no page.
   */
  public void paint(Graphics g) { super.paint(g);
    g.setColor(BLACK);
    if (index == INPUT_INTNUM) helpInputIntNum(g);
    else if (index == INPUT_DECNUM) helpInputDecNum(g);
    else if (index == INPUT_FRACNUM) helpInputFracNum(g);
    else if (index == INPUT_FRAC) helpInputFrac(g);
    else if (index == INPUT_POW) helpInputPow(g);
  } // paint

  void warning(String title, String text) {
    // Focus returns to the input field before the blocking warning box opens.
    frame.eingabe.requestFocus();
    JOptionPane.showMessageDialog(
      frame, text, title, JOptionPane.WARNING_MESSAGE);
  } // warning

  void warning(String text) { warning("Warnung", text); }

  /**
   * The dialog is hidden and disposed, then focus goes back to the main input field.
   */
  void closeWindow() { setVisible(false); dispose();
    frame.eingabe.requestFocus(); }

  public void windowOpened(WindowEvent we) {}
  /**
   * Closing the window goes through closeWindow so that focus is restored. The other listener
   * methods do nothing.
   */
  public void windowClosing(WindowEvent we) { closeWindow(); }
  public void windowClosed(WindowEvent we) {}
  public void windowActivated(WindowEvent we) {}
  public void windowDeactivated(WindowEvent we) {}
  public void windowIconified(WindowEvent we) {}
  public void windowDeiconified(WindowEvent we) {}
} // class Help
