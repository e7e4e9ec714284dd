/*
 * Parses strings with the program's parser and checks four aspects of the signed binary operators:
 * the values that precedence and left-to-right evaluation give, the syntax codes for a missing
 * operand, the runtime code for division by zero, and the placement of operands around the sign.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The rules of the four operators written with a sign: + - * :
 */
public class SDPQTest {

  private static Term term(String s) throws TermException {
    return AlgParser.constrTerm(s, 0, s.length(), 0, 40);
  }

  @Test
  public void werteMitKlammernUndBruechen() throws Exception {
    // * and : bind tighter: 3 - (2*3) = -3; 1-2-3 groups from the left to -4, and 12:2:3 to 2.
    assertEquals(new IntVal(-3), term("3-4:2*3").value);
    assertEquals(new IntVal(-4), term("1-2-3").value);
    assertEquals(new IntVal(2), term("12:2:3").value);
    // The bracket gives 2, and 2 : (1/2) = 4 shows the fraction bar binds tighter than the colon.
    assertEquals(new IntVal(4), term("[1-(2-3)]:1/2").value);
    assertEquals(new IntVal(1), term("1#1/2*2:3").value);
    assertEquals(LGSRechnerTest.wert("x"), term("2*x-x").value);
  }

  @Test
  public void fehlenderOperand() throws Exception {
    String[] s = {"x+", "x-", "2*", "2:"};
    int[] code = {TE.MISS_SUMM, TE.MISS_SUBTR, TE.MISS_FACT2, TE.MISS_DIVIS};
    for (int i = 0; i < s.length; i++) {
      Term t = term(s[i]);
      assertEquals(s[i], code[i], t.syntax);
      assertFalse(s[i], t.complete);
    }
    // A missing left operand throws instead of yielding an incomplete term.
    s = new String[] {"*2", ":2"};
    code = new int[] {TE.MISS_FACT1, TE.MISS_DIVID};
    for (int i = 0; i < s.length; i++)
      try {
        term(s[i]);
        fail(s[i]);
      } catch (TermException te) {
        assertEquals(s[i], code[i], te.m);
      }
    assertTrue(term("x*2").complete);
  }

  @Test
  public void divisionDurchNull() throws Exception {
    assertEquals(TE.DIV_BY_ZERO, term("1:0").runtime);
    assertEquals(TE.DIV_BY_ZERO, term("1:0+1").runtime);
    assertEquals(TE.RUNTIME_OK, term("1:2").runtime);
  }

  @Test
  public void layout() throws Exception {
    TE.vf = 1;
    int sx = TE.SIZEX;
    Sum sum = (Sum) term("x+y");
    // x and y take one cell each, so the width is 1 + 3 + 1 cells and y starts at cell 4.
    assertEquals(5 * sx, sum.width);
    assertEquals(4 * sx, sum.right.x);
    int[] plus = new int[1];
    sum.write(new LGSRechnerTest.Aufzeichnung() {
      public void drawString(String s, int x, int y) {
        if (s.equals("+"))
          plus[0] = x;
      }
    }, false);
    // The sign sits in the middle one of the three cells between the operands.
    assertEquals(2 * sx, plus[0]);
    Prod p = (Prod) term("x/2*y");
    // asc and desc are the maxima of both sides, and the fraction x/2 is the taller one.
    assertEquals(p.left.asc, p.asc);
    assertEquals(p.left.desc, p.desc);
    assertEquals(p.left.width + 3 * sx, p.right.x);
  }
}
