/*
 * Runs EditBoxInputTargetMixin through MixinLoader.call against an unfocused EditBox and checks
 * two things: each input kind returns true, and which key events reach the box. Codes 42 and 80
 * with scan code 0 arrive under new key codes with the old code as scan code, while other keys
 * pass unchanged.
 */
package dev.janus.controlifyfix;

import static net.fabricmc.loader.MixinLoader.call;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.isxander.controlify.screenop.compat.vanilla.EditBoxComponentProcessor.EditBoxInputTarget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;

import org.junit.jupiter.api.Test;

class EditBoxInputTargetMixinTest {
    private final EditBox box = new EditBox();
    private final EditBoxInputTarget target = new EditBoxInputTarget(box);
    /**
     * Anonymous subclass, because MixinLoader.call reads fields and handlers from the mixin's
     * superclass.
     */
    private final EditBoxInputTargetMixin mixin = new EditBoxInputTargetMixin() {};

    /**
     * Unfocuses first so the asserted true comes from this call, then returns the event the box
     * received.
     */
    private KeyEvent key(int keyCode, int scanCode) throws Exception {
        box.setFocused(false);
        assertEquals(true, call(mixin, target, "acceptKeyCode", keyCode, scanCode, 2));
        return box.lastEvent;
    }

    @Test
    void everyInputFocusesTheBox() throws Exception {
        assertEquals(true, call(mixin, target, "acceptChar", 'a', 0));
        box.setFocused(false);
        assertEquals(true, call(mixin, target, "moveCursor", 1));
        key(44, 0);
    }

    @Test
    void editingKeysWithoutScanCodeAreTranslated() throws Exception {
        assertEquals(new KeyEvent(8, 42, 2), key(42, 0));
        assertEquals(new KeyEvent(0x40000050, 80, 2), key(80, 0));
    }

    @Test
    void otherKeysTakeTheTargetsPath() throws Exception {
        assertEquals(new KeyEvent(44, 0, 2), key(44, 0));
        assertEquals(new KeyEvent(42, 5, 2), key(42, 5));
    }
}
