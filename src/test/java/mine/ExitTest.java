package mine;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void aTapOnTheExitLabelEndsTheMidlet() throws Exception {
        final QalayMusllmanMIDlet midlet = Phone.menu();
        // A tap on the exit label at the bottom left; notifyDestroyed hands the device back to
        // MicroEmulator's launcher.
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(20, Phone.HEIGHT - 4);
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerReleased(20, Phone.HEIGHT - 4);
        assertTrue(Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, 2000));
    }
}
