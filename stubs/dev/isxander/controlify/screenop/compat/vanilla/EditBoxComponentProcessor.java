// Stands in for Controlify's edit-box input target.
package dev.isxander.controlify.screenop.compat.vanilla;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;

public class EditBoxComponentProcessor {
    public record EditBoxInputTarget(EditBox editBox) {
        public boolean acceptChar(char codepoint, int modifiers) {
            return editBox.isFocused();
        }

        public boolean acceptKeyCode(int keyCode, int scanCode, int modifiers) {
            return editBox.keyPressed(new KeyEvent(keyCode, scanCode, modifiers));
        }

        public boolean moveCursor(int direction) {
            return editBox.isFocused();
        }
    }
}
