/*
 * Starts the program through GalvaNo.main and checks that the Start window shows exactly one Get
 * Started button and that pressing it opens Main. Each Gui wait gives up after about a minute.
 */
package galvano;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class StartTest {

    @After
    public void tearDown() throws Exception {
        Gui.closeAll();
    }

    @Test
    public void startOpensTheStartWindow() throws Exception {
        GalvaNo.main(new String[0]);
        Start start = Gui.window(Start.class);
        assertEquals(1, Gui.all(start.getContentPane(), javax.swing.JButton.class).stream()
                .filter(b -> b.getText().equals("Get Started >")).count());
    }

    @Test
    public void getStartedWithTheCurrentVersionOpensMain() throws Exception {
        GalvaNo.main(new String[0]);
        Gui.click(Gui.window(Start.class), "Get Started >");
        Gui.window(Main.class);
    }
}
