import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Base of every term node; x/y/asc/desc/width are unscaled layout units, and the static drawing
 * helpers multiply them by vf only when painting.
 */
public abstract class TE {
  /**
   * Subclasses set complete once their constructor succeeded; a failed constructor leaves it
   * false.
   */
  boolean complete = false; // Für fertiges Objekt true.
  boolean correct = true;
  /**
   * Holds one of the SYNTAX_* codes; SYNTAX_OK (1000) means no error.
   */
  int syntax = SYNTAX_OK;
  /**
   * Holds one of the RUNTIME_* codes; RUNTIME_OK (2000) means evaluation succeeded.
   */
  int runtime = RUNTIME_OK;
  int width = 0; // Breite des Ausdrucks auf dem Bildschirm
  int x; // Linke Kante
  int y; // Grundlinie
  /**
   * Defaults to 12 so an empty node still reserves one letter height (SIZEY) above the baseline.
   */
  int asc = 12; // Ausdehnung oberhalb der Grundlinie bzw.
  int desc = 0; // unterhalb (desc ist positiv).
  int complexity; // complexity für Term,
  Value value; // value für Wert bzw. Gleichung

  /* Art der Eingabe. Das Objekt soll eine Eigenschaft der Eingabe
     wiederspiegeln; daher unterscheiden wir "natürliche Zahl" von
     "Bruchzahl" oder allg. "Zahl" vs. "Bruchterm"
     UNKNOWN: Noch nicht festgelegt
     EMPTY: Leere Eingabe
     VAR, NATNUM, FRACNUM, MIXNUM, DECNUM, INFNUM, SUM, DIFF, PROD, 
       PROD0, QUOT, FRAC, POW, PLUS, MINUS, BRACK: wie oben
     EQU: Gleichung */
  static final int UNKNOWN = 0;
  /**
   * Codes are grouped by decade: 1x numbers, 2x binary operators, 3x signs, 4x brackets, 5x
   * equations; the gaps keep the groups apart.
   */
  static final int EMPTY = 1;
  static final int VAR = 10;
  static final int NATNUM = 11;
  static final int FRACNUM = 12;
  static final int MIXNUM = 13;
  static final int DECNUM = 14;
  static final int INFNUM = 15;
  static final int SUM = 21;
  static final int DIFF = 22;
  static final int PROD = 23;
  static final int PROD0 = 24;
  static final int QUOT = 25;
  static final int FRAC = 26;
  static final int POW = 27;
  static final int PLUS = 31;
  static final int MINUS = 32;
  /**
   * LBRACK* mark a bracket still open while parsing; BRACK* mark a closed one, and Brack.type is
   * compared against BRACK1..3.
   */
  static final int LBRACK1 = 41;
  static final int LBRACK2 = 42;
  static final int LBRACK3 = 43;
  static final int BRACK1 = 44;
  static final int BRACK2 = 45;
  static final int BRACK3 = 46;
  static final int EQU = 51;

