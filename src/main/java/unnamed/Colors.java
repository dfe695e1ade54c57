package unnamed;

public final class Colors {

    /**
     * These are public and not final, so any code can reassign them.
     */
    public static int white = 0xffffff;
    public static int gray = 0x68696A;   // selected item gradient
}
