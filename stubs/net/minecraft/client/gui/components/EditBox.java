// Stands in for Minecraft's text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.KeyEvent;

public class EditBox {
    private boolean focused;
    public KeyEvent lastEvent;

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * Unlike Minecraft's, this accepts every key while focused.
     */
    public boolean keyPressed(KeyEvent event) {
        lastEvent = event;
        return focused;
    }
}
