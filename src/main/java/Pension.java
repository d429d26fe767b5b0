/*
 * Shows, for an annual interest rate typed in percent, a table of six interest factors over ten
 * consecutive years, running as an applet through init or as a window through main. The three
 * buttons call calc, which reads the rate, moves the first shown year ys by ten when paging, and
 * fills the value grid. Editing the rate field blanks the grid through clearV. init must run
 * before calc or clearV, since it creates the grid buttons they write to.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class Pension extends JApplet {
	static String version = "[Ver 1.0]";
	static int appletMode = 1; //1:applet, 0:Application
        
	Pension pf =this;
	Thread th = null;

	double r; //運用利率
	int n ; //運用期間
	/**
	 * First year of the ten shown rows; it starts at 1 and changes only in steps of ten, so it is
	 * 1, 11, 21 and so on.
	 */
	int ys = 1;
        
	JPanel p1 = new JPanel();
	JLabel labR = new JLabel("運用利率（年利 ％）",JLabel.CENTER);
	TextField tfR = new TextField("1");
	JButton btnC = new JButton("計算＆表示");
	JButton btnP = new JButton("前の１０年");
	JButton btnN = new JButton("次の１０年");

	JPanel p2 = new JPanel();
	JButton btn0 = new JButton("運用期間");
	JButton btn1 = new JButton("終価係数");
	JButton btn2 = new JButton("現価係数");
	JButton btn3 = new JButton("資本回収係数");
	JButton btn4 = new JButton("年金現価係数");
	JButton btn5 = new JButton("年金終価係数");
	JButton btn6 = new JButton("減債基金係数");
	JButton [] btnY = new JButton[10];
	JButton [][] btnV = new JButton[10][6];
	Border border1;
	Border border2;

	public static void main(String[] args) {
		appletMode = 0;
		JFrame frame = new JFrame("Pension: 年金の数学（各種係数表）"+version);
		// A frame never calls init the way an applet host does, so this constructor runs it
		// itself.
		frame.getContentPane().add(new Pension("Win"));
		frame.setSize(700,400);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public Pension() {
	}

	public Pension (String s) {
		init();
	}

	public void init() {
		// レイアウト指定
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		border1 = BorderFactory.createLineBorder(Color.GREEN,1);
		border2 = BorderFactory.createLineBorder(Color.ORANGE,2);

		p1.setLayout(new GridLayout(2,3));
		p1.add(labR);
		p1.add(tfR);

		p1.add(btnC);
		p1.add(new JButton());
		p1.add(btnP);
		p1.add(btnN);
		cp.add(p1,BorderLayout.NORTH);
		p1.setBorder(border1);

		// Eleven rows of seven cells: the header row, then ten rows each holding a year label and
		// six values, 77 cells in all, added in row order.
		p2.setLayout(new GridLayout(11,7));
		p2.add(btn0);
		p2.add(btn1);
		p2.add(btn2);
		p2.add(btn3);
		p2.add(btn4);
		p2.add(btn5);
		p2.add(btn6);
		for (int i = 0; i < 10; i++) {
			btnY[i] = new JButton((i+1)+"年");
			p2.add(btnY[i]);
			for (int j = 0; j < 6; j++) {
				btnV[i][j] = new JButton("");
				p2.add(btnV[i][j]);
				btnV[i][j].setBackground(new Color(0xffccff));
			}
		}
		cp.add(p2);
		p2.setBorder(border2);

		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object obj = e.getSource();
				if (obj == btnC) {
					calc(0);
				}
				else if
				(obj == btnP) {
					calc(-1);
				}
				else if
				(obj == btnN) {
					calc(1);
				}
			}
		};
		btnC.addActionListener(al);
		btnP.addActionListener(al);
		btnN.addActionListener(al);

		TextListener tl = new TextListener() {
			public void textValueChanged(TextEvent e) {
				clearV();
			}
		};

		tfR.addTextListener(tl);
	}

	public void calc(int mode) {
		// Paging back stops at year 1. Paging happens before the rate is parsed, so ys still
		// shifts when the rate is then rejected.
		if (mode == -1) {
			if (ys > 1) {
				ys-=10;
			}
		}
		else if (mode == 1) {
			ys+=10;
		}
		try {
			r = Double.parseDouble(tfR.getText())/100;
		}
		catch (Exception e) {
			outErr(0);
			return;
		}
		// Zero is rejected too, which keeps r and p-1 from being zero in the divisions below.
		if (r <= 0) {
			outErr(0);
			return;
		}
		DecimalFormat deffmt = new DecimalFormat("0.000000");
		for (int i = 0; i < 10; i++) {
			int y = ys+i;
			// At 1 percent and year 1: p=1.01, p0≈0.990099, p1=0.0101/0.01=1.01, p2≈0.990099,
			// p3=0.01/0.01=1, p4=1. Inside this loop the locals p1 and p2 hide the panel fields of
			// the same names.
			double p = Math.pow(1+r,y);
			double p0 = 1/p;
			double p1 = r*p/(p-1);
			double p2 = 1/p1;
			double p3 = (p-1)/r;
			double p4 = 1/p3;
			btnY[i].setText(y+"年");
			btnV[i][0].setText(deffmt.format(p));
			btnV[i][1].setText(deffmt.format(p0));
			btnV[i][2].setText(deffmt.format(p1));
			btnV[i][3].setText(deffmt.format(p2));
			btnV[i][4].setText(deffmt.format(p3));
			btnV[i][5].setText(deffmt.format(p4));
		}
	}

	public void clearV() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 6; j++) {
				btnV[i][j].setText("");
			}
		}
	}

	public void outErr(int tn) {
		String message ="";
		// Only code 0 has a message; any other code shows an empty dialog before the grid is
		// cleared.
		switch(tn) {
			case 0:
				message ="利率ﾃﾞｰﾀ不正：　"+tfR.getText();
				break;
		}
		JOptionPane.showMessageDialog(pf, message, "error", JOptionPane.PLAIN_MESSAGE);
		clearV();
	}
}