  /* Art des syntaktischen Fehlers:
     SYNTAX_OK: Syntax korrekt
     EMPTY_TERM: Leerer Term
     LEAD_ZERO: Führende Null
     MIXNUM-spezifisch: Position des '#' fehlerhaft, ganzzahliger 
       Anteil fehlt, Position des '/' fehlerhaft
     FRACNUM, DECNUM, INFNUM-spezifisch:
       INCOMPL_DEC, INCOMPL_INF: Dezimalbruch bzw. unendlicher
         Dezimalbruch unvollständig
       MISS_ENUM, MISS_DENOM, MISS_FRAC, MISS_LINE: Zähler,
         Nenner, Bruch, Bruchstrich und Nenner fehlt
     SUM, DIFF, PROD, PROD0, QUOT, FRAC-spezifisch:
       MISS_SUMM, MISS_SUBTR, MISS_FACT1, MISS_FACT2, MISS_DIVID, 
         MISS_DIVIS, MISS_BASE: Zweiter Summand, Subtrahend, erster 
         Faktor, zweiter Faktor, Dividend, Divisor, Basis fehlt
     POW-spezifisch:
       MISS_EXP, MISS_BASE_BRACK: Exponent, Basis in Klammern fehlt
       MISS_BASE: Basis fehlt
     PLUS, MINUS-spezifisch:
       INCOMPL_PLUS, INCOMPL_MINUS: Plus- bzw. Minus-Ausdruck
         unvollständig
     BRACK-spezifisch:
       CLOS_BR1, CLOS_BR2, CLOS_BR3: überflüssige Klammer 
         ')', ']', '}'
       VAR_BR: Verschiedenartige Klammern '(' - ']' o.ä.
       EMPTY_BR1, EMPTY_BR2, EMPTY_BR3: leere Klammer 
                                        ( ) [ ] { }
     EQU-spezifisch:
       NO_EQU: Keine Gleichung
       MISS_LEFT_SIDE, MISS_RIGHT_SIDE: linke, rechte Seite fehlt
       WRONG_VAR: Nur Kleinbuchstaben als Variable erlaubt!
     STRANGE: Unverständliche Eingaben. */
  static final int SYNTAX_OK = 1000;
  /**
   * Syntax codes 1001..1401 must stay distinct from the type codes and from the runtime (2xxx) and
   * output (3xxx) ranges, because stringSyntax switches on all of them.
   */
  static final int EMPTY_TERM = 1001;
  static final int LEAD_ZERO = 1002;
  static final int MIX_ERR1 = 1011;
  static final int MIX_ERR2 = 1012;
  static final int MIX_ERR3 = 1013;
  static final int INCOMPL_DEC = 1102;
  static final int INCOMPL_INF = 1103;
  static final int MISS_ENUM = 1104;
  static final int MISS_DENOM = 1105;
  static final int MISS_FRAC = 1106;
  static final int MISS_LINE = 1107;
  static final int MISS_SUMM = 1111;
  static final int MISS_SUBTR = 1112;
  static final int MISS_FACT1 = 1121;
  static final int MISS_FACT2 = 1122;
  static final int MISS_DIVID = 1123;
  static final int MISS_DIVIS = 1124;
  static final int MISS_BASE = 1141;
  static final int MISS_EXP = 1142;
  static final int MISS_BASE_BRACK = 1143;
  static final int INCOMPL_PLUS = 1151;
  static final int INCOMPL_MINUS = 1152;
  static final int CLOS_BR1 = 1201;
  static final int CLOS_BR2 = 1202;
  static final int CLOS_BR3 = 1203;
  static final int VAR_BR = 1211;
  static final int EMPTY_BR1 = 1221;
  static final int EMPTY_BR2 = 1222;
  static final int EMPTY_BR3 = 1223;
  static final int NO_EQU = 1301;
  static final int MISS_LEFT_SIDE = 1302;
  static final int MISS_RIGHT_SIDE = 1303;
  static final int WRONG_VAR = 1304;
  static final int STRANGE = 1401;

  /* Mögliche Auswertungsfehler:
     RUNTIME_OK: Auswertung regulär
     DIV_BY_ZERO: Division durch 0
     NOT_INT: Wert nicht ganzzahlig
     EXP_NOT_INT: Exponent nicht ganzzahlig
     RAD_NEG: Radikand negativ
     IRRAT_NUM: Zahl irrational
     IRRAT_SOL: Irrationale Lösungen */
  static final int RUNTIME_OK = 2000;
  /**
   * Runtime codes carried by ValueException and turned into text by stringRuntime.
   */
  static final int DIV_BY_ZERO = 2001;
  static final int NOT_INT = 2002;
  static final int EXP_NOT_INT = 2003;
  static final int EXP_VAR = 2004;
  static final int EXP_TOO_BIG = 2005;
  static final int RAD_NEG = 2006;
  static final int IRRAT_NUM = 2007;
  static final int EQU_TOO_DIFF = 2102;
  static final int IRRAT_SOL = 2106;

  /* Mögliche Ausgabe-Fehler:
     OUTPUT_OK: Ausgabe regulär
     INF_TOO_LONG: Umwandlung in Dezimalbruch abgebrochen */
  static final int OUTPUT_OK = 3000;
  /**
   * Output codes are separate from the runtime codes; stringOutput handles only this 3xxx range.
   */
  static final int INF_TOO_LONG = 3001;

  // Warnungsfenster
  static final JFrame errWindow = new JFrame();

  // Zoomfaktor, Größe der Buchstaben, Font, FontMetrics
  static double vf;
  static final int SIZEY = 12;
  static Font fC;
  static FontMetrics fmC;
  /**
   * SIZEX is the layout width of one character; Value copies it once at class initialisation, so
   * later changes are not seen there.
   */
  static int SIZEX = 7;

  /**
   * Every node starts with complexity 0 and an IntVal as its value until a subclass sets the real
   * value.
   */
  TE(int x, int y) {
    this.x = x;
    this.y = y;
    complexity = 0;
    value = new IntVal();
  }

  // --- Konvertierung in String, nur bei Bedarf ---

