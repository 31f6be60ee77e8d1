/*
 * Paints a fixed 64-by-2 pixel strip with two small gray downward-pointing triangles at its left
 * and right ends.
 */
package cmd.acmd_util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.JPanel;

/**
 * Thin panel that paints two small gray downward-pointing arrows, one at each
 * end.
 */
public class ArrowPanel extends JPanel
{
    /**
     * The second triangle spans x 60 to 64, ending exactly at the panel's right edge.
     */
    private final int SECOND_ARROW_BEGIN_X_COORDINATE = 60;
    /**
     * Serves as the panel height and as each triangle's half-width and depth, so each triangle is
     * 4 wide and 2 tall.
     */
    private final int LINE_LENGTH = 2;
    public ArrowPanel()
    {
        super();
        // Setting all four sizes alike keeps layout managers from stretching the strip.
        setSize(new Dimension(64, LINE_LENGTH));
        setPreferredSize(new Dimension(64, LINE_LENGTH));
        setMinimumSize(new Dimension(64, LINE_LENGTH));
        setMaximumSize(new Dimension(64, LINE_LENGTH));
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Polygon arrow1 = new Polygon();
        Polygon arrow2 = new Polygon();
        arrow1.addPoint(0, 0);
        arrow1.addPoint(LINE_LENGTH, LINE_LENGTH);
        arrow1.addPoint(LINE_LENGTH * 2, 0);
        arrow2.addPoint(SECOND_ARROW_BEGIN_X_COORDINATE, 0);
        arrow2.addPoint(SECOND_ARROW_BEGIN_X_COORDINATE + LINE_LENGTH, LINE_LENGTH);
        arrow2.addPoint(SECOND_ARROW_BEGIN_X_COORDINATE + LINE_LENGTH * 2, 0);
        g.setColor(Color.gray);
        g.fillPolygon(arrow1);
        g.fillPolygon(arrow2);
    }
}
