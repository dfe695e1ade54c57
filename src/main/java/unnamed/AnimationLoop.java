/*
 * Animates the selected menu item while running stays true: it steps that item's scrollCount down
 * and repaints only that item's bounds. When a pass finishes it pauses, resets scrollCount to 3
 * and stops if the selection has not changed.
 */
package unnamed;

final class AnimationLoop implements Runnable
{

    private final GameField gameField;

    AnimationLoop(GameField gamefield1)
    {
        gameField = gamefield1;
    }

    public final void run()
    {
        while (gameField.running) 
        {
            // The first pass after the field is enabled waits 500 ms, and later passes wait 10 ms.
            if (GameField.isEnabled(gameField)) {
                GameField.sleepFor(gameField,500);
                gameField.setEnabled(false);
            } else {
                GameField.sleepFor(gameField,10);
            }
            GameField.getItems(gameField)[gameField.selectedIndex].scrollCount--;
            gameField.getCanvas().repaint(GameField.getItems(gameField)[gameField.selectedIndex].getX(), GameField.getItems(gameField)[gameField.selectedIndex].getY(), GameField.getItems(gameField)[gameField.selectedIndex].getWidth(), GameField.getItems(gameField)[gameField.selectedIndex].getHeight());
            if (GameField.getItems(gameField)[gameField.selectedIndex].textEnd >=2) {
                GameField.sleepFor(gameField,1000);
                GameField.getItems(gameField)[gameField.selectedIndex].scrollCount = 3;
                // ticks holds selectedIndex from the previous pass, so the loop continues only if
                // the selection has moved since then.
                if(GameField.getTicks(gameField) == gameField.selectedIndex) {
                    gameField.running = false;
                }

                gameField.getCanvas().repaint(GameField.getItems(gameField)[gameField.selectedIndex].getX(), GameField.getItems(gameField)[gameField.selectedIndex].getY(), GameField.getItems(gameField)[gameField.selectedIndex].getWidth(), GameField.getItems(gameField)[gameField.selectedIndex].getHeight());
            }
            GameField.setTicks(gameField,gameField.selectedIndex);
        }
    }
}
