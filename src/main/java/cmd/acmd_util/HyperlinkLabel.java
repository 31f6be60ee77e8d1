/*
 * Shows text as a clickable link: the label starts blue, turns a lighter blue with a hand cursor
 * while the pointer is over it, and a left-button click hands the stored URL to
 * BrowserControl.displayURL.
 */
package cmd.acmd_util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

public class HyperlinkLabel extends JLabel {
	public HyperlinkLabel(String str, String url) {
		super(str);
		addMouseListener(new URLLauncher_ML(url));
	}

	private class URLLauncher_ML implements MouseListener {
		String url_;

		URLLauncher_ML(String url) {
			url_ = url;
			// The listener's constructor sets the initial blue, so the label has link colour as
			// soon as it is built.
			HyperlinkLabel.this.setForeground(Color.blue);
		}

		public void mouseClicked(MouseEvent e) {
			if(e.getButton() == MouseEvent.BUTTON1) {
				BrowserControl.displayURL(url_);
			}
		}

		public void mouseEntered(MouseEvent e) {
			HyperlinkLabel.this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			HyperlinkLabel.this.setForeground(new Color(0, 150, 255));
		}

		public void mouseExited(MouseEvent e) {
			HyperlinkLabel.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			HyperlinkLabel.this.setForeground(Color.blue);
		}

		public void mousePressed(MouseEvent p1) {
		}

		public void mouseReleased(MouseEvent p1) {
		}
	}
}