  static String stringSyntax (int s) {
    // Also maps the LBRACK* type codes, so an open bracket can be reported as a syntax message;
    // unknown codes yield "".
    switch (s) {
      case LBRACK1: return "Runde Klammer geöffnet!";
      case LBRACK2: return "Eckige Klammer geöffnet!";
      case LBRACK3: return "Geschweifte Klammer geöffnet!";
      case SYNTAX_OK: return "Kein Fehler!";
      case EMPTY_TERM: return "Leere Eingabe!";
      case LEAD_ZERO: return "Führende Null!";
      case MIX_ERR1: return "Position von '#' in gemischter Zahl "
        + "fehlerhaft!"; 
      case MIX_ERR2: return "Ganzzahliger Anteil fehlt!"; 
      case MIX_ERR3: return "Position von '/' in gemischter Zahl "
        + "fehlerhaft!"; 
      case INCOMPL_DEC: return "Dezimalbruch unvollständig!"; 
      case INCOMPL_INF: return "Unendlicher Dezimalbruch unvoll"
        + "ständig!"; 
      case MISS_ENUM: return "Zähler fehlt!";
      case MISS_DENOM: return "Nenner fehlt!";
      case MISS_FRAC: return "Bruch fehlt!";
      case MISS_LINE: return "Bruchstrich und Nenner fehlen!";
      case MISS_SUMM: return "Zweiter Summand fehlt!";
      case MISS_SUBTR: return "Subtrahend fehlt!";
      case MISS_FACT1: return "Erster Faktor fehlt!";
      case MISS_FACT2: return "Zweiter Faktor fehlt!";
      case MISS_DIVID: return "Dividend fehlt!";
      case MISS_DIVIS: return "Divisor fehlt!";
      case MISS_BASE: return "Basis fehlt!";
      case MISS_EXP: return "Exponent fehlt!";
      case MISS_BASE_BRACK: return "Klammer um Basis fehlt!";
      case INCOMPL_PLUS: return "Plus-Ausdruck unvollständig!"; 
      case INCOMPL_MINUS: return "Minus-Ausdruck unvollständig!"; 
      case CLOS_BR1: return "Überflüssige runde Klammer!"; 
      case CLOS_BR2: return "Überflüssige eckige Klammer!"; 
      case CLOS_BR3: return "Überflüssige geschweifte Klammer!"; 
      case VAR_BR: return "Verschiedenartige Klammern!"; 
      case EMPTY_BR1: return "Runde Klammer leer!"; 
      case EMPTY_BR2: return "Eckige Klammer leer!"; 
      case EMPTY_BR3: return "Geschweifte Klammer leer!";
      case NO_EQU: return "Keine Gleichung!"; 
      case MISS_LEFT_SIDE: return "Linke Seite der Gleichung fehlt!"; 
      case MISS_RIGHT_SIDE: return "Rechte Seite der Gleichung fehlt!"; 
      case WRONG_VAR: return "Nur Kleinbuchstaben als Variable erlaubt!";
      case STRANGE: return "Unverständlich!";
    }
    return "";
  }

  static String stringRuntime (int rt) {
    switch (rt) {
    case RUNTIME_OK: return "Kein Fehler!";
    case DIV_BY_ZERO: return "Division durch 0!"; 
    case NOT_INT: return "Wert nicht ganzzahlig!"; 
    case EXP_NOT_INT: return "Exponent nicht ganzzahlig!";
    case EXP_VAR: return "Nur ganze Zahlen als Exponent zugelassen!";
    case EXP_TOO_BIG: return "Exponent zu groß!";
    case RAD_NEG: return "Radikand negativ!";
    case IRRAT_NUM: return "Irrationale Zahl!";
    case EQU_TOO_DIFF: return "Gleichung zu schwierig!";
    case IRRAT_SOL: return "Irrationale Lösungen!";
    }
    return "";
  }

  /**
   * Order matters: more specific subclasses must be tested before the classes they extend, e.g.
   * InfNum before DecNum.
   */
  String stringType () {
    if (this instanceof Empty) return "Leerer Term";
    else if (this instanceof Var) return "Variable";
    else if (this instanceof InfNum) 
      return "Unendlicher periodischer Dezimalbruch";
    else if (this instanceof DecNum) return "Endlicher Dezimalbruch";
    else if (this instanceof MixNum) return "Gemischte Zahl";
    else if (this instanceof FracNum) return "Bruchzahl";
    else if (this instanceof NatNum) return "Natürliche Zahl";
    else if (this instanceof Sum) return "Summe";
    else if (this instanceof Diff) return "Differenz";
    else if (this instanceof Prod) return "Produkt";
    else if (this instanceof Prod0) return "Produkt (ohne Malpunkt)";
    else if (this instanceof Quot) return "Quotient";
    else if (this instanceof Frac) return "Bruchterm";
    else if (this instanceof Pow) return "Potenz";
    else if (this instanceof Plus) return "Plus-Ausdruck";
    else if (this instanceof Minus) return "Minus-Ausdruck";
    else if (this instanceof Brack) {
      // A Brack whose type is none of BRACK1..3 falls through to "Rätselhaft!".
      int t = ((Brack) this).type;
      if (t == BRACK1) return "Runde Klammer";
      else if (t == BRACK2) return "Eckige Klammer";
      else if (t == BRACK3) return "Geschweifte Klammer";
    }
    else if (this instanceof SolEqu) return "Lösungsmenge einer Gleichung";
    else if (this instanceof Equation) return "Gleichung";
    return "Rätselhaft!";
  }

