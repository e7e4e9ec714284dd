import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Rechner f&uuml;r lineare Gleichungssysteme
 */
public class LGSRechner extends JFrame implements ActionListener,
 ChangeListener, KeyListener {

  /**
   * Fixed size of the drawing area. updateTE rejects input once the cursor would reach x ≥ BREITE
   * or y ≥ HOEHE.
   */
  private static final int BREITE = 2000; /* Fensterbreite */
  private static final int HOEHE = 1000; /* Basis Fensterhoehe */
  private static final int X0 = 40; /* x-Grundposition */
  private static final int X1 = 80; /* x-Position Anfang */
  private static final int Y0 = 40; /* y-Grundposition */
  private static final int SIZEY = 12; /* Schriftgroesse normaler Text */
  /**
   * Size of arrayStrings and arrayLGS. zeile is kept at MAXLINES - 1 or below, so indexing stays
   * in range.
   */
  private static final int MAXLINES = 50; /* maximale Zahl von Zeilen */
  /**
   * keyTyped stops appending characters once newString has this many.
   */
  private static final int MAXLENGTH = 500; /* maximale Zeilenlaenge */

  private JMenuItem miNeu, miLatex, miEnde;
  private JMenuItem miBruch, miDezimal;
  private JMenuItem miHilfeGanzeZahlen, miHilfeDezimalbrueche,
   miHilfeBrueche, miHilfeBruchterme, miHilfePotenzen, miHilfeVersion;
  private JScrollPane scr1; // Scrollpane der Eingabe
  private JViewport vp1; // Viewport der Eingabe
  protected Eingabe eingabe; // Bereich zur Eingabe der Daten
  private JScrollPane scr2; // Scrollpane der Ausgabe
  protected Ausgabe ausgabe; // Bereich zur Ausgabe der Ergebnisse
  private JLabel status; // Statuszeile
  private Help hilfe; // Hilfetexte

  // Eingabeattribute
  private int zeile; // aktuelle Zeile
  /**
   * Set in keyPressed, which runs before keyTyped for the same key. keyTyped then skips the
   * character, so Backspace and Up are not also appended as text.
   */
  private boolean besondereTaste; // wahr nach Ruecktaste oder Pfeil nach oben
  private String erlaubt; // erlaubte Zeichen
  private String newString; // in Eingabe befindliche Gleichung
  private String[] arrayStrings; // Gleichungen, Strings
  private TE[] arrayLGS; // Gleichungen als TE

  // Attribute des LGS
  private Equation[] equ; // Gleichungen
  private boolean linear; // Linearitaetsflag
  private RatVal[][] a; // Koeffizienten
  private RatVal[] b;
  private Value[] x; // Loesungen
  private char var[]; // Variable
  private boolean vv[]; // Kommen Variable vor?
  private int zp; // Zahl der Loesungsparameter
  private Vector<String> lgs = new Vector<String>(); // Gleichungen des Rechenblatts
  private boolean drucker; // Ausgabe auf Drucker?

  /**
   * Konstruktor
   */
  public LGSRechner() {
    // Set before neu(), because neu() already builds the system through the parser.
    Equation.unknown = 'x'; // Unbekannte
    // Runs before eingabe and ausgabe exist, which is why neu() checks them for null before
    // repainting.
    neu(); // Neueinlesen
    setResizable(false);

    // Allgemeine Attribute
    Container cp = getContentPane();
    cp.setBackground(Color.white);
    addWindowListener(new WindowAdapter() { // Programmende beim Schliessen
      public void windowClosing(WindowEvent we) {
        System.exit(0);
      }
    });
    setTitle("Rechner f\u00fcr lineare Gleichungssysteme");

    // Menueleiste
    menueleiste();

    // Attribute und Listener der Komponenten
    setzenErlaubt();
    // Eingabe.paint uses ausgabe and status, so both must be built before setVisible shows the
    // window.
    vorbereitenEingabe();
    vorbereitenAusgabe();

    // Hinweisfenster
    hilfe = new Help(this, Help.INIT);

    // Statuszeile
    status = new JLabel();
    status.setPreferredSize(new Dimension(800, 20));
    cp.add(status, BorderLayout.SOUTH);

    // Vollstaendig
    pack();
    setLocation(50, 50);
    setVisible(true);
  }

  /*--------Housekeeping-----------------------------------------------*/

  /**
   * Zeigt Warnung an
   * 
   * @param titel
   *          Ueberschrift
   * 
   * @param text 
   * 				Warnung
   */
  public void warnung(String titel, String text) {
    JOptionPane.showMessageDialog(this, text, titel,
     JOptionPane.WARNING_MESSAGE);
  }

  /**
   * Fraegt, ob User zustimmt
   * 
   * @param t
   *          Warnung
   * 
   * @return User hat auf Ja geklickt
   */
  private boolean warnungJaNein(String t) {
    // Closing the dialog also counts as No, because only YES_OPTION returns true.
    int j = JOptionPane.showConfirmDialog(this, t, "Warnung",
     JOptionPane.YES_NO_OPTION);
    return j == JOptionPane.YES_OPTION;
  }

  /*--------Eingabe----------------------------------------------------*/

  /**
   * 
   * Bereitet Neueinlesen vor
   */
  public void neu() {
    arrayStrings = new String[MAXLINES];
    arrayLGS = new TE[MAXLINES];
    initialisierenLGS();
    aufbauenLGS();
    // Skipped while the constructor is still running and the components are null.
    if (eingabe != null && ausgabe != null)
      eingabe.repaint();
  }

  /**
   * 
   * Baut Menueleiste auf
   * 
   * @param mb
   *          (Menue)Bar
   * 
   * @param s
   *          Beschriftung des Menues
   * 
   * @param c
   *          Mnemonic
   * 
   * @return JMenu m
   */
  public JMenu newMenu(JMenuBar mb, String s, char c) {
    JMenu m = new JMenu(s);
    mb.add(m);
    m.setMnemonic(c);
    return m;
  }

  /**
   * 
   * Baut einzelnes Unterelement des Menues auf
   * 
   * @param parent
   *          Vaterelement
   * 
   * @param s
   *          Beschriftung des Menueelements
   * 
   * @param c
   *          Mnemonic
   * 
   * @return JMenu m
   */
  JMenu newMenu(JMenu parent, String s, char c) {
    JMenu m = new JMenu(s);
    parent.add(m);
    m.setMnemonic(c);
    return m;
  }

  /**
   * 
   * Baut einzelnes Unterelement eines bestimmten Menue auf
   * 
   * @param m
   *          Vaterelement
   * 
   * @param s
   *          Beschriftung
   * 
   * @param c
   *          Mnemonic
   * 
   * @return JMenuItem i
   */
  JMenuItem newMenuItem(JMenu m, String s, char c) {
    JMenuItem i = new JMenuItem(s);
    m.add(i);
    i.setMnemonic(c);
    i.addActionListener(this);
    return i;
  }

  /**
   * 
   * Funktion zum Aufbau einer Radiobutton-Gruppe
   * 
   * @param m
   *          (Menue-)Element
   * 
   * @param bg
   *          Button Group
   * 
   * @param s
   *          Beschriftung
   * 
   * @param c
   *          Mnemonic
   * 
   * @param sel
   *          ausgew&auml;hlt oder nicht?
   */
  JRadioButtonMenuItem newMenuRB(JMenu m, ButtonGroup bg,
   String s, char c, boolean sel) {
    // Radio items get no action listener. The fraction/decimal choice is read with isSelected()
    // each time something is painted.
    JRadioButtonMenuItem i = new JRadioButtonMenuItem(s);
    m.add(i);
    i.setMnemonic(c);
    bg.add(i);
    i.setSelected(sel);
    return i;
  }

  /**
   * 
   * baut Menuelemente auf
   */
  public void menueleiste() {
    JMenuBar mb = new JMenuBar(); // Menueleiste
    this.setJMenuBar(mb);
    JMenu m = newMenu(mb, "Datei", 'D'); // DATEI
    miNeu = newMenuItem(m, "Neu", 'N');
    miLatex = newMenuItem(m, "LaTeX-Export", 'L');
    miEnde = newMenuItem(m, "Ende", 'E');
    m = newMenu(mb, "Einstellungen", 'E'); // EINSTELLUNGEN
    ButtonGroup bg = new ButtonGroup();
    miBruch = newMenuRB(m, bg, "Gew\u00f6hnliche Br\u00fcche", 'B', true);
    miDezimal = newMenuRB(m, bg, "Dezimalbr\u00fcche", 'D', false);
    m = newMenu(mb, "Hilfe", 'H'); // HILFE
    JMenu mm = newMenu(m, "Hinweise zur Eingabe", 'H');
    miHilfeGanzeZahlen = newMenuItem(mm, "Ganze Zahlen", 'G');
    miHilfeDezimalbrueche = newMenuItem(mm, "Dezimalbr\u00fcche", 'D');
    miHilfeBrueche = newMenuItem(mm, "Br\u00fcche und gemischte Zahlen", 'B');
    miHilfeBruchterme = newMenuItem(mm, "Bruchterme", 'T');
    miHilfePotenzen = newMenuItem(mm, "Potenzen", 'P');
    m.addSeparator();
    miHilfeVersion = newMenuItem(m, "Version", 'V');
  }

  /**
   * 
   * Inner class Eingabe definieren
   */
  class Eingabe extends JTextArea {
    private Eingabe() {
      setBackground(Color.white);
      setSize(BREITE, HOEHE);
      setEditable(false);
      setzenAttributeTE();
    }

    public Dimension getPreferredSize() {
      return new Dimension(BREITE, HOEHE);
    }

    public void paint(Graphics g) {
      super.paint(g);
      g.setFont(TE.fC);
      // Draws lines 0 to zeile. Only the current line gets the cursor (second argument true).
      for (int i = 0; i <= zeile; i++) {
        TE e = arrayLGS[i];
        g.setColor(Color.blue);
        g.drawString("(" + (i + 1) + ")", X0, e.y);
        g.setColor(Color.black);
        e.write(g, i == zeile);
      }
      // Every repaint rebuilds and re-solves the system. Ausgabe relies on the linear, x, var and
      // zp set here, so ausgabe is repainted last.
      int nEq = zahlGleichungen();
      linear = aufbauenLGS();
      if (linear)
        loesenLGS();
      int n = var != null ? var.length : 0;
      String s = " " + nEq + " Gleichungen";
      s = s + ", " + n + " Unbekannte";
      status.setText(s);
      ausgabe.repaint();
    }
  }

  /**
   * 
   * Inner class Ausgabe
   */
  class Ausgabe extends JPanel {
    /**
     * These shadow the outer HOEHE and X1 inside Ausgabe only.
     */
    private final static int HOEHE = 200;
    private final static int X1 = 56;
    private final static int X2 = 72;
    private final static int DY = 40;

    private Ausgabe() {
      setBackground(Color.white);
      setSize(BREITE, HOEHE);
      setzenAttributeTE();
    }

    public Dimension getPreferredSize() {
      return new Dimension(BREITE, HOEHE);
    }

    private void test(Graphics g) {
      g.drawString("zp = " + zp, 500, Y0);
      if (a == null)
        return;
      for (int i = 0; i < a.length; i++) {
        for (int j = 0; j < a[i].length; j++)
          a[i][j].write(g, 500 + 50 * j, Y0 + DY + i * DY);
        b[i].write(g, 800, Y0 + DY + i * DY);
      }
      if (x == null)
        return;
      for (int j = 0; j < x.length; j++)
        x[j].write(g, 500 + 100 * j, 180);
    }

    public void paint(Graphics g) {
      super.paint(g);
      g.setFont(TE.fC);
      g.setColor(Color.black);
      boolean frac = miBruch.isSelected();
      // Order matters. If equations exist and x is null, that means a contradiction from gauss or
      // a failed probe, and it is reported before the linearity check.
      if (zahlGleichungen() > 0 && x == null)
        g.drawString("Keine L\u00f6sung!", X0, Y0);
      else if (!linear)
        g.drawString("Gleichungssystem nicht linear!", X0, Y0);
      else
        for (int j = 0; j < var.length; j++) {
          int y = Y0 + j * DY;
          g.drawString("" + var[j], X0, y);
          Value v = x[j];
          // The last zp entries of var are the free parameters. The column swaps in gauss move
          // them to the end.
          boolean b = j >= var.length - zp;
          if (!b)
            g.drawString("=", X1, y);
          boolean rat = v instanceof RatVal;
          // A RatVal is drawn as a fraction or a decimal, depending on the menu. If
          // OutputException is thrown, that value is left blank.
          if (rat)
            try {
              ((RatVal) v).write(g, frac, X2, y);
            } catch (OutputException exc) {
            }
          else
          if (b)
            g.drawString("beliebig", X2, y);
          else
            v.write(g, X2, y);
        }
    }
  }

  /**
   * 
   * Richtet Bereich zur Eingabe ein
   */
  public void vorbereitenEingabe() {
    eingabe = new Eingabe();
    scr1 = new JScrollPane(eingabe);
    scr1.setPreferredSize(new Dimension(900, 500));
    vp1 = scr1.getViewport();
    getContentPane().add(scr1, BorderLayout.NORTH);
    eingabe.addKeyListener(this);
    vp1.addChangeListener(this);
  }

  /**
   * 
   * Richtet Bereich zur Ausgabe ein
   */
  public void vorbereitenAusgabe() {
    ausgabe = new Ausgabe();
    scr2 = new JScrollPane(ausgabe);
    scr2.setPreferredSize(new Dimension(900, 300));
    getContentPane().add(scr2, BorderLayout.CENTER);
  }

  /**
   * Setzt Fontattribute der Term Ersatze
   */
  public void setzenAttributeTE() {
    // All TE instances share these static fields. Both Eingabe and Ausgabe call this and set the
    // same values.
    TE.vf = 1;
    TE.fC = new Font("Monospaced", Font.PLAIN, 12);
    TE.fmC = getFontMetrics(TE.fC);
    // The width of one character in the monospaced font.
    TE.SIZEX = TE.fmC.stringWidth("x");
  }

  /*--------Allgemeines Housekeeping LGS-------------------------------*/

  /**
   * Setzt eingebene Gleichungen zurueck
   */
  public void initialisierenLGS() {
    newString = "";
    zeile = 0;
    for (int j = 0; j < MAXLINES; j++) {
      arrayStrings[j] = "";
      // Empty placeholders let paint and autoScroll read any line before it has been typed.
      arrayLGS[j] = new Empty(X1, Y0);
    }
  }

  /**
   * 
   * Scrollt im LGS
   * 
   * @param dx
   *          Scroll in x
   * 
   * @param dy
   *          Scroll in y
   */
  private void scroll(int dx, int dy) {
    JScrollBar scrbX =
     scr1.getHorizontalScrollBar();
    JScrollBar scrbY =
     scr1.getVerticalScrollBar();
    int x = scrbX.getValue();
    int y = scrbY.getValue();
    scrbX.setValue(x + dx);
    scrbY.setValue(y + dy);
  }

  /**
   * 
   * Ruft scroll auf
   */
  private void autoScroll() {
    // Keeps the cursor at least 50 px inside the visible rectangle. Example: view x0 = 0, width
    // 900, cursor x = 880 gives dx = 880 - 0 - 900 + 50 = 30.
    Rectangle r = vp1.getViewRect();
    int dx = 0;
    int dy = 0;
    int x0 = r.x;
    int y0 = r.y;
    int b = r.width;
    int h = r.height;
    Point pos = arrayLGS[zeile].getCursorPosition();
    int x = pos.x;
    int y = pos.y;
    if (x < x0 + 50)
      dx = x - x0 - 50;
    else
    if (x > x0 + b - 50)
      dx = x - x0 - b + 50;
    if (y < y0 + 50)
      dy = y - y0 - 50;
    else
    if (y > y0 + h - 50)
      dy = y - y0 - h + 50;
    scroll(dx, dy);
    eingabe.repaint();
  }

  /**
   * 
   * Updatet Term-Ersaetze
   * 
   * @param scroll
   *          mit/ohne scroll?
   */
  public void updateTE(boolean scroll) {
    // Places the line 30 px below the descent of the previous line, or at (X1, Y0) for the first
    // line.
    int l = newString.length();
    int x = X1;
    int y = Y0;
    if (zeile > 0) {
      TE vg = arrayLGS[zeile - 1];
      y = vg.y + vg.desc + 30;
    }
    arrayStrings[zeile] = newString;
    boolean ok = true;
    try {
      arrayLGS[zeile] =
       AlgParser.constrTE(newString, 0, l, x, y, null);
      // Shifts the term down by its ascent minus the text size, so tall terms such as fractions or
      // exponents do not reach into the line above.
      arrayLGS[zeile].move(0, arrayLGS[zeile].asc - SIZEY);
    } catch (TermException te) {
      ok = false;
      warnung("Fehlerhafte Eingabe", te.getMessage());
    }

    Point p = arrayLGS[zeile].getCursorPosition();

    if (p.x >= BREITE || p.y >= HOEHE) {
      ok = false;
      warnung("Warnung", "Zu wenig Platz vorhanden!");
    }

    // If parsing failed or there is no room, drop the last character and try again. Each call is
    // one character shorter, so the recursion ends at the empty string at the latest.
    if (!ok & l > 0) {
      newString = newString.substring(0, l - 1);
      updateTE(scroll);
    }
    if (scroll)
      autoScroll();
  }

  /**
   * Setzt Druckerausgabe
   * 
   * @param d
   *          Ausgabe auf Drucker?
   */
  public void setzenDrucker(boolean d) {
    drucker = d;
  }

  /*--------Allgemeine Informationen LGS-------------------------------*/

  /**
   * Informationstext
   */
  private void info() {
    String t = "Information zum Programm";
    String s = "Rechner f\u00fcr lineare Gleichungssysteme\n";
    s = s + "Erika Beispiel\n";
    s = s + "Letzte \u00c4nderung 2018-12-14";
    JOptionPane.showMessageDialog(this, s, t, JOptionPane.INFORMATION_MESSAGE);
  }

  /*--------Eigentliches Loesen des LGS--------------------------------*/

  /**
   * Berechnet Loesung
   */
  public void loesenLGS() {
    // After aufbauenLGS, equ has at least as many rows as var has columns. gauss relies on this
    // when it reads aa[i][i].
    int m = equ.length;
    if (m == 0)
      return;
    int n = var.length;
    vorbereitenKoeffizienten();
    for (int i = 0; i < m; i++)
      setzenKoeffizienten(i);
    // gauss eliminates on the clones aa and bb, so a and b keep the original coefficients.
    RatVal[][] aa = new RatVal[m][n];
    RatVal[] bb = new RatVal[m];
    for (int i = 0; i < m; i++) {
      for (int j = 0; j < n; j++)
        aa[i][j] = (RatVal)a[i][j].clone();
      bb[i] = (RatVal)b[i].clone();
    }
    zp = gauss(a, b, aa, bb);
    probe();
  }

  /*--------Detailarbeit am LGS----------------------------------------*/

  /**
   * 
   * Welche Variable kommen vor?
   * 
   * @return vv Boolean of variables
   */
  private boolean[] vorkommenVariable() {
    // Index i stands for the letter 'a' + i. Only a–z can be variables. A letter found in any
    // stored line counts, even if that line does not parse.
    boolean[] vv = new boolean[26];
    for (int i = 0; i < 26; i++) {
      char ch = (char) ('a' + i);
      for (int j = 0; j < arrayStrings.length; j++)
        vv[i] |= (arrayStrings[j].indexOf(ch) >= 0);
    }
    return vv;
  }

  /**
   * 
   * Wie viele Variable kommen vor?
   * 
   * @return Zahl der Variablen
   */
  private int zahlVariable() {
    int n = 0;
    for (int i = 0; i < 26; i++)
      if (vv[i])
        n++;
    return n;
  }

  /**
   * 
   * Welches sind die Variablen?
   */
  private void setzenVar() {
    int j = 0;
    // var lists the letters in alphabetical order. It must already have length zahlVariable().
    for (int i = 0; i < 26; i++)
      if (vv[i])
        var[j++] = (char) ('a' + i);
  }

  /**
   * 
   * Wandelt String eventuell in korrekte Gleichung
   * 
   * @param s
   *          Gleichung als String
   * 
   * @return Gleichung oder null
   */
  private Equation gleichung(String s) {
    // Returns null for blank lines, lines without '=', parse errors, and incorrect or incomplete
    // equations.
    if (s == null)
      return null;
    if (s.equals(""))
      return null;
    if (s.indexOf("=") < 0)
      return null;
    try {
      Equation e = (Equation) AlgParser.constrTE(s, 0, s.length(), 0, 0, null);
      if (!e.correct || !e.complete)
        return null;
      return e;
    } catch (TermException exc) {
      return null;
    }
  }

  /**
   * Zaehlt die korrekten Gleichungen
   */
  private int zahlGleichungen() {
    int n = 0;
    for (int i = 0; i < arrayStrings.length; i++) {
      Equation e = gleichung(arrayStrings[i]);
      if (e != null)
        n++;
    }
    return n;
  }

  /**
   * Baut LGS stuecksweise auf
   * 
   * @return ist das LGS linear?
   */
  private boolean aufbauenLGS() {
    // Parses the first m strings, where m is the number of valid equations. A line that throws
    // TermException becomes 0=0. Any other exception, such as a failed cast, marks the system as
    // nonlinear.
    boolean lin = true;
    int m = zahlGleichungen();
    equ = new Equation[m];
    for (int i = 0; i < m; i++) {
      String s = arrayStrings[i];
      try {
        equ[i] =
         (Equation) AlgParser.constrTE(s, 0, s.length(), 20, Y0 * (i + 1),
          null);
        if (!linear(equ[i]))
          lin = false;
      } catch (TermException te) {
        equ[i] = gleichung("0=0");
      } catch (Exception exc) {
        return false;
      }
    }
    vv = vorkommenVariable();
    int n = zahlVariable();
    var = new char[n];
    setzenVar();
    // Pads with 0=0 rows so the coefficient matrix has at least as many rows as unknowns.
    m = Math.max(m, n);
    Equation[] equNeu = new Equation[m];
    for (int i = 0; i < equ.length; i++)
      equNeu[i] = equ[i];
    for (int i = equ.length; i < m; i++)
      equNeu[i] = gleichung("0=0");
    equ = equNeu;
    return lin;
  }

  /**
   * Erzeugt neue Koeffizienten fuer LGS
   */
  private void vorbereitenKoeffizienten() {
    int m = equ.length;
    int n = var.length;
    a = new RatVal[m][n];
    b = new RatVal[m];
    for (int i = 0; i < m; i++) {
      for (int j = 0; j < n; j++)
        a[i][j] = new RatVal();
      b[i] = new RatVal();
    }
  }

  /**
   * 
   * Welche Variable kommt in dem Monom vor ("lin"?)
   * 
   * @param mon
   *          Monom
   * 
   * @return Variable
   */
  private char variable(Monom mon) {
    // Adds up all exponents of the monomial. A total of 1 or less returns the letter, or '\0' for
    // a constant. A higher total returns 1 as a marker for a nonlinear term. Example: x*y has
    // total 2, so 1.
    BigInteger e = BigInteger.ZERO;
    char ch = '\0';
    for (int i = 0; i < 26; i++) {
      BigInteger ee = mon.getExpo(i);
      if (ee.signum() > 0)
        ch = (char) ('a' + i);
      e = e.add(ee);
    }
    if (e.compareTo(BigInteger.ONE) <= 0)
      return ch;
    return 1;
  }

  /**
   * 
   * Ist Gleichung linear?
   * 
   * @param Gleichung
   *          gl
   * 
   * @return wahr/falsch?
   */
  private boolean linear(Equation gl) {
    if (!gl.right.correct)
      return false;
    if (!gl.right.complete)
      return false;
    // Works on left minus right. A plain IntVal or RatVal has no variables and counts as linear.
    Value val = gl.left.value.sub(gl.right.value);
    if (val instanceof IntVal)
      return true;
    if (val instanceof RatVal)
      return true;
    PolVal pv;
    if (val instanceof PolVal) {
      pv = (PolVal) val;
    } else {
      // For a QPolVal only the numerator is checked.
      pv = ((QPolVal) val).zaehler;
    }
    for (int i = 0; i < pv.getSize(); i++) {
      Monom mon = pv.getSummand(i);
      char ch = variable(mon);
      if (ch == 1)
        return false;
    }
    return true;
  }

  /**
   * 
   * Setzt Koeffizienten von gl. i nach (a,b)
   * 
   * @param i
   *          Gleichung
   */
  private void setzenKoeffizienten(int i) {
    Equation gl = equ[i];
    // The constant goes to b with its sign flipped. Example: 2x + 3 = 7 gives diff 2x - 4, so a =
    // 2 and b = 4.
    Value diff = gl.left.value.sub(gl.right.value);
    if (diff instanceof IntVal) {
      BigInteger w = ((IntVal) diff).val;
      b[i] = new RatVal(w.negate());
      return;
    }
    if (diff instanceof RatVal) {
      b[i] = (RatVal) ((RatVal) diff).negate();
      return;
    }
    PolVal pv;
    if (diff instanceof PolVal) {
      pv = (PolVal) diff;
    } else {
      pv = ((QPolVal) diff).zaehler;
    }
    for (int j = 0; j < pv.getSize(); j++) {
      Monom mon = pv.getSummand(j);
      char v = variable(mon);
      int k;
      // k is the column of variable v. A constant monomial ('\0') finds no column, but then it
      // writes to b, not a.
      for (k = 0; k < var.length; k++) {
        if (var[k] == v)
          break;
      }
      if (Character.isLowerCase(v))
        a[i][k].zaehler = mon.getCoeff();
      else
        b[i].zaehler = mon.getCoeff().negate();
    }

    if (diff instanceof PolVal)
      return;

    for (i = 0; i < a.length; i++) {
      for (int j = 0; j < a[0].length; j++) {
        a[i][j].denom = BigInteger.ONE;
        a[i][j].simplify();
      }
      b[i].denom = BigInteger.ONE;
      b[i].simplify();
    }
  }

  /**
   * 
   * Vertauscht 2 Zeilen
   * 
   * @param a
   *          Matrix
   * 
   * @param b
   *          rechte Seite
   * 
   * @param ze1
   *          Zeile 1
   * 
   * @param ze2
   *          Zeile 2
   */
  private void
   vertauschenZeilen(RatVal[][] a, RatVal[] b, int ze1, int ze2) {
    for (int j = 0; j < a[0].length; j++) {
      RatVal h = a[ze1][j];
      a[ze1][j] = a[ze2][j];
      a[ze2][j] = h;
    }
    RatVal h = b[ze1];
    b[ze1] = b[ze2];
    b[ze2] = h;
  }

  /**
   * 
   * Vertauscht 2 Spaltenm so wie Variablen, die Unbekannte
   * darstellen
   * 
   * @param sp1
   *          Spalte 1 (Matrix a)
   * 
   * @param sp2
   *          Spalte 2 (var)
   */
  private void vertauschenSpalten(RatVal[][] a, int sp1, int sp2) {
    for (int i = 0; i < a.length; i++) {
      RatVal h = a[i][sp1];
      a[i][sp1] = a[i][sp2];
      a[i][sp2] = h;
    }
    // var is swapped along with the columns, so var[j] always names column j of the matrix.
    char v = var[sp1];
    var[sp1] = var[sp2];
    var[sp2] = v;
  }

  /**
   * Gauss-Jordan-Elimination auf den Kopien aa, bb; setzt die Loesungen x
   * 
   * @return Zahl der freien Parameter, -1 bei Widerspruch
   */
  private int gauss(RatVal[][] a, RatVal[] b, RatVal[][] aa, RatVal[] bb) {
    // A length mismatch returns -1 and leaves x unchanged.
    int m = a.length;
    int n = a[0].length;
    if (b.length != m)
      return -1;
    int ze = 0;
    for (int i = 0; i < n; i++) {
      int sp;
      // Looks for a column sp ≥ i that has a nonzero entry in some row ze ≥ i. That entry is then
      // swapped to position (i, i).
      for (sp = i; sp < n; sp++) {
        for (ze = i; ze < m && aa[ze][sp].isZero(); ze++)
          ;
        if (ze < m)
          break;
      }
      if (ze != i && ze < m)
        vertauschenZeilen(aa, bb, i, ze);
      if (sp != i && sp < n)
        vertauschenSpalten(aa, i, sp);
      // No nonzero entry is left, so all remaining columns are zero from row i down.
      if (ze >= m | sp >= n)
        break;
      // Gauss-Jordan step: clear column i in every other row, above and below the pivot.
      for (int k = 0; k < m; k++)
        if (k != i) {
          RatVal q = (RatVal)aa[k][i].div(aa[i][i]);
          for (int l = i; l < n; l++) {
            RatVal p = (RatVal)q.mul(aa[i][l]);
            aa[k][l] = (RatVal)aa[k][l].sub(p);
          }
          RatVal p = (RatVal)q.mul(bb[i]);
          bb[k] = (RatVal)bb[k].sub(p);
        }
    }
    x = new Value[n];
    int rang = 0; // Rang koeffizientenmatrix
    // The rank is the last nonzero pivot on the diagonal.
    for (int i = 0; i < n; i++)
      if (!aa[i][i].isZero())
        rang = Math.max(rang, i + 1);
    // A zero row with a nonzero right side is a contradiction.
    for (int i = rang; i < m; i++) // rechte Seite, Widerspruch?
      if (!bb[i].isZero()) {
        x = null;
        return -1;
      }
    // Each free variable stands for itself as a polynomial. Example: x + y = 2 has rank 1, so y is
    // free and x = 2 - y.
    for (int i = n - 1; i >= rang; i--) { // Parameter
      Monom mon = new Monom(var[i]);
      x[i] = new PolVal(mon);
    }
    // Back substitution. Only the free columns remain next to each pivot, because the pivot
    // columns were already cleared.
    for (int i = rang - 1; i >= 0; i--) {
      x[i] = bb[i];
      for (int k = rang; k < n; k++) {
        Value p = aa[i][k].mul(x[k]);
        x[i] = x[i].sub(p);
      }
      x[i] = x[i].div(aa[i][i]);
    }
    // The number of free parameters, stored as zp.
    return n - rang;
  }

  /*--------Probe------------------------------------------------------*/

  /**
   * 
   * @param v
   *          Nicht ausgewertetes Value
   * 
   * @return umgewandeltes RatVal
   */
  private RatVal toRatVal(Value v) {
    // Returns null for polynomial values. Any other type besides RatVal must be IntVal, or the
    // cast fails.
    if (v == null)
      return null;
    if (v instanceof QPolVal)
      return null;
    if (v instanceof PolVal)
      return null;
    if (v instanceof RatVal)
      return (RatVal) v;
    return new RatVal((IntVal) v);
  }

  /**
   * Probe des LGS
   */
  public void probe() {
    // Checks only unique numeric solutions. With parameters, or when no solution was found, x is
    // left unchanged.
    if (x == null)
      return;
    if (zp != 0)
      return;
    RatVal[] rv = new RatVal[x.length];
    for (int i = 0; i < x.length; i++) {
      RatVal rvi = toRatVal(x[i]);
      if (rvi == null)
        return;
      rv[i] = rvi;
    }
    for (int i = 0; i < zeile; i++) {
      TE te = arrayLGS[i];
      // Checks the lines entered with Return; the line being typed is left out. Stops silently at
      // the first line that is not an Equation; lines after it are not checked.
      if (!(te instanceof Equation))
        return;
      Equation e = (Equation) te;
      Value v;
      try {
        v = e.left.einsetzen(var, rv);
      } catch (ValueException ve) {
        // An evaluation error or a mismatch discards the solution, so Ausgabe shows "Keine
        // Lösung".
        x = null;
        zp = -1;
        return;
      }
      RatVal li = toRatVal(v);
      try {
        v = e.right.einsetzen(var, rv);
      } catch (ValueException ve) {
        x = null;
        zp = -1;
        return;
      }
      RatVal re = toRatVal(v);
      if (!li.equals(re)) {
        x = null;
        zp = -1;
        return;
      }
    }
  }

  /*--------Action, Element und Key------------------------------------*/

  /**
   * 
   * Legt fest was ueberhaupt eingegeben werden kann
   */
  public void setzenErlaubt() {
    // keyTyped only accepts these characters. Upper case letters and spaces are ignored.
    erlaubt = "0123456789+-*:/#,;^()[]{}"; // Operatoren, Klammern
    erlaubt = erlaubt + "abcdefghijklmnopqrstuvwxyz"; // Variable
    erlaubt = erlaubt + "="; // Vergleiche
  }

  /**
   * 
   * Bei TeX/Datei Auswahl:
   * 
   * @return File
   */
  private File gewaehlteDatei() {
    File dir = new File(".");
    JFileChooser fch = new JFileChooser(dir);
    fch.setFileFilter(new TexFilter());
    int bu = fch.showSaveDialog(this);
    // Cancelling the dialog exports nothing.
    if (bu != JFileChooser.APPROVE_OPTION)
      return null;
    return fch.getSelectedFile();
  }

  /**
   * 
   * Exportiert in LaTex Format
   */
  public void exportLatex() {
    File f = gewaehlteDatei();
    if (f == null)
      return;
    String s = f.getAbsolutePath();
    // The extension is added whenever it is missing.
    if (!s.endsWith(".tex"))
      f = new File(s + ".tex");
    if (f.exists()) {
      boolean ja =
       warnungJaNein("Es existiert schon eine Datei\n"
        + "mit diesem Namen.\n"
        + "Soll diese Datei wirklich\n" + "\u00fcberschrieben werden?");
      if (!ja)
        return;
    }
    // ansinew ist die Kodierung windows-1252.
    try (FileWriter fwr = new FileWriter(f, Charset.forName("windows-1252"));
         PrintWriter out = new PrintWriter(fwr)) {
      out.println("\\documentclass[11pt,a4paper]{scrartcl}\n");
      out.println("\\usepackage{ngerman}");
      out.println("\\usepackage[T1]{fontenc}");
      out.println("\\usepackage[ansinew]{inputenc}");
      out.println("\\pagestyle{empty}");
      out.println("\\parindent0cm\n");
      out.println("\\begin{document}\n");
      out.println("\\paragraph{Gleichungssystem:} \\hfill\\\\[1ex]");
      out.println("\\begin{tabular}{ll}");
      for (int i = 0; i < zeile; i++) {
        out.print("(" + (i + 1) + ") & ");
        out.println("$" + equ[i].toLatex() + "$\\\\[1ex]");
      }
      out.println("\\end{tabular}\n");
      out.println("\\paragraph{L\u00f6sung:} \\hfill\\\\[1ex]");
      // Wie in Ausgabe.paint: ohne Loesung oder bei nichtlinearem LGS nur die Meldung.
      if (zahlGleichungen() > 0 && x == null)
        out.println("Keine L\u00f6sung!");
      else
      if (!linear)
        out.println("Gleichungssystem nicht linear!");
      else
      for (int i = 0; i < var.length; i++) {
        s = "$" + var[i];
        // The last zp variables are free. A line break separates entries but is not added after
        // the last one.
        if (i >= var.length - zp) {
          s = s + "$ beliebig";
          if (i < var.length - 1)
            s = s + "\\\\[1ex]";
          out.println(s);
        } else {
          s = s + " = ";
          Value v = x[i];
          if (v instanceof RatVal) {
            boolean frac = miBruch.isSelected();
            String ltx = ((RatVal) v).toLatex(frac);
            out.print(s + ltx + "$");
          } else
          if (v instanceof PolVal) {
            String ltx = ((PolVal) v).toLatex();
            // A value equal to its own variable name is a free parameter.
            if (ltx.equals("" + var[i]))
              ltx = "beliebig";
            out.print(s + ltx + "$");
          } else
          if (v instanceof QPolVal) {
            String ltx = ((QPolVal) v).toLatex();
            out.print(s + ltx + "$");
          }
          if (i < var.length - 1)
            out.println("\\\\[1ex]");
        }
      }
      out.println("\n");
      out.println("\\end{document}");
    } catch (Exception exc) {
      warnung("Warnung", "Fehler beim Speichern!");
    }
  }

  /**
   * 
   * Reaktion Datei Menue
   * 
   * @param Object
   *          o
   */
  public void reaktionDatei(Object o) {
    if (o == miNeu)
      neu();
    else
    if (o == miLatex)
      exportLatex();
    else
    if (o == miEnde)
      System.exit(0);
  }

  /**
   * 
   * Inner class Rechenblatt
   */
  class Rechenblatt extends JTextArea {
    protected boolean begin;

    private Rechenblatt() {
      setBackground(Color.cyan);
      begin = true;
      setSize(800, 400);
      setzenDrucker(false);
      // Takes the focus back only the first time it is lost, because begin is cleared after that.
      addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent fe) {
          if (begin)
            requestFocus();
          begin = false;
        }
      });
    }

    public Dimension getPreferredSize() {
      return new Dimension(800, 400);
    }

    public void paint(Graphics g) {
      super.paint(g);
      g.setFont(TE.fC);
      if (begin)
        requestFocus();
      g.setColor(Color.black);
      for (int i = 0; i <= zeile; i++)
        arrayLGS[i].write(g, i == zeile);
      int nEq = lgs.size();
      if (zeile < nEq)
        lgs.setElementAt(newString, zeile);
      else
        lgs.addElement("");
      if (!linear)
        return;
      loesenLGS();
      int n = var.length;
      if (x == null)
        g.drawString("Keine L\u00f6sung!", 50, 350);
      else {
        for (int j = 0; j < n; j++) {
          g.drawString(var[j] + " = ", 50, 350 + j * 40);
          boolean frac = miBruch.isSelected();
          boolean rat = x[j] instanceof RatVal;
          if (rat) {
            try {
              ((RatVal) x[j]).write(g, frac, 100, 350 + j * 40);
            } catch (OutputException exc) {
            }
          } else
            x[j].write(g, 100, 350 + j * 40);
        }
      }
      String s = "" + (zeile + 1) + " Gleichungen";
      s = s + ", " + n + " Unbekannte";
      s = s + "; zeile = " + zeile;
      status.setText(s);
    }
  }

  /**
   * 
   * Reaktion Hilfe Menue
   * 
   * @param Object
   *          o
   */
  public void reaktionHilfe(Object o) {
    if (o == miHilfeGanzeZahlen)
      new Help(this, Help.INPUT_INTNUM);
    else
    if (o == miHilfeDezimalbrueche)
      new Help(this, Help.INPUT_DECNUM);
    else
    if (o == miHilfeBrueche)
      new Help(this, Help.INPUT_FRACNUM);
    else
    if (o == miHilfeBruchterme)
      new Help(this, Help.INPUT_FRAC, 450);
    else
    if (o == miHilfePotenzen)
      new Help(this, Help.INPUT_POW, 450);
    else
    if (o == miHilfeVersion)
      info();
  }

  /**
   * 
   * Reaktion der Menueelemente
   * 
   * @param ActionEvent
   *          e
   */
  public void actionPerformed(ActionEvent e) {
    // Every item goes to both handlers, and each reacts only to its own items. Afterwards the
    // current line is re-parsed and redrawn.
    Object o = e.getSource();
    reaktionDatei(o);
    reaktionHilfe(o);
    setzenErlaubt();
    updateTE(true);
    eingabe.repaint();
  }

  /**
   * Fasst Return auf
   */
  public void returnTyped() {
    TE te = arrayLGS[zeile];
    // A line that is not an equation is marked incomplete with syntax code NO_EQU, so
    // stringSyntax reports it.
    if (!(te instanceof Equation)) {
      te.complete = false;
      te.syntax = TE.NO_EQU;
    }
    if (!te.complete) {
      warnung("Unvollst\u00e4ndige Eingabe!", te.stringSyntax());

    } else
    if (te.runtime != TE.RUNTIME_OK) {
      warnung("Laufzeitfehler!", te.stringRuntime());
    } else {
      // Only runtime code RUNTIME_OK accepts the line. On the last line zeile stays the same and
      // that line is cleared for new input.
      if (zeile < MAXLINES - 1)
        zeile++;
      newString = "";
    }
  }

  /**
   * 
   * Fasst Tasten auf
   * 
   * @param KeyEvent
   *          e
   */
  public void keyTyped(KeyEvent e) {
    char ch = e.getKeyChar();
    // Alt with a lower case letter is left to the menu mnemonics.
    if (e.isAltDown() && Character.isLowerCase(ch))
      return;
    if (besondereTaste) {
      eingabe.repaint();
      return;
    }
    // '\n' is not in erlaubt, so it is never appended. updateTE then builds the new empty line.
    if (ch == '\n')
      returnTyped();
    boolean ok = !besondereTaste;
    ok = ok && erlaubt.indexOf(ch) >= 0;
    ok = ok && newString.length() < MAXLENGTH;
    if (ok)
      newString = newString + ch;
    updateTE(true);
    eingabe.repaint();
  }

  /**
   * 
   * Fasst besondere Tasten auf
   * 
   * @param KeyEvent
   *          ke
   */
  public void keyPressed(KeyEvent ke) {
    // Set first so that keyTyped ignores the character for Backspace and Up. The default branch
    // resets it for all other keys.
    besondereTaste = true;
    switch (ke.getKeyCode()) {
    case KeyEvent.VK_BACK_SPACE:
      int l = newString.length();
      if (l > 0)
        newString = newString.substring(0, l - 1);
      else if (zeile > 0)
        newString = arrayStrings[--zeile];
      break;
    case KeyEvent.VK_UP:
      // The Up arrow enters an exponent.
      newString = newString + "^";
      break;
    default:
      besondereTaste = false;
      return;
    }
    updateTE(true);
    eingabe.repaint();
  }

  /**
   * Fasst Keys nach keyPressed und keyTyped auf.
   */
  public void keyReleased(KeyEvent ke) {
  }

  /**
   * Neuzeichnen nach Scrollen
   */
  public void stateChanged(ChangeEvent ce) {
    // The viewport scrolled, so the line numbers and terms are redrawn at their new positions.
    eingabe.repaint();
  }

  /*--------Start------------------------------------------------------*/

  /**
   * 
   * Programm starten
   * 
   * @param args
   *          (Commandline-) Argumente
   */
  public static void main(String args[]) {
    new LGSRechner();
  }
}
