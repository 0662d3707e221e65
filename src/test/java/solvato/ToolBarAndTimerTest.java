package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.Test;

import com.solvato.main.view.Gui;
import com.solvato.widgets.filearchive.FileArchivePanel;

/** The library's tool bar shows its menu above its button; the shared timer passes its ticks on. */
public class ToolBarAndTimerTest
{
    @Test
    public void toolsMenuOpensAboveItsButton() throws Exception
    {
        Gui.grantedStart();
        ToolSwitchBar[] bar = new ToolSwitchBar[1];
        Gui.onEdt(() -> {
            bar[0] = new ToolSwitchBar(FileArchivePanel.getInstance());
            JFrame frame = new JFrame();
            frame.add(bar[0]);
            frame.setBounds(300, 800, 400, 80);
            frame.setVisible(true);
        });
        Component item = bar[0].getComponent(0);
        Gui.onEdt(() -> ((AbstractButton) item).setSelected(true));
        Gui.waitFor(() -> bar[0].popup.isShowing(), "tools menu");
        Point[] at = new Point[2];
        Gui.onEdt(() -> {
            at[0] = item.getLocationOnScreen();
            at[1] = bar[0].popup.getLocationOnScreen();
        });
        assertEquals(at[0].x - bar[0].popup.getWidth() / 2, at[1].x);
        assertEquals(at[0].y - bar[0].popup.getHeight(), at[1].y);
    }

    @Test
    public void sharedTimerPassesItsTicksOn() throws Exception
    {
        CountDownLatch ticks = new CountDownLatch(2);
        SharedActionTimer.getInstance().addActionListener(e -> ticks.countDown());
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
    }
}
