package mine;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void theLeftSoftKeyEndsTheMidlet() throws Exception {
        final QalayMusllmanMIDlet midlet = Phone.menu();
        // notifyDestroyed hands the device back to MicroEmulator's launcher.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-6);
        assertTrue(Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, 2000));
    }
}
