// A stand-in for an applet host (appletviewer or a browser's plug-in), which current JDKs no longer ship.
// It does the host's part and no more: makes the applet, calls init() and start(), and shows it in a window.
import javax.swing.JFrame;

public class AppletHost {
	public static void main(String[] args) {
		Pension applet = new Pension();
		applet.init();
		applet.start();
		JFrame frame = new JFrame("Pension");
		frame.getContentPane().add(applet);
		frame.setSize(700,400);
		// Exits on close without calling stop() or destroy(), unlike a real host.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