  String stringSyntax() {return stringSyntax(syntax);}

  String stringRuntime() {return stringRuntime(runtime);}

  /**
   * Instance method, unlike the two static converters above, although it uses no instance state.
   */
  String stringOutput(int i) {
    switch (i) {
    case OUTPUT_OK: return "Kein Fehler!";
    case INF_TOO_LONG: return "Umwandlung in Dezimalbruch abgebrochen!";
    }
    return "";
  }

  // --- Grafische Ausgabe ---

  static void hLine(Graphics g, int x, int y, int w) {
    // A zero width draws nothing instead of a one-pixel dot.
    if (w == 0) return;
    // Both ends are scaled and rounded separately, so a scaled line can differ from round(vf * w)
    // by one pixel.
    int xx0 = (int)Math.round(vf * x), 
      xx1 = (int)Math.round(vf * (x + w)), 
      yy = (int)Math.round(vf * y);
    g.drawLine(xx0, yy, xx1, yy);
  }

  static void drawLine(Graphics g, double x0, double y0, double x1, double y1) {
    int xx0 = (int)Math.round(vf * x0), 
      yy0 = (int)Math.round(vf * y0), 
      xx1 = (int)Math.round(vf * x1), 
      yy1 = (int)Math.round(vf * y1); 
    g.drawLine(xx0, yy0, xx1, yy1);
  }

  /**
   * Coordinates are in layout units; rounding to pixels happens only here, at drawing time.
   */
  static void fillOval(Graphics g, double x, double y, double w, 
      double h) {
    int xx = (int)Math.round(vf * x), yy = (int)Math.round(vf * y), 
      ww = (int)Math.round(vf * w), hh = (int)Math.round(vf * h); 
    g.fillOval(xx, yy, ww, hh);
  }

  static void drawArc(Graphics g, double x, double y, double w, 
      double h, int w0, int wi) {
    int xx = (int)Math.round(vf * x), yy = (int)Math.round(vf * y), 
      ww = (int)Math.round(vf * w), hh = (int)Math.round(vf * h); 
    g.drawArc(xx, yy, ww, hh, w0, wi);
  }

  static void drawString(Graphics g, String s, int x, int y) {
    int xx = (int)Math.round(vf * x), yy = (int)Math.round(vf * y); 
    g.drawString(s, xx, yy);
  }

  /* write-Methoden schreiben Term auf Bildschirm und liefern
     die x-Position hinter dem Term. */
  abstract int write(Graphics g, boolean cursor);
  /* Bei wahrem boolean-Argument wird Cursor gemalt */

  abstract Point getCursorPosition();

  abstract void move(int dx, int dy);

  abstract boolean isReady();

  abstract boolean containsVar(char v);
    // Enthält der Term Variable v?

  abstract String toLatex();

  void underline(Graphics g) {
    if (width == 0) return;
    g.setColor(Color.red);
    // Drawn 3 units below the descent so it does not touch letters that reach below the baseline.
    hLine(g, x, y + desc + 3, width);
    g.setColor(Color.black);
  }

  void warning(String title, String text) {
    JOptionPane.showMessageDialog(errWindow, text, title, 
      JOptionPane.WARNING_MESSAGE);
  }

  /**
   * These overloads only report a constructor failure to the user; the caller's node stays
   * incomplete.
   */
  void errConstr(String type, Exception e, String s) {
    warning("Fehler in " + type + "-Konstruktor!",
        "Art: " + e.getClass() + "\n" + "s = " + s);
  }

  void errConstr(String type, Exception e, String s, int i) {
    warning("Fehler in " + type + "-Konstruktor!", "Art: " 
        + e.getClass() + "\n" + "s = " + s + "\n" + "i = " + i);
  }

  void errConstr(String type, Exception e, String s, int beg, int end) {
    warning("Fehler in " + type + "-Konstruktor!", "Art: " 
        + e.getClass() + "\n" + "s = " + s + "\n" + "beg = " + beg
        + "\n" + "end = " + end);
  }

  void errConstr(String type, Exception e, String s, int beg, int i, 
      int end) {
    warning("Fehler in " + type + "-Konstruktor!", "Art: " 
        + e.getClass() + "\n" + "s = " + s + "\n" + "beg = " + beg
        + "\n" + "i = " + i + "\n" + "end = " + end);
  }

  void errConstr(String type, Exception e, String s, int beg, int i, 
      int j, int end) {
    warning("Fehler in " + type + "-Konstruktor!", "Art: " 
        + e.getClass() + "\n" + "s = " + s + "\n" + "beg = " + beg
        + "\n" + "i = " + i + "\n" + "j = " + j + "\n" + "end = " + end);
  }
}
