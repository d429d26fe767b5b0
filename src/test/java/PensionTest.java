/*
 * Drives the Pension applet's Swing interface from the test thread: each test builds a fresh
 * applet in a frame, types a rate, clicks its buttons and reads a table row back as text. Every
 * change to the interface runs through invokeAndWait, so assertions see settled state. The error
 * test instead posts its click with invokeLater and dismisses the resulting dialog from outside.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PensionTest {
	/**
	 * At rate 5, year one starts with 1.05 and its reciprocal, 1/1.05 ≈ 0.952381, to six decimals.
	 */
	static final String YEAR1 = "1年 1.050000 0.952381 1.050000 0.952381 1.000000 1.000000";
	/**
	 * The year label followed by six empty value texts, each joined by one space.
	 */
	static final String BLANK = "1年      ";
	Pension p;
	JFrame frame;

	// The applet as a host makes it: new Pension(), init(), shown in a window.
	@Before
	public void showApplet() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			p = new Pension();
			p.init();
			frame = new JFrame();
			frame.getContentPane().add(p);
			frame.setSize(700, 400);
			frame.setVisible(true);
		});
	}

	@After
	public void closeApplet() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	// Lets the event queue run what is already posted on it, such as the rate field's TextEvent.
	void idle() throws Exception {
		// The empty task returns only after every event posted before it has run.
		SwingUtilities.invokeAndWait(() -> {});
	}

	void type(String rate) throws Exception {
		SwingUtilities.invokeAndWait(() -> p.tfR.setText(rate));
		idle();
	}

	void click(JButton b) throws Exception {
		SwingUtilities.invokeAndWait(b::doClick);
	}

	String row(int i) throws Exception {
		idle();
		String s = p.btnY[i].getText();
		for (JButton v : p.btnV[i]) {
			s += " " + v.getText();
		}
		return s;
	}

	@Test
	public void mainOpensTheWindow() throws Exception {
		Pension.main(new String[0]);
		idle();
		for (Frame f : Frame.getFrames()) {
			// Other frames may exist, so the frame is matched by whether it is showing and by its
			// title.
			if (f.isShowing() && f.getTitle().equals("Pension: 年金の数学（各種係数表）[Ver 1.0]")) {
				assertTrue(((JFrame) f).getContentPane().getComponent(0) instanceof Pension);
				f.dispose();
				return;
			}
		}
		fail("no window");
	}

	@Test
	public void computeShowsYearsOneToTen() throws Exception {
		type("5");
		click(p.btnC);
		assertEquals(YEAR1, row(0));
		assertEquals("10年 1.628895 0.613913 0.129505 7.721735 12.577893 0.079505", row(9));
	}

	@Test
	public void pagingStepsTenYearsAndStopsAtYearOne() throws Exception {
		type("5");
		click(p.btnN);
		assertEquals("11年 1.710339 0.584679 0.120389 8.306414 14.206787 0.070389", row(0));
		click(p.btnP);
		assertEquals(YEAR1, row(0));
		// A second step back from year one leaves the table unchanged.
		click(p.btnP);
		assertEquals(YEAR1, row(0));
	}

	@Test
	public void badRateShowsErrorAndBlanksTable() throws Exception {
		for (String rate : new String[] {"abc", "", "0", "-3"}) {
			type(rate);
			// A modal dialog would block invokeAndWait until it closed, so the click is posted and
			// closeError dismisses the dialog.
			SwingUtilities.invokeLater(p.btnC::doClick);
			assertEquals("利率ﾃﾞｰﾀ不正：　" + rate, closeError());
			assertEquals(BLANK, row(0));
		}
	}

	String closeError() throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds in all.
		for (int t = 0; t < 100; t++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().equals("error")) {
					JOptionPane o = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					SwingUtilities.invokeAndWait(() -> o.setValue(JOptionPane.OK_OPTION));
					return (String) o.getMessage();
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no error dialog");
	}

	@Test
	public void editingTheRateBlanksTheTable() throws Exception {
		type("5");
		click(p.btnC);
		type("6");
		// No compute click follows the edit, so the blank row comes from the edit alone.
		assertEquals(BLANK, row(0));
	}
}
