/*
 * Shows a small window of help text beside the mouse pointer while it moves over a given
 * component, and hides it when the pointer leaves. One handler listens to the component and to the
 * tip window and its text area. Each move stores the last event, and Enable and
 * formatTipWindowInfo replay that event to redraw the tip at the last pointer position. The tip
 * sits above the pointer, to its right or left as set by SetSideOfMouseToDisplayWindow.
 */
package cmd.acmd_util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.util.StringTokenizer;

import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class TipWindowMouseHandler extends MouseAdapter implements
        MouseMotionListener {
    private Component component_;

    private JWindow tipWindow_;

    private JTextArea tipWindowTextArea_;

    private Color tipWindowColor_;

    private int tipWindowWidth_;

    private int tipWindowHeight_;

    private boolean tipWindowEnabled_;

    private final int PIXELS_PER_NEWLINE = 18;

    private final int PIXEL_MARGIN = 12;

    public static final int NORTHWEST = 7;

    public static final int NORTHEAST = 1;

    private int windowPosition_;

    /**
     * Last move event over the component, or null after the pointer leaves; replayed to reposition
     * the tip.
     */
    private MouseEvent mouseMovedEvent_;

    public TipWindowMouseHandler(Component component, String helpString) {
        super();
        component_ = component;
        // init must run before setText because it creates the text area, and component_ must be
        // set first because init registers listeners on it. The tip stays at this size until
        // SetText is called.
        init(260, 100);
        tipWindowTextArea_.setText(helpString);
    }

    public TipWindowMouseHandler(Component component,  String helpString,
            int width, int height) {
        super();
        component_ = component;
        init(width, height);
        tipWindowTextArea_.setText(helpString);
    }

    public void mouseExited(MouseEvent e) {
        tipWindow_.setVisible(false);
        // Clearing the stored event keeps Enable from showing the tip again at a position the
        // pointer has already left.
        mouseMovedEvent_ = null;
        super.mouseExited(e);
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        mouseMovedEvent_ = e;
        if (tipWindowEnabled_) {

            // The point is relative to the component, so adding the component's screen location
            // gives screen coordinates; a component at (100, 200), a pointer at (30, 40) and a
            // height of 100 put a NORTHEAST tip at (142, 128).
            Point p = e.getPoint();
            Point c = component_.getLocationOnScreen();

            switch (windowPosition_) {
            case NORTHEAST:
                tipWindow_.setLocation((int) (c.getX() + p.getX()
                        + PIXEL_MARGIN), (int) (c.getY() + p.getY())
                        - tipWindowHeight_ - PIXEL_MARGIN);

                break;
            case NORTHWEST:
                tipWindow_.setLocation((int) (c.getX() + p.getX()
                        - tipWindowWidth_ - PIXEL_MARGIN), (int) (c.getY() + p
                        .getY())
                        - tipWindowHeight_ - PIXEL_MARGIN);
                break;
            }

            tipWindow_.setVisible(true);
        }
        // Hide the tip once the pointer moves onto the tip itself
        if (e.getSource().equals(tipWindowTextArea_))
            tipWindow_.setVisible(false);

    }

    /**
     * Replaying the last move shows the tip at once if the pointer is still over the component,
     * without waiting for another move.
     */
    public void Enable() {
        tipWindowEnabled_ = true;
        if (mouseMovedEvent_ != null)
            mouseMoved(mouseMovedEvent_);
    }

    public void Disable() {
        tipWindowEnabled_ = false;
        tipWindow_.setVisible(false);
    }

    public boolean IsEnabled() {
        return tipWindowEnabled_;
    }

    public void SetText(String s) {
        tipWindowTextArea_.setText(s);
        formatTipWindowInfo();
    }

    public void SetSideOfMouseToDisplayWindow(int position) {
        switch (position) {
        case NORTHEAST:
            windowPosition_ = NORTHEAST;
            break;
        case NORTHWEST:
            windowPosition_ = NORTHWEST;
            break;
        default:
            windowPosition_ = NORTHEAST;
            break;
        }
    }

    /**
     * Resizes the tip to fit its text: the width is the widest line, measured in the text area's
     * font, plus PIXEL_MARGIN, and the height is PIXELS_PER_NEWLINE for each line.
     */
    private void formatTipWindowInfo() {
        Graphics2D g2 = (Graphics2D) component_.getGraphics();

        // Before the component is displayable it has no Graphics, so the tip keeps its previous
        // size.
        if (g2 == null)
            return;

        FontRenderContext frc = g2.getFontRenderContext();
        g2.dispose();
        Font f = tipWindowTextArea_.getFont();

        String s = tipWindowTextArea_.getText();
        StringTokenizer st = new StringTokenizer(s, "\n");

        int maxWidth = 0;
        int parsed_width;

        tipWindowWidth_ = 0;

        while (st.hasMoreTokens()) {
            parsed_width = (int) f.getStringBounds(st.nextToken(), frc)
                    .getWidth();
            if (parsed_width > tipWindowWidth_)
                tipWindowWidth_ = parsed_width;
        }

        // Starts at 1 because n newlines separate n + 1 lines; "a\nb" gives 2 lines and a height
        // of 36.
        int n_newlines = 1;
        
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) == '\n')
                n_newlines++;

        tipWindowHeight_ = n_newlines * PIXELS_PER_NEWLINE;
        
        tipWindowWidth_ += PIXEL_MARGIN;

        tipWindow_.setSize(tipWindowWidth_, tipWindowHeight_);

        // A showing tip is moved again because its new height shifts its top edge relative to the
        // pointer, and for NORTHWEST its new width shifts its left edge.
        if (mouseMovedEvent_ != null && tipWindow_.isShowing())
            mouseMoved(mouseMovedEvent_);
    }

    private void init(int width, int height) {
        tipWindowWidth_ = width;
        tipWindowHeight_ = height;
        tipWindowColor_ = new Color(255, 255, 200);
        tipWindow_ = new JWindow(SwingUtilities.getWindowAncestor(component_));
        tipWindow_.setSize(tipWindowWidth_, tipWindowHeight_);
        tipWindow_.setBackground(tipWindowColor_);
        tipWindowTextArea_ = new JTextArea();
        tipWindowTextArea_.setSize(tipWindowWidth_, tipWindowHeight_);

        tipWindowTextArea_.setBackground(tipWindowColor_);
        tipWindowTextArea_.setForeground(Color.black);
        tipWindow_.getContentPane().add(tipWindowTextArea_);

        tipWindow_.setFocusable(false);
        tipWindowTextArea_.setFocusable(false);
        tipWindowTextArea_.setEditable(false);

        tipWindowEnabled_ = true;

        tipWindow_.addMouseMotionListener(this);
        tipWindowTextArea_.addMouseMotionListener(this);
        component_.addMouseMotionListener(this);
        component_.addMouseListener(this);
        
        windowPosition_ = NORTHEAST;
    }

}
